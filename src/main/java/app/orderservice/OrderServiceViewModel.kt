/*
 * Drives the order-creation screen by turning the order held in OrderStateStore's orderFlow into
 * LiveData for the route list, option panels, date, payment method and price. init must run first:
 * it installs the tariffs, then collects orderFlow on the caller's scope, and each emitted order
 * goes through loadOrder, which rebuilds every panel, checks the city when the first point changes
 * and starts a price calculation. Edits from the screen are forwarded to OrderInteractor or the
 * store. createOrder checks the order, then either places it through startOrderCreating or emits a
 * navigation event, and it always ends createOrderState with Toggle. Address-detection callbacks
 * registered at ON_START set locationHandled and redraw the route.
 */
package app.orderservice

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.text.InputType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.addresses.OrderRouteArgs
import app.birthday.InputDialogFragment
import app.birthday.TimeWheelDialog
import app.braritix.BrariTixDialog
import app.data.local.OrderStateStore
import app.data.local.SettingsStore
import app.interactor.AppStatus
import app.interactor.AuthRepository
import app.interactor.ChangeCityInteractor
import app.interactor.CityInteractor
import app.interactor.OrderInteractor
import app.interactor.PaymentMethodsCallback
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.SessionLoader
import app.interactor.SuggestAddressCallback
import app.interactor.SuggestAddressInteractor
import app.interactor.TariffsInteractor
import app.interactor.TripActionCallback
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.location.LocationReceiver
import app.map.SingleEventLiveData
import app.model.MarketPlaceUrls
import app.model.OrderCalculateDataset
import app.model.OrderPlacement
import app.model.OrderState
import app.model.TariffCategory
import app.order2.additionalScreenOptions
import app.order2.deliveryScreenOptions
import app.order2.orderScreenOptions
import app.payments.panel.PaymentMethodsPanel
import app.preferences.AppPreferences
import app.ui2.AppUtils
import com.google.android.gms.wallet.PaymentData
import com.priravik.base.R
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.OrderServiceDataset
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import deliveryoptions.DeliveryOptionsDialog
import extensions.isTrue
import extensions.openUrl
import extensions.toRoutePoints
import googlepay.getToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.OptionsPanel
import route.adapter.RouteAdapterItem
import route.adapter.RouteAdapterOptions
import utils.DateUtils
import java.util.Calendar
import java.util.Date

