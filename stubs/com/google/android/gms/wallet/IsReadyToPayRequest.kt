package com.google.android.gms.wallet

/** Stand-in for Google Pay's readiness request (see [Wallet]): it keeps the request's JSON. */
class IsReadyToPayRequest private constructor(val json: String) {
    fun toJson(): String = json

    companion object {
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest(json)
    }
}
