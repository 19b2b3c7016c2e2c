/*
 * Declares access to push messages by uuid; storeMessage alone is non-suspending, so it can be
 * called outside a coroutine.
 */
package app.interactor

import com.priravik.priravik.struct.PushMessage

interface PushMessageInteractor {
    suspend fun getMessages(): List<PushMessage>
    fun storeMessage(message: PushMessage, sender: String?, uuid: String?)
    suspend fun hasMessage(uuid: String): Boolean
    suspend fun hasMessages(uuids: List<String>): Boolean
    suspend fun saveMessages(messages: List<PushMessage>)
    suspend fun removeMessage(uuid: String): Boolean
}
