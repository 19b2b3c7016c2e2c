/*
 * Defines the contract the panel uses to hand over its arguments and view, report account changes,
 * and query the selection and wallet linkage.
 */
package app.payments.panel

import android.os.Bundle
import com.priravik.priravik.struct.PaymentMethod

interface PaymentsPanelPresenter {
    fun init(arguments: Bundle?, view: PaymentsPanelView)
    fun destroy()
    fun onAccountUpdated()
    val selectedPaymentMethod: PaymentMethod?
    suspend fun isWalletLinked(processorDomain: String): Boolean
}
