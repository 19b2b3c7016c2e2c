/*
 * Forwards DorteNex lookups and saves to a local data source and absorbs null inputs. A null id
 * yields null without a query, and null info returns without any write.
 */
package app.data.local

import com.priravik.priravik.struct.DorteNexInfo

class DorteNexRepositoryImpl(private val newLocalDataSource: LocalDataSource) : DorteNexRepository {

    override suspend fun getDorteNex(id: Long?): DorteNexInfo? {
        return if (id != null) {
            newLocalDataSource.getDorteNexDetails(id)
        } else null
    }

    override suspend fun saveDorteNex(info: DorteNexInfo?) {
        if (info == null) return
        newLocalDataSource.saveDorteNex(info)
    }

}
