/*
 * Saves short DorteNex entries as wrappers inside one Room transaction, returning false for null
 * input or any exception.
 */
package app.data.local

import androidx.room.withTransaction
import app.dao.DorteNexWrapper
import com.priravik.priravik.struct.ShortDorteNex

suspend fun saveJointTrips(
    data: List<ShortDorteNex>?,
    dataSource: LocalDataSourceImpl,
): Boolean = runCatching {
    var result = false
    if (data != null) {
        result = true
        dataSource.database.withTransaction {
            with(dataSource.database) {
                historyDao.countFavorites()

                val profiles = DorteNexWrapper.toWrappers(data)
                val saved = historyDao.insertProfiles(profiles)
                // Trips observers are dispatched only when insertProfiles returns a non-empty
                // result, still inside the transaction.
                if (saved.isNotEmpty()) {
                    dataSource.dispatchDataChange(DataType.Trips)
                }
            }
        }
    }
    result
}.onFailure(Throwable::printStackTrace)
    .getOrDefault(false)
