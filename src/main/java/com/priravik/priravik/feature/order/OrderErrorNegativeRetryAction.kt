/*
 * Sets the promo flag to true, then calls createOrderDefault on the view model.
 */
package com.priravik.priravik.feature.order

class OrderErrorNegativeRetryAction(private val fragment: OrderPanelFragment) {
    suspend fun execute() {
        fragment.viewModel.setPromoFlag(true)
        fragment.viewModel.createOrderDefault()
    }
}
