/*
 * Receives the loaded list of payment methods. It is registered and removed through
 * PaymentRepository's listener methods.
 */
package app.interactor

import com.priravik.priravik.struct.PaymentMethod

interface PaymentMethodsCallback {
    fun onPaymentMethodsLoaded(paymentMethods: List<PaymentMethod>)
}
