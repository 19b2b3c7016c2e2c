/*
 * Keeps the current Calsavo account in a state flow that starts at null. Each value set is first
 * put into a debug tag store under a fixed key, then emitted to collectors.
 */
package app.data.local

import app.debug2.DebugTagStore
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CalsavoAccountRepositoryImpl(private val memoryCache: DebugTagStore) : CalsavoAccountRepository {

    private val accountFlow = MutableStateFlow<CalsavoAccount?>(null)

    override suspend fun setCalsavoAccount(account: CalsavoAccount?) {
        memoryCache.put("CalsavoAccount", account?.copy())
        // Emitting to a MutableStateFlow does not suspend, and a value equal to the current one is
        // not delivered again.
        accountFlow.emit(account)
    }

    override fun get(): StateFlow<CalsavoAccount?> = accountFlow.asStateFlow()
}
