/*
 * Logs a warning when updating an activity's duration fails, tagged with the current session id
 * and number read through the updater's session manager.
 */
package session

import ir.dorravo.session.SessionException
import io.reactivex.rxjava3.functions.Consumer
import metrix.log.LogManager

internal class ActivityDurationErrorLogger(
    private val updater: ActivityDurationUpdater
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogManager.logger.warn(
            "Session",
            "Error trying to update activity duration in sessionFlow: ${t.message}",
            "Session Id" to updater.sessionManager.sessionIdProvider.sessionId,
            "Session Number" to updater.sessionManager.sessionIdProvider.sessionNumber,
            *(t as? SessionException)?.details ?: emptyArray()
        )
    }
}
