/*
 * Stores a show count for a push message type via the user DAO; an empty type or null count
 * returns false.
 */
package app.data.local

import app.dao.PushMessageDetailsWrapper

class SavePushMessageShowCountLambda(
    private val type: String?,
    private val showCount: Int?,
    private val dataSource: LocalDataSourceImpl
) {
    suspend operator fun invoke(): Boolean {
        return try {
            if (type.isNullOrEmpty() || showCount == null) {
                false
            } else {
                val database = dataSource.database
                database.userDao.saveMessage(PushMessageDetailsWrapper(type, showCount))
                true
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }
}
