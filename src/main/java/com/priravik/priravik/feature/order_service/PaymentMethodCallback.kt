/*
 * Listens to the payment methods panel: closing it does nothing, while choosing a method stores
 * that choice.
 */
package com.priravik.priravik.feature.order_service

import app.payments.panel.PaymentMethodsPanel
import com.priravik.priravik.struct.PaymentMethod
import kotlinx.coroutines.launch

class PaymentMethodCallback(private val fragment: OrderServiceFragment) : PaymentMethodsPanel.PanelListener {
    override fun onPanelClosed() {}

    override fun onPaymentMethodChosen(method: PaymentMethod?) {
        fragment.apply {
            // Inside apply, launch uses the fragment as its coroutine scope, and a null method is
            // passed through unchanged.
            launch {
                paymentMethodSelectedCoroutine(fragment, method)
            }
        }
    }
}
