/*
 * Opens address search to add a route point after the existing ones, then reports point selection
 * as active to panel analytics.
 */
package com.priravik.priravik.feature.order

import android.content.Intent
import com.priravik.priravik.feature.address_search.AddressSearchActivity

internal suspend fun AddNewPointCoroutine(fragment: OrderPanelFragment) {
    val intent = Intent(fragment.activity, AddressSearchActivity::class.java)
    val viewModel = fragment.viewModel
    with(intent) {
        // The new index is the count plus one; a null count counts as zero, giving 1.
        putExtras(
            viewModel.buildOrderBundle(
                fragment.requireContext(),
                (viewModel.routePointsCountLive.value ?: 0) + 1
            ),
        )
        fragment.addressLauncher?.launch(intent)
    }
    fragment.panelAnalytics.onRoutePointSelectionChanged(true)
}
