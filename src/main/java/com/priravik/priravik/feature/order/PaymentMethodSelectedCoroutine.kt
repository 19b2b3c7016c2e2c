/*
 * Passes the chosen payment method, which may be null, to the view model to save it with the
 * fragment's context.
 */
package com.priravik.priravik.feature.order

import com.priravik.priravik.struct.PaymentMethod

internal suspend fun PaymentMethodSelectedCoroutine(
    fragment: OrderPanelFragment,
    method: PaymentMethod?
) {
    fragment.viewModel
        .apply {
            savePaymentMethod(
                fragment.requireContext(),
                method
            )
        }
}
