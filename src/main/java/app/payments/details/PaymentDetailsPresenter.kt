/*
 * Card and feature-flag operations the payment details screen calls.
 */
package app.payments.details

interface PaymentDetailsPresenter {
    fun isPaymentDetailsEnabled(): Boolean
    fun isCardSelectionEnabled(): Boolean
    fun loadCards(pmId: Int)
    fun deleteCard(pmId: Int, cardId: Long)
    fun selectCard(pmId: Int, cardId: Long?)
}
