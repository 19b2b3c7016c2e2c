package com.huawei.wearengine.p2p

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.common.WearEngineErrorCode
import com.huawei.wearengine.device.Device

/**
 * Stand-in for the Wear Engine's peer-to-peer client, talking to the peer app named by
 * setPeerPkgName on a bonded watch: a ping or a message reaches a connected watch only.
 */
class P2pClient {
    private var peerPackageName: String? = null

    fun setPeerPkgName(name: String): P2pClient = apply { peerPackageName = name }

    fun setPeerFingerPrint(fingerprint: String): P2pClient = this

    fun ping(device: Device, callback: PingCallback): Task<Void?> {
        callback.onPingResult(if (device.isConnected) WearEngineErrorCode.ERROR_CODE_COMM_SUCCESS else 1)
        return Tasks.forResult(null)
    }

    fun isAppInstalled(device: Device, packageName: String): Task<Boolean> =
        Tasks.forResult(packageName in device.installedApps)

    fun send(device: Device?, message: Message, callback: SendCallback): Task<Void?> {
        if (device == null || !device.isConnected || peerPackageName !in device.installedApps) {
            callback.onSendResult(1)
            return Tasks.forException(IllegalStateException("watch not reachable"))
        }
        device.receivedMessages.add(message)
        callback.onSendResult(WearEngineErrorCode.ERROR_CODE_COMM_SUCCESS)
        return Tasks.forResult(null)
    }

    fun registerReceiver(device: Device, receiver: Receiver): Task<Void?> {
        device.receivers.add(receiver)
        return Tasks.forResult(null)
    }

    fun unregisterReceiver(receiver: Receiver): Task<Void?> {
        HiWear.bondedDevices.forEach { it.receivers.remove(receiver) }
        return Tasks.forResult(null)
    }
}
