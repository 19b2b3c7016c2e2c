package event

import events.BaseEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The events recorded and not yet accepted by the server, oldest first.
 */
internal class EventStore {
    val events: MutableList<BaseEvent> = CopyOnWriteArrayList()
}
