package com.huawei.wearengine.p2p

/** Stand-in for a Wear Engine message: a payload of bytes. */
class Message private constructor(val data: ByteArray?) {
    class Builder {
        private var payload: ByteArray? = null

        fun setPayload(payload: ByteArray): Builder = apply { this.payload = payload }

        fun build(): Message = Message(payload)
    }
}
