package com.google.android.gms.wallet

import android.content.Context

/**
 * Stand-in for Google Pay's Wallet API (play-services-wallet is not served, and a billing service
 * is not rebuilt). Its payments client is never ready to pay and loads no payment data: the app
 * takes its "Google Pay unavailable" path. Only a test's own call ([PaymentsClient.answerForTest])
 * makes it answer otherwise.
 */
object Wallet {

    fun getPaymentsClient(context: Context, options: WalletOptions): PaymentsClient = PaymentsClient(options.environment)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_TEST

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }
}
