package app.interactor

/**
 * The implementation calls listeners on the main thread.
 */
interface SocketListener {
    /**
     *
     * @return true - whether message should be removed from message queue to pull new messages due to this message processed
     *         false - all listeners continue process queue and message stays unEnqueued
     * */
    fun onMessage(message: Any): Boolean
}
