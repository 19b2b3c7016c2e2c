/*
 * Saves favorite templates through the tariff DAO in one Room transaction and announces a
 * Favorites change when any ids come back; returns true on success, false for a null list or a
 * failure.
 */
package app.data.local

import androidx.room.withTransaction
import app.dao.FavoriteWrapper
import com.priravik.priravik.struct.Template

internal class SaveFavoritesCoroutine(
    private val templates: List<Template>?,
    private val dataSource: LocalDataSourceImpl,
    private val clearBeforeSave: Boolean
) {

    suspend operator fun invoke(): Boolean {
        return runCatching {
            templates ?: return@runCatching false

            // A throw inside rolls the transaction back, then getOrElse prints it and returns
            // false.
            dataSource.database.withTransaction {
                if (clearBeforeSave) {
                    dataSource.database.tariffDao.countFavorites()
                }
                val savedIds = dataSource.database.tariffDao.insertFavorites(FavoriteWrapper.fromTemplates(templates))
                if (savedIds.isNotEmpty()) {
                    dataSource.dispatchDataChange(DataType.Favorites)
                }
            }
            true
        }.getOrElse {
            it.printStackTrace()

            false
        }
    }
}
