package ir.dorravo.messaging

import events.BaseEvent
import events.BaseParcelEvent
import ir.dorravo.session.SessionActivity
import metrix.utils.Time

enum class EventType { SESSION_START, SESSION_STOP, CUSTOM, METRIX_MESSAGE, REVENUE }

/** IMMEDIATE events go to the server at once, with any that were waiting; WHENEVER ones wait. */
enum class SendPriority { IMMEDIATE, WHENEVER }

class SessionStartEvent(
    override val type: EventType,
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val time: Time,
    override val sendPriority: SendPriority,
) : BaseEvent() {
    override fun toParcelEvent() = SessionStartParcelEvent(id, sessionId, sessionNum, time.toMillis())
}

/** The end of a session, with its flow of activities and how long it lasted in milliseconds. */
class SessionStopEvent(
    override val type: EventType,
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val time: Time,
    override val sendPriority: SendPriority,
    val flow: List<SessionActivity>,
    val duration: Long,
) : BaseEvent() {
    override fun toParcelEvent() =
        SessionStopParcelEvent(id, sessionId, sessionNum, time.toMillis(), flow.map { it.name }, duration)
}

class CustomEvent(
    override val type: EventType,
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val time: Time,
    override val sendPriority: SendPriority,
) : BaseEvent() {
    override fun toParcelEvent() = CustomParcelEvent(id, sessionId, sessionNum, time.toMillis())
}

class SystemEvent(
    override val type: EventType,
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val time: Time,
    override val sendPriority: SendPriority,
) : BaseEvent() {
    override fun toParcelEvent() = SystemParcelEvent(id, sessionId, sessionNum, time.toMillis())
}

class Revenue(
    override val type: EventType,
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val time: Time,
    override val sendPriority: SendPriority,
) : BaseEvent() {
    override fun toParcelEvent() = ParcelRevenue(id, sessionId, sessionNum, time.toMillis())
}

class SessionStartParcelEvent(
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val timestamp: Long,
) : BaseParcelEvent()

class SessionStopParcelEvent(
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val timestamp: Long,
    val flow: List<String>,
    val duration: Long,
) : BaseParcelEvent()

class CustomParcelEvent(
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val timestamp: Long,
) : BaseParcelEvent()

class SystemParcelEvent(
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val timestamp: Long,
) : BaseParcelEvent()

class ParcelRevenue(
    override val id: String,
    override val sessionId: String,
    override val sessionNum: Int,
    override val timestamp: Long,
) : BaseParcelEvent()
