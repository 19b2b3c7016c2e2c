package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Stand-in for Firebase phone sign-in, a sign-in service that can't be had here. It sends no SMS
 * and checks no code: verifying a number only hands back a verification id, and signing in with a
 * credential gives a user whose ID token carries the entered code, for the app's own server
 * (stubs/server) to check.
 */
class FirebaseAuth private constructor() {
    @Volatile
    var languageCode: String? = null
        private set

    fun setLanguageCode(code: String) {
        languageCode = code
    }

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        return Tasks.forResult(AuthResult(FirebaseUser(credential.smsCode)))
    }

    /** Nothing is kept signed in here. */
    fun signOut() {
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

class FirebaseUser internal constructor(private val code: String?) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(code))
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String?)

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class PhoneAuthOptions private constructor(
    val phoneNumber: String?,
    val timeoutSeconds: Long,
    val activity: Activity?,
    val forceResendingToken: PhoneAuthProvider.ForceResendingToken?,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks?
) {
    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var timeoutSeconds = 0L
        private var activity: Activity? = null
        private var token: PhoneAuthProvider.ForceResendingToken? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phone: String) = apply { phoneNumber = phone }
        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { timeoutSeconds = unit.toSeconds(timeout) }
        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) = apply { this.token = token }
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun build() = PhoneAuthOptions(phoneNumber, timeoutSeconds, activity, token, callbacks)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}

object PhoneAuthProvider {
    class ForceResendingToken internal constructor(val phoneNumber: String)

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(exception: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)

    /** Answers on the main thread, as Firebase does: the number is "sent to", never auto-verified. */
    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val phone = options.phoneNumber.orEmpty()
        val callbacks = options.callbacks ?: return
        val verificationId = UUID.randomUUID().toString()
        val handler = Handler(Looper.getMainLooper())
        handler.post { callbacks.onCodeSent(verificationId, ForceResendingToken(phone)) }
        if (options.timeoutSeconds > 0) {
            handler.postDelayed({ callbacks.onCodeAutoRetrievalTimeOut(verificationId) }, options.timeoutSeconds * 1000)
        }
    }
}
