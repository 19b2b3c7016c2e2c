/*
 * Returns how many times a push message was shown, read from the user DAO; a null or empty id, a
 * missing row or any failure all give 0.
 */
package app.data.local

internal class GetPushMessageShowCountCoroutine(
    private val messageId: String?,
    private val dataSource: LocalDataSourceImpl
) {

    suspend operator fun invoke(): Int {
        return runCatching {
            if (messageId.isNullOrEmpty()) return@runCatching 0

            dataSource.database.userDao.findMessage(messageId)
                ?.showCount
                ?: 0
        }.getOrElse {
            it.printStackTrace()

            0
        }
    }
}
