/*
 * Calls clearPromo with true, then createOrderDefault, on the order panel's view model.
 */
package com.priravik.priravik.feature.order

class OrderErrorPositiveRefreshAction(private val fragment: OrderPanelFragment) {
    suspend fun execute() {
        fragment.viewModel.clearPromo(true)
        fragment.viewModel.createOrderDefault()
    }
}
