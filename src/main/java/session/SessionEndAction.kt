/*
 * Ends the current session. It clears the stored flow and the in-memory activity names, sets a new
 * random 16-character session id and adds one to the session number.
 */
package session

import io.reactivex.rxjava3.functions.Action
import metrix.utils.RandomGenerator

internal class SessionEndAction(
    private val sessionManager: SessionManager
) : Action {
    override fun run() {
        sessionManager.sessionFlow.clear()
        sessionManager.sessionIdProvider.sessionId = RandomGenerator.randomString(16)
        sessionManager.sessionIdProvider.sessionNumber =
            sessionManager.sessionIdProvider.sessionNumber + 1
        sessionManager.appLifecycleListener.activityNames.clear()
        // Uses the stored pause time rather than the current time, so the end time is when the
        // last activity paused.
        sessionManager.lastSessionHolder.lastSessionEndTime =
            sessionManager.timeProvider.convertToSessionTime(sessionManager.activityPauseTime)
    }
}
