package com.huawei.wearengine.device

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.huawei.wearengine.HiWear

/** Stand-in for the Wear Engine's device client, reading the watches bonded in HiWear. */
object DeviceClient {
    fun hasAvailableDevices(): Task<Boolean> = Tasks.forResult(HiWear.bondedDevices.isNotEmpty())

    val bondedDevices: Task<List<Device>>
        get() = Tasks.forResult(ArrayList(HiWear.bondedDevices))
}
