/*
 * Logs an analytics event, then has the view model move a route point from fromIndex to toIndex.
 */
package com.priravik.priravik.feature.order

internal suspend fun ChangePointPositionCoroutine(
    fragment: OrderPanelFragment,
    fromIndex: Int,
    toIndex: Int
) {
    fragment.analytics.onOrderCreated()

    val viewModel = fragment.viewModel
    viewModel.updateRoutePoint(fromIndex, toIndex)
}
