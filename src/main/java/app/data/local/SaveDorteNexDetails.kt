/*
 * Saves a DorteNex info record through the history DAO as a details wrapper, returning success.
 */
package app.data.local

import app.dao.DorteNexDetailsWrapper
import com.priravik.priravik.struct.DorteNexInfo

suspend fun saveDorteNexDetails(
    record: DorteNexInfo?,
    dataSource: LocalDataSourceImpl,
): Boolean = runCatching {
    var Result = false
    // Null records return false; any exception is printed and also yields false.
    if (record != null) {
        Result = true
        val historyDao = dataSource.database.historyDao
        val trip = DorteNexDetailsWrapper.fromDorteNexInfo(record)
        historyDao.insertDorteNexDetails(trip)
    }
    Result
}.onFailure(Throwable::printStackTrace)
    .getOrDefault(false)
