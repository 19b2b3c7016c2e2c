/*
 * Fetches the Firebase Cloud Messaging registration token when Google Play services are available
 * and reports it through a three-argument callback: the token on success, otherwise null with a
 * "fail" code and an error message.
 */
package app.wear

import android.content.Context
import app.ui2.AppUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTokenProvider : ExternalAuthProvider {
    private fun notifyTokenTask(sendToken: (String?, String?, String?) -> Unit, task: Task<String>) {
        // A successful task with a null or empty token counts as failure, so the callback then
        // receives a null token.
        if (task.isSuccessful && !task.result.isNullOrEmpty()) {
            sendToken.invoke(task.result, null, null)
        } else {
            sendToken.invoke(null, "fail", task.exception?.message)
        }
    }

    override fun authorize(context: Context, force: Boolean, sendToken: (String?, String?, String?) -> Unit) {
        if (AppUtils.isGooglePlayAvailable(context)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> notifyTokenTask(sendToken, task) }
        } else {
            sendToken.invoke(null, "fail", "google services unavailable")
        }
    }
}
