/*
 * Inserts push messages via the user DAO, skipping those without a uuid, and signals a data change
 * afterwards.
 */
package app.data.local

import app.dao.PushMessageWrapper
import com.priravik.priravik.struct.PushMessage

class SavePushMessagesLambda(
    private val messages: List<PushMessage>?,
    private val dataSource: LocalDataSourceImpl
) {
    suspend operator fun invoke(): Boolean {
        return try {
            messages?.let {
                // Messages with a null or empty uuid are dropped; if none remain, insertAll still
                // runs and true is returned.
                val filteredMessages = messages.filter {
                    !it.uuid.isNullOrEmpty()
                }
                val database = dataSource.database
                val insertedIndexes = database.userDao.insertAll(
                    PushMessageWrapper.fromPushMessages(filteredMessages)
                )
                // A change is dispatched only when insertAll reports at least one inserted row.
                if (insertedIndexes.isNotEmpty()) {
                    dataSource.dispatchDataChange(DataType.PushMessages)
                }
                true
            } ?: return false
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }
}
