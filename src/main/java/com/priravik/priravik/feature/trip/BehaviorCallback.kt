/*
 * Moves the trip map in step with the bottom sheet and keeps it centred in the area above the
 * sheet. onSlide tracks the sheet's lowest top as a baseline, shifts the map up by half of how far
 * the content has risen, and turns centring off once the user drags. onStateChanged refreshes
 * panels for collapsed or expanded states and schedules centeringTask on the shared centeringJob,
 * cancelling any pending run first so only one is queued. centeringTask waits, stops if the map or
 * activity is gone, and reschedules itself while the map reports Idle.
 */
package com.priravik.priravik.feature.trip

import android.view.View
import com.carto.core.MapBounds
import com.carto.core.ScreenBounds
import com.carto.core.ScreenPos
import com.carto.datasources.LocalVectorDataSource
import com.carto.ui.MapView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import map.MapUtils
import map.toMapPos
import com.priravik.priravik.ui.widgets.ExtendedMapView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BehaviorCallback constructor(private val activity: TripActivity) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Baseline content top: -1 until first recorded, then the largest (lowest) top seen.
     */
    private var lastSheetTop = -1
    /**
     * Cleared by any user drag; centeringTask does nothing while it is false.
     */
    var centeringEnabled = true
    var centeringJob: Job? = null

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The first baseline is skipped while the sheet is settling, so an animated position is
        // not taken as the resting top; after that it only grows as the sheet sinks lower.
        if (lastSheetTop < 0) bottomSheet
            .takeUnless {
                activity.bottomSheet?.run {
                    state == BottomSheetBehavior.STATE_SETTLING } ?: false
            }
            ?.run {
                lastSheetTop = activity.binding.tripContent.top
            }
        else if (lastSheetTop < activity.binding.tripContent.top) {
            lastSheetTop = activity.binding.tripContent.top
        }

        // Example: baseline 800, content top 600, so diff is 200 and the map moves up 100 px; a
        // negative diff (no baseline yet) leaves the map alone.
        val diff = lastSheetTop - activity.binding.tripContent.top
        if (diff >= 0) activity.mapView?.translationY = -(diff / 2).toFloat()

        if (activity.bottomSheet?.state == BottomSheetBehavior.STATE_DRAGGING) {
            centeringEnabled = false
        }
        activity.setSheetOffset(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.binding.zoomControls.root.post { activity.runPanelAnimation() }
            activity.refreshFromStatus()
            // A floating pay2Driver shows as a services dialog when collapsed and as a panel when
            // half or fully expanded.
            if (activity.tripPresenter.getStatus()?.pay2Driver?.isFloating == true)
                activity.showServicesDialog(activity.tripPresenter.getStatus()?.pay2Driver)
        }
        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.binding.zoomControls.root.post { activity.refreshRoute() }
            activity.clearSnackbar()

            if (activity.tripPresenter.getStatus()?.pay2Driver?.isFloating == true)
                activity.showPay2DriverPanel(activity.tripPresenter.getStatus()?.pay2Driver)

            activity.refreshState()
        }
        // Centring is scheduled 500 ms after any non-drag state while sheetOffset stays within
        // 0..1; otherwise the pending run is only cancelled.
        if (newState != BottomSheetBehavior.STATE_DRAGGING && !(activity.sheetOffset < 0 || activity.sheetOffset > 1)) {
            centeringJob?.cancel()
            centeringJob = activity.launch {
                centeringTask(500L)
            }
        } else {
            centeringJob?.cancel()
        }

        if (activity.mapView == null && activity.isNavigating) {
            // These are every state except settling and hidden.
            if (newState == BottomSheetBehavior.STATE_DRAGGING ||
                newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_EXPANDED ||
                newState == BottomSheetBehavior.STATE_COLLAPSED) {
                activity.removeDialog()
            }
        }
    }

    // Fits the map to the current location or map position above the bottom sheet
    suspend fun centeringTask(delay: Long) {
        // The delay is cancellable, so a cancelled job ends here without moving the map.
        delay(delay)
        if (activity.mapView == null) return
        if (activity.isFinishing || activity.isDestroyed) return
        if (!centeringEnabled) return
        // While the map reports Idle, another check is queued after 1000 ms instead of moving the
        // map.
        if ((activity.mapView as? ExtendedMapView)?.interactionState?.value == ExtendedMapView.InteractionState.Idle) {
            centeringJob?.cancel()
            centeringJob = activity.launch {
                centeringTask(1000L)
            }
            return
        }
        val sheetPeekHeight = activity.sheetPeekHeight
        if (sheetPeekHeight == activity.binding.tripContent.height) return
        (if (activity.tripPresenter.getTrackOrder().calcRoad.isNullOrEmpty()) activity.getSideVectorLayer() else activity
                .getMainVectorLayer())
            ?.dataSource
            ?.run { this as? LocalVectorDataSource }
            ?.dataExtent?.run {
                // The fit needs a LocalVectorDataSource with an extent on the side layer (no
                // calculated road) or the main layer; the extent itself is unused, and a null
                // mapPos ends the block.
                val position = activity.mapPos ?: return@run
                val mapView: MapView? = activity.mapView
                if (mapView != null) {
                    val currentLocation = activity.currentLocation
                    val following = activity.isFollowingDriver
                    // Both bounds are a single point: the driver's location when following and
                    // valid, else mapPos.
                    val bounds = if (following && currentLocation != null && !MapUtils.isEmptyLocation(currentLocation))
                        MapBounds(currentLocation.toMapPos(), currentLocation.toMapPos())
                    else
                        MapBounds(position, position)
                    // The target area is the full width and the height less 3/5 of the peek; e.g.
                    // height 1600, peek 500 gives 1600 - 300 = 1300 px, animated over 0.5 s.
                    mapView.moveToFitBounds(
                        bounds,
                        ScreenBounds(
                            ScreenPos(0f, 0f),
                            ScreenPos(mapView.width.toFloat(),
                                (mapView.height - 3 * sheetPeekHeight / 5).toFloat())
                        ), true, 0.5f
                    )
                }
            }
    }
}
