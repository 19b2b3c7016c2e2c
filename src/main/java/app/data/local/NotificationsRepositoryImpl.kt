/*
 * Implements the notifications repository over the local data source, using a remote config value
 * as the message lifetime. getAll drops expired messages from the result and deletes them from
 * storage in the same call. update either overwrites a message found by uuid, or replaces an older
 * record matched by its numeric messageId.
 */
package app.data.local

import com.priravik.priravik.struct.PushMessage
import com.priravik.tools.remoteconfig.RemoteConfigManager
import java.util.concurrent.CopyOnWriteArrayList

class NotificationsRepositoryImpl(
    private val localDataSource: LocalDataSource,
    private val remoteConfigManager: RemoteConfigManager
) : NotificationsRepository {
    override suspend fun getAll(): List<PushMessage> {
        val idsToCleanup = CopyOnWriteArrayList<String>()
        // Config value "86400000" gives one day; a missing or non-numeric value such as "abc"
        // falls back to the default.
        val storageLifeTime = remoteConfigManager
            .getCachedString("notification_lifetime_ms")
            ?.let { it.toLongOrNull() }
            ?: 7776000000L // 90 дней
        val notifications = localDataSource
            .getAllNotifications()
            .filter {
                // A message is kept only when getAgeMillis is below the lifetime; otherwise its
                // uuid is collected for deletion.
                val result = PushMessage.getAgeMillis(it) < storageLifeTime
                if (!result) idsToCleanup.add(it.uuid)
                result
            }
        // Expired records are deleted only after filtering, so a single getAll both returns the
        // live messages and prunes storage.
        if (idsToCleanup.isNotEmpty()) {
            localDataSource.removeByIds(idsToCleanup)
        }
        return notifications
    }

    override suspend fun save(message: PushMessage?): Boolean {
        return localDataSource.savePushMessage(message)
    }

    override suspend fun removeById(id: String): Boolean {
        return localDataSource.removePushMessage(id)
    }

    override suspend fun update(message: PushMessage?): Boolean {
        // A null message is rejected at once without touching storage.
        message ?: return false
        val existingNotification = localDataSource.getNotification(message.uuid)
        if (existingNotification != null) {
            return localDataSource.savePushMessage(message)
        } else {
            //Если по messageId найдено уведомление, удаляем запись с этим messageId
            //вместе с избранным и сохраняем новое сообщение
            val messageId = message.messageId?.let { it.toLongOrNull() }
            // A messageId of "abc" or "0" gives false here, while "42" looks up the record stored
            // under "42".
            if (messageId != null && messageId != 0L) {
                val messageForUpdate = localDataSource.getNotificationById(messageId.toString())
                if (messageForUpdate != null) {
                    remove@ run {
                        localDataSource.removeMessages(listOf(messageId.toString()))
                        localDataSource.removeFavorite(messageId.toString())
                    }
                    // The result of saving the new message becomes the result of the whole update.
                    return localDataSource.savePushMessage(message)
                } else {
                    return false
                }
            } else {
                return false
            }
        }
    }
}
