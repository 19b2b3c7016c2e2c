/*
 * When the resume pipeline ends, marks the session active and emits true on the session start
 * relay.
 */
package session

import io.reactivex.rxjava3.functions.Action

internal class SessionStartedAction(private val starter: SessionFlowStarter) : Action {
    override fun run() {
        SessionFlags.isSessionActive = true
        starter.sessionManager.sessionStartSubject.accept(true)
    }

}
