package com.google.android.gms.wallet

import android.content.Intent

/**
 * Stand-in for the payment data Google Pay returns (see [Wallet]): the JSON of the chosen payment
 * method, carried in a result intent as [EXTRA].
 */
class PaymentData private constructor(private val json: String?) {

    fun toJson(): String? = json

    fun putIntoIntent(intent: Intent) {
        intent.putExtra(EXTRA, json)
    }

    companion object {
        private const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun fromJson(json: String): PaymentData = PaymentData(json)

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA)?.let { PaymentData(it) }
    }
}
