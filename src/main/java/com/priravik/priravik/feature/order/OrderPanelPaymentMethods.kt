/*
 * Opens the payment-method panel for authorized users, offers a login snackbar to everyone else,
 * and passes the chosen method to a coroutine launched through the fragment.
 */
package com.priravik.priravik.feature.order

import android.view.View
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.PaymentMethod
import kotlinx.coroutines.launch
import app.payments.panel.PaymentMethodsPanel

//PAYMENT METHODS
suspend fun OrderPanelFragment.openPaymentMethods() {
    analytics.clearRoutePoints()
    // A disabled payment button ends the flow here, after the route points were already cleared.
    if (!binding.paymentButton.isEnabled) return

    // Not authorized: offer to log in instead of showing the payment methods
    if (viewModel.authorizedLive.value != true) {
        showSnackbarWithAction(
            getString(R.string.need_auth),
            getString(R.string.open_update_link),
            {
                analytics.showOrderError()
                // No login screen opens when paymentLauncher is null.
                paymentLauncher?.launch(LoginActivity.createIntent(requireActivity()))
            }
        )
        return
    }

    val panel = viewModel.getPaymentOptions(object : PaymentMethodsPanel.PanelListener {
        // Closing the panel does nothing; only a choice, possibly null, is passed on.
        override fun onPanelClosed() {
        }
        override fun onPaymentMethodChosen(paymentMethod: PaymentMethod?) {
            this@openPaymentMethods.launch { PaymentMethodSelectedCoroutine(this@openPaymentMethods, paymentMethod) }
        }
    })
    panel.show(parentFragmentManager, "payment_methods")
}
