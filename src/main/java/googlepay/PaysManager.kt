/*
 * Entry point for payment code through the shared GooglePayClient: lists usable pay systems and
 * opens the Google Pay sheet, with a null country or currency falling back to RU and RUB.
 */
package googlepay

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

object PaysManager {

    /**
     * Получить список доступных систем оплат
     */
    suspend fun getAvailablePays(context: Context): List<String> {
        val availablePays = ArrayList<String>()
        // Suspends until the readiness check ends, so the result is either ["GooglePay"] or an
        // empty list.
        GooglePayClient.getInstance(context).isReadyToPay(context).also {
            if (it) {
                availablePays.add("GooglePay")
            }
        }
        return availablePays
    }

    /**
     * Загрузить данные платежа с помощью Google Pay
     */
    fun loadPaymentData(
        context: Context,
        country: String?,
        currency: String?
    ): Task<PaymentData> = GooglePayClient
        .getInstance(context)
        .loadPaymentData(country ?: "RU", currency ?: "RUB")

}
