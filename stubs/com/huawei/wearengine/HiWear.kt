package com.huawei.wearengine

import android.content.Context
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.p2p.P2pClient

/**
 * Stand-in for Huawei's Wear Engine (a watch is a device; no SDK is served). It holds the watches
 * bonded to this phone, none unless one is paired with pair(), and hands out the clients the app
 * calls; their tasks are the served play-services tasks, already complete.
 */
object HiWear {
    @JvmStatic
    val bondedDevices: MutableList<Device> = ArrayList()

    @JvmStatic
    fun pair(device: Device) {
        bondedDevices.add(device)
    }

    @JvmStatic
    fun getAuthClient(context: Context): AuthClient = AuthClient

    @JvmStatic
    fun getDeviceClient(context: Context): DeviceClient = DeviceClient

    @JvmStatic
    fun getP2pClient(context: Context): P2pClient = P2pClient()
}
