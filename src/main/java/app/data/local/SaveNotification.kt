/*
 * Persists a push message as a notification wrapper through the order DAO, returning whether it
 * was inserted.
 */
package app.data.local

import app.dao.NotificationWrapper
import com.priravik.priravik.struct.PushMessage

suspend fun saveNotification(
    data: PushMessage?,
    dataSource: LocalDataSourceImpl,
): Boolean = runCatching {
    var result = false
    if (data != null) {
        val uuid = data.uuid
        // Messages with a null or empty uuid are skipped and return false.
        if (uuid != null && uuid.isNotEmpty()) {
            result = true
            val orderDao = dataSource.database.orderDao
            val trip = NotificationWrapper.toWrapper(data)
            orderDao.insert(trip)
        }
    }
    result
}.onFailure(Throwable::printStackTrace)
    .getOrDefault(false)
