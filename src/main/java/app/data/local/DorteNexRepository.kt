/*
 * Declares lookup of DorteNex info by an optional id, and saving of optional info.
 */
package app.data.local

import com.priravik.priravik.struct.DorteNexInfo

interface DorteNexRepository {

    suspend fun getDorteNex(id: Long?): DorteNexInfo?

    suspend fun saveDorteNex(info: DorteNexInfo?)

}
