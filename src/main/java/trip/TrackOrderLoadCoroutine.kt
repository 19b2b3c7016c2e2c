/*
 * Shows a loaded track order on the view; a null order is passed through as is.
 */
package trip

import com.priravik.priravik.struct.TrackOrder

internal class TrackOrderLoadCoroutine(private val order: TrackOrder?) : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showTrackOrder(order)
    }
}
