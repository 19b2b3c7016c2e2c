/*
 * Logs at info level that a resume updated the session flow, with the session id, number and last
 * flow entry. It runs only after ActivityStartTask completes, and every branch of that task leaves
 * at least one entry.
 */
package session

import io.reactivex.rxjava3.functions.Action
import metrix.log.LogManager

internal class SessionUpdatedLogger(private val starter: SessionFlowStarter) : Action {
    override fun run() {
        LogManager.logger.info(
            "Session",
            "SessionFlow was updated due to activity resume",
            "Session Id" to starter.sessionManager.sessionIdProvider.sessionId,
            "Session Number" to starter.sessionManager.sessionIdProvider.sessionNumber,
            "Last Activity" to starter.sessionManager.sessionFlow.last()
        )
    }
}
