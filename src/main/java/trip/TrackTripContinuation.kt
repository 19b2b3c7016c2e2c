/*
 * Starts TrackingService with the trip view's context.
 */
package trip

import com.priravik.priravik.feature.services.tracking.TrackingService

internal suspend fun TripView.trackTrip() {
    TrackingService.start(getContext())
}
