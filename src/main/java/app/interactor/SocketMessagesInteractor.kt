/*
 * Declares registering socket message listeners and posting messages to them.
 */
package app.interactor

interface SocketMessagesInteractor {
    fun addListener(listener: SocketListener)
    fun removeListener(listener: SocketListener)
    fun postMessage(message: Any)
}
