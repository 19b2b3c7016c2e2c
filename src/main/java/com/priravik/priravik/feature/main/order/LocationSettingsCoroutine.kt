/*
 * Expands a route point on the order screen and, when location permission is granted but location
 * is off, shows a snackbar offering to turn it on. The shared shouldRefresh flag limits this to
 * one showing until it is set again, and the snackbar action runs the settings prompt below on the
 * main thread.
 */
package com.priravik.priravik.feature.main.order

import android.content.Intent
import android.view.View
import com.google.android.gms.common.api.ResolvableApiException
import com.priravik.base.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui2.AppUtils

suspend fun locationSettingsCoroutine(animate: Boolean, fragment: OrderFragment, pointIndex: Int) {
    // Only the non-animated path waits half a second before touching the adapter.
    if (!animate) {
        delay(500)
    }
    // Skips all work if the fragment stopped being active, for example during the delay.
    if (fragment.isActive()) {
        fragment.routeAdapter?.updateExpandedState(animate, pointIndex)
        if (AppUtils.hasLocationPermission(fragment.requireContext()) && !AppUtils.isLocationEnabled(fragment.requireContext()) && OrderFragment.shouldRefresh) {
            // Cleared before showing, so the snackbar appears at most once until shouldRefresh is
            // set again.
            OrderFragment.shouldRefresh = false
            fragment.showSnackbarWithAction(
                fragment.getString(R.string.location_explanation_for_first_address),
                fragment.getString(R.string.turn_on),
                { showLocationSettingsPrompt(fragment, it) },
                8000
            )
        }
    }
}

// Asks to resolve the location settings in place; otherwise falls back to the system settings screen.
private fun showLocationSettingsPrompt(fragment: OrderFragment, view: View) {
    GlobalScope.launch(Dispatchers.Main) {
        // The action can fire after the screen is gone, so activity is checked again.
        if (!fragment.isActive()) {
            return@launch
        }
        try {
            val result = fragment.locationSource.checkSettings()

            val status = result?.data
            // A resolvable status opens the in-place dialog; any other result, including null,
            // goes to the system screen.
            if (status is ResolvableApiException) {
                status.startResolutionForResult(fragment.requireActivity(), 0)
                return@launch
            } else {
                // runCatching keeps a missing settings activity from crashing the prompt.
                runCatching { fragment.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS")) }
                return@launch
            }
        } catch (th: Throwable) {
            // A failed settings check still falls back to the system location screen.
            th.printStackTrace()
            runCatching { fragment.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS")) }
            return@launch
        }
    }
}
