package com.google.android.gms.wallet

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Google Pay's payments client (see [Wallet]): not ready to pay, and loading payment
 * data fails with an unavailable status, so nothing is paid. Only a test's own call to
 * [answerForTest] makes it ready or hand back payment data.
 */
class PaymentsClient internal constructor(val environment: Int) {

    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(readyForTest)

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        val json = paymentDataForTest
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")))
        return Tasks.forResult(PaymentData.fromJson(json))
    }

    companion object {
        private var readyForTest = false
        private var paymentDataForTest: String? = null

        /** For tests only: whether clients are ready, and the payment data JSON they load (null: none). */
        fun answerForTest(ready: Boolean, paymentDataJson: String?) {
            readyForTest = ready
            paymentDataForTest = paymentDataJson
        }
    }
}
