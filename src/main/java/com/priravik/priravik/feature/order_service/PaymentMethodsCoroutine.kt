package com.priravik.priravik.feature.order_service

import android.view.View
import app.birthday.BottomSheetFragment
import wear.unboxBoolean
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity

private fun onLoginClick(fragment: OrderServiceFragment, v: View) {
    fragment.analytics.onLoginClicked()
    // If paymentMethodLauncher is null, the login screen is not opened.
    fragment.paymentMethodLauncher?.launch(LoginActivity.createIntent(fragment.requireActivity()))
}

suspend fun paymentMethodsCoroutine(fragment: OrderServiceFragment) {
    // Logged before the checks below, so a click on a disabled button or by a logged-out user
    // still counts.
    fragment.analytics.onPaymentMethodsClicked()

    if (!fragment.binding.paymentButton.isEnabled) return
    // Logged-out users get a login prompt instead of the payment panel.
    if (!fragment.orderViewModel().authorizedLive.value.unboxBoolean()) {
        fragment.showSnackWithAction(
                fragment.getString(R.string.need_auth),
                fragment.getString(R.string.open_update_link),
                View.OnClickListener { v: View ->
                    onLoginClick(fragment, v)
                })
        return
    }
    val paymentMethodCallback = PaymentMethodCallback(fragment)
    val paymentMethodsPanel: BottomSheetFragment = fragment.orderViewModel().fetchCalculationDetails(paymentMethodCallback)
    paymentMethodsPanel.show(fragment.childFragmentManager, "payment_methods")
}
