/*
 * Runs for each resumed activity to update the persisted session flow. An empty flow means a new
 * session: the activity is added and a SessionStartEvent is sent. A different last activity gets a
 * new entry. A repeat of the last activity only restarts its timer.
 */
package session

import ir.dorravo.messaging.EventType
import ir.dorravo.messaging.SendPriority
import ir.dorravo.messaging.SessionStartEvent
import io.reactivex.rxjava3.core.Completable
import metrix.utils.RandomGenerator
import java.util.concurrent.Callable

internal class ActivityStartTask(
    private val sessionManager: SessionManager,
    private val activityName: String
) : Callable<Any> {
    override fun call(): Any {
        return when {
            // Example: with an empty flow and firstSession true, an entry is added, the event is
            // sent with IMMEDIATE priority, and firstSession is set to false. Every later session
            // start is then sent with WHENEVER.
            sessionManager.sessionFlow.isEmpty() -> {
                sessionManager.addActivity(activityName)
                val eventCourier = sessionManager.eventCourier
                val firstSession = sessionManager.firstSession
                eventCourier.postOffice.sendEvent(
                    SessionStartEvent(
                        EventType.SESSION_START,
                        RandomGenerator.randomString(12),
                        eventCourier.sessionIdProvider.sessionId,
                        eventCourier.sessionIdProvider.sessionNumber,
                        eventCourier.timeProvider.currentTime(),
                        if (firstSession) SendPriority.IMMEDIATE else SendPriority.WHENEVER
                    )
                )
                sessionManager.firstSession = false
                Unit
            }
            sessionManager.sessionFlow.last().name != activityName -> {
                sessionManager.addActivity(activityName)
                Unit
            }
            sessionManager.sessionFlow.last().name == activityName -> {
                // Resetting startTime keeps the duration already gathered, so
                // updateActivityDuration later adds only the time since this resume. save() stores
                // the change.
                sessionManager.sessionFlow.last().startTime = sessionManager.timeProvider.currentTime()
                sessionManager.sessionFlow.save()
                Unit
            }
            else -> {
                Completable.complete()
            }
        }
    }
}
