/*
 * Keeps one trip's state on the presenter: the current Status, the last TrackOrder, the driver's
 * last Location and the heading worked out from it. Every change of state goes through
 * applyStatus, which compares the new status with the one it replaces. Work runs in coroutines on
 * the presenter and reaches the screen only through runWithView or launchWithView.
 * startViewingTrip must be called to get live updates; unsubscribeAll stops the polling loop and
 * removes both listeners. Most trip actions send one request for tripId, show the response's
 * message, and call reloadTrip only when the response reports success.
 */
package trip

import analytics.events.OrderActionsListener
import android.content.Context
import android.content.Intent
import android.location.Location
import app.account.PictureCache
import app.config.StartupResponse
import app.debug2.DebugTagStore
import app.interactor.AuctionListener
import app.interactor.AuctionRepository
import app.interactor.AuthRepository
import app.interactor.CallContactService
import app.interactor.ItemsListener
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.PushConnection
import app.interactor.TariffInteractor
import app.interactor.TemplateRepository
import app.interactor.TicketsRepository
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.model.AlertLevels
import app.model.BaseTypedItem
import app.voip.VoIpInteractor
import app.wear.CommonUtils
import app.wear.IntentUtils
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.PriceDetails
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.auction.AuctionOffer
import com.priravik.priravik.struct.status.ServicesDialog
import com.priravik.priravik.struct.status.Status
import feature.core.Presenter
import feature.core.ServiceHost
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The trip screen's logic behind TripView: the order's status as the server moves it, the driver's
 * position, the drivers' offers, and what the client does to the trip. Each nested class is one
 * step run against TripView through launchWithView on the presenter scope.
 */
