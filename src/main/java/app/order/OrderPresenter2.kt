/*
 * Drives the taxi order screen, but keeps no order of its own: it reads and writes the one
 * OrderInteractor holds and passes the view's edits to it. Edits to the route, options, date and
 * tariffs list call onOrderChanged, which redraws the screen and requests a price, cancelling any
 * request still running. attach must come first: it loads tariffs and payment methods once, then
 * shows the content, and onViewStarted repeats that step for a view that was not started in time.
 * calculate runs estimateOrder under makeOrderJob and turns each AppStatus into a dialog, a
 * message or placeOrder. Location suggestions fill an empty pickup between onViewStarted and
 * onViewStopped.
 */
package app.order

import analytics.events.OrderScreenListener
import android.content.Context
import app.debug2.DebugTagStore
import app.interactor.AddressesInteractor
import app.interactor.AppStatus
import app.interactor.AuthRepository
import app.interactor.ChangeCityInteractor
import app.interactor.CityRepository
import app.interactor.CountryInteractor
import app.interactor.DorteNexInteractor
import app.interactor.FavoritesCallback
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.RouteSession
import app.interactor.SuggestAddressCallback
import app.interactor.TariffInteractor
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.location.LocationReceiver
import app.model.OrderPlacement
import app.model.TariffCategory
import app.order2.orderScreenOptions
import app.route.toRoutePoint
import app.ui2.AppUtils
import app.ui2.DateFormats
import app.wear.buildRoutePoints
import com.google.android.gms.wallet.PaymentData
import com.priravik.base.R
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.PriceDetails
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.struct.status.Status
import googlepay.getToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import presenter.TaxiOrderPresenter
import util.Pair2

/**
 * The order screen's presenter: the order itself lives in OrderInteractor, prices come from the
 * server through TripPriceInteractor, and placing goes through OrderInteractor.estimateOrder, whose
 * status picks the dialog the view shows before the order can be made.
 */
