/*
 * Suspending contract for reading, saving, deleting by id and updating stored push messages, each
 * write reporting success as a Boolean.
 */
package app.data.local

import com.priravik.priravik.struct.PushMessage

interface NotificationsRepository {
    suspend fun getAll(): List<PushMessage>
    suspend fun save(message: PushMessage?): Boolean
    suspend fun removeById(id: String): Boolean
    suspend fun update(message: PushMessage?): Boolean
}
