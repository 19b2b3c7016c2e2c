package app.service

import com.priravik.priravik.struct.auction.AuctionOffer
import com.priravik.priravik.struct.status.Status
import feature.core.ServiceHost

interface TripsCallback : ServiceHost {
    /**
     * The error defaults to null, so a failure can be reported without a cause.
     */
    fun onTripsFailed(error: Throwable? = null)
    fun onStatusesLoaded(statuses: List<Status>?)
    fun onAuctionOffers(tripId: Long, offers: List<AuctionOffer>?)
    /** The trips the presenter holds are ready: the host shows them, or stops when none is active. */
    fun onTripsChanged()
}
