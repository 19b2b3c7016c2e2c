/*
 * Logs at debug level that an activity duration was stored, with the session id and number plus
 * the name and duration of the last session flow entry.
 */
package session

import io.reactivex.rxjava3.functions.Action
import metrix.log.LogManager

internal class ActivityDurationLogger(
    private val updater: ActivityDurationUpdater
) : Action {
    override fun run() {
        // Reading sessionFlow.last() needs a non-empty flow. This runs on completion, and
        // updateActivityDuration only completes when the flow has entries.
        LogManager.logger.debug(
            "Session",
            "Activity duration was updated in the sessionFlow",
            "Session Id" to updater.sessionManager.sessionIdProvider.sessionId,
            "Session Number" to updater.sessionManager.sessionIdProvider.sessionNumber,
            "Activity" to updater.sessionManager.sessionFlow.last().name,
            "Duration" to updater.sessionManager.sessionFlow.last().duration
        )
    }

}
