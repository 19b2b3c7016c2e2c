/*
 * Declares suspending persistence operations keyed by string ids: single and bulk inserts
 * returning Long values, id-list deletes and updates returning Int counts, plus counts and
 * lookups.
 */
package app.dao

interface PushMessageDao {

    suspend fun saveMessage(message: PushMessageDetailsWrapper): Long

    suspend fun insertAll(list: List<PushMessageWrapper>): List<Long>

    suspend fun deleteByIds(id: List<String>): Int

    suspend fun getAllPushMessages(): List<PushMessageWrapper>

    suspend fun getMessageCount(): Int

    suspend fun findMessage(id: String): PushMessageDetailsWrapper?

    suspend fun getPendingCount(): Int

    suspend fun markDelivered(id: List<String>): Int
}
