package events

import ir.dorravo.messaging.EventType
import ir.dorravo.messaging.SendPriority
import metrix.utils.Time

/**
 * An event the SDK records: its type, id, the session it belongs to and when it happened. The
 * priority tells whether it goes to the server at once.
 */
abstract class BaseEvent {
    abstract val type: EventType
    abstract val id: String
    abstract val sessionId: String
    abstract val sessionNum: Int
    abstract val time: Time
    abstract val sendPriority: SendPriority

    /** The event as it is sent to the server. */
    abstract fun toParcelEvent(): BaseParcelEvent
}

/**
 * An event as it is sent to the server, in a parcel.
 */
abstract class BaseParcelEvent {
    abstract val id: String
    abstract val sessionId: String
    abstract val sessionNum: Int
    abstract val timestamp: Long
}

typealias ParcelEvent = BaseParcelEvent