class OrderServiceViewModel(
        private val prefs: AppPreferences,
        private val firstLocationReceiver: LocationReceiver,
        private val authInteractor: AuthRepository,
        private val repository: OrderStateStore,
        private val orderInteractor: OrderInteractor,
        private val checkOrderInteractor: SessionLoader,
        private val calculateInteractor: TripPriceInteractor,
        private val calculateRepository: SettingsStore,
        private val paymentsInteractor: PaymentRepository,
        private val tripsInteractor: TripsInteractor,
        private val tariffsInteractor: TariffsInteractor,
        private val suggestAddressInteractor: SuggestAddressInteractor,
        private val cityInteractor: CityInteractor,
        private val changeCityInteractor: ChangeCityInteractor,
        private val phoneInteractor: PhonesProvider
) : ViewModel(), PaymentMethodsCallback, LocationReceiver.LocationListener2, TripActionCallback {

    /**
     * The price calculation in flight; calculate cancels it before launching another, so only the
     * latest order's result reaches _orderSummary.
     */
    private var calculateJob: Job? = null

    // true while the address of the selected point is being detected
    private var locationHandled = false

    // the first point the city was last checked for
    private var checkedFirstPoint: RoutePointResponse? = null

    private val _tariffNote = MutableLiveData<String>()
    val tariffNote: LiveData<String> = _tariffNote

    private val _authorized = MutableLiveData<Boolean>()
    val authorized: LiveData<Boolean> = _authorized

    private val _createOrderState = MutableLiveData<OrderPlacement>()
    val createOrderState: LiveData<OrderPlacement> = _createOrderState

    /**
     * One-shot signal posted by loadOrder when the first tariff carries no routeMeta.
     */
    private val _routeMetaMissing = SingleEventLiveData<Unit>()
    val routeMetaMissing: LiveData<Unit> = _routeMetaMissing

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _orderLoading = MutableLiveData<Boolean>()
    val orderLoading: LiveData<Boolean> = _orderLoading

    private val _routeInfoLive = MutableLiveData<Pair<List<RouteAdapterItem>, RouteAdapterOptions>>()
    val routeInfo: LiveData<Pair<List<RouteAdapterItem>, RouteAdapterOptions>> = _routeInfoLive

    private val _options = MutableLiveData<OptionsPanel>()
    val options: LiveData<OptionsPanel> = _options

    private val _tariffSummary = MutableLiveData<OptionsPanel>()
    val tariffSummary: LiveData<OptionsPanel> = _tariffSummary

    private val _paymentLoading = MutableLiveData<Boolean>()
    val paymentLoading: LiveData<Boolean> = _paymentLoading

    private val _paymentMethod = MutableLiveData<PaymentMethod?>()
    val paymentMethod: LiveData<PaymentMethod?> = _paymentMethod

    private val _orderDate = MutableLiveData<Pair<String, String>>()
    val orderDate: LiveData<Pair<String, String>> = _orderDate

    private val _orderSummary = MutableLiveData<OrderCalculateDataset?>()
    val orderSummary: LiveData<OrderCalculateDataset?> = _orderSummary

    /**
     * One-shot events for warnings, the meet-point chooser and the session results from
     * createOrder.
     */
    private val _navigationEvent = SingleEventLiveData<OrderState>()
    val navigationEvent: LiveData<OrderState> = _navigationEvent

    /**
     * Set from the profile's deniedCreateOrder flag; while true, calculate returns early and
     * updateRoute also publishes the first point through _routePoint.
     */
    private val _calculationDisabled = MutableLiveData<Boolean>()
    val calculationDisabled: LiveData<Boolean> = _calculationDisabled

    private val _routePoint = MutableLiveData<RoutePointResponse?>()
    val routePoint: LiveData<RoutePointResponse?> = _routePoint

    /**
     * Read on every call, so it follows profile changes; with no profile or currency it falls back
     * to an empty code.
     */
    private val currencyCode: String
        get() = authInteractor.profile?.currency ?: ""

    /**
     * Called only after the order check has passed, which is why makeOrder is given
     * AppStatus.Code100.
     */
    private suspend fun startOrderCreating() {
        // Pending is published before the suspending makeOrder call, so the screen shows placement
        // in progress while the request runs.
        _createOrderState.value = OrderPlacement.Pending
        val response = orderInteractor.makeOrder(repository.orderFlow.value, AppStatus.Code100)
        if (response == null || !response.success) {
            _createOrderState.value = OrderPlacement.Closed
            // A NoBrariTix error opens the meet-point chooser instead of the generic error; a
            // null response always takes the generic path.
            if (response != null && response.error?.code == "NoBrariTix") {
                _navigationEvent.value = OrderState.Counter(orderInteractor.getSelectedTariffId())
                return
            }
            _navigationEvent.value = OrderState.Warning(response?.message)
            return
        }

        // The trip is looked up only when the server returned an id; without one, trip stays null
        // and serverId below becomes -1.
        val trip = response.orderId?.let { tripsInteractor.getTrip(it, true) }

        // The snapshot is taken before clearOrder and suggestAddressInteractor.reset(), so Success
        // carries the data of the order that was submitted.
        val order = repository.orderFlow.value.clone()
        order.serverId = response.orderId ?: -1L
        orderInteractor.clearOrder()
        suggestAddressInteractor.reset()
        _createOrderState.value = OrderPlacement.OrderSelection(order, trip)
    }

    /**
     * The time is parsed and formatted in the profile's time zone; the pair holds the display text
     * and the raw order.date, or an empty string when no date is set.
     */
    private suspend fun updateDate(context: Context?, order: Order) {
        val timeZone = authInteractor.profile?.timeZoneName
        val date = AppUtils.formatOrderTime(context, orderInteractor.parseDate(timeZone), timeZone)
        _orderDate.value = Pair(date, order.date ?: "")
    }

    private fun updateOrderSummary(order: Order) {
        // Only the main-screen subset of options is shown here, and with no tariff summary; the
        // rest goes to updateTariffSummary.
        _options.value = OptionsPanel(order.options.orderScreenOptions(), null, order)
    }

    private fun updateTariffSummary(order: Order) {
        val options = order.options.additionalScreenOptions()
        // With no tariff, the price counts as hidden; a taximeter tariff has no price up front.
        val isPriceDisabled = order.tariffs?.firstOrNull()?.let { it.taximeter == 1 } ?: true
        // Card binding counts as not allowed when there is no profile.
        val cardBindingAllowed = authInteractor.profile?.cardBindingAllowed ?: false
        _tariffSummary.value = OptionsPanel(
                options,
                OptionsPanel.TariffSummary(
                        isPriceDisabled,
                        cardBindingAllowed,
                        phoneInteractor.getPhones(),
                        order.anotherPhone,
                        order.deliveryInfo?.recipientName
                ),
                order
        )
    }

    /**
     * Payment methods are fetched only when the cache is null or empty and the user is authorized.
     * A failed fetch is swallowed by runCatching, and the order's method is then looked up again
     * by id and type and written back. On every path the loading flag ends false and the order's
     * current method is published.
     */
    private suspend fun updatePaymentMethods() {
        val cachedPaymentMethods = paymentsInteractor.getCachedPaymentMethods()
        if (cachedPaymentMethods.isNullOrEmpty() && authInteractor.isAuthorized) {
            _paymentLoading.value = true
            runCatching { paymentsInteractor.getPaymentMethods() }
            val method = orderInteractor.getOrder().paymentMethod
            orderInteractor.setPaymentMethod(paymentsInteractor.getPaymentMethodById(method?.id, method?.type))
        }

        _paymentLoading.value = false
        _paymentMethod.value = repository.orderFlow.value.paymentMethod
    }

    /**
     * Builds one adapter item per route point, except that some empty points are folded into the
     * item before them, then publishes the items with the city and delivery options.
     */
    private suspend fun updateRoute(context: Context?, order: Order) {
        val routePoints = order.toRoutePoints(currencyCode)
        val items = ArrayList<RouteAdapterItem>()
        // a point without address that is followed by another empty point hides that next point
        var skipNext = false
        for ((index, point) in routePoints.withIndex()) {
            if (skipNext) {
                skipNext = false
                continue
            }
            val nextIndex = index + 1
            val nextIsEmpty = routePoints.size > nextIndex && routePoints.getOrNull(nextIndex)?.point == null
            // True for the last two indices; with four points that is indices 2 and 3, so both get
            // the Destination default.
            val isLastPoints = index == routePoints.size - 1 || index == routePoints.size - 2

            // For an empty point, a meta title is used even when it is empty, since only null
            // falls back. With three points and no meta, index 2 is among the last two and gets
            // Destination.
            val title: String? = if (point.point == null) {
                when (index) {
                    0 -> point.meta?.title ?: context?.getString(R.string.PointOfDeparture)
                    1 -> point.meta?.title ?: context?.getString(R.string.Destination)
                    else -> point.meta?.title
                            ?: if (isLastPoints) {
                                context?.getString(R.string.Destination)
                            } else {
                                context?.getString(R.string.Address)
                            }
                }
            } else {
                // A filled point falls back to a default when its meta title is null or empty,
                // unlike the empty-point branch above.
                point.meta?.title?.takeIf { it.isNotEmpty() } ?: when {
                    index == 0 -> context?.getString(R.string.PointOfDeparture)
                    isLastPoints -> context?.getString(R.string.Destination)
                    else -> context?.getString(R.string.Address)
                }
            }

            // Empty points are never editable, and the first point is editable only when its meta
            // marks it removable; later points default to removable.
            val editable = when {
                point.point == null -> false
                index == 0 -> point.meta?.isRemovable ?: false
                index == 1 && index == routePoints.size - 1 && !nextIsEmpty -> point.meta?.isRemovable ?: true
                else -> point.meta?.isRemovable ?: true
            }

            // Only an explicit isHiddenForCreate of true makes the item fixed.
            val notFixed = !point.meta?.isHiddenForCreate.isTrue()

            // Example: points [A, B, empty without meta] give size 3, so at index 1 the item B is
            // flagged and index 2 is skipped. With [A, empty] the size check fails and the empty
            // destination is still listed.
            skipNext = nextIsEmpty && routePoints.getOrNull(nextIndex)?.meta == null && routePoints.size > 2

            items.add(RouteAdapterItem(
                    title,
                    point.clone(),
                    index == 0 && locationHandled,
                    editable,
                    notFixed,
                    skipNext
            ))
        }

        val city = cityInteractor.getCurrentCity()
        val options = RouteAdapterOptions(city?.placeId, null, orderInteractor.getDeliveryInfo())
        _routeInfoLive.value = Pair(items, options)
        // postValue is used here, so the point reaches observers later than the route items set
        // just above.
        if (_calculationDisabled.value.isTrue()) {
            _routePoint.postValue(items.firstOrNull()?.routePoint?.point)
        }
    }

    /**
     * Gives the sender's name and phone for the first point and the recipient's for any other
     * point. It returns null for a non-delivery tariff or when there is no delivery info yet.
     */
    private fun deliveryContact(isSender: Boolean): Pair<String?, String?>? {
        if (!isDeliveryTariff()) {
            return null
        }
        if (isSender) {
            val info = orderInteractor.getDeliveryInfo()
            if (info != null) {
                return Pair(info.senderName, info.senderPhone)
            }
        } else {
            val info = orderInteractor.getDeliveryInfo()
            if (info != null) {
                return Pair(info.recipientName, info.recipientPhone)
            }
        }
        return null
    }

    /**
     * Builds the link from the first tariff's marketplace meta, the user's phone id (0 when
     * missing), the login, the city name, and the second route point's address and coordinates. A
     * missing latitude or longitude becomes 0.0, and with no second point both address and
     * location are null.
     */
    private fun marketPlaceLink(): String? {
        val order = repository.orderFlow.value
        val tariff = order.tariffs?.firstOrNull()
        val userId = authInteractor.user.idPhone ?: 0L
        val login = authInteractor.user.phone
        val cityName = authInteractor.getCity()?.name
        val point = order.routePoints.getOrNull(1)
        val address: String?
        val location: Location?
        if (point != null) {
            address = point.addressText()
            location = Location("")
            location.latitude = point.latitude ?: 0.0
            location.longitude = point.longitude ?: 0.0
        } else {
            address = null
            location = null
        }
        return MarketPlaceUrls.buildMarketPlaceUrl(tariff?.marketPlaceMeta, userId, login, address, location, cityName)
    }

    /**
     * True only when the first tariff explicitly sets needShowingCommentInAdditionals to false;
     * with no tariff or no flag the comment stays visible.
     */
    private fun isPointCommentHidden(): Boolean {
        return repository.orderFlow.value.tariffs?.firstOrNull()?.needShowingCommentInAdditionals?.not() ?: false
    }

    private fun isDeliveryTariff(): Boolean {
        return repository.orderFlow.value.tariffs?.firstOrNull()?.isCourierOrPurchase ?: false
    }

    /**
     * Runs for each emission of orderFlow and for reloadOrder. The panels are refreshed in order,
     * and the payment refresh may suspend on the network before the city check and the
     * calculation.
     */
    private suspend fun loadOrder(context: Context?, order: Order) {
        _authorized.value = authInteractor.isAuthorized

        if (order.tariffs?.firstOrNull()?.routeMeta == null) {
            _routeMetaMissing.postValue(Unit)
        }

        updateRoute(context, order)
        updateOrderSummary(order)
        updateTariffSummary(order)
        updateDate(context, order)
        updatePaymentMethods()

        // The city check runs once per change of the first point.
        val firstPoint = order.routePoints.firstOrNull()
        // The first point is compared by reference, so a new object with the same content still
        // triggers the city check, while re-emitting the same object does not.
        if (firstPoint !== checkedFirstPoint) {
            checkedFirstPoint = firstPoint
            changeCityInteractor.checkPointAndChangeCity(firstPoint)
        }

        // calculate reads the store's current order, not the order passed in.
        calculate()
    }

    fun calculate() {
        // Cancellation happens before the disabled check, so a screen that cannot create orders
        // also stops any calculation already running.
        calculateJob?.cancel()
        if (calculationDisabled.value.isTrue()) {
            return
        }

        calculateJob = viewModelScope.launch {
            // When the order is not calculable, the previous summary is left in place and only the
            // loading flag is cleared.
            if (!isCalculable(repository.orderFlow.value)) {
                _loading.value = false
                return@launch
            }
            _loading.value = true

            val order = repository.orderFlow.value
            val tariff = order.tariffs?.firstOrNull()
            val response = if (!isCalculable(order)) {
                null
            } else {
                // A failed request becomes null, which clears the summary below.
                runCatching { calculateInteractor.calculatePrice(null, order.attributes) }.getOrNull()
            }

            _orderSummary.value = if (response != null) {
                // The price text is built later with a context. A tariff with a non-empty
                // pricePrefix formats prefix and price through R.string.price; otherwise the raw
                // price is shown. The last flag is true only when a price came back.
                OrderCalculateDataset(
                        { context ->
                            if (tariff != null && !tariff.pricePrefix.isNullOrEmpty()) {
                                context?.getString(R.string.price, tariff.pricePrefix, response.price)
                            } else {
                                response.price
                            }
                        },
                        response.priceSubtitle,
                        response.priceDetails,
                        !response.price.isNullOrEmpty()
                )
            } else null

            _loading.value = false
        }
    }

    /** A price needs the pickup, a second point and a tariff. */
    private fun isCalculable(order: Order): Boolean =
            order.routePoints.firstOrNull() != null && order.routePoints.drop(1).any { it != null } && !order.tariffs.isNullOrEmpty()

    fun setOption(option: Option) {
        orderInteractor.addOption(option)
    }

    /**
     * getPointMetas gives a pair whose first value is checked against 1. A null second value asks
     * for a destination; a blank value asks for that point by its lowercased title. When no
     * message results, the marketplace link is opened as a side effect. Without a context the
     * message stays null.
     */
    fun getRouteWarning(context: Context?): String? {
        val missingPoint = orderInteractor.getPointMetas()
        var message: String? = null
        if (missingPoint != null && missingPoint.first == 1) {
            if (missingPoint.second == null) {
                message = context?.getString(R.string.SelectDestinationMsg)
            } else if (missingPoint.second?.value.isNullOrBlank() && context != null) {
                message = context.getString(
                        R.string.SelectPoint,
                        missingPoint.second?.title?.lowercase() ?: ""
                )
            }
        }
        if (message.isNullOrEmpty()) {
            val link = marketPlaceLink()
            if (link != null && context != null) {
                context.openUrl(link, false)
            }
        }
        return message
    }

    /**
     * Detection is started only when location use is on in prefs, permission is granted, location
     * services are on and the first point is empty; the route is then left as is, and the
     * suggestion callbacks redraw it. Otherwise detection stops and the route is redrawn without
     * the detection state.
     */
    suspend fun detectAddress(context: Context?) {
        if (prefs.locationEnabled
                && AppUtils.hasLocationPermission(context)
                && AppUtils.isLocationEnabled(context)
                && orderInteractor.isPointEmpty(0)
        ) {
            suggestAddressInteractor.setOnline(true)
            return
        }
        suggestAddressInteractor.stop()
        locationHandled = false
        updateRoute(context, repository.orderFlow.value)
    }

    suspend fun setOptions(list: List<Option>?) {
        orderInteractor.setOptions(list ?: emptyList())
    }

    /** The answer to the city question: the order goes on to the city's tariffs. */
    fun setOptionFlag(enabled: Boolean) {
        orderInteractor.setCardRequired(enabled)
    }

    /** The answer to the question about the trips already running: the order is made anyway. */
    fun setDeliveryFlag(enabled: Boolean) {
        orderInteractor.setRoundUp(enabled)
    }

    override fun onClose() {
        // Re-reads the profile's deny flag when the dialog closes, so calculation can resume if
        // creation became allowed.
        _calculationDisabled.postValue(authInteractor.profile?.deniedCreateOrder.isTrue())
    }

    override fun onRetry() {
    }

    /**
     * The order is estimated first, and that status decides what loadSession returns. Loading
     * places the order, CountrySelection keeps the state Pending and navigates, Cancelled closes
     * and navigates, and any other state only navigates.
     */
    suspend fun createOrder() {
        val checkInteractor = checkOrderInteractor
        val status = orderInteractor.estimateOrder(repository.orderFlow.value)
        val result = checkInteractor.loadSession(status)
        when (result) {
            is OrderState.Loading -> startOrderCreating()
            is OrderState.CountrySelection -> {
                _createOrderState.value = OrderPlacement.Pending
                _navigationEvent.value = result
            }
            is OrderState.Cancelled -> {
                _createOrderState.value = OrderPlacement.Closed
                _navigationEvent.value = result
            }
            // No navigation event; the state still ends as Toggle below.
            is OrderState.Idle -> {
            }
            else -> _navigationEvent.value = result
        }
        // Runs after every branch, including after startOrderCreating, so Toggle is always the
        // last value set here.
        _createOrderState.value = OrderPlacement.Toggle(true)
    }

    /**
     * Each call reads the current tariffs, route and stored calculation, so a caller always gets
     * live values rather than a snapshot.
     */
    fun dataProvider(): DataProvider = object : DataProvider {
        override fun tariffs(): List<TariffCategory?> = tariffsInteractor.getTariffs(-1)

        override fun routePoints(): List<RoutePoint> =
                repository.orderFlow.value.toRoutePoints(currencyCode)

        override fun calculateResponse(): CalculateResponse? = calculateRepository.get().value?.response
    }

    fun getDeliveryPanel(point: RoutePoint?): DeliveryOptionsDialog {
        val comment = orderInteractor.getDeliveryInfo()?.info
        val title = point?.meta?.title
        val options = repository.orderFlow.value.options
        // The callback runs on viewModelScope. When either value is set, the comment is stored
        // (null becomes an empty comment) and each returned option is added; when both are null
        // nothing changes.
        return DeliveryOptionsDialog.newInstance(comment, title, options?.deliveryScreenOptions()) { comment, options ->
            viewModelScope.launch {
                if (comment != null || options != null) {
                    setDeliveryComment(comment ?: "")
                    options?.forEach { orderInteractor.addOption(it) }
                }
            }
        }
    }

    fun getDeliveryPanel(): DeliveryOptionsDialog? {
        // Uses the first point whose meta type is "delivery"; with no such point there is no
        // panel.
        val point = repository.orderFlow.value.toRoutePoints(currencyCode)
                .firstOrNull { it.meta?.type == "delivery" }
        return if (point != null) getDeliveryPanel(point) else null
    }

    /**
     * The email field is prefilled from the profile and uses the email keyboard.
     */
    suspend fun getEmailPanel(context: Context, listener: InputDialogFragment.Listener): InputDialogFragment {
        return InputDialogFragment.newInstance(
                listener, context.getString(R.string.email), authInteractor.profile?.email,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                context.getString(R.string.Ok), context.getString(R.string.Close), null, null, true, 0, 0
        )
    }

    /**
     * Index 0 gets the sender's contact and any other index the recipient's. A meet hint from the
     * point's meta overrides the caller's hint, and suggestions default to enabled when routeMeta
     * has no entry for that index.
     */
    suspend fun getAddressPanel(index: Int, hint: String?, listener: BrariTixDialog.PickerListener?): BrariTixDialog {
        val order = repository.orderFlow.value
        val contact = deliveryContact(index == 0)
        val point = order.toRoutePoints(currencyCode).getOrNull(index)
        val pointHint = point?.meta?.meetHint ?: hint
        val isDelivery = isDeliveryTariff()
        val commentVisible = !isPointCommentHidden()
        val name = contact?.first
        val phone = contact?.second
        val brariTixEnabled = order.tariffs?.firstOrNull()?.routeMeta?.points
                ?.getOrNull(index)?.brariTixMeta?.useSuggestions ?: true
        return BrariTixDialog.newInstance(
                listener,
                index,
                point?.point,
                pointHint,
                isDelivery,
                commentVisible,
                name,
                phone,
                defaultMeetHints = brariTixEnabled
        )
    }

    suspend fun getPaymentPanel(listener: PaymentMethodsPanel.PanelListener?): PaymentMethodsPanel {
        val order = repository.orderFlow.value
        return PaymentMethodsPanel.newInstance(listener, null, order.paymentMethod, order.getTariffTypes())
    }

    /**
     * The argument bundle for the screen that edits one point, built from the current order and
     * the item's title.
     */
    fun getPointArgs(context: Context?, index: Int, item: RouteAdapterItem): Bundle {
        val order = repository.orderFlow.value
        return OrderRouteArgs.createArguments(
                context,
                index,
                order.toRoutePoints(currencyCode).getOrNull(index),
                order,
                item.title
        )
    }

    /**
     * The dialog opens on the order's current date in the profile's time zone and passes on the
     * profile's minimum pre-order time.
     */
    suspend fun getDatePanel(listener: TimeWheelDialog.Listener?): TimeWheelDialog {
        val date = orderInteractor.parseDate(authInteractor.profile?.timeZoneName)
        val timeZone = authInteractor.profile?.timeZoneName
        val cityName = authInteractor.getCity()?.name
        return TimeWheelDialog.create2(
                listener,
                null,
                date,
                true,
                timeZone,
                cityName,
                authInteractor.profile?.minPreOrderTime
        )
    }

    fun init(context: Context?, coroutineScope: CoroutineScope, dataset: OrderServiceDataset?) {
        // The tariff note is set only for a non-empty extraText, so an earlier note stays when the
        // new one is blank.
        dataset?.tariffs?.firstOrNull()?.extraText?.takeIf { it.isNotEmpty() }?.let {
            _tariffNote.value = it
        }

        orderInteractor.setTariffs(dataset?.tariffs?.toList(), dataset?.carrier, false)

        // The stored tariffs and carrier keys are removed once the dataset has been applied.
        context?.getSharedPreferences("priravik", Context.MODE_PRIVATE)
                ?.edit()
                ?.remove("tariffs")
                ?.remove("carrier")
                ?.apply()

        suggestAddressInteractor.reset()
        _orderLoading.value = true
        _calculationDisabled.postValue(authInteractor.profile?.deniedCreateOrder.isTrue())

        // Collected on the caller's scope, not viewModelScope. A failed load is reported as a
        // warning and the collection goes on; _orderLoading is reset after every load.
        repository.orderFlow
                .onEach { order ->
                    try {
                        // CancellationException is rethrown so cancelling the caller's scope ends
                        // collection instead of showing a warning. The trailing catch also
                        // swallows errors from the flow itself, which ends collection without
                        // notice.
                        loadOrder(context, order)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        _navigationEvent.value = OrderState.Warning(e.message)
                    }
                    _orderLoading.value = false
                }
                .catch { }
                .launchIn(coroutineScope)

        // Detection runs on viewModelScope, so it is not tied to the scope passed in.
        viewModelScope.launch {
            detectAddress(context)
        }
    }

    suspend fun reloadOrder(context: Context?) {
        loadOrder(context, repository.orderFlow.value)
    }

    /**
     * ON_START registers the screen for auth and payment updates and installs the suggestion
     * callback. Each callback redraws the route on viewModelScope after setting locationHandled.
     * An error adds this object as a location listener, so onLocationReceived can suggest a city
     * change; a started or delivered suggestion removes it again.
     */
    fun onNewLifecycleEvent(context: Context?, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                authInteractor.notifyAuthListeners(this, false)
                paymentsInteractor.addPaymentMethodsListener(this)
                suggestAddressInteractor.setCallback(object : SuggestAddressCallback {
                    override fun onError() {
                        viewModelScope.launch {
                            locationHandled = false
                            updateRoute(context, repository.orderFlow.value)
                            firstLocationReceiver.addListener(this@OrderServiceViewModel)
                        }
                    }

                    override fun onCancelDetectionSuggestAddress() {
                        viewModelScope.launch {
                            locationHandled = false
                            updateRoute(context, repository.orderFlow.value)
                        }
                    }

                    override fun onStartDetectionSuggestAddress() {
                        viewModelScope.launch {
                            locationHandled = true
                            updateRoute(context, repository.orderFlow.value)
                            firstLocationReceiver.removeListener(this@OrderServiceViewModel)
                        }
                    }

                    override fun onSuggestAddress(address: RoutePointResponse) {
                        viewModelScope.launch {
                            firstLocationReceiver.removeListener(this@OrderServiceViewModel)
                            locationHandled = false
                            updateRoute(context, repository.orderFlow.value)
                            // suggested is true, so setRoutePoint skips refreshing suggestions and
                            // only runs the city check.
                            setRoutePoint(0, address, true)
                        }
                    }
                })
            }
            Lifecycle.Event.ON_STOP ->
                suggestAddressInteractor.stop()
            Lifecycle.Event.ON_DESTROY -> {
                authInteractor.addAuthListener(this)
                paymentsInteractor.removePaymentMethodsListener(this)
                firstLocationReceiver.removeListener(this)
                locationHandled = false
            }
            else -> {
            }
        }
    }

    fun removePoint(index: Int) {
        runCatching {
            // Removes by index and then drops empty points, so removing index 2 from [A, null, C]
            // gives [A]. Any exception is swallowed and the route stays unchanged.
            orderInteractor.setRoutePoints(repository.orderFlow.value.routePoints.filterIndexed { i, _ -> i != index }.filterNotNull())
        }
    }

    fun resetOrder() {
        // The same reset that follows a successful order.
        orderInteractor.clearOrder()
        suggestAddressInteractor.reset()
    }

    suspend fun setUrgent(enabled: Boolean) {
        // Urgent means not a pre-order, so the flag is inverted.
        orderInteractor.setPreorder(!enabled)
    }

    suspend fun setRoundTrip(enabled: Boolean) {
        orderInteractor.setRoundUp(enabled)
    }

    /**
     * The date is written in the server format, using the calendar's time zone; a null date clears
     * it. The price is recalculated right after.
     */
    suspend fun setDate(calendar: Calendar, date: Date?) {
        if (date != null) {
            val format = DateUtils.serverFormat()
            format.timeZone = calendar.timeZone
            orderInteractor.setNote(format.format(date))
        } else {
            orderInteractor.setNote(null)
        }
        calculate()
    }

    suspend fun onPaymentDataReceived(data: PaymentData?) {
        val token = data?.getToken()
        if (!token.isNullOrEmpty()) {
            // The token is stored on the order before createOrder runs, so the order placed by
            // that call carries it.
            repository.getOrder().paymentToken = token
            createOrder()
            return
        }
        // Without a token the order is not created; Closed is followed by Toggle, as in
        // createOrder.
        _createOrderState.value = OrderPlacement.Closed
        _createOrderState.value = OrderPlacement.Toggle(true)
    }

    suspend fun setComment(comment: String?) {
        orderInteractor.setComment(comment)
    }

    override fun onLocationReceived(location: Location) {
        // Each received location can prompt a city change; the listener is added only after a
        // suggestion error.
        viewModelScope.launch {
            changeCityInteractor.suggestChangeCity(location)
        }
    }

    suspend fun setPassengerName(name: String?) {
        orderInteractor.setRecipient(name)
    }

    /**
     * The chosen id (0 for none) and type are saved to shared preferences before the order is
     * updated. The method is published at once, without waiting for the next order emission.
     */
    suspend fun setPaymentMethod(context: Context?, method: PaymentMethod?) {
        if (context != null) {
            val editor = context.getSharedPreferences("priravik", Context.MODE_PRIVATE).edit()
            editor.putInt("method", method?.id ?: 0)
            editor.putString("method_type", method?.type)
            editor.apply()
        }
        orderInteractor.setPaymentMethod(method)
        _paymentMethod.value = method
    }

    suspend fun setRoutePoint(index: Int, point: RoutePointResponse?, suggested: Boolean) {
        orderInteractor.setPoint(index, point, false)

        // Only the first point has follow-up work: a point the user entered by hand refreshes
        // suggestions, and the city is checked for the new point.
        if (index != 0) return

        if (!suggested) {
            suggestAddressInteractor.refresh()
        }

        changeCityInteractor.checkPointAndChangeCity(point)
    }

    fun setPointComment(index: Int, comment: String?) {
        orderInteractor.setPointComment(index, comment)
    }

    fun setDeliveryContact(isSender: Boolean, name: String?, phone: String?) {
        // Edits the existing delivery info, or a new one when none exists, and writes it back
        // through the store.
        val info = orderInteractor.getDeliveryInfo() ?: DeliveryInfo()
        if (isSender) {
            info.senderName = name
            info.senderPhone = phone
        } else {
            info.recipientName = name
            info.recipientPhone = phone
        }
        repository.setDeliveryInfo(info)
    }

    private fun setDeliveryComment(comment: String) {
        // Only the comment field changes; the contacts already stored are kept.
        val info = orderInteractor.getDeliveryInfo() ?: DeliveryInfo()
        info.info = comment
        repository.setDeliveryInfo(info)
    }

    override fun onPaymentMethodsLoaded(paymentMethods: List<PaymentMethod>) {
        // The loaded list itself is not used; the order's current method is published again after
        // methods load.
        _paymentMethod.value = repository.orderFlow.value.paymentMethod
    }

    /**
     * Read-only access for other screens to the tariffs, the route points and the last stored
     * calculation.
     */
    interface DataProvider {
        fun tariffs(): List<TariffCategory?>

        fun routePoints(): List<RoutePoint>

        fun calculateResponse(): CalculateResponse?
    }
}
