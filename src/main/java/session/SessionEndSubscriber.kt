/*
 * Cancels the unique WorkManager job named metrix_session_end_detector each time it gets a value.
 * The Boolean itself is ignored.
 */
package session

import androidx.work.WorkManager
import io.reactivex.rxjava3.functions.Consumer

internal class SessionEndSubscriber(private val sessionManager: SessionManager) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        WorkManager.getInstance(sessionManager.context).cancelUniqueWork("metrix_session_end_detector")
    }
}
