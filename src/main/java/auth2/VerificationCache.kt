package auth2

import com.google.firebase.auth.PhoneAuthProvider

/**
 * Transient phone verification state kept in memory.
 */
object VerificationCache {
    @Volatile
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    @Volatile
    var verificationId: String? = null

    @Volatile
    var phoneNumber: String? = null

    @Volatile
    var pendingCode: String? = null

    /** A new verification of the phone: its id and resend token replace the old ones with their code. */
    fun savePhoneVerificationData(phone: String, id: String, token: PhoneAuthProvider.ForceResendingToken?) {
        phoneNumber = phone
        verificationId = id
        resendToken = token
        pendingCode = null
    }

    /**
     * Every flag defaults to true, so a bare call resets all four fields; pass false for any field
     * that must keep its value.
     */
    fun clearSelected(
        clearResendToken: Boolean = true,
        clearVerificationId: Boolean = true,
        clearPhoneNumber: Boolean = true,
        clearPendingCode: Boolean = true,
    ) {
        if (clearResendToken) resendToken = null
        if (clearVerificationId) verificationId = null
        if (clearPhoneNumber) phoneNumber = null
        if (clearPendingCode) pendingCode = null
    }
}