class OrderPresenter2(
        val context: Context,
        private val authInteractor: AuthRepository,
        private val calculateInteractor: TripPriceInteractor,
        phoneInteractor: PhonesProvider,
        addressesInteractor: AddressesInteractor,
        private val suggestAddressInteractor: RouteSession,
        val orderInteractor: OrderInteractor,
        private val tripsInteractor: TripsInteractor,
        private val dorteNexInteractor: DorteNexInteractor,
        cityInteractor: CityRepository,
        private val countryInteractor: CountryInteractor,
        private val paymentsInteractor: PaymentRepository,
        private val orderFragmentAnalytics: OrderScreenListener,
        private val memoryCache: DebugTagStore,
        firstLocationReceiver: LocationReceiver,
        private val tariffsInteractor: TariffInteractor,
        private val changeCityInteractor: ChangeCityInteractor,
        view: TaxiOrderView
) : TaxiOrderPresenter<TaxiOrderView>(), OrderPresenter, FavoritesCallback, SuggestAddressCallback {

    /**
     * Becomes true only at the end of attach's loading job. onViewStarted reads it to decide
     * whether the content still has to be shown.
     */
    private var initialized = false
    /**
     * Set by the first attach and never cleared here. It stops tariffs and payment methods from
     * loading a second time.
     */
    private var loadingJob: Job? = null
    /**
     * Holds the latest price request. Each onOrderChanged and each pauseUpdates cancels it.
     */
    private var updateJob: Job? = null
    /**
     * While this job is active, another calculate call returns at once, so repeated taps start
     * only one estimate.
     */
    private var makeOrderJob: Job? = null
    /**
     * When this is true, calculate skips fetching identity requirements.
     */
    private var identitySkipped = false
    /**
     * Set only inside a view block that actually ran, so onViewStarted can show the loaded order
     * again if the first try found no view.
     */
    private var contentShown = false

    /**
     * The last price response, or null. It is cleared when the route is invalid and becomes null
     * when the request fails, because runCatching turns errors into null.
     */
    override var calculation: CalculateResponse? = null
        private set
    /**
     * Fetched only when AppUtils.isPriceInputEnabled() is true, and null otherwise.
     */
    override var priceDetails: PriceDetails? = null
        private set

    init {
        // The constructor's view is bound at once; attach binds it again or binds a newer one.
        attachView(view)
    }

    fun isInitialized(): Boolean = initialized

    /**
     * Lets a caller wait for or inspect the first load.
     */
    fun getLoadingJob(): Job? = loadingJob

    /**
     * The first call loads the tariffs and payment methods and shows the order; later calls only
     * bind the view again.
     */
    fun attach(view: TaxiOrderView) {
        attachView(view)
        // Every call after the first ends here, so the listener is set and the loading runs only
        // once.
        if (loadingJob != null) {
            return
        }
        orderInteractor.setOrderListener(this)
        loadingJob = launch {
            // A view that is not started yet only misses the loading state.
            runCatching { showTariffsLoading() }
            // A failed load is ignored; the emptiness check below handles both failure and an
            // empty result.
            runCatching { tariffsInteractor.loadTariffs() }
            // Unlike setTariffs from the view, which passes false, this call passes true.
            if (order.tariffs.isNullOrEmpty()) {
                orderInteractor.setTariffs(null, null, true)
            }
            if (authInteractor.isAuthorized) {
                // Payment methods are requested only for an authorized user, and any error from
                // the request is swallowed.
                runCatching { paymentsInteractor.getPaymentMethods() }
                if (order.paymentMethod == null) {
                    orderInteractor.setPaymentMethod(null)
                }
            }
            // Set even when both loads failed, so the loading state still ends.
            initialized = true
            showLoadedOrder()
        }
    }

    /** Shows the loaded order once; a view that was not started then gets it from onViewStarted. */
    private fun showLoadedOrder() {
        launch {
            runWithView { v ->
                v.showContent()
                v.hideLoading()
                v.hidePaymentLoading()
                contentShown = true
            }
            // This runs whether or not the view block ran, so the note is written and the first
            // price request is made either way.
            selectDate(pickupDate, Calendar.getInstance())
        }
    }

    suspend fun getCurrentCountry(): Country? = countryInteractor.getCurrentCountry()

    suspend fun showCode112() {
        runWithView { view ->
            view.showDialog(112)
        }
    }

    suspend fun showOptionTextWithContext() {
        runWithView { view ->
            orderInteractor.getOptions().firstOrNull()?.apply {
                // Nothing is shown when getOptions() is empty.
                view.showMessage(getValidationMessage(context))
            }
        }
    }

    suspend fun showCode113() {
        runWithView { view ->
            view.showDialog(113)
        }
    }

    suspend fun showTariffsLoading() {
        runWithView { view ->
            view.showLoading()
        }
    }

    suspend fun runWhenViewReady(action: () -> Unit) {
        runWithView {
            // The action does not receive the view; it only runs when the view is available.
            action()
        }
    }

    suspend fun showMakeOrderLoading() {
        runWithView { view ->
            view.setOrderState(OrderPlacement.Pending)
        }
    }

    suspend fun applyToView(action: (TaxiOrderView) -> Unit) {
        runWithView { view ->
            action(view)
        }
    }

    // On a failed order the pending order id is cleared and the view is reset and told about the error
    fun createMakeOrderExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        launch(Dispatchers.IO) {
            // null is written as the no-order value. It runs outside runWithView, so clearing the
            // id does not depend on the view block running.
            orderInteractor.getOrder().serverId = null
            runWithView { view ->
                view.setOrderState(OrderPlacement.Closed)
                view.showMessage(context.getString(R.string.ProgramErrorMsg))
            }
        }
    }

    suspend fun showCode108() {
        runWithView { view ->
            view.showDialog(108)
        }
    }

    suspend fun showCode101() {
        runWithView { view ->
            view.showDialog(101)
        }
    }

    suspend fun showUnfilledOptionMessage() {
        runWithView { view ->
            orderInteractor.getAdditionalOptions().firstOrNull()?.apply {
                // Shows the required text of the first additional option, or nothing when there
                // are none.
                view.showMessage(required)
            }
        }
    }

    suspend fun showInvalidPhoneMessage() {
        runWithView { view ->
            view.showMessage(context.getString(R.string.enter_valid_phone))
        }
    }

    suspend fun showSelectTariffMessage() {
        runWithView { view ->
            view.showMessage(context.getString(R.string.SelectTariffMsg))
        }
    }

    suspend fun selectDate(modifiedDate: Date?, modifiedCalendar: Calendar) {
        if (modifiedDate != null) {
            // A clone is formatted because SimpleDateFormat is mutable. Setting the time zone on
            // the shared DateFormats.dateFormat would change it for every other user of it.
            val df = DateFormats.dateFormat.clone() as SimpleDateFormat
            df.timeZone = modifiedCalendar.timeZone
            val preOrderExecDate = df.format(modifiedDate)
            // The scheduled time is stored as the note, formatted in the calendar's zone. A null
            // date clears the note.
            orderInteractor.setNote(preOrderExecDate)
        } else {
            orderInteractor.setNote(null)
        }

        runWithView { view ->
            val context = view.getAppContext()
            val info = authInteractor.profile
            // The displayed time uses the profile's time zone name, not the calendar's.
            val timezone = info?.timeZoneName
            view.showDate(AppUtils.formatOrderTime(context, modifiedDate, timezone))
        }

        // A price is requested only when the interactor reports the order as valid.
        if (orderInteractor.isValid()) {
            onOrderChanged()
        }
    }

    // Shows the order's current payment method in the view
    private suspend fun showSelectedPaymentMethod() {
        runWithView { view ->
            view.showPaymentMethod(order.paymentMethod)
        }
    }

    /**
     * Checks the order with estimateOrder; the status it gives either opens the step the user must
     * take first or lets the order be placed.
     */
    override fun calculate(preauthorize: Boolean) {
        if (makeOrderJob?.isActive == true) {
            return
        }
        makeOrderJob = launch(createMakeOrderExceptionHandler()) {
            // The placement state becomes Pending first. Every later branch except Code100 sets it
            // back to Closed; after Code100, placeOrder decides the state.
            showMakeOrderLoading()
            // The server is asked for requirements on every attempt, but only when the profile
            // requires identity and the user has not skipped it.
            if (!identitySkipped && authInteractor.profile?.identityRequired == true) {
                val requirements = authInteractor.fetchIdentityRequirements(IdentityRequirements.RequirementSource.OrderSource)
                if (requirements.requiresIdentity()) {
                    applyToView { it.setOrderState(OrderPlacement.Closed) }
                    runWithView(IdentityRequirementsCoroutine(requirements))
                    // Nothing is estimated while identity is still required.
                    return@launch
                }
            }
            // One reference is used for the estimate and the placement; the getter reads the
            // interactor on every access.
            val order = order
            val status = orderInteractor.estimateOrder(order)
            if (status != AppStatus.Code100) {
                applyToView { it.setOrderState(OrderPlacement.Closed) }
            }
            when (status) {
                // getPointMetas gives a pair. When its first value is 0, the pickup hint is shown;
                // for any other value, the destination hint is shown. A null result shows nothing.
                AppStatus.Code10A, AppStatus.Code11 -> orderInteractor.getPointMetas()?.let { point ->
                    runWithView(if (point.first == 0) FromPointHintCoroutine(point, this@OrderPresenter2) else ToPointHintCoroutine(point, this@OrderPresenter2))
                }
                AppStatus.Code1 -> applyToView(BrariTixSuggestionLambda(this@OrderPresenter2))
                AppStatus.Code2 -> showSelectTariffMessage()
                AppStatus.Code3 -> showCode112()
                AppStatus.Code4 -> showInvalidPhoneMessage()
                AppStatus.Code5 -> showCode101()
                AppStatus.Code6 -> showCode108()
                AppStatus.Code7 -> showUnfilledOptionMessage()
                AppStatus.Code8 -> showOptionTextWithContext()
                // Shows the first tariff's extraText, or an empty message when there is none.
                AppStatus.Code9 -> runWithView(ShowMessageCoroutine(order.tariffs?.firstOrNull()?.extraText.orEmpty()))
                AppStatus.Code10B -> showCode113()
                // After this, handlePaymentData stores the token and calls calculate again.
                AppStatus.Code200 -> runWithView(LoadCountryCoroutine("GooglePay", this@OrderPresenter2))
                AppStatus.Code100 -> placeOrder(order, status)
            }
        }
    }

    /**
     * A placed order goes to the view with its trip status (the search for a driver), and the
     * screen starts a new order; a refused one shows the server's message.
     */
    private suspend fun placeOrder(order: Order, status: AppStatus) {
        // The bargaining build sends the price the user offers to the server's other endpoint.
        val response = if (AppUtils.shouldSendPrice()) {
            // makeOrderBro and makeOrder take the same arguments; only the endpoint differs.
            orderInteractor.makeOrderBro(order, status)
        } else {
            orderInteractor.makeOrder(order, status)
        }
        val orderId = response?.orderId
        // Success needs both the flag and an order id. A null response or a missing id takes the
        // failure branch.
        if (response?.success == true && orderId != null) {
            // A copy goes to the view, as clearing the order below empties the one in the store.
            val placed = order.clone()
            placed.serverId = orderId
            // The holder carries the trip to OrderResultCoroutine. It stays null when getTrip
            // fails or returns something that is not a Status.
            val trip = Ref.ObjectRef<Status>()
            trip.element = runCatching { tripsInteractor.getTrip(orderId, true) }.getOrNull() as? Status
            // reloadOrder then calls onOrderChanged, which redraws the now emptied order and
            // starts a fresh price request.
            orderInteractor.clearOrder()
            reloadOrder()
            // The UI is reset before the placed order is shown.
            runWithView(ResetUiCoroutine())
            runWithView(OrderResultCoroutine(placed, trip))
        } else {
            // On failure, the callback checks BrariTix for the selected tariff with true.
            runWithView(MakeOrderResponseCoroutine(response, this) { view ->
                view.checkBrariTix(orderInteractor.getSelectedTariffId(), true)
            })
        }
    }

    /**
     * Shows the order as it stands and asks the server for its price; a newer change cancels a
     * calculation still running, so only the latest result is shown.
     */
    override fun onOrderChanged() {
        // The current order reference is put under "ORDER_OBJECT" on every change.
        memoryCache["ORDER_OBJECT"] = order
        // Cancelling the previous request keeps an older response from overwriting a newer one.
        updateJob?.cancel()
        updateJob = launch {
            runWithView { view ->
                view.showRoute(editableRoutePoints)
                view.showTariffCategories(carriers)
                view.showOptions(order.options?.orderScreenOptions())
            }
            showSelectedPaymentMethod()
            // With an invalid route, the price state gets the same flags, false and true, that a
            // failed calculation gets below.
            if (!isAddressValid) {
                calculation = null
                priceDetails = null
                runWithView { view ->
                    view.showCalculation(null)
                    view.setPriceState(false, true)
                }
                return@launch
            }
            // The flags true and false mark the request as running.
            runWithView { it.setPriceState(true, false) }
            // serverId and attributes for the request are read from a clone taken at this point.
            val request = order.clone()
            val response = runCatching { calculateInteractor.calculatePrice(request.serverId, request.attributes) }.getOrNull()
            priceDetails = if (AppUtils.isPriceInputEnabled()) {
                runCatching { calculateInteractor.getPriceDetails(request.serverId, request.attributes) }.getOrNull()
            } else {
                null
            }
            // Both requests are finished before either field is shown, so calculation and
            // priceDetails change together.
            calculation = response
            runWithView { view ->
                view.showCalculation(response)
                view.setPriceState(false, response?.success != true)
            }
        }
    }

    override fun pauseUpdates() {
        // Only the price update is cancelled; a running makeOrderJob continues.
        updateJob?.cancel()
    }

    /** Pickup suggestions from the device location run while the screen is started. */
    override fun onViewStarted() {
        // Covers an attach whose loading finished while no view was started.
        if (initialized && !contentShown) {
            showLoadedOrder()
        }
        suggestAddressInteractor.setCallback(this)
        suggestAddressInteractor.start()
        // setOnline(false) is called only while the pickup point is empty.
        if (order.routePoints.firstOrNull() == null) {
            launch { suggestAddressInteractor.setOnline(false) }
        }
    }

    override fun onViewStopped() {
        suggestAddressInteractor.stop()
    }

    override fun removePoint(index: Int) {
        val points = order.routePoints.toMutableList()
        // An index outside the list changes nothing. For example, with 3 points, index 3 returns
        // here.
        if (index !in points.indices) {
            return
        }
        points.removeAt(index)
        // Nulls are dropped, so later points move forward. Removing index 0 from [A, null, B]
        // leaves [B].
        orderInteractor.setRoutePoints(points.filterNotNull())
        onOrderChanged()
    }

    override fun refreshTariffs() {
        launch {
            showTariffsLoading()
            // A failed reload still hides the loading state and requests a price.
            runCatching { tariffsInteractor.loadTariffs() }
            runWithView { it.hideLoading() }
            onOrderChanged()
        }
    }

    /** The new-trips label was shown: the count of joint trips on this route replaces it. */
    override fun onJointTripsNewShown() {
        launch {
            // Without route points, nothing is shown.
            val points = routePoints?.toMutableList() ?: return@launch
            // A failed count reaches the view as null.
            val count = runCatching { dorteNexInteractor.countJointTrips(points, orderTime ?: Date()) }.getOrNull()
            runWithView { it.showJointTripsCount(count) }
        }
    }

    override fun setComment(comment: String?) {
        orderInteractor.setComment(comment)
    }

    override fun reloadOrder() {
        onOrderChanged()
    }

    override fun setWarningAccepted(accepted: Boolean) {
        orderInteractor.setCardRequired(accepted)
    }

    override fun setPoint(index: Int, point: RoutePointResponse?, isSingle: Boolean) {
        orderInteractor.setPoint(index, point, isSingle)
        // Only a new pickup point is checked for a city change. The check runs beside the price
        // update, and its failure is ignored.
        if (index == 0 && point != null) {
            launch { runCatching { changeCityInteractor.checkPointAndChangeCity(point) } }
        }
        onOrderChanged()
    }

    override fun setBrariTix(index: Int, brariTix: String?) {
        // Stores the point comment without requesting a new price, as do setTariffs, setOptions,
        // setPrice and setPaymentMethod.
        orderInteractor.setPointComment(index, brariTix)
    }

    override fun setRoutePoints(points: List<RoutePointResponse?>) {
        orderInteractor.setRoutePoints(points.filterNotNull())
        onOrderChanged()
    }

    override fun setTariffs(tariffs: List<Tariff>?, carrier: Carrier?) {
        orderInteractor.setTariffs(tariffs, carrier, false)
    }

    override fun toggleOption(option: Option) {
        orderInteractor.addOption(option)
        onOrderChanged()
    }

    override fun setOptions(options: List<Option>) {
        orderInteractor.setOptions(options)
    }

    override fun setPrice(price: String) {
        orderInteractor.setPrice(price)
    }

    /** The courier's note on the delivery point, kept in the order's delivery info. */
    override fun setNote(note: String) {
        orderInteractor.setCarrierName(note)
    }

    override fun setForceCreate(force: Boolean) {
        orderInteractor.setRoundUp(force)
    }

    override fun setIdentitySkipped(skipped: Boolean) {
        identitySkipped = skipped
    }

    override fun setPaymentMethod(method: PaymentMethod?) {
        orderInteractor.setPaymentMethod(method)
    }

    /** The Google Pay token goes with the order, which is then placed again. */
    override fun handlePaymentData(paymentData: PaymentData) {
        orderInteractor.setRecipient(paymentData.getToken())
        calculate()
    }

    override fun setDateTime(calendar: Calendar, scheduledDate: Date?) {
        launch { selectDate(scheduledDate, calendar) }
    }

    override val isCommentAllowed: Boolean
        get() = order.tariffs?.firstOrNull()?.needShowingCommentInAdditionals ?: true

    override val order: Order
        get() = orderInteractor.getOrder()

    override val selectedCarrierInfo: TariffCategory?
        get() = carriers.firstOrNull { category -> category.tariffs?.any { it.classId == order.tariffIds?.firstOrNull() } == true }

    /** The time the order is for: the scheduled time, or now. */
    override val orderTime: Date?
        get() = pickupDate ?: Date()

    override val pickupDate: Date?
        get() = orderInteractor.parseDate(authInteractor.profile?.timeZoneName)

    override val routePoints: List<RoutePoint>?
        get() = buildRoutePoints(order, memoryCache["CURRENCY"] as String?)

    /** One row per point the first tariff describes, at least two, with the points set so far. */
    override val editableRoutePoints: List<RoutePoint>
        get() {
            val order = order
            val tariff = order.tariffs?.firstOrNull()
            // With 1 point and a tariff describing 3, the result is 3 rows: the set point and two
            // empty RoutePoint(meta) rows. With no tariff and no points, it is 2 empty rows.
            val count = maxOf(order.routePoints.size, tariff?.routeMeta?.points?.size ?: 0, 2)
            return (0 until count).map { index ->
                val meta = tariff?.getPointMeta(index)
                order.routePoints.getOrNull(index)?.toRoutePoint(meta) ?: RoutePoint(meta)
            }
        }

    override val isOrderCreationDenied: Boolean
        get() = authInteractor.profile?.deniedCreateOrder == true

    override val isSharedTrip: Boolean
        get() = order.tariffs?.firstOrNull()?.isCourierOrPurchase ?: false

    override val isTariffInfoEnabled: Boolean
        get() = tariffsInteractor.isEnabled

    override val isOrderEditable: Boolean
        get() = order.isEditable

    /** The server prices a route of a start and an end. */
    override val isAddressValid: Boolean
        get() = order.hasRoute()

    override val deliveryInfo: DeliveryInfo?
        get() = orderInteractor.getDeliveryInfo()

    override fun findCarrier(tariff: Tariff): Carrier? = tariffsInteractor.getCarrierForTariff(tariff)

    /** The contact of the pickup point: the other person's phone the order is made for. */
    override fun getAddressPairs(includeBackIfDifferent: Boolean): Pair2<String?, String?> =
        Pair2(null, if (includeBackIfDifferent) order.getContactPhone() else null)

    override val options: List<Option>?
        get() = orderInteractor.getServices()

    override val carriers: List<TariffCategory>
        get() = tariffsInteractor.getTariffs(-1).filterNotNull()

    override fun setBrariTixDetails(isDeparture: Boolean, contactName: String?, contactPhone: String?) {
        // Only the departure contact's phone is stored.
        if (isDeparture) {
            orderInteractor.setPhone(contactPhone)
        }
    }

    override fun onFavoritesCleared() {
        onOrderChanged()
    }

    override fun showMessage(message: String?) {
        launch { runWithView { it.showMessage(message) } }
    }

    override fun onError() {
        // Errors end detection the same way a cancellation does.
        launch { runWithView(SuggestAddressCoroutine(0)) }
    }

    override fun onCancelDetectionSuggestAddress() {
        launch { runWithView(SuggestAddressCoroutine(0)) }
    }

    override fun onStartDetectionSuggestAddress() {
        launch { runWithView { it.runDelayedUpdate(true, 0) } }
    }

    /** A suggested pickup fills only an empty first point. */
    override fun onSuggestAddress(address: RoutePointResponse) {
        launch {
            runWithView(SuggestAddressCoroutine(0))
            // Checked after the view update, so a point the user set in the meantime is kept.
            if (order.routePoints.firstOrNull() == null) {
                setPoint(0, address)
            }
        }
    }
}
