/*
 * Contract for requesting account movements of a payment method by id.
 */
package payment.history

interface PaymentHistoryPresenter {
    fun getAccountMovements(paymentMethodId: Int)
}
