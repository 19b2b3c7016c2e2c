/*
 * Room queries over the push_messages table of NotificationWrapper rows, looked up by uuid, which
 * is the primary key, or by message_id; all of them run as suspend calls.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NotificationDao {
    @Query("SELECT * FROM push_messages")
    suspend fun getAll(): List<NotificationWrapper>

    @Query("SELECT * FROM push_messages WHERE uuid = :uuid")
    suspend fun getByUuid(uuid: String): NotificationWrapper?

    @Query("SELECT COUNT(*) FROM push_messages WHERE message_id = :messageId")
    suspend fun countByMessageId(messageId: String): Int

    /**
     * message_id is not the key, so several rows may match; Room then returns the first one.
     */
    @Query("SELECT * FROM push_messages WHERE message_id = :messageId")
    suspend fun getByMessageId(messageId: String): NotificationWrapper?

    @Query("SELECT COUNT(*) FROM push_messages WHERE uuid = :uuid")
    suspend fun countByUuid(uuid: String): Int

    @Query("DELETE FROM push_messages WHERE uuid IN (:uuids)")
    suspend fun deleteByUuids(uuids: List<String>): Int

    /**
     * A row with the same uuid is replaced; the result is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notification: NotificationWrapper): Long
}
