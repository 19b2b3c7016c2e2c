/*
 * Holds at most one Calsavo account: a suspend setter writes it and a state flow exposes it.
 */
package app.data.local

import com.priravik.priravik.struct.calsavo.CalsavoAccount
import kotlinx.coroutines.flow.StateFlow

interface CalsavoAccountRepository {

    suspend fun setCalsavoAccount(account: CalsavoAccount?)

    fun get(): StateFlow<CalsavoAccount?>

}
