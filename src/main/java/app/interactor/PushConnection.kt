/*
 * Declares a push-message connection. It exposes a LastChanges channel and connects through a
 * WebSocketService, with a force flag. Callers can subscribe with a WebSocketMessageContract, send
 * payloads and feed in PushMessage objects, and they observe the connection through
 * ConnectionCallback and SocketMessagesInteractor.
 */
package app.interactor

import com.priravik.priravik.api.WebSocketService
import com.priravik.priravik.struct.PushMessage
import app.model.WebSocketMessageContract
import app.changes.LastChanges

interface PushConnection {
    val channel: LastChanges

    fun setStateListener(listener: SocketMessagesInteractor?)

    fun subscribe(contract: WebSocketMessageContract?)

    fun handlePush(push: PushMessage?)

    fun send(message: Any?)

    fun connect(webSocketService: WebSocketService?, force: Boolean)

    fun setConnectionCallback(callback: ConnectionCallback?)

    fun isConnected(): Boolean
}
