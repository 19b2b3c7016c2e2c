/*
 * Declares access to stored push messages: listing them, saving a list, deleting by id, and
 * marking one or several as read, with Boolean results for the deletes and marks.
 */
package app.data.local

import com.priravik.priravik.struct.PushMessage

interface PushMessagesRepository {

    suspend fun getPushMessages(): List<PushMessage>

    suspend fun markPushMessageRead(id: String): Boolean

    suspend fun deletePushMessage(id: String): Boolean

    suspend fun saveList(list: List<PushMessage?>)

    suspend fun markPushMessagesRead(ids: List<String>): Boolean

}
