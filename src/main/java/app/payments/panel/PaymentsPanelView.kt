/*
 * Callbacks the presenter uses to list methods, toggle the empty state, show content or close.
 */
package app.payments.panel

import com.priravik.priravik.struct.PaymentMethod
import feature.core.ServiceHost

interface PaymentsPanelView : ServiceHost {
    fun showPaymentMethods(methods: List<PaymentMethod?>)
    fun close()
    fun showContent()
    fun showEmptyState()
    fun hideEmptyState()
}
