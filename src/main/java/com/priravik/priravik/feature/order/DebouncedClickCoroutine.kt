/*
 * Logs the joint trips click, then starts DorteNexActivity with an intent built from the button's
 * current trips count and action visibility.
 */
package com.priravik.priravik.feature.order

import com.priravik.priravik.feature.joint_trip.DorteNexActivity

internal suspend fun DebouncedClickCoroutine(fragment: OrderPanelFragment) {
    fragment.analytics.clickJointTripsButton()
    DorteNexActivity.start(
        fragment.requireContext(),
        fragment.viewModel.getSearchJointTripsIntent(
            fragment.requireContext(),
            fragment.binding.searchJointTripsButton.tripsCount,
            fragment.binding.searchJointTripsButton.isActionVisible()
        )
    )

}
