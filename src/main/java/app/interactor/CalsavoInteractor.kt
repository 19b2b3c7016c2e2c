/*
 * Contract for refreshing the stored wallet account and listing top-up methods.
 */
package app.interactor

import com.priravik.priravik.struct.CalsavoTopUpMethod

interface CalsavoInteractor {
    @Throws(Exception::class)
    suspend fun updateWallet(accountInfo: Boolean)
    suspend fun getTopUpMethods(): List<CalsavoTopUpMethod?>
}
