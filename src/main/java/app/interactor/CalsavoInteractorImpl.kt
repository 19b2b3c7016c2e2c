/*
 * Implements the wallet contract over the API service. Each wallet response is mirrored into the
 * local account repository.
 */
package app.interactor

import app.data.local.CalsavoAccountRepository
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.CalsavoTopUpMethod

class CalsavoInteractorImpl(
    private val serverApi: ApiService,
    private val calsavoRepository: CalsavoAccountRepository
) : CalsavoInteractor {

    /**
     * A missing or unsuccessful response gives an empty list rather than null.
     */
    override suspend fun getTopUpMethods(): List<CalsavoTopUpMethod?> =
        serverApi.getCalsavoTopUpMethods()?.takeIf { it.success }?.methods.orEmpty().toList()

    override suspend fun updateWallet(accountInfo: Boolean) {
        serverApi.run {
            // The flag selects which of the two account endpoints is called.
            if (!accountInfo) getCalsavoAccount() else getCalsavoAccountInfo()
        }?.also {
            if (it.success) calsavoRepository.setCalsavoAccount(it)
            else if (!it.success) calsavoRepository.setCalsavoAccount(null)
        }.also {
            // This runs after the repository step. A failed response first clears the stored
            // account and then throws with the server message. A null response stores nothing but
            // still throws.
            if (it?.success != true) throw Exception(it?.message)
        }
    }

}