class TripPresenterImpl(
    private val context: Context,
    private val tripAnalytics: OrderActionsListener,
    private val calculateInteractor: TripPriceInteractor,
    private val webSocketInteractor: PushConnection,
    private val tripsInteractor: TripsInteractor,
    internal val favoritesInteractor: TemplateRepository,
    private val paymentsInteractor: PaymentRepository,
    internal val authInteractor: AuthRepository,
    private val ticketsInteractor: TicketsRepository,
    private val auctionInteractor: AuctionRepository,
    private val tripContactsInteractor: CallContactService,
    private val voIpInteractor: VoIpInteractor,
    private val phoneInteractor: PhonesProvider,
    private val pictureCache: PictureCache,
    private val tariffsInteractor: TariffInteractor,
    private val memoryCache: DebugTagStore,
    tripView: TripView
) : Presenter<TripView>(IntentUtils.wrap(tripView), tripView), TripPresenter, ItemsListener, AuctionListener {


    private class RemoveFromFavoritesCoroutine : suspend (TripView) -> Unit {
        override suspend fun invoke(view: TripView) {
            view.updateFavoriteState(true)
        }
    }

    /**
     * Finishes removeTripFromFavorites. On a null or failed response the button goes back to its
     * set state. On success it reads the template for the current status again, rather than
     * assuming it was removed.
     */
    private class RemoveFromFavoritesResultCoroutine(private val response: SuccessMessageResponse?, private val mPresenter: TripPresenterImpl) : suspend (TripView) -> Unit {
        override suspend fun invoke(view: TripView) {
            if (response == null || !response.success) {
                view.updateAddToFavoritesButton(true)
                view.showMessage(response?.message)
                return
            }

            // The trip is still a favorite while a template exists for its status
            val templateInteractor = mPresenter.favoritesInteractor
            val status = mPresenter.status
            val template = templateInteractor.getTemplateForStatus(status)
            view.updateAddToFavoritesButton(template != null)
        }
    }

    private class RemoveFromFavoritesDoneCoroutine : suspend (TripView) -> Unit {
        override suspend fun invoke(view: TripView) {
            view.updateAddToFavoritesButton(true)
        }
    }

    /**
     * Used as the exception handler of the saveDestAddress coroutine. Any failure there only hides
     * the loading indicator started by SaveDestAddressStartCoroutine, and no message is shown.
     */
    inner class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            launchWithView(scope, SaveDestAddressFailedCoroutine())
        }
    }

    private class DeclineOfferCoroutine(private val response: SuccessMessageResponse?) : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            if (response != null && response.success) {
                view.showAuction()
            }

            // The message is shown on success and on failure; the offers are redrawn only when
            // the response is non-null and successful.
            view.showMessage(response?.message)
        }
    }

    private class SaveDestAddressFailedCoroutine : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            view.hideLoading()
        }
    }

    private class EditTripStartCoroutine : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showLoading()
        }
    }

    private class EditTripSuccessCoroutine(private val message: String, private val isEdited: Boolean) : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showEditResult(message, isEdited)
        }
    }

    /**
     * Runs when the editTrip request throws, or when it returns null, which the !! there turns
     * into an exception. The outcome then depends on the cached profile rather than on the failed
     * request.
     */
    private class EditTripFailureHandler(private val mPresenter: TripPresenterImpl, private val message: String, private val isEdited: Boolean) : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            val response = mPresenter.authInteractor.profile
            mPresenter.launchWithView(mPresenter.scope, EditTripFetchCoroutine(response, message, isEdited))
        }

        private class EditTripFetchCoroutine(private val response: StartupResponse?, private val message: String, private val isEdited: Boolean) : suspend (TripView) -> Unit {

            /**
             * Loading is hidden first so it never stays on screen. A null profile shows nothing
             * more; a successful profile shows the edit result with isEdited false; otherwise a
             * generic error is shown.
             */
            override suspend fun invoke(view: TripView) {
                view.hideLoading()
                if (response == null) return

                if (CommonUtils.unboxBoolean(response.success)) {
                    view.showEditResult(message, isEdited)
                } else {
                    view.showError()
                }
            }
        }
    }

    private class SaveDestAddressStartCoroutine : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showLoading()
        }
    }

    /**
     * Reloads the trip before hiding loading, so the new route is fetched as soon as the
     * destination is saved.
     */
    private class SaveDestAddressEndCoroutine(private val mPresenter: TripPresenterImpl) : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            mPresenter.reloadTrip(false)
            view.hideLoading()
        }
    }

    private class ExpireOfferCoroutine : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showAuction()
        }
    }

    private class HandleTripCoroutine : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            view.refreshTrip()
        }
    }

    private class SendReceiptCoroutine(private val response: SuccessDoubleMessageResponse, private val clientPayed: Boolean) : suspend (TripView) -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showReceiptResult(response, clientPayed)
        }
    }

    /**
     * Stays -1 when init gets no Intent or the Intent has no "ride_id" extra; every request below
     * uses this id as given.
     */
    private var tripId: Long = -1
    /**
     * Written only by applyStatus; previous values matter for detecting a status change and a
     * closed trip.
     */
    private var status: Status? = null
    /**
     * Cached by loadTrackOrder so that getTrackOrder can answer without a request.
     */
    private var trackOrder: TrackOrder? = null
    /**
     * Only the previous fix is kept; bearing needs it to compare against the next one.
     */
    private var lastDriverLocation: Location? = null
    /**
     * At most one polling loop at a time: startViewingTrip cancels the old job before it stores a
     * new one.
     */
    private var viewingJob: Job? = null
    /**
     * Becomes true only after backToCity finishes changing the city without an error.
     */
    private var outOfCityNoticeShown = false

    /** Texts of the popups the client has already closed; they are not shown again. */
    internal val popupTags = mutableSetOf<String>()

    /** The driver's heading from his last two known positions, in degrees. */
    internal var bearing: Float? = null

    /**
     * The first tariff returned for the status's tariff ids; null when there is no status, no ids,
     * or no match.
     */
    override val tariff: Tariff?
        get() = status?.tariffIds?.let { tariffsInteractor.getTariffsByIds(it).firstOrNull() }

    override val pointsCount: Int?
        get() = status?.routeEx?.size

    /**
     * A missing list gives an empty one and null entries are dropped, so callers never handle
     * nulls.
     */
    override val auctionOffers: List<AuctionOffer>
        get() = auctionInteractor.offers?.filterNotNull() ?: emptyList()

    /** The extra minutes of waiting the client may still ask for. */
    override val waitTimeMinutes: Int
        get() = ((status?.extendWaitTimeEx ?: 0L) / 60).toInt()

    /**
     * The trip comes from the intent's "ride_id": from the cached trips list first, else from the
     * server. The screen then shows it, or says there is no order.
     */
    override fun <V : ServiceHost> init(view: V, arg: Any?): Job {
        (arg as? Intent)?.getLongExtra("ride_id", -1L)?.let { tripId = it }
        // The job is stored in jobInternal as well as returned. initTripState runs even when no
        // status could be found, so the screen can show its no-order state.
        jobInternal = launch {
            @Suppress("UNCHECKED_CAST")
            val cached = (memoryCache["Trips"] as? List<BaseTypedItem>)?.firstOrNull { it.getEndTime() == tripId } as? Status
            val loaded = cached ?: loadStatus(true)
            if (loaded != null) applyStatus(loaded)
            runWithView { it.initTripState(this@TripPresenterImpl) }
        }
        return jobInternal
    }

    /**
     * With force it calls getTrip(tripId, true), otherwise fetchTrip. Any exception, or a result
     * that is not a Status, becomes null, so callers only check for null.
     */
    private suspend fun loadStatus(force: Boolean): Status? = runCatching {
        (if (force) tripsInteractor.getTrip(tripId, true) else tripsInteractor.fetchTrip(tripId)) as? Status
    }.getOrNull()

    /** Draws a status on the screen and tells the screen when the trip has just closed. */
    private suspend fun applyStatus(newStatus: Status) {
        // The old status is captured before it is replaced, because the view needs both to tell
        // what changed.
        val previous = status
        status = newStatus
        runWithView { view ->
            view.updateTripView(newStatus, this, true, previous)
            // The second argument is true only when the status code differs. A first status, with
            // no previous one, counts as changed unless its own code is null.
            view.applyTripStatus(newStatus, previous?.statusCode != newStatus.statusCode)
            // Completion fires only on an open-to-closed transition. A trip that is already closed
            // when first loaded never triggers it.
            if (previous != null && !previous.closed && newStatus.closed) {
                view.handleTripComplete()
            }
        }
    }

    override fun getStatus(): Status? = status

    /**
     * A missing status counts as no active order, as does a closed one.
     */
    override fun hasActiveOrder(): Boolean = status?.closed == false

    override fun reloadTrip(nativeOrder: Boolean) {
        launch {
            // HandleTripCoroutine runs even when the load failed and nothing was applied, so the
            // screen is always told to refresh.
            loadStatus(true)?.let { applyStatus(it) }
            launchWithView(scope, HandleTripCoroutine())
        }
    }

    /** Every change of the trips list that holds this trip redraws it. */
    override fun onItemsLoaded(items: List<BaseTypedItem>) {
        // Items are matched on getEndTime() against tripId. Items that are not a Status, or that
        // have no match, are ignored.
        val updated = items.firstOrNull { it.getEndTime() == tripId } as? Status ?: return
        // An equal status is skipped, so repeated list updates do not redraw the screen.
        if (updated != status) launch { applyStatus(updated) }
    }

    override fun onAuctionUpdated() {
        launchWithView(scope, AuctionOffersChangedCoroutine())
    }

    /**
     * Watches the trip: its updates, the offers, and the driver's position every 5 s while the
     * trip is open. The callback runs once the first position is asked for.
     */
    override fun startViewingTrip(callback: () -> Unit) {
        tripsInteractor.addTripsUpdatesObserver(this)
        auctionInteractor.addListener(this)
        // Cancelling first means calling this twice leaves one loop, not two polling in parallel.
        viewingJob?.cancel()
        viewingJob = launch {
            callback()
            while (isActive) {
                // A closed trip keeps the loop alive but sends no requests; it resumes polling if
                // a later status reopens the trip.
                if (status?.closed != true) {
                    loadTrackOrder()
                    // Only a status that differs from the current one is applied, so an unchanged
                    // server response causes no redraw.
                    loadStatus(true)?.takeIf { it != status }?.let { applyStatus(it) }
                }
                delay(TRACK_INTERVAL_MS)
            }
        }
    }

    override fun unsubscribeAll() {
        viewingJob?.cancel()
        viewingJob = null
        tripsInteractor.removeTripsUpdatesObserver(this)
        auctionInteractor.removeListener(this)
    }

    /**
     * Falls back from the cached order to a request, then to an empty TrackOrder holding only
     * tripId, so the result is never null.
     */
    override suspend fun getTrackOrder(): TrackOrder =
        trackOrder ?: tripsInteractor.getTrackOrder(tripId) ?: TrackOrder(orderId = tripId)

    override fun loadTrackOrder() {
        launch(LoadErrorHandler(CoroutineExceptionHandler.Key, this)) {
            // Each item passes through TrackOrderDistanceUpdater; when it returns null the item is
            // kept unchanged.
            val order = tripsInteractor.getTripDetails(tripId) { TrackOrderDistanceUpdater(this@TripPresenterImpl).invoke(it) ?: it }
            trackOrder = order
            launchWithView(scope, TrackOrderLoadCoroutine(order))
        }
    }

    /** Keeps the driver's heading from his previous position to this one. */
    override fun saveDriverLocation(location: Location) {
        // A fix at the same spot, with distance 0, keeps the old bearing, since a heading between
        // identical points means nothing. The first call only stores the location.
        lastDriverLocation?.takeIf { it.distanceTo(location) > 0f }?.let { bearing = it.bearingTo(location) }
        lastDriverLocation = location
    }

    override fun acceptOffer(offerId: String) {
        launch {
            val response = auctionInteractor.acceptOffer(tripId, offerId)
            launchWithView(scope, AcceptOfferCoroutine(response))
            // The trip is reloaded only on success, so a failed accept leaves the current status
            // on screen.
            if (response?.success == true) reloadTrip(false)
        }
    }

    override fun declineOffer(offerId: String) {
        launch {
            val response = auctionInteractor.rejectOffer(tripId, offerId)
            launchWithView(scope, DeclineOfferCoroutine(response))
        }
    }

    /** An offer whose time ran out leaves the list. */
    override fun expireOffer(offerId: String) {
        // The offer is removed locally and no request is sent; the auction list is then redrawn.
        auctionInteractor.removeOfferById(offerId)
        launchWithView(scope, ExpireOfferCoroutine())
    }

    /** Without a reason the screen asks for one; with it the trip is cancelled. */
    override fun cancelTrip(cancelAction: KeyValue?) {
        if (cancelAction == null) {
            launchWithView(scope) { it.showCancelDialog() }
            return
        }
        launch {
            runWithView { it.showLoading() }
            // A thrown exception becomes a null response. The view then shows a null message and
            // nothing is reloaded.
            val response = runCatching { tripsInteractor.setTripField(tripId, "CancelType", cancelAction) }.getOrNull()
            runWithView {
                it.hideLoading()
                it.showMessage(response?.message)
            }
            if (response?.success == true) reloadTrip(false)
        }
    }

    override fun addWaitTime() {
        launch {
            // The outcome is shown the same way as for other actions, and the trip is reloaded
            // only on success.
            val response = runCatching { tripsInteractor.deleteTrip(tripId) }.getOrNull()
            runWithView { it.showMessage(response?.message) }
            if (response?.success == true) reloadTrip(false)
        }
    }

    override fun confirmDriverPaid() {
        launch {
            val response = runCatching { tripsInteractor.sendTripFeedback(tripId) }.getOrNull()
            launchWithView(scope, Pay2DriverPaidCoroutine(response))
        }
    }

    /** The client asks to be taken back to his own city: the app's city is set to it again. */
    override fun backToCity() {
        launchWithView(scope, BackToCityCoroutine())
        // The screen is updated at once, before the request. Failures go to
        // BackToCityErrorHandler, and the flag below then stays false.
        launch(CoroutineExceptionHandler { _, e -> BackToCityErrorHandler(this).invoke(e) }) {
            // join waits for the city change job to finish before the flag is set and the profile
            // is shown.
            authInteractor.changeCity(authInteractor.getCity()).join()
            outOfCityNoticeShown = true
            launchWithView(scope, BackToCityStopCoroutine(authInteractor.profile))
        }
    }

    override fun didShowOutOfCityNotice(): Boolean = outOfCityNoticeShown

    override fun changeTripPrice(price: String) {
        // Only digits and dots are kept: "1 200.50" becomes 1200.5. Input such as "abc" or "1.2.3"
        // does not parse, and the method returns without any request.
        val amount = price.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: return
        launch {
            val response = runCatching { tripsInteractor.rateTrip(tripId, amount) }.getOrNull()
            runWithView { it.showMessage(response?.message) }
            if (response?.success == true) reloadTrip(false)
        }
    }

    override fun sendReceipt(email: String) {
        launch {
            val response = runCatching { tripsInteractor.getTripCost(tripId, email) }.getOrNull()
                ?: SuccessDoubleMessageResponse()
            // clientPayed is true when the status has no payment value, including when there is no
            // status at all.
            launchWithView(scope, SendReceiptCoroutine(response, status?.payment.isNullOrEmpty()))
        }
    }

    override fun sendReview(isGoodReview: Boolean) {
        launch {
            runWithView { it.showLoading() }
            val response = runCatching { tripsInteractor.reviewTrip(tripId, isGoodReview) }.getOrNull()
            runWithView {
                it.reviewResponse(response)
                it.reviewDone(response?.success == true, this@TripPresenterImpl)
            }
            // On success the tag is added to popupTags, and popupMessages skips a message whose
            // text equals a stored tag.
            if (response?.success == true) popupTags += "ReviewedPanel"
        }
    }

    /** The driver is asked to call the client back: whom (the company) and which number. */
    override fun callTo(phone: String, company: String) {
        launch {
            val response = runCatching { tripsInteractor.sendTripMessage(tripId, company, phone) }.getOrNull()
            runWithView { it.showMessage(response?.message) }
        }
    }

    override fun markTripSeen() {
        // The outcome is ignored; any failure is swallowed.
        launch { runCatching { tripsInteractor.loadTripInfo(tripId, "seen") } }
    }

    override fun hasTripContacts(force: Boolean): Boolean =
        (force || status?.isFeatureStartPassed() == true) && tripContactsInteractor.hasCallContacts(tripId)

    override fun loadTripContacts() {
        launch {
            val contacts = runCatching {
                tripContactsInteractor.fetchCallContacts(tripId, voIpInteractor.isConnected(), "driver")
            }.getOrNull()
            // A failed fetch counts as no contacts and hides the panel.
            runWithView { if (contacts.isNullOrEmpty()) it.hideContacts() else it.showContacts() }
        }
    }

    /** The driver's number as the contact panel shows it; hidden while the panel is spoiled. */
    override fun getContactText(containerSpoiled: Boolean): String =
        if (containerSpoiled) "" else status?.driverPhone?.let { phoneInteractor.getPhones().format(it) } ?: ""

    override fun openDriverPhoto() {
        launchWithView(scope) { it.showDriverPhoto() }
    }

    override fun addPopupTag(messageId: String) {
        // popupMessages compares the whole message text against these tags, so the tag must equal
        // the text that was shown.
        popupTags += messageId
    }

    override fun showPopupMessages() {
        launchWithView(scope) { it.popupMessages(authInteractor.profile?.alertLevels) }
    }

    override fun createTicketOrOpenExists(ticketType: Long) {
        launch {
            val tickets = runCatching { ticketsInteractor.fetchTicketsByOrder(tripId) }.getOrNull()
            // An existing ticket is reused only when its type matches and it is still open; a
            // closed one of the same type leads to a new ticket.
            val existing = tickets?.firstOrNull { it.noteTypeId?.toLong() == ticketType && !it.isClosed }
            // The new ticket gets the type found by key, or a KeyValue built from the number with
            // a null value when the types cannot be loaded or none matches.
            val ticket = existing ?: Ticket(findTicketType(ticketType.toString()) ?: KeyValue(ticketType.toString(), null))
            runWithView { it.openTicket(ticket) }
        }
    }

    override suspend fun findTicketType(action: String): KeyValue? =
        runCatching { ticketsInteractor.getTicketTypes() }.getOrNull()?.firstOrNull { it.key == action }

    override fun getPaymentMethod(status: Status): PaymentMethod? =
        paymentsInteractor.getPaymentMethodById(status.account, status.paymentType)

    override fun findSpeedUpDialog(): ServicesDialog? =
        status?.servicesDialogEx?.firstOrNull { it.dialogCode == "SPEED_UP_SEARCH" }

    override fun updateServicesPanel(force: Boolean) {
        val current = status ?: return
        val format = current.driverPhone?.let { phoneInteractor.getPhones().findPhoneFormat(it) }
        launchWithView(scope) {
            // Without a driver phone or a matching format, the mask and prefix are passed as empty
            // strings.
            it.showServicesPanel(force, format?.masks?.firstOrNull() ?: "", format?.prefix ?: "",
                current.getVisibleServices(true) ?: emptyList(), current.deliveryInfo)
        }
    }

    override fun setServices(services: List<Option>) {
        launch {
            runWithView { it.showServicesLoading() }
            val response = runCatching { tripsInteractor.setTripOptions(tripId, services) }.getOrNull()
            runWithView { it.showServicesResult(response) }
            // The result is shown before the reload, and only a successful response reloads the
            // trip.
            if (response?.success == true) reloadTrip(false)
        }
    }

    override fun createAddressSearchIntent(context: Context): Intent =
        Intent(context, AddressSearchActivity::class.java).putExtra("ride_id", tripId)

    /** The new destination replaces the last point of the route. */
    override fun saveDestAddress(addressData: RoutePointResponse) {
        // A clone is edited so that status stays as it was until the reload brings the server's
        // version.
        val current = status?.clone() ?: return
        launchWithView(scope, SaveDestAddressStartCoroutine())
        launch(CoroutineErrorHandler(CoroutineExceptionHandler.Key)) {
            // With 3 points, index 2 is replaced. With 1 point, the new one is appended, making 2.
            // An empty route also gets it appended.
            if (current.routeEx.size > 1) current.routeEx[current.routeEx.size - 1] = addressData else current.routeEx.add(addressData)
            tripsInteractor.changeTripTariff(tripId, current.toRequestParams(getPaymentMethod(current)))
            launchWithView(scope, SaveDestAddressEndCoroutine(this@TripPresenterImpl))
        }
    }

    /** The comment for the driver at one route point, such as the entrance to wait at. */
    override fun setBrariTix(pointIndex: Int, address: String) {
        // Works on a clone; an index out of range changes no point, but the request is still sent.
        val current = status?.clone() ?: return
        current.routeEx.getOrNull(pointIndex)?.comment = address
        launch {
            val response = runCatching {
                tripsInteractor.changeTripTariff(tripId, current.toRequestParams(getPaymentMethod(current)))
            }.getOrNull()
            runWithView { it.showMessage(response?.message) }
            if (response?.success == true) reloadTrip(false)
        }
    }

    /**
     * Sends the trip as it stands, with the given address as the last point when there is one.
     */
    override fun editTrip(pointAddress: String?, ignoreVerification: Boolean) {
        val current = status?.clone() ?: return
        launchWithView(scope, EditTripStartCoroutine())
        launch {
            val response = runCatching {
                tripsInteractor.changePaymentMethod(tripId, current.toRequestParams(getPaymentMethod(current)))!!
            }
            response.onSuccess {
                // The server's message wins; without one the address is shown, and without that an
                // empty string.
                val message = it.message ?: pointAddress ?: ""
                launchWithView(scope, EditTripSuccessCoroutine(message, it.success))
                if (it.success) reloadTrip(false)
            }.onFailure { EditTripFailureHandler(this@TripPresenterImpl, pointAddress ?: "", false).invoke(it) }
        }
    }

    override fun calculatePrice(uiCallback: Function1<PriceDetails, Unit>) {
        val current = status ?: return
        launch {
            val details = runCatching {
                calculateInteractor.getPriceDetails(tripId, current.toRequestParams(getPaymentMethod(current)))
            }.getOrNull()
            // uiCallback runs only when details are not null; a failed calculation never calls it.
            launchWithView(scope, CalculateTripCoroutine({ it?.let(uiCallback) }, details))
        }
    }

    override fun prepareFavorite() {
        launchWithView(scope) { it.showFavoriteDialog() }
    }

    override fun createFavorite(name: String, formData: ArrayList<Option>, deliveryInfo: DeliveryInfo?) {
        val current = status ?: return
        // Built from the current status, so it saves the trip as last loaded, not any unsaved
        // edits.
        val template = current.toTemplate().apply {
            this.name = name
            setDeliveryInfo(deliveryInfo)
        }
        launch {
            val response = runCatching { favoritesInteractor.saveTemplate(template.attributes) }.getOrNull()
            runWithView {
                it.showMessage(response?.message)
                // The second argument is true when the save did not succeed, including when it
                // threw.
                it.updateAddToFavoritesButton(true, response?.success != true)
            }
        }
    }

    override fun removeTripFromFavorites() {
        // The screen is updated before the request, not after it.
        launchWithView(scope, RemoveFromFavoritesCoroutine())
        launch {
            val template = favoritesInteractor.getTemplateForStatus(status)
            // Without a template or an id nothing is deleted. The null response then takes the
            // failure branch of RemoveFromFavoritesResultCoroutine.
            val response = template?.templateId?.let { favoritesInteractor.deleteTemplates(mutableListOf(it)) }
            launchWithView(scope, RemoveFromFavoritesResultCoroutine(response, this@TripPresenterImpl))
        }
    }

    private suspend fun TripView.popupMessages(upgradeData: AlertLevels?) {
        var showSettings = false
        var message = if (upgradeData != null) {
            // A non-blank alert text enables the settings action; a missing AlertLevels gives an
            // empty message.
            AlertLevels.alertMessage(getContext(), getStatus(), upgradeData).apply {
                showSettings = !isBlank()
            }
        } else {
            ""
        }

        var volumeSettings: Pair<String, Intent>? = null
        // While waiting, the countdown or the wait status replaces the alert text
        if (getStatus()?.isWaiting() == true) {
            // A positive timestamp means a countdown. The status timestamp is multiplied by 1000
            // to match getAuthTimestamp: 500 and 440000 give 60000. A zero auth time gives 0.
            if ((getStatus()?.timestamp ?: 0L) > 0L) {
                val time = authInteractor.getAuthTimestamp()
                val timeLeft = if (time == 0L) 0L else (getStatus()?.timestamp ?: 0L) * 1000 - time
                message = AlertLevels.formatWaitTime(getContext(), timeLeft)
            } else {
                val waitMessage = getStatus()?.waitStatus?.takeIf { !it.isBlank() } ?: ""
                // Without a countdown the wait status comes first, then a blank line, then any
                // alert text; if one of them is blank, only the other is used.
                if (message.isBlank()) {
                    message = waitMessage
                } else if (!waitMessage.isBlank()) {
                    message = waitMessage + "\n\n" + message
                }
            }
            // While waiting, the settings action is never offered, whatever the alert was.
            showSettings = false
        }
        // A closed trip shows no popups.
        if (message.isBlank() || getStatus()?.closed == true || message in popupTags) {
            hidePopupMessage()
        } else showPopupMessage(message, if(showSettings && upgradeData != null){
            AlertLevels.volumeSettingsIntent(getContext(), getStatus(), upgradeData)
        }else volumeSettings)
    }

    private companion object {
        /**
         * The pause in milliseconds between two rounds of the startViewingTrip loop.
         */
        const val TRACK_INTERVAL_MS = 5000L
    }
}
