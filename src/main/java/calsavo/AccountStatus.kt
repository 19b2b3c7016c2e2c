package calsavo

/**
 * The state of the partner wallet, as the account's "Promotion" value gives it: a wallet that may
 * still be created from the app, or one that exists.
 */
enum class AccountStatus(val value: String?) {
    LocalRegistrationStatus("LocalRegistration"),
    RegisteredStatus(null);

    companion object {
        /** Any value other than a known status' means an existing wallet. */
        fun fromValue(value: String?): AccountStatus =
            entries.firstOrNull { it.value != null && it.value == value } ?: RegisteredStatus
    }
}
