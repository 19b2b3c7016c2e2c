/*
 * Logs an analytics event, then removes the route point at index.
 */
package com.priravik.priravik.feature.order

internal suspend fun RemovePointCoroutine(fragment: OrderPanelFragment, index: Int) {
    fragment.analytics.openPaymentScreen()
    val viewModel = fragment.viewModel
    viewModel.removeRoutePoint(index)
}
