package app.data.local

import com.priravik.priravik.struct.auction.AuctionOffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The drivers' offers for the order being searched, kept in memory for AuctionInteractorImpl.
 */
class AuctionRepository {
    private val items = CopyOnWriteArrayList<AuctionOffer>()

    /** A copy, so readers may iterate while offers come and go. */
    val offers: List<AuctionOffer?> get() = items.toList()

    fun addOffer(offer: AuctionOffer) {
        items.add(offer)
    }

    fun removeOfferById(offerId: String?) {
        items.removeAll { it.offerId == offerId }
    }

    fun updateOffer(offerId: String, update: (AuctionOffer) -> Unit) {
        items.filter { it.offerId == offerId }.forEach(update)
    }
}
