/*
 * Logs a failure to update the session flow after an activity resume, at error level with the
 * throwable. It adds the session id and number, and any SessionException detail pairs.
 */
package session

import ir.dorravo.session.SessionException
import io.reactivex.rxjava3.functions.Consumer
import metrix.log.LogManager

internal class SessionFlowErrorLogger(private val starter: SessionFlowStarter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogManager.logger.error(
            "Session",
            "Error trying to update session flow on activity resume",
            e,
            "Session Id" to starter.sessionManager.sessionIdProvider.sessionId,
            "Session Number" to starter.sessionManager.sessionIdProvider.sessionNumber,
            *(e as? SessionException)?.details ?: emptyArray()
        )
    }
}
