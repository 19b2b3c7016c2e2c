/*
 * Reads one notification row by uuid from the order DAO and converts it to a PushMessage; a null
 * or empty uuid, or any thrown failure, which is printed, yields null.
 */
package app.data.local

import app.dao.NotificationWrapper
import com.priravik.priravik.struct.PushMessage

internal class GetNotificationByUuidCoroutine(
    private val uuid: String?,
    private val dataSource: LocalDataSourceImpl
) {

    suspend operator fun invoke(): PushMessage? {
        return runCatching {
            if (uuid.isNullOrEmpty()) return@runCatching null
            NotificationWrapper.toPushMessage(
                dataSource.database.orderDao
                    .getByUuid(uuid)
            )
        }.getOrElse {
            it.printStackTrace()

            null
        }
    }
}
