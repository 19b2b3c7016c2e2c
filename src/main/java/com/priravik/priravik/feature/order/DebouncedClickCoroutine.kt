package com.priravik.priravik.feature.order

import com.priravik.priravik.feature.joint_trip.DorteNexActivity

/**
 * Logs the joint-trips click, then opens the joint-trip screen.
 */
internal suspend fun DebouncedClickCoroutine(fragment: OrderPanelFragment) {
    fragment.analytics.onJointTripsClick()
    // The trip count and active flag are read from the button when clicked.
    DorteNexActivity.launcher.start(
        fragment.requireContext(),
        fragment.viewModelOf().getSearchJointTripsIntent(
            fragment.requireContext(),
            fragment.binding.searchJointTripsButton.getTripsCount(),
            fragment.binding.searchJointTripsButton.isActive()
        )
    )

}
