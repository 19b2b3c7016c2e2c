/*
 * Second step of the token chain: after a credential sign-in finishes, it requests a refreshed ID
 * token and passes the same continuation to IdTokenListener, or resumes with the sign-in task's
 * exception.
 */
package login

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SignInCompleteListener(
    private val continuation: Continuation<Any?>
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            task.result?.user?.getIdToken(true)?.addOnCompleteListener(IdTokenListener(continuation))
        } else {
            continuation.resume(task.exception)
        }
    }
}
