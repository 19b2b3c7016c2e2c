/*
 * Declares a store of auction offers with a nullable offer list, registration for AuctionListener
 * observers, and suspending accept and reject calls keyed by a Long id that return
 * SuccessMessageResponse.
 */
package app.interactor

import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.auction.AuctionOffer

interface AuctionRepository {
    val offers: List<AuctionOffer?>?

    fun addOffer(offer: AuctionOffer?)

    fun removeOfferById(id: String?)

    fun addListener(listener: AuctionListener?)

    fun removeListener(listener: AuctionListener?)

    suspend fun acceptOffer(id: Long?, carNumber: String?): SuccessMessageResponse?

    suspend fun rejectOffer(id: Long?, reason: String?): SuccessMessageResponse?
}
