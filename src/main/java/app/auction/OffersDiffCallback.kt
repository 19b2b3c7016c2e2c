/*
 * Tells DiffUtil how the old and new offer lists relate. Offers with the same offerId are the same
 * item. They count as unchanged only when the two AuctionOffer values are equal, so any other
 * difference causes a rebind.
 */
package app.auction

import androidx.recyclerview.widget.DiffUtil
import com.priravik.priravik.struct.auction.AuctionOffer

class OffersDiffCallback(
    private val oldOffers: List<AuctionOffer>,
    private val newOffers: List<AuctionOffer>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldOffers.size
    override fun getNewListSize(): Int = newOffers.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldOffers[oldItemPosition].offerId == newOffers[newItemPosition].offerId
    }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldOffers[oldItemPosition] == newOffers[newItemPosition]
    }
}
