/*
 * Coordinates auction offers between the server API, a local offer store and registered listeners.
 * Accepting or rejecting an offer calls the server on the IO dispatcher, and only a response with
 * success set changes the local store: accepting flags the offer as waiting for confirmation,
 * rejecting removes it. Neither of these notifies listeners. Local adds and removals change the
 * store and then call onAuctionUpdated on every listener. Registration and notification both lock
 * the listener list, so they never interleave.
 */
package app.interactor

import app.data.local.AuctionRepository
import app.data.local.AuthDataRepository
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.auction.AuctionOffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuctionInteractorImpl(
    private val serverApi: ApiService,
    private val auctionRepository: AuctionRepository,
    private val authDataRepository: AuthDataRepository,
) : BaseInteractor(),
    app.interactor.AuctionRepository {

    /**
     * The copy-on-write list gives each iterator a snapshot, so a listener removed during
     * notification still receives the current pass.
     */
    private val listeners: MutableList<AuctionListener> = CopyOnWriteArrayList()

    /**
     * Java monitors are reentrant, so a listener that adds or removes itself from inside the
     * action does not deadlock on the same thread.
     */
    private fun forEachListener(action: (AuctionListener) -> Unit) {
        synchronized(listeners) {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                action(iterator.next())
            }
        }
    }

    override suspend fun acceptOffer(orderId: Long?, offerId: String?): SuccessMessageResponse? =
        withContext(Dispatchers.IO) {
            // A missing id returns null without any network call, which callers see the same way
            // as a null server response.
            if (orderId == null || offerId == null) return@withContext null
            serverApi.setOrderComment(orderId, offerId)?.also {
                if (it.success) {
                    auctionRepository.updateOffer(offerId) { offer -> offer.waitingConfirm = true }
                }
            }
        }

    override suspend fun rejectOffer(orderId: Long?, offerId: String?): SuccessMessageResponse? =
        withContext(Dispatchers.IO) {
            if (orderId == null || offerId == null) return@withContext null
            serverApi.setTicketRead(orderId, offerId)?.also {
                if (it.success) auctionRepository.removeOfferById(offerId)
            }
        }

    fun hasListener(listener: AuctionListener?): Boolean = listeners.contains(listener)

    override val offers: List<AuctionOffer?> get() = auctionRepository.offers

    override fun addOffer(offer: AuctionOffer?) {
        if (offer != null) {
            // Stored in whole seconds, so 12345 ms becomes 12.
            offer.timeReceived = System.currentTimeMillis() / 1000
            auctionRepository.addOffer(offer)
            // A null offer skips this, so listeners hear only about stored offers.
            forEachListener { it.onAuctionUpdated() }
        }
    }

    override fun removeOfferById(offerId: String?) {
        auctionRepository.removeOfferById(offerId)
        // Listeners are notified unconditionally, even when the id is null.
        forEachListener { it.onAuctionUpdated() }
    }

    override fun removeListener(listener: AuctionListener?) {
        synchronized(listeners) {
            if (listener != null) {
                listeners.remove(listener)
            }
        }
    }

    override fun addListener(listener: AuctionListener?) {
        synchronized(listeners) {
            // The duplicate check runs inside the lock, so two concurrent calls with the same
            // listener add it only once.
            if (listener != null && !hasListener(listener)) {
                listeners.add(listener)
            }
        }
    }
}
