/*
 * Serves as the TripView of a TripPresenter. The presenter is injected in attachToHost and
 * initialised with the launching intent in onCreate, and again in onNewIntent. It is subscribed in
 * onStart and unsubscribed in onStop, and it calls back into the view methods here to fill the
 * bottom sheet. Most methods read the current status from tripPresenter.getStatus() and quietly
 * return when it is null. The map is an ExtendedMapView built in createMap; once ready, a
 * MarkerRouteMotionAnimator is put on the car marker, and each track order moves the car and
 * redraws the route. The offers list, cancel panel, call sheet and pay commands report back
 * through the listener interfaces this activity implements.
 */
package com.priravik.priravik.feature.trip

import analytics.events.OrderActionsListener
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.PictureDir
import app.auction.AuctionOffersAdapter
import app.call.CallMethodsFragment
import app.di.TripActivityInjector
import app.di2.TripModule
import app.map.MarkerRouteMotionAnimator
import app.trip.cancel.CancelReasonsPanel
import app.trip.cancel.OrderAction
import app.ui2.AppUtils
import app.ui.binding.ActivityTripBinding
import app.wear.ViewUtils
import com.carto.core.MapPos
import com.carto.layers.VectorLayer
import com.carto.ui.MapView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.chat.ChatActivity
import com.priravik.priravik.feature.edittrip.EditTripActivity
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity
import com.priravik.priravik.feature.ticket.TicketActivity
import com.priravik.priravik.feature.trip.review.ReviewTripActivity
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.OrderPayment
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.CallContactResponse
import com.priravik.priravik.struct.status.ConfirmationCode
import com.priravik.priravik.struct.status.Pay2Driver
import com.priravik.priravik.struct.status.PayCommand
import com.priravik.priravik.struct.status.ServicesDialog
import com.priravik.priravik.ui.widgets.ExtendedMapView
import com.priravik.priravik.ui.widgets.TextAccentButton
import feature.core.BaseMapActivity
import feature.core.Presenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import map.MapGraphics
import map.MapUtils
import pay.command.PayCommandBottomSheet
import trip.TripPresenter
import trip.TripView

/**
 * The trip screen: the order on the map with its driver, and in the bottom sheet its status,
 * route, payment, the drivers' offers while it is searched, and what the client can do to it.
 * Opened with the trip's "ride_id".
 */
