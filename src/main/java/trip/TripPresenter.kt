/*
 * Declares what a trip screen can ask of its presenter: loading and reloading the tracked order,
 * editing, repricing or cancelling the trip, answering auction offers, and handling favorites,
 * contacts, reviews, payments and popup messages. getTrackOrder and findTicketType suspend, so
 * they must be called from a coroutine. calculatePrice and startViewingTrip take callbacks instead
 * of returning a value.
 */
package trip

import android.content.Context
import android.content.Intent
import android.location.Location
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.PriceDetails
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.auction.AuctionOffer
import com.priravik.priravik.struct.status.ServicesDialog
import com.priravik.priravik.struct.status.Status

interface TripPresenter {

    /**
     * Returns the order to the caller, unlike loadTrackOrder, which returns nothing.
     */
    suspend fun getTrackOrder(): TrackOrder
    fun getStatus() : Status?
    fun reloadTrip(nativeOrder: Boolean)
    fun backToCity()
    fun createTicketOrOpenExists(ticketType: Long)
    suspend fun findTicketType(action: String): KeyValue?
    fun didShowOutOfCityNotice(): Boolean
    fun confirmDriverPaid()
    fun changeTripPrice(price: String)
    /**
     * Because the action defaults to null, a call can cancel the trip without naming a cancel
     * action.
     */
    fun cancelTrip(cancelAction: KeyValue? = null)
    fun loadTrackOrder()
    fun setBrariTix(pointIndex: Int, address: String)
    /**
     * A bare editTrip() call passes a null address and leaves ignoreVerification false.
     */
    fun editTrip(pointAddress: String? = null, ignoreVerification: Boolean = false)
    fun getPaymentMethod(status: Status): PaymentMethod?
    fun sendReceipt(email: String)
    fun hasActiveOrder(): Boolean

    fun findSpeedUpDialog() : ServicesDialog?
    val tariff: Tariff?
    fun updateServicesPanel(force: Boolean)

    fun createAddressSearchIntent(context: Context): Intent
    fun addWaitTime()
    fun showPopupMessages()
    fun callTo(phone: String, company: String)
    fun sendReview(isGoodReview: Boolean)
    fun markTripSeen()
    fun hasTripContacts(force: Boolean): Boolean
    fun loadTripContacts()
    val pointsCount: Int?
    fun addPopupTag(messageId: String)
    fun startViewingTrip(callback: () -> Unit)
    fun unsubscribeAll()
    fun saveDestAddress(addressData: RoutePointResponse)
    fun prepareFavorite()
    fun getContactText(containerSpoiled: Boolean): String
    fun openDriverPhoto()
    /**
     * The computed PriceDetails come back through uiCallback, and the call itself returns Unit.
     */
    fun calculatePrice(uiCallback: Function1<PriceDetails, Unit>)
    fun removeTripFromFavorites()
    val auctionOffers: List<AuctionOffer>
    fun acceptOffer(offerId: String)
    fun declineOffer(offerId: String)
    fun expireOffer(offerId: String)
    fun createFavorite(name: String, formData: ArrayList<Option>, deliveryInfo: DeliveryInfo?)
    /**
     * This type is non-null, so unlike pointsCount it always has a value.
     */
    val waitTimeMinutes: Int
    fun setServices(services: List<Option>)
    fun saveDriverLocation(location: Location)
}
