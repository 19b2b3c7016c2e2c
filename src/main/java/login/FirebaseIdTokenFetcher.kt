package login

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import kotlin.coroutines.suspendCoroutine

/**
 * Failures come back as return values, not thrown, so callers branch on the result type.
 */
internal class FirebaseIdTokenFetcher(
    private val credential: PhoneAuthCredential
) {
    // Resumes with the ID token, or with the task's exception as a plain value
    suspend operator fun invoke(): Any? = suspendCoroutine { continuation ->
        FirebaseAuth.getInstance()
            .signInWithCredential(credential)
            .addOnCompleteListener(SignInCompleteListener(continuation))
    }
}
