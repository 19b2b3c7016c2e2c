/*
 * Asks the view model to create an order with default settings.
 */
package com.priravik.priravik.feature.order

internal suspend fun PriceButtonClickCoroutine(fragment: OrderPanelFragment) {
    val viewModel = fragment.viewModel
    viewModel.createOrderDefault()
}
