/*
 * Passes each push-message operation straight to the local data source. Marking a single message
 * as read goes through the same list-based call as marking several.
 */
package app.data.local

import com.priravik.priravik.struct.PushMessage

class PushMessagesRepositoryImpl(private val localDataSource: LocalDataSource) : PushMessagesRepository {

    override suspend fun getPushMessages(): List<PushMessage> = localDataSource.getPushMessages()

    override suspend fun markPushMessageRead(id: String): Boolean = localDataSource.markPushMessagesRead(listOf(id))

    override suspend fun deletePushMessage(id: String): Boolean = localDataSource.removeMessages(listOf(id))

    override suspend fun saveList(list: List<PushMessage?>) {
        // toList makes a copy, and the cast changes only its static type, so any null elements are
        // passed through to the data source.
        @Suppress("UNCHECKED_CAST")
        localDataSource.savePushMessages(list.toList() as List<PushMessage>)
    }

    override suspend fun markPushMessagesRead(ids: List<String>): Boolean = localDataSource.markPushMessagesRead(ids)

}
