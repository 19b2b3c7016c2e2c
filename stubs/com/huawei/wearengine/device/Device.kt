package com.huawei.wearengine.device

import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.Receiver

/**
 * Stand-in for a bonded watch: its model, whether it is connected, the apps installed on it, the
 * messages it has received from the phone, and the phone's receivers of what it sends.
 */
class Device(val model: String, var isConnected: Boolean = true) {
    val installedApps: MutableSet<String> = HashSet()
    val receivedMessages: MutableList<Message> = ArrayList()
    internal val receivers: MutableList<Receiver> = ArrayList()

    /** The watch app sends a message to the phone. */
    fun sendToPhone(message: Message) {
        receivers.toList().forEach { it.onReceiveMessage(message) }
    }
}
