/*
 * Couples the trip bottom sheet to the map. While the sheet slides, the map is lifted and the
 * activity gets the offset. On state changes, overlay controls and the footer are toggled, and a
 * delayed coroutine re-centers the map on the focus position within the part of the map the sheet
 * leaves visible. centeringJob holds the single pending centering run, which is cancelled before a
 * new one is launched. A user drag clears autoCenterEnabled, which stops later centering runs.
 */
package com.priravik.priravik.feature.joint_trip

import android.view.View
import com.carto.core.MapBounds
import com.carto.core.ScreenBounds
import com.carto.core.ScreenPos
import com.carto.datasources.LocalVectorDataSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.priravik.ui.widgets.ExtendedMapView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DorteNexBottomSheetCallback(private val activity: DorteNexInfoActivity) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * -1 means no baseline yet; once set, the value only grows, so it keeps the lowest on-screen
     * top of the content seen.
     */
    private var sheetTop: Int = -1

    var autoCenterEnabled: Boolean = true
    var centeringJob: Job? = null

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // A baseline is not captured mid-settle, so an animation frame cannot become the reference
        // position.
        if (sheetTop < 0) {
            if (activity.bottomSheetBehavior?.state != BottomSheetBehavior.STATE_SETTLING) {
                sheetTop = activity.binding.tripContent.top
            }
        } else if (sheetTop < activity.binding.tripContent.top) {
            sheetTop = activity.binding.tripContent.top
        }
        // Shift the map up by half of the distance the sheet has risen
        val translationY = sheetTop - activity.binding.tripContent.top
        // For example, a baseline of 800 with the top now at 600 gives 200, so the map moves up by
        // 100 pixels; a negative value leaves the map where it is.
        if (translationY >= 0) {
            activity.mapView?.translationY = (-1) * (translationY / 2).toFloat()
        }
        // Only a finger drag turns auto-centering off; programmatic state changes keep it on.
        if (activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_DRAGGING) {
            autoCenterEnabled = false
        }
        activity.setSheetOffset(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Posting to the zoom controls view runs the overlay change after this callback
            // returns.
            activity.binding.zoomControls.root.post { runOnCollapsed(activity) }
            activity.invokeHideFooter()
        }
        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.binding.zoomControls.root.post { runOnExpanded(activity) }
            activity.invokeShowFooter()
        }
        // Centering is scheduled 500 ms after any non-drag state, but only while sheetOffset lies
        // between 0 and 1. Otherwise any pending run is dropped.
        if (!(newState == BottomSheetBehavior.STATE_DRAGGING || activity.sheetOffset < 0 || activity.sheetOffset > 1)) {
            centeringJob?.cancel()
            centeringJob = activity.launch {
                centeringTask(500)
            }
        } else {
            centeringJob?.cancel()
        }
    }

    suspend fun centeringTask(delayMillis: Long) {
        delay(delayMillis)
        val map = activity.mapView
        // The delay may outlive the activity or the map, so these are checked again before any map
        // call.
        if (map == null || activity.isFinishing || activity.isDestroyed || !autoCenterEnabled) {
            return
        }
        // When the map reports idle, no move is made here; a new run is scheduled for 1000 ms
        // later instead.
        if ((map as? ExtendedMapView)?.isIdle() == true) {
            centeringJob?.cancel()
            centeringJob = activity.launch {
                centeringTask(1000)
            }
            return
        }
        val currentSheetTop = activity.sheetTop
        // No move is made when the sheet top equals the content height.
        if (currentSheetTop != activity.binding.tripContent.height) {
            // The secondary points' layer extent is used when there are secondary points;
            // otherwise the route layer's extent is used. Either way, it only gates the move.
            val bounds: MapBounds? = if (activity.presenter.secondaryPoints().isNotEmpty()) {
                (activity.secondaryLayer?.dataSource as? LocalVectorDataSource)?.dataExtent
            } else {
                (activity.routeLayer?.dataSource as? LocalVectorDataSource)?.dataExtent
            }
            val centerPos = activity.focusPos

            val mapView = activity.mapView
            if (bounds != null && centerPos != null && mapView != null) {
                // The focus point is fitted into the screen area above three-fifths of the sheet
                // top, using integer math. A height of 2000 with a sheet top of 1000 gives a fit
                // area 1400 high.
                mapView.moveToFitBounds(
                    MapBounds(centerPos, centerPos),
                    ScreenBounds(
                        ScreenPos(0f, 0f),
                        ScreenPos(
                            mapView.width.toFloat(),
                            (mapView.height - currentSheetTop * 3 / 5).toFloat()
                        ),
                    ),
                    true,
                    0.5f
                )
            }
        }
    }

    private fun runOnCollapsed(activity: DorteNexInfoActivity) {
        activity.invokeAnimateOverlayControls()
    }

    private fun runOnExpanded(activity: DorteNexInfoActivity) {
        activity.invokeHideOverlayControls()
    }
}
