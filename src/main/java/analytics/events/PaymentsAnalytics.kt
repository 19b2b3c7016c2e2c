/*
 * Declares the payment screens' tracking calls. Only the card and payment-method calls carry data,
 * and each of those values may be null.
 */
package analytics.events

import com.priravik.priravik.struct.BankCard
import com.priravik.priravik.struct.PaymentMethod

interface PaymentsAnalytics {
    fun trackAccountHistory()
    fun trackPayDelete()
    fun trackAccountOpen()
    fun trackPayAdd()
    fun trackReplenishClick()
    fun trackPremiumInfo()
    fun trackPremium()
    fun trackPayAddCards(cards: MutableList<BankCard>?)
    fun trackPaymentMethodChanged(old: PaymentMethod?, new: PaymentMethod?)
}
