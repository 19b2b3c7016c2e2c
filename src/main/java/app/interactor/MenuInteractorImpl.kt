/*
 * Keeps menu state in step with a push connection and notifies TripUpdateListeners of changes. A
 * MenuState from the socket message source is saved to the repository, then sent to listeners as a
 * total count followed by one event per item. The interactor listens to the socket source only
 * while at least one listener is registered. It sets itself as the connection callback when
 * constructed, so each reconnect resends the stored clicks. A click goes out over the connection
 * first and is then saved locally with a timestamp taken from the auth repository.
 */
package app.interactor

import app.data.local.AuthDataRepository
import app.data.local.TariffRepository
import app.model.MenuItemLastClick
import app.model.MenuState
import app.model.WebSocketMessageContract
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MenuInteractorImpl(private val menuStateRepository: TariffRepository,
                         private val webSocketInteractor: PushConnection,
                         private val socketMessagesInteractor: SocketMessagesInteractor,
                         private val authDataRepository: AuthDataRepository
): MenuInteractor, SocketListener, ConnectionCallback {

    /**
     * Every access shown is inside synchronized(listeners), so adding, removing and notifying
     * never overlap; being a set, adding the same listener twice keeps one entry.
     */
    private val listeners = mutableSetOf<TripUpdateListener>()

    init {
        webSocketInteractor.setConnectionCallback(this)
    }

    private fun notifyItemChanged(item: String?, value: Int?) {
        synchronized(listeners) {
            listeners.forEach {
                it.onTripEvent(item, value)
            }
        }
    }

    private fun notifyCountChanged(itemsCount: Int?) {
        synchronized(listeners) {
            listeners.forEach {
                it.onTripSelected(itemsCount)
            }
        }
    }

    override suspend fun refreshMenu() {
        menuStateRepository.clearSession()
    }

    override fun clearMenu() {
        menuStateRepository.clearCache()
    }

    override fun getMenuState(): MenuState? {
        return menuStateRepository.getSettings()
    }

    override fun addListener(listener: TripUpdateListener) {
        synchronized(listeners) {
            // The interactor registers with the socket source only for the first listener, so it
            // is added once; removeListener unregisters it when the set becomes empty again.
            if (listeners.isEmpty()) {
                socketMessagesInteractor.addListener(this)
            }
            listeners.add(listener)
        }
    }

    override suspend fun setMenuItem(type: String) {
        val timestamp = authDataRepository.getCacheTtl()
        webSocketInteractor.subscribe(WebSocketMessageContract.createMessage(
                "menu_click", "set", MenuItemLastClick(type, timestamp)
        ))
        // The timestamp read once above is both sent and stored, so the server and the local copy
        // carry the same value.
        menuStateRepository.saveLocation(type, timestamp)
    }

    override fun removeListener(listener: TripUpdateListener) {
        synchronized(listeners) {
            listeners.remove(listener)
            if (listeners.isEmpty()) {
                socketMessagesInteractor.removeListener(this)
            }
        }
    }

    /**
     * Returns true only for MenuState messages and false for every other message type.
     */
    override fun onMessage(message: Any): Boolean {
        return when(message) {
            is MenuState -> {
                // The repository is updated before any listener is notified, so a listener that
                // calls getMenuState reads the new state.
                menuStateRepository.setSettings(message)
                notifyCountChanged(message.countAll)

                message.itemsStates.forEach { menu ->
                    notifyItemChanged(menu.type, menu.count)
                }
                true
            }
            else -> false
        }
    }

    override fun onConnectionChanged(connected: Boolean) {
        // The coroutine runs in GlobalScope on Dispatchers.IO, so nothing cancels it; a failure is
        // only printed by MenuExceptionHandler, and a disconnect does nothing.
        GlobalScope.launch(Dispatchers.IO + MenuExceptionHandler()) {
            // After reconnecting, send the stored menu clicks again
            if (connected) {
                val items = menuStateRepository.getItems()
                webSocketInteractor.subscribe(WebSocketMessageContract.createMessage(
                        "menu_clicks", "set", items
                ))
            }
        }
    }

    private class MenuExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
