/*
 * Holds the current websocket service and connection flag and relays the flag to registered
 * connection callbacks. connect replaces both and notifies every callback, and a callback
 * registered later immediately receives the current flag. Outgoing messages go through the
 * SocketMessagesInteractor set by setStateListener, while subscription contracts go straight to
 * the websocket service. Either is dropped silently while its target is null. Incoming pushes are
 * handed to the notification center on the main dispatcher, and exceptions there are printed
 * instead of propagated.
 */
package app.interactor

import app.changes.LastChanges
import app.data.local.AuthDataRepository
import app.model.WebSocketMessageContract
import app.preferences.AppPreferences
import app.ui2.NotificationCenter
import com.priravik.priravik.api.WebSocketService
import com.priravik.priravik.struct.PushMessage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WebSocketInteractorImpl(
    private val prefs: AppPreferences,
    private val authDataRepository: AuthDataRepository,
    private val notificationCenter: NotificationCenter,
) : PushConnection {

    private var webSocketApi: WebSocketService? = null
    private var socketMessagesInteractor: SocketMessagesInteractor? = null
    private var connected: Boolean = false
    /**
     * A set, so a callback registered twice is notified once per change.
     */
    private val listeners: MutableSet<ConnectionCallback> = mutableSetOf()

    private fun notifyConnectionChanged() {
        synchronized(listeners) {
            listeners.forEach { it.onConnectionChanged(connected) }
        }
    }

    override fun setStateListener(socketMessagesInteractor: SocketMessagesInteractor?) {
        this.socketMessagesInteractor = socketMessagesInteractor
    }

    /**
     * The snapshot is built before lastTripsChanges is overwritten from the login response. With
     * stored trips A and login trips B, this call returns A and the next returns B.
     */
    override val channel: LastChanges get() {
        val changes = LastChanges(
            prefs.lastTripsChanges,
            prefs.lastFavoritesChanges
        )
        authDataRepository.getLoginResponse()?.lastChanges?.let {
            prefs.lastTripsChanges = it.trips
        }
        return changes
    }

    override fun send(message: Any?) {
        if (message != null) {
            socketMessagesInteractor?.postMessage(message)
        }
    }

    override fun subscribe(message: WebSocketMessageContract?) {
        message?.let { webSocketApi?.sendContract(it) }
    }

    override fun handlePush(push: PushMessage?) {
        // The coroutine is launched even for a null push. It then does nothing because of the null
        // check.
        GlobalScope.launch(Dispatchers.Main + LoggingExceptionHandler(CoroutineExceptionHandler)) {
            push?.let { notificationCenter.processNewPushMessage(it) }
        }
    }

    override fun connect(webSocketApi: WebSocketService?, isConnected: Boolean) {
        // The service and flag are stored before notifying, so callbacks that read isConnected see
        // the new state.
        this.webSocketApi = webSocketApi
        connected = isConnected
        notifyConnectionChanged()
    }

    override fun setConnectionCallback(listener: ConnectionCallback?) {
        synchronized(listeners) {
            listener ?: return
            listeners.add(listener)
            // This runs under the same lock as notifyConnectionChanged, so the initial value
            // cannot interleave with a broadcast.
            listener.onConnectionChanged(connected)
        }
    }

    override fun isConnected(): Boolean = connected

    /**
     * Being keyed by the CoroutineExceptionHandler key makes the coroutine context use this as the
     * launch's exception handler.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The failure is only logged, and the coroutine ends without rethrowing.
            exception.printStackTrace()
        }
    }
}
