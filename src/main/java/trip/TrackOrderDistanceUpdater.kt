/*
 * Copies the presenter's bearing, when set, onto the order as the driver bearing and returns that
 * same order.
 */
package trip

import com.priravik.priravik.struct.TrackOrder

internal class TrackOrderDistanceUpdater(private val presenter: TripPresenterImpl) : Function1<TrackOrder?, TrackOrder?> {
    override fun invoke(order: TrackOrder?): TrackOrder? {
        presenter.bearing?.let { order?.setDriverBearing(it.toDouble()) }
        return order
    }
}
