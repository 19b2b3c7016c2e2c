/*
 * Wraps the Play wallet client for a suspending readiness check and a payment sheet request. Both
 * requests are built from BaseRequest JSON, so their card settings match. The client is created in
 * production mode for each instance, and getInstance keeps one instance per process.
 */
package googlepay

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.ui2.AppUtils

class GooglePayClient(context: Context) {

    private var paymentsClient = createPaymentsClient(context)

    /**
     * Resumes with false if Play services are unavailable or the call gives no task; otherwise
     * IsReadyCallback resumes it once.
     */
    suspend fun isReadyToPay(context: Context) = suspendCoroutine<Boolean> { continuation ->
        if (AppUtils.isGooglePlayAvailable(context)) {
            paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(BaseRequest().toJson2()))
                ?.addOnCompleteListener(IsReadyCallback(continuation))
                ?: continuation.resume(false)
        } else {
            continuation.resume(false)
        }
    }

    /**
     * Returns the wallet task as is, so callers must observe it to get the sheet result or error.
     */
    fun loadPaymentData(countryCode: String, currency: String): Task<PaymentData> = paymentsClient.loadPaymentData(
        PaymentDataRequest.fromJson(
            PaymentRequest(
                TransactionInfo(
                    countryCode = countryCode,
                    currencyCode = currency
                )
            ).toJson2()
        )
    )

    private fun createPaymentsClient(context: Context): PaymentsClient {
        // The production environment is fixed here, so every build talks to the live wallet.
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(context, walletOptions)
    }

    private class IsReadyCallback(private val continuation: Continuation<Boolean>) :
        OnCompleteListener<Boolean> {
        /**
         * A failed task and a null or false result all map to false, so the suspended caller never
         * gets an exception.
         */
        override fun onComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                continuation.resume(task.result == true)
            } else {
                continuation.resume(false)
            }
        }
    }

    companion object {

        private var instance: GooglePayClient? = null

        /**
         * The first context passed builds the client, and later calls return that instance and
         * ignore their own context.
         */
        fun getInstance(context: Context): GooglePayClient {
            if (instance == null) {
                instance = GooglePayClient(context)
            }
            return instance!!
        }
    }

}
