package com.google.android.gms.wallet

/** Stand-in for Google Pay's constants (see [Wallet]): the environments a client is built for. */
object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}
