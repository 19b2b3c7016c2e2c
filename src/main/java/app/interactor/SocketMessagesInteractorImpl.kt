/*
 * Queues posted messages and hands them to registered listeners on the main thread. Posting a
 * message or adding a listener schedules a pass over the whole queue. A message is dropped once
 * any listener reports it handled; the others stay queued for listeners added later.
 */
package app.interactor

import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SocketMessagesInteractorImpl(
    private val webSocketInteractor: PushConnection
) : SocketMessagesInteractor {
    private val listeners = Vector<SocketListener>()
    private val messages = Vector<Any>()

    override fun addListener(listener: SocketListener) {
        synchronized(listeners) {
            // Sets this object as the connection's state listener whenever the list is empty
            // before the add.
            if (listeners.isEmpty()) {
                webSocketInteractor.setStateListener(this)
            }
            if (listeners.contains(listener).not()) {
                listeners.add(listener)
            }
            // A new listener also gets every message still in the queue.
            notifyListeners()
        }
    }

    override fun removeListener(listener: SocketListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    override fun postMessage(message: Any) {
        synchronized(messages) {
            messages.add(message)
            notifyListeners()
        }
    }

    private fun notifyListeners() {
        // The pass runs as a separate coroutine on the main thread rather than in the caller.
        GlobalScope.launch(Dispatchers.Main) {
            synchronized(messages) {
                messages.iterator().run {
                    while (hasNext()) {
                        val message = next()
                        var removeCurrentMessage = false
                        synchronized(listeners) {
                            // Every listener still receives the message, even after it has been
                            // removed.
                            listeners.forEach {
                                // the message leaves the queue once the first listener has handled it
                                if (it.onMessage(message) && removeCurrentMessage.not()) {
                                    remove()
                                    removeCurrentMessage = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
