/*
 * Hands the current session flow and the last activity pause time to the event courier to be
 * saved.
 */
package session

import java.util.concurrent.Callable

internal class SessionFlowSaveTask(private val sessionManager: SessionManager) : Callable<Unit> {
    override fun call() {
        sessionManager.eventCourier.saveSessionFlow(
            sessionManager.sessionFlow,
            sessionManager.activityPauseTime
        )
    }


}
