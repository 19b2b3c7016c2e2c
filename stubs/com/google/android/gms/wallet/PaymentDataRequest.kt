package com.google.android.gms.wallet

/** Stand-in for Google Pay's payment data request (see [Wallet]): it keeps the request's JSON. */
class PaymentDataRequest private constructor(val json: String) {
    fun toJson(): String = json

    companion object {
        @JvmStatic
        fun fromJson(json: String): PaymentDataRequest = PaymentDataRequest(json)
    }
}
