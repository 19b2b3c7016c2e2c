package com.huawei.wearengine.p2p

/** Stand-ins for the Wear Engine's peer-to-peer callbacks. */
fun interface PingCallback {
    fun onPingResult(resultCode: Int)
}

interface SendCallback {
    fun onSendResult(resultCode: Int)
    fun onSendProgress(progress: Long)
}

interface Receiver {
    fun onReceiveMessage(message: Message?)
}
