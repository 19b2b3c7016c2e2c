package metrix.delivery

import ir.dorravo.messaging.EventType
import ir.dorravo.messaging.SendPriority
import ir.dorravo.messaging.SessionStopEvent
import ir.dorravo.session.SessionActivity
import metrix.core.TimeProvider
import metrix.utils.Time
import metrix.utils.RandomGenerator
import session.SessionIdProvider

/**
 * Turns the session's moments into events for the post office.
 */
internal class EventCourier(
    val postOffice: PostOffice,
    val sessionIdProvider: SessionIdProvider,
    val timeProvider: TimeProvider,
) {
    /**
     * Sends the ended session's stop event: its flow of activities, its length (the activities'
     * durations added up) and the time of its last pause.
     */
    fun saveSessionFlow(flow: List<SessionActivity>, pauseTime: Time) {
        postOffice.sendEvent(
            SessionStopEvent(
                EventType.SESSION_STOP,
                RandomGenerator.randomString(12),
                sessionIdProvider.sessionId,
                sessionIdProvider.sessionNumber,
                timeProvider.convertToSessionTime(pauseTime),
                SendPriority.IMMEDIATE,
                ArrayList(flow),
                flow.sumOf { it.duration },
            )
        )
    }
}