class TripActivity : BaseMapActivity(), TripView, AuctionOffersAdapter.OfferActionListener,
    CancelReasonsPanel.CancelReasonsListener, CallMethodsFragment.CallMethodsFragmentListener, PayCommandBottomSheet.Callbacks {

    /**
     * Set by the injector in attachToHost. onCreate, onStart and every handler use it, so an
     * uninjected access throws, as for any lateinit property.
     */
    @Inject
    lateinit var tripPresenter: TripPresenter

    @Inject
    lateinit var actionsListener: OrderActionsListener

    lateinit var binding: ActivityTripBinding

    /**
     * Behaviour of the bottom sheet over binding.tripContent, created in onCreate; null before
     * that.
     */
    var bottomSheet: BottomSheetBehavior<*>? = null
    var mapView: MapView? = null
    var sheetOffset = 0f
    /**
     * Zero while the sheet behaviour does not exist yet.
     */
    val sheetPeekHeight: Int
        get() = bottomSheet?.peekHeight ?: 0

    /** Set while a route dialog is up over the map. */
    var isNavigating = false
    /**
     * Map position of the driver's last location, set together with currentLocation in
     * showTrackOrder.
     */
    var mapPos: MapPos? = null

    /** The driver's last position. */
    var currentLocation: Location? = null
    var isFollowingDriver = true

    /** Set once the map has been brought to the route's first point. */
    private var routeFocused = false

    /**
     * The trip injector, built with a TripModule bound to this activity.
     */
    private var subscription: TripActivityInjector? = null
    /**
     * One callback object for the activity's lifetime, added to the sheet behaviour once in
     * onCreate.
     */
    private val behaviorCallback = BehaviorCallback(this)
    /**
     * Created by the first showAuction and reused after that, so the offer rows keep the time
     * reference taken then.
     */
    private var offersAdapter: AuctionOffersAdapter? = null
    /**
     * The last payment-to-driver data from setPay2Driver. payDriver reads it to choose between the
     * command sheet and a plain confirmation.
     */
    private var pay2Driver: Pay2Driver? = null
    /**
     * Set by setTrackUrl; shareTrack does nothing while it is null.
     */
    private var trackUrl: String? = null

    override fun attachToHost() {
        super.attachToHost()
        // With no host connection the injector stays null and neither lateinit field gets set.
        subscription = hostConnection?.createTripInjector(TripModule(this))
        subscription?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripBinding.inflate(layoutInflater)
        // If the layout could not be set, setup stops here: no listeners, no map, no presenter
        // init.
        if (!setContentViewSafely(binding.root)) return

        bottomSheet = BottomSheetBehavior.from(binding.tripContent).also { it.addBottomSheetCallback(behaviorCallback) }
        binding.auctionOffers.layoutManager = LinearLayoutManager(this)
        binding.backButton.setOnClickListener { onBackPressed() }
        // Scrolls so the rectangle from the offers title down to the bottom of the offers list is
        // on screen. It is measured in the title's own coordinates: a title top of 400 and a list
        // bottom of 1000 give a rectangle 600 pixels high.
        binding.fabAuction.setOnClickListener { binding.auctionTitle.run { requestRectangleOnScreen(Rect(0, 0, width, binding.auctionOffers.bottom - top)) } }
        binding.fabCancel.setOnClickListener { tripPresenter.cancelTrip() }
        binding.fabChatToDriver.setOnClickListener { tripPresenter.getStatus()?.let { ChatActivity.startChat(this, it.id) } }
        binding.fabCall.setOnClickListener { showCallDialog() }
        binding.fabFeedback.setOnClickListener { showReviewDialog() }
        binding.fabEdit.setOnClickListener { openOrderEditor(false) }
        binding.fabSaveTemplate.setOnClickListener { tripPresenter.prepareFavorite() }
        binding.fabShare.setOnClickListener { shareTrack() }
        binding.fabSos.setOnClickListener { tripPresenter.createTicketOrOpenExists(SOS_TICKET) }
        binding.pay2DriverButton.setOnClickListener { payDriver() }
        // The floating button and the in-panel button both lead to payDriver; showPay2Driver shows
        // only one of them at a time.
        binding.pay2DriverFloatingButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(position: Int) = payDriver()
        })
        binding.sendReceiptButton.setOnClickListener { askReceiptEmail() }
        binding.driverPhotoFrame.setOnClickListener { tripPresenter.openDriverPhoto() }
        binding.footerButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(position: Int) = onFooterClick()
        })
        // Each tap changes the zoom by one level over 0.3 seconds; the next line does the same
        // outward.
        binding.zoomControls.zoomIn.setOnClickListener { mapView?.zoom(1f, 0.3f) }
        binding.zoomControls.zoomOut.setOnClickListener { mapView?.zoom(-1f, 0.3f) }
        // Unfocuses the track animator, then centres on the device's own location if one is known.
        // The driver button below turns that focus back on.
        binding.zoomControls.location.setOnClickListener { trackAnimator?.isFocused = false; locationCenter.getCurrentLocation()?.let { mapView?.setFocusPos(MapUtils.toMapPos(it), 0.3f) } }
        binding.zoomControls.driverPosition.setOnClickListener { trackAnimator?.isFocused = true }
        // The presenter is initialised last, after the map and all listeners exist; if it is not a
        // Presenter, init is skipped.
        createMap()
        (tripPresenter as? Presenter<*>)?.init(this, intent)
    }

    override fun onStart() {
        super.onStart()
        // Starts watching the trip each time the screen becomes visible, and marks it seen from
        // the presenter's callback. onStop drops the subscriptions, so updates only arrive while
        // the screen is visible.
        tripPresenter.startViewingTrip { tripPresenter.markTripSeen() }
    }

    override fun onStop() {
        // Pairs with startViewingTrip in onStart.
        tripPresenter.unsubscribeAll()
        super.onStop()
    }

    override fun onDestroy() {
        // Detaching the adapter recycles the offer rows, which stops their countdowns.
        if (offersAdapter != null) binding.auctionOffers.adapter = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes the new intent the one getIntent returns from now on.
        setIntent(intent)
        // Cleared so refreshRoute focuses the newly opened trip's route once more.
        routeFocused = false
        (tripPresenter as? Presenter<*>)?.init(this, intent)
    }

    // The map

    private fun createMap() {
        val map = ExtendedMapView(this)
        // Whenever the map reports Idle, the animator is unfocused and stops following the driver.
        map.interactionState.observe(this) { if (it == ExtendedMapView.InteractionState.Idle) trackAnimator?.isFocused = false }
        mapView = map
        binding.mapPanel.addView(map)
        // The animator is created only once the map is ready and only if a car marker exists; the
        // route is then drawn.
        initMapView(map) { carMarker?.let { trackAnimator = MarkerRouteMotionAnimator(map, it, null) }; refreshRoute() }
    }

    fun getMainVectorLayer(): VectorLayer? = routeLayer

    fun getSideVectorLayer(): VectorLayer? = lineLayer

    /** Draws the route and the driver's road as the last track order has them (his road to the pickup while he comes); the map opens on the route's first point. */
    fun refreshRoute() {
        // Nothing is drawn until the presenter has a status.
        val status = tripPresenter.getStatus() ?: return
        // The track order is fetched in a coroutine, so drawing waits for it.
        launch {
            val order = tripPresenter.getTrackOrder()
            drawRoute(mapView, status.routeEx.filterNotNull(), order)
            // The driver's road is drawn only while the trip is not in progress (isDoing false)
            // and the road is not empty.
            getRouteForStatus(status, order).takeUnless { status.isDoing || it.isEmpty() }
                ?.let { road -> MapGraphics.drawLine(this@TripActivity, routeLine, AppUtils.parseLocations(road)) }
            // Focuses the first marker once per opened trip, with a zero duration so the map jumps
            // there. routeFocused then blocks later refreshes until onNewIntent clears it.
            firstMarkerLocation?.takeUnless { routeFocused }?.let { mapView?.setFocusPos(MapUtils.toMapPos(it), 0f); routeFocused = true }
        }
    }

    /**
     * A different JVM name is needed because a function named setSheetOffset would clash with the
     * setter Kotlin generates for the var sheetOffset.
     */
    @JvmName("applySheetOffset")
    fun setSheetOffset(offset: Float) {
        sheetOffset = offset
    }

    fun runPanelAnimation() {
        ViewUtils.show(binding.zoomControls.root)
    }

    fun refreshFromStatus() = refreshStatusView()

    fun refreshState() = refreshTrip()

    fun clearSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    fun removeDialog() {
        isNavigating = false
    }

    /**
     * Same as setPay2Driver; a null hides both pay views.
     */
    fun showServicesDialog(pay2Driver: Pay2Driver?) = setPay2Driver(pay2Driver)

    fun showPay2DriverPanel(pay2Driver: Pay2Driver?) {
        ViewUtils.setVisible(binding.pay2DriverPanel, pay2Driver != null)
    }

    /**
     * Returns false instead of throwing when startActivity fails, for example when no app handles
     * the intent. The callers in this class ignore the result.
     */
    fun handleIntent(intent: Intent): Boolean = runCatching { startActivity(intent) }.isSuccess

    override suspend fun showTrackOrder(trackOrder: TrackOrder?) {
        val lat = trackOrder?.driverLat
        val lon = trackOrder?.driverLon
        // With no track order, or either driver coordinate missing, nothing moves.
        if (trackOrder == null || lat == null || lon == null) return
        // createLocation takes longitude first. The location is handed to the presenter before the
        // map is touched.
        val location = MapUtils.createLocation(lon, lat).also { tripPresenter.saveDriverLocation(it) }
        currentLocation = location
        mapPos = MapUtils.toMapPos(location)
        // The first position places the car; each later one moves it along the road to there.
        if (carMarker?.isVisible != true) updateCarMarker(mapView, location, R.drawable.ic_near_car, trackOrder.driverBearing?.toFloat() ?: 0f)
        // The car moves along the same road for the current status that refreshRoute draws.
        trackAnimator?.startAnimation(location, getRouteForStatus(tripPresenter.getStatus(), trackOrder), true)
        // Redraws the route for every new driver position.
        refreshRoute()
    }

    // The trip's status

    override fun refreshStatusView() {
        val status = tripPresenter.getStatus() ?: return
        // plate is null when the status has no plate picture URL; the cache serves it or downloads
        // it into the primary directory.
        val plate = status.plate?.pictureUrl?.let { pictureCache.getOrDownloadPicture(it, PictureDir.PRIMARY) }
        updateTripInfo(status.getDisplayStatus(), status.route, status.buildStatusText(this, plate), status.getDisplayStatusShort())
        // Each round button and its title share one condition. Here cancel follows allowCancel,
        // and chat also needs a driver to be set.
        setVisible(binding.fabCancel, binding.fabCancelTitle, status.allowCancel)
        setVisible(binding.fabChatToDriver, binding.fabChatTitle, status.isChatWithDriverAllowed() && status.isDriverSet)
        setVisible(binding.fabCall, binding.fabCallTitle, status.isFeatureStartPassed())
        setVisible(binding.fabFeedback, binding.fabFeedbackTitle, status.closed && status.allowReview)
        // The first matching case wins. A closed trip that allows review shows Review even if
        // confirmation or entry flags are also set; with none of them the footer is hidden.
        // onFooterClick checks the same order, so label and action stay in step.
        when {
            status.closed && status.allowReview -> updateActionButton(true, getString(R.string.review))
            status.needConfirmDriver -> updateActionButton(true, getString(R.string.ConfirmDriver))
            status.isEntered -> updateActionButton(true, getString(R.string.continue_btn))
            else -> ViewUtils.gone(binding.footerButton)
        }
        // Offers are shown or hidden on every status refresh, following auctionInProgress.
        if (status.auctionInProgress) showAuction() else hideAuction()
        tripPresenter.showPopupMessages()
    }

    override fun updateTripInfo(status: String?, fullAddress: String?, driverInfoText: SpannableString, noDriverShortText: String?) {
        // The text shown is the driver info text if it is not empty, else status, else the short
        // no-driver text. An empty driverInfoText with a null status therefore shows
        // noDriverShortText.
        binding.tripStatus.setText(driverInfoText.takeIf { it.isNotEmpty() } ?: status ?: noDriverShortText, TextView.BufferType.SPANNABLE)
        binding.tripDate.text = tripPresenter.getStatus()?.date
        // A null address gives an empty title.
        setScreenTitle(fullAddress ?: "")
        showDriverPhoto()
    }

    override fun refreshTrip() {
        refreshStatusView()
        refreshRoute()
    }

    override fun showOrder() {
        ViewUtils.show(binding.tripContainer)
        refreshTrip()
    }

    /**
     * With no order the screen shows the error and closes.
     */
    override fun showNoOrder() {
        showMessage(getString(R.string.ProgramErrorMsg))
        finish()
    }

    private fun onFooterClick() {
        val status = tripPresenter.getStatus() ?: return
        when {
            status.closed && status.allowReview -> showReviewDialog()
            status.needConfirmDriver -> ConfirmDriverActivity.start(this, status.id.toString())
            // An entered trip's footer button adds waiting time through the presenter.
            status.isEntered -> tripPresenter.addWaitTime()
        }
    }

    override fun updateActionButton(enabled: Boolean, text: String) {
        ViewUtils.show(binding.footerButton)
        binding.footerButton.isEnabled = enabled
        // Only section 0 of the footer button holds text.
        binding.footerButton.setSectionText(0, text)
    }

    override fun prepareUI() {
        ViewUtils.gone(binding.popupPanel)
        ViewUtils.gone(binding.receiptPanel)
    }

    override fun setViewState(loading: Boolean, justClosed: Boolean, closed: Boolean) {
        ViewUtils.setVisible(binding.mapProgress, loading)
        ViewUtils.setVisible(binding.receiptPanel, closed)
        // Only a trip that has just closed expands the sheet; closed alone only shows the receipt
        // panel.
        if (justClosed) handleTripComplete()
    }

    override fun setStatusFlags(closed: Boolean, hasReturnRoute: Boolean) {
        // Editing is offered only for an open trip, and saving as a template only for a closed
        // one.
        setVisible(binding.fabEdit, binding.fabEditTitle, !closed)
        setVisible(binding.fabSaveTemplate, findViewById(R.id.fabSaveTemplateTitle), closed)
    }

    /** A round button and the word under it show and go together. */
    private fun setVisible(button: View, title: View, visible: Boolean) {
        ViewUtils.setVisible(button, visible)
        ViewUtils.setVisible(title, visible)
    }

    override fun handleTripComplete() {
        // Expands the sheet so the finished trip's details are in view, then hides the offers and
        // the popup.
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        onTripEnd()
    }

    override fun onTripEnd() {
        hideAuction()
        hidePopupMessage()
    }

    override fun showRoutePoints(points: List<RoutePointResponse>) {
        // Rows are rebuilt from scratch on each call. A point with no full title shows its
        // address.
        binding.routeInfoContainer.removeAllViews()
        points.forEach { point ->
            binding.routeInfoContainer.addView(TextView(this).apply { text = point.getFullTitle() ?: point.getAddress(null) })
        }
    }

    override fun showPayments(orderPayments: List<OrderPayment>?) {
        // The panel is shown only for a non-empty list. The price comes from the status, not from
        // the payments.
        ViewUtils.setVisible(binding.orderPayment, !orderPayments.isNullOrEmpty())
        binding.orderPaymentPrice.text = tripPresenter.getStatus()?.priceString
        // One line per payment; a null description gives an empty line.
        binding.orderPaymentDescription.text = orderPayments?.joinToString("\n") { it.description.orEmpty() }
    }

    override fun setPayCardInfo(archived: Boolean, email: String?) {
        // The receipt button is hidden for archived trips.
        ViewUtils.setVisible(binding.sendReceiptButton, !archived)
    }

    override fun setServicesInfo(servicesText: String?, remString: String?, purchasePriceText: String?, deliveryInfo: String?, courierNew: Boolean) {
        binding.extraOptionsInfoText.text = servicesText
        // Each of these text views is hidden when its text is null or blank.
        ViewUtils.setVisible(binding.extraOptionsInfoText, !servicesText.isNullOrBlank())
        binding.commentText.text = remString
        ViewUtils.setVisible(binding.commentText, !remString.isNullOrBlank())
        binding.purchasePriceText.text = purchasePriceText
        ViewUtils.setVisible(binding.purchasePriceText, !purchasePriceText.isNullOrBlank())
        // Passing null as the status replaces whatever delivery status was shown before with the
        // instructions alone.
        showDeliveryInfo(deliveryInfo, null)
    }

    override fun showDeliveryInfo(instructions: String?, deliveryStatus: String?) {
        // Joins whichever parts are present: instructions alone give one line, both give two.
        binding.deliveryInfoText.text = listOfNotNull(instructions, deliveryStatus).joinToString("\n")
        // An empty string counts as present here, unlike the blank checks in setServicesInfo.
        ViewUtils.setVisible(binding.deliveryInfoText, instructions != null || deliveryStatus != null)
    }

    override fun setTrackUrl(trackUrl: String?) {
        this.trackUrl = trackUrl
        // Sharing is offered only for a non-blank URL.
        setVisible(binding.fabShare, findViewById(R.id.fabShareTitle), !trackUrl.isNullOrBlank())
    }

    private fun shareTrack() {
        val url = trackUrl ?: return
        // Sends the URL as plain text through the system chooser.
        handleIntent(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null))
    }

    override fun setConfirmationCode(code: ConfirmationCode?) {
        // The code panel is shown, and filled, only for a non-blank code.
        ViewUtils.setVisible(binding.confirmCodeBinding.root, !code?.code.isNullOrBlank())
        code?.takeIf { !it.code.isNullOrBlank() }?.let { showConfirmationCode(it) }
    }

    override fun showConfirmationCode(code: ConfirmationCode) {
        // The number of OTP boxes follows the code's length, capped at 6: a 4-digit code gives 4
        // boxes, an 8-character code 6.
        binding.confirmCodeBinding.otpView.setItemCount(minOf(code.code?.length ?: 0, 6))
        binding.confirmCodeBinding.otpView.setText(code.code)
        binding.confirmCodeBinding.tipText.text = code.tip
    }

    override fun setAllowSos(allowed: Boolean) {
        ViewUtils.setVisible(binding.fabSosContainer, allowed)
    }

    override fun setHoldingInformation(information: String?) {
        ViewUtils.setVisible(binding.holderInformationBinding.root, !information.isNullOrBlank())
        binding.holderInformationBinding.holdingText.text = information
    }

    override fun showDriverPhoto() {
        val url = tripPresenter.getStatus()?.driverPhoto?.previewUrl
        // The photo comes from the cache or is downloaded into the temp directory. The frame is
        // hidden while there is none.
        val photo = url?.let { pictureCache.getOrDownloadPicture(it, PictureDir.TEMP) }
        photo?.let { binding.driverPhoto.setImageBitmap(it) }
        ViewUtils.setVisible(binding.driverPhotoFrame, photo != null)
    }

    override fun setScreenTitle(title: String) {
        this.title = title
    }

    // Offers

    override fun showAuction() {
        val offers = tripPresenter.auctionOffers
        val adapter = offersAdapter
        // The first call creates the adapter with both clock readings as its time reference. Later
        // calls only swap the offers, so that reference stays the one taken first.
        if (adapter == null) {
            // The offers count down in server time, here the device's clock as of now.
            offersAdapter = AuctionOffersAdapter(this, offers, this, SystemClock.elapsedRealtime(), System.currentTimeMillis() / 1000)
            binding.auctionOffers.adapter = offersAdapter
        } else {
            adapter.setOffers(offers)
        }
        // An empty list gives the empty-offers title and a spinner on the auction button.
        binding.auctionTitle.setText(if (offers.isEmpty()) R.string.offers_empty else R.string.select_offer)
        ViewUtils.show(binding.auctionTitle)
        ViewUtils.show(binding.auctionOffers)
        setVisible(binding.fabAuction, binding.fabAuctionTitle, true)
        binding.fabAuction.setProgressVisible(offers.isEmpty())
    }

    override fun hideAuction() {
        ViewUtils.gone(binding.auctionTitle)
        ViewUtils.gone(binding.auctionOffers)
        setVisible(binding.fabAuction, binding.fabAuctionTitle, false)
    }

    /**
     * Each offer row's accept, decline and timeout go straight to the presenter by offer id.
     */
    override fun onOfferAccepted(offerId: String) = tripPresenter.acceptOffer(offerId)

    override fun onOfferDeclined(offerId: String) = tripPresenter.declineOffer(offerId)

    override fun onOfferTimeout(offerId: String) = tripPresenter.expireOffer(offerId)

    // Cancelling

    override fun showCancelDialog() {
        val status = tripPresenter.getStatus() ?: return
        // The panel reports back through onReasonClicked and onActionClicked on this activity.
        CancelReasonsPanel.newInstance(status.id).also { it.listener = this }.show(supportFragmentManager, CANCEL_TAG)
    }

    override fun onReasonClicked(item: KeyValue) = tripPresenter.cancelTrip(item)

    override fun onDismissed() = Unit

    override fun onActionClicked(action: OrderAction?, data: Any?) {
        when (action) {
            OrderAction.AddDestinationPoint -> showAddPointDialog(false)
            // IncreasePrice carries its ServicesDialog in data; data of any other type is ignored.
            OrderAction.IncreasePrice -> (data as? ServicesDialog)?.let { showServicesDialogs(listOf(it)) }
            null -> Unit
        }
    }

    // Waiting, popups and services

    override fun showAddWaitTimeDialog() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.wait_time, tripPresenter.waitTimeMinutes.toString()))
            .setPositiveButton(R.string.Ok) { _, _ -> tripPresenter.addWaitTime() }
            .setNegativeButton(R.string.Cancel, null)
            .show()
    }

    override fun showPopupMessage(text: String, volumeSettings: Pair<String, Intent>?) {
        ViewUtils.show(binding.popupPanel)
        // Replaces any earlier popup rows.
        binding.popupPanel.removeAllViews()
        binding.popupPanel.addView(TextView(this).apply {
            this.text = text
            setOnClickListener {
                // Tapping the text records it as a tag with the presenter before hiding the panel.
                tripPresenter.addPopupTag(text)
                hidePopupMessage()
            }
        })
        // An optional second row opens the settings intent paired with its title.
        volumeSettings?.let { (title, settings) ->
            binding.popupPanel.addView(TextView(this).apply {
                this.text = title
                setOnClickListener { handleIntent(settings) }
            })
        }
    }

    override fun hidePopupMessage() {
        ViewUtils.gone(binding.popupPanel)
    }

    override fun showPopupMessages() = tripPresenter.showPopupMessages()

    override fun dismissPopupMessages() = hidePopupMessage()

    override fun showServicesDialogs(services: List<ServicesDialog>) {
        // Only the first two services get buttons; the click listeners are set even when a button
        // is hidden.
        val first = services.firstOrNull()
        ViewUtils.setVisible(binding.servicesButton1, first != null)
        binding.servicesButton1.text = first?.buttonName
        binding.servicesButton1.setOnClickListener { first?.let { showServicesMessage(it) } }
        val second = services.getOrNull(1)
        ViewUtils.setVisible(binding.servicesButton2, second != null)
        binding.servicesButton2.text = second?.buttonName
        binding.servicesButton2.setOnClickListener { second?.let { showServicesMessage(it) } }
    }

    private fun showServicesMessage(dialog: ServicesDialog) {
        // OK applies the dialog's options; a dialog without options does nothing on OK.
        AlertDialog.Builder(this).setTitle(dialog.title).setMessage(dialog.message)
            .setPositiveButton(R.string.Ok) { _, _ -> dialog.options?.let { tripPresenter.setServices(it) } }
            .setNegativeButton(R.string.Cancel, null)
            .show()
    }

    override fun clearServices() {
        ViewUtils.gone(binding.servicesButton1)
        ViewUtils.gone(binding.servicesButton2)
    }

    override fun setServicesResult(response: SuccessMessageResponse?) = showMessage(response?.message)

    override fun showServicesPanel(force: Boolean, phoneMask: String, shortPhoneCode: String, services: List<Option>, deliveryInfo: DeliveryInfo?) {
        // Lists the options by their toString, separated by commas, and hides the text when there
        // are none.
        binding.extraOptionsInfoText.text = services.joinToString(", ") { it.toString() }
        ViewUtils.setVisible(binding.extraOptionsInfoText, services.isNotEmpty())
    }

    override fun showDeliveryServices(phoneMask: String, shortPhoneCode: String, deliveryDistance: String, services: List<Option>, deliveryInfo: DeliveryInfo?) =
        showServicesPanel(true, phoneMask, shortPhoneCode, services, deliveryInfo)

    // Pay to the driver

    override fun setPay2Driver(pay2Driver: Pay2Driver?) {
        // Stored before showing, so payDriver acts on the same data the buttons show.
        this.pay2Driver = pay2Driver
        if (pay2Driver == null) {
            ViewUtils.gone(binding.pay2DriverPanel)
            ViewUtils.gone(binding.pay2DriverFloatingButton)
        } else {
            showPay2Driver(pay2Driver)
        }
    }

    override fun showPay2Driver(pay2Driver: Pay2Driver) {
        binding.pay2DriverButton.text = pay2Driver.buttonName
        // isFloating true shows only the floating button; false or null shows only the panel.
        ViewUtils.setVisible(binding.pay2DriverFloatingButton, pay2Driver.isFloating == true)
        ViewUtils.setVisible(binding.pay2DriverPanel, pay2Driver.isFloating != true)
    }

    /** The pay commands (a bank's SMS or USSD, the driver's number, "paid") where the server gives them, else the payment said done. */
    private fun payDriver() {
        // Pay data without commands, or no pay data at all, goes straight to confirming the
        // payment.
        val withCommands = pay2Driver?.takeUnless { it.payCommands.isNullOrEmpty() }
        if (withCommands == null) tripPresenter.confirmDriverPaid()
        else showFragmentSafely(supportFragmentManager, PayCommandBottomSheet.newInstance(withCommands, this), PAY_COMMANDS_TAG)
    }

    override fun onCommand(payCommand: PayCommand) {
        when (payCommand.type) {
            // Opens an SMS to the bank's number with the command as its body.
            PayCommand.CommandType.SMS_TYPE -> handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sms:${payCommand.bankPhone}")).putExtra("sms_body", payCommand.command))
            // The USSD code is URL-encoded so characters such as # survive inside the tel: URI.
            PayCommand.CommandType.USSD_TYPE -> handleIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Uri.encode(payCommand.command)}")))
            // Copies the bank phone to the clipboard, labelled with the command's text.
            PayCommand.CommandType.COPY_PHONE_TYPE ->
                getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(payCommand.text, payCommand.bankPhone))
            PayCommand.CommandType.PAID_TYPE -> tripPresenter.confirmDriverPaid()
            null -> Unit
        }
    }

    override fun showPay2DriverPaid(response: SuccessMessageResponse?) {
        showMessage(response?.message)
        // The pay views are hidden only after a successful confirmation; otherwise they stay for
        // another try.
        if (response?.success == true) setPay2Driver(null)
    }

    // Back to the city

    override fun setBackToCityLoading(loading: Boolean) = if (loading) showLoading() else hideLoading()

    override fun showBackToCity(visible: Boolean) {
        // A false value hides nothing; only true shows the current-city message.
        if (visible) showInfoMessage(getString(R.string.currentCity))
    }

    // Review, receipt, contacts

    override fun showReviewDialog() {
        val status = tripPresenter.getStatus() ?: return
        // A positive review is sent at once; a negative one opens the full review screen for this
        // trip.
        AlertDialog.Builder(this).setTitle(R.string.review)
            .setPositiveButton(R.string.PositiveReview) { _, _ -> tripPresenter.sendReview(true) }
            .setNegativeButton(R.string.NegativeReview) { _, _ -> ReviewTripActivity.start(this, status.id, false) }
            .show()
    }

    override fun showReviewThanks() = showMessage(getString(R.string.thank_you_for_your_positive_review))

    override fun showRateApp() = showReviewThanks()

    private fun askReceiptEmail() {
        // Prefilled with the email from the startup response, if it has one.
        val field = EditText(this).apply { setText(authPresenter.startupResponse?.email) }
        AlertDialog.Builder(this).setTitle(R.string.email_for_receipt).setView(field)
            .setPositiveButton(R.string.Ok) { _, _ -> tripPresenter.sendReceipt(field.text.toString()) }
            .setNegativeButton(R.string.Cancel, null)
            .show()
    }

    override fun showReceiptResult(response: SuccessDoubleMessageResponse, clientPayed: Boolean) {
        // The snackbar is kept so clearSnackbar can dismiss it later.
        snackbar = showSnackbar(response.message, Snackbar.LENGTH_LONG, SuccessSnackbarCallback(response, !clientPayed, this))
    }

    override fun showCallDialog() {
        val status = tripPresenter.getStatus() ?: return
        // The tag lets hideContacts find this sheet again.
        showFragmentSafely(supportFragmentManager, CallMethodsFragment.newInstance(status.id, "trip", this), CALL_TAG)
    }

    override fun showContacts() = showCallDialog()

    /**
     * Allowing state loss lets the sheet be dismissed even after the activity's state has been
     * saved.
     */
    override fun hideContacts() {
        (supportFragmentManager.findFragmentByTag(CALL_TAG) as? CallMethodsFragment)?.dismissAllowingStateLoss()
    }

    override fun onContactMethodSelected(contact: CallContactResponse, hasChat: Boolean) {
        // Only the contact's first method is used; a contact without methods does nothing.
        val method = contact.methods.firstOrNull() ?: return
        val phone = method.getNormalizedPhone()
        // A direct call with a usable phone opens the dialer. Anything else is left to the
        // presenter by method and contact type.
        if (method.type == "call_direct" && !phone.isNullOrBlank()) {
            handleIntent(Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:$phone")))
        } else {
            tripPresenter.callTo(method.type, contact.type)
        }
    }

    override fun onChatClick() {
        tripPresenter.getStatus()?.let { ChatActivity.startChat(this, it.id) }
    }

    override fun onFeedbackClick() = showReviewDialog()

    override fun handleError(massage: String?): Boolean {
        showMessage(massage)
        // Always reports the error as handled after showing it.
        return true
    }

    /** A ticket without an id is not on the server yet: a new one of its type, bound to this trip. */
    override fun openTicket(ticket: Ticket) {
        if (ticket.id != null) TicketActivity.openExistingTicket(this, ticket)
        else TicketActivity.openNewTicket(this, tripPresenter.getStatus()?.id, KeyValue(ticket.noteTypeId?.toString(), ticket.noteType), true)
    }

    // Favourites and editing

    override fun updateAddToFavoritesButton(orderActionsVisible: Boolean, enabled: Boolean) {
        // Setting the button's final state also hides its loader.
        setVisible(binding.fabSaveTemplate, findViewById(R.id.fabSaveTemplateTitle), orderActionsVisible)
        binding.fabSaveTemplate.isEnabled = enabled
        ViewUtils.gone(binding.fabSaveTemplateLoader)
    }

    override fun updateFavoriteState(removed: Boolean) {
        // The loader is shown while removed is true.
        ViewUtils.setVisible(binding.fabSaveTemplateLoader, removed)
    }

    override fun showFavoriteDialog() {
        val field = EditText(this)
        AlertDialog.Builder(this).setView(field)
            .setPositiveButton(R.string.Ok) { _, _ -> tripPresenter.createFavorite(field.text.toString(), ArrayList(), null) }
            .setNegativeButton(R.string.Cancel, null)
            .show()
    }

    override fun openOrderEditor(scrollToInsurance: Boolean) {
        // Opens the editor for the current trip's id; nothing happens without a status.
        tripPresenter.getStatus()?.let { startActivity(EditTripActivity.createIntent(this, it.id, null, false)) }
    }

    override fun recreateOrder(scrollToInsurance: Boolean, insuranceOptions: ArrayList<Option>?, phoneMask: String?, shortPhoneCode: String?, deliveryInfo: DeliveryInfo?) =
        openOrderEditor(scrollToInsurance)

    override fun showAddPointDialog(addAtBegin: Boolean) {
        // Starts the presenter's address search; a failure to start is ignored.
        handleIntent(tripPresenter.createAddressSearchIntent(this))
    }

    override fun showEditResult(message: String, isEdited: Boolean) {
        showMessage(message)
        // The trip is refreshed only when the edit went through.
        if (isEdited) refreshTrip()
    }

    // Messages

    override fun showMessage(message: String?) {
        // A null message falls back to the connection-error text. The snackbar is kept for
        // clearSnackbar.
        snackbar = showSnackbar(message ?: getString(R.string.ConnectionErrorMsg), Snackbar.LENGTH_LONG)
    }

    override fun showToast(text: String?) = showMessage(text)

    override fun showError() = showMessage(getString(R.string.ProgramErrorMsg))

    override fun showNetworkError() = showMessage(getString(R.string.ConnectionErrorMsg))

    override fun showPaymentError() = showError()

    override fun showTrackingUnavailable() = showNetworkError()

    override fun showInfoMessage(title: String) = showMessage(title)

    override fun showNotice(title: String, timed: Boolean) = showMessage(title)

    override fun showSuccessMessage(message: SuccessMessageResponse) = showMessage(message.message)

    override fun showSuccessDialog(message: SuccessMessageResponse) = showInfoDialog(message)

    override fun showInfoDialog(message: SuccessMessageResponse) {
        AlertDialog.Builder(this).setMessage(message.message).setPositiveButton(R.string.Ok, null).show()
    }

    override fun showDoubleMessage(message: SuccessDoubleMessageResponse, preOrder: Boolean) = showReceiptResult(message, preOrder)

    override fun showPromoCode(code: String) = showMessage(code)

    override fun showAddress(address: String) = setScreenTitle(address)

    override fun showAddressPanel(code: String, fillKind: String, text: String, addressesLink: String, shadowVisible: Boolean) = showMessage(text)

    override fun showStories(story1: String?, story2: String?) = Unit

    override fun showQrCode(qrCode: Bitmap?) = Unit

    override fun pickImage(album: Boolean) = Unit

    override fun updateOptionsVisibility(insuranceVisible: Boolean, screenshotsAllowed: Boolean, canPayDeliveryTips: Boolean) =
        updateInsuranceVisibility(insuranceVisible)

    override fun updateInsuranceVisibility(insuranceVisible: Boolean) = Unit

    override fun updateNotices(receiptCopied: Boolean, outOfCityNotificationGiven: Boolean) = Unit

    override fun showLoading() = ViewUtils.show(binding.loaderBinding.root)

    override fun hideLoading() = ViewUtils.gone(binding.loaderBinding.root)

    override fun scrollToTop() = binding.tripContent.scrollTo(0, 0)

    override fun getOrderActionsListener(): OrderActionsListener = actionsListener

    override fun getContext(): Context = this

    override fun close() = finish()

    override fun backToMain() {
        // Leaves with RESULT_CANCELED, whereas close finishes without setting a result.
        setResult(RESULT_CANCELED)
        finish()
    }

    private companion object {
        /**
         * Fragment tags for the sheets this screen opens; hideContacts looks up the call sheet by
         * CALL_TAG.
         */
        const val CANCEL_TAG = "cancel_reasons"
        const val CALL_TAG = "call_methods"
        const val PAY_COMMANDS_TAG = "pay_commands"
        /** The ticket type of an SOS. */
        const val SOS_TICKET = 6L
    }
}
