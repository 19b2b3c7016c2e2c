/*
 * When a pause pipeline ends, marks the session inactive, stores the current time as the pause
 * time and emits false on the session start relay.
 */
package session

import io.reactivex.rxjava3.functions.Action
import metrix.core.now

internal class SessionStoppedAction(private val updater: ActivityDurationUpdater) : Action {
    override fun run() {
        SessionFlags.isSessionActive = false
        updater.sessionManager.activityPauseTime = now()
        updater.sessionManager.sessionStartSubject.accept(false)
    }
}
