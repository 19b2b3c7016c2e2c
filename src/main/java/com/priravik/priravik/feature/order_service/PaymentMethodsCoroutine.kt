/*
 * Shows the order's payment methods panel. It returns early when the payment button is disabled,
 * and offers a login snackbar instead when the user is not authorized.
 */
package com.priravik.priravik.feature.order_service

import android.view.View
import app.birthday.BottomSheetFragment
import wear.unboxBoolean
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity

private fun onLoginClick(fragment: OrderServiceFragment, v: View) {
    fragment.D.showOrderError()
    // The login activity starts only when paymentMethodLauncher is non-null.
    fragment.paymentMethodLauncher?.launch(LoginActivity.createIntent(fragment.requireActivity()))
}

suspend fun paymentMethodsCoroutine(fragment: OrderServiceFragment) {
    fragment.D.clearRoutePoints()

    if (!fragment.binding.paymentButton.isEnabled) return
    // The panel opens only when unboxBoolean yields true for the authorized value.
    if (!fragment.orderViewModel().authorized.value.unboxBoolean()) {
        fragment.showSnackbarWithAction(
                fragment.getString(R.string.need_auth),
                fragment.getString(R.string.open_update_link),
                { v: View ->
                    onLoginClick(fragment, v)
                })
        return
    }
    val paymentMethodCallback = PaymentMethodCallback(fragment)
    // The panel reports the chosen method through the callback and is shown with the tag
    // payment_methods in the child fragment manager.
    val paymentMethodsPanel: BottomSheetFragment = fragment.orderViewModel().getPaymentPanel(paymentMethodCallback)
    paymentMethodsPanel.show(fragment.childFragmentManager, "payment_methods")
}
