/*
 * Resumes a suspended coroutine when an ID token request finishes: with the token on success,
 * otherwise with the task's exception as a plain value, not a thrown one.
 */
package login

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IdTokenListener(
    private val continuation: Continuation<Any?>
) : OnCompleteListener<GetTokenResult> {
    override fun onComplete(tokenTask: Task<GetTokenResult>) {
        if (tokenTask.isSuccessful) {
            // A null result or token resumes with null, which VerificationCompletedSignIn sends to
            // its else branch.
            continuation.resume(tokenTask.result?.token)
        } else {
            continuation.resume(tokenTask.exception)
        }
    }
}
