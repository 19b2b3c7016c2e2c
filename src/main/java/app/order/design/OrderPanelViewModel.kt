/*
 * Keeps the order panel's screen state as LiveData derived from the order that OrderStateStore's
 * orderFlow holds. Each order the flow emits runs onOrderChanged, which rewrites the route,
 * tariff, payment, time and option values and starts a new price calculation. Most user actions
 * only call the order interactor's setters, and the panel's values then follow the next order the
 * flow emits. The route session is started with suggestCallback on ON_START and stopped on
 * ON_STOP, and it fills an empty pickup through that callback. Placing an order runs createOrder's
 * checks in turn and reports through orderStateLive and orderStatusLive.
 */
package app.order.design

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.addresses.OrderRouteArgs
import app.birthday.AlertDialogFragment
import app.birthday.TimeWheelDialog
import app.braritix.BrariTixDialog
import app.data.local.OrderStateStore
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.RouteSession
import app.interactor.SessionLoader
import app.interactor.SuggestAddressCallback
import app.interactor.TariffInteractor
import app.interactor.TripActionCallback
import app.interactor.TripPriceInteractor
import app.map.SingleEventLiveData
import app.model.OrderCalculateDataset
import app.model.OrderPlacement
import app.model.OrderState
import app.model.OrderTariffsDataset
import app.model.TariffCategory
import app.routeedit.RoutePointsEditSheet
import app.ui2.AppUtils
import app.wear.dialPhone
import com.google.android.gms.wallet.PaymentData
import com.priravik.base.R
import com.priravik.priravik.feature.joint_trip.DorteNexActivity
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.OrderServiceDataset
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.RoutePoint
import extensions.toRoutePoints
import googlepay.getToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tariff.TariffsPanelFragment
import utils.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * The order of the new-design panel: the route, tariff, payment, time and price it shows, and the
 * order it places. Everything goes through the order interactor and the order store; the panel
 * observes the LiveData below and calls the members on the user's actions.
 */
class OrderPanelViewModel(
    private val context: Context,
    private val authInteractor: AuthRepository,
    private val orderInteractor: OrderInteractor,
    private val repository: OrderStateStore,
    private val calculateInteractor: TripPriceInteractor,
    private val checkOrderInteractor: SessionLoader,
    private val tariffsInteractor: TariffInteractor,
    private val paymentsInteractor: PaymentRepository,
    private val suggestAddressInteractor: RouteSession,
    private val memoryCache: DebugTagStore
) : ViewModel(), TripActionCallback {

    /** Why the order can't be placed from the app. */
    enum class DeniedReason { CallOperator }

    /** The screen that shows the panel: it gets the deep links and the end of an authentication. */
    interface Host {
        /**
         * Both callbacks default to doing nothing, so a host overrides only the ones it needs.
         */
        fun onAction(action: String, uri: Uri?) {}
        fun onAuth() {}
    }

    /** The route as the panel's analytics read it. */
    class RouteState(val points: List<RoutePoint>, val priceMeta: String, val meta: ServiceRoutePoint?)

    /**
     * Set by checkPendingDeepLink and dropped in onCleared. While it is null, onAction parks the
     * link in pendingDeepLink instead of delivering it.
     */
    private var host: Host? = null
    /**
     * Holds only the latest parked link: a second onAction before a host is attached replaces the
     * first.
     */
    private var pendingDeepLink: Pair<String, Uri?>? = null
    /**
     * Set by setServicePoint and dropped by setRoutePoint for any index above 0. updateRoute
     * treats it as the route's end only when it is an OrderWithoutAddressServicePoint and the
     * route has no stop.
     */
    private var servicePoint: ServiceRoutePoint? = null
    /**
     * The running price calculation. calculate cancels it before doing anything else, so only the
     * newest request can write the price.
     */
    private var calculateJob: Job? = null

    /**
     * True while the pickup address is being looked up; suggestCallback, setMapBusy and onMapError
     * set it.
     */
    private val _addressLoading = MutableLiveData(false)
    val addressLoadingLive: LiveData<Boolean> = _addressLoading
    private val _firstPointTitle = MutableLiveData<CharSequence?>()
    val firstPointTitleLive: LiveData<CharSequence?> = _firstPointTitle
    private val _firstPointAddress = MutableLiveData<CharSequence?>()
    val firstPointAddressLive: LiveData<CharSequence?> = _firstPointAddress
    private val _firstPointHasMeta = MutableLiveData(false)
    val firstPointHasMetaLive: LiveData<Boolean> = _firstPointHasMeta
    private val _firstPointDescription = MutableLiveData<CharSequence>("")
    val firstPointDescriptionLive: LiveData<CharSequence> = _firstPointDescription
    /**
     * The title, subtitle and number of stops for the route's end; updateRoute picks among three
     * cases.
     */
    private val _routeSummary = MutableLiveData<Triple<CharSequence, CharSequence, Int>>()
    val routeSummaryLive: LiveData<Triple<CharSequence, CharSequence, Int>> = _routeSummary
    /**
     * True only with a pickup, a stop and room left under the first tariff's maxPoints.
     */
    private val _canAddPoint = MutableLiveData(false)
    val canAddPointLive: LiveData<Boolean> = _canAddPoint
    private val _routePointsCount = MutableLiveData(0)
    val routePointsCountLive: LiveData<Int> = _routePointsCount

    private val _callOperator = MutableLiveData(false)
    val callOperatorLive: LiveData<Boolean> = _callOperator
    private val _authorized = MutableLiveData(false)
    val authorizedLive: LiveData<Boolean> = _authorized
    private val _deniedReason = SingleEventLiveData<DeniedReason>()
    val deniedReasonLive: LiveData<DeniedReason> = _deniedReason

    private val _tariffsLoading = MutableLiveData(false)
    val tariffsLoadingLive: LiveData<Boolean> = _tariffsLoading
    private val _orderTariffs = MutableLiveData<OrderTariffsDataset?>()
    val orderTariffsLive: LiveData<OrderTariffsDataset?> = _orderTariffs
    private val _paymentsLoading = MutableLiveData(false)
    val paymentsLoadingLive: LiveData<Boolean> = _paymentsLoading
    private val _paymentMethod = MutableLiveData<PaymentMethod?>()
    val paymentMethodLive: LiveData<PaymentMethod?> = _paymentMethod
    /**
     * The order time formatted for display, paired with the order's raw date string.
     */
    private val _deliveryInfo = MutableLiveData<Pair<String?, String?>>()
    val deliveryInfoLive: LiveData<Pair<String?, String?>> = _deliveryInfo
    private val _canChangeAddress = MutableLiveData(false)
    val canChangeAddressLive: LiveData<Boolean> = _canChangeAddress
    /**
     * The shared-intercity count paired with false. It is null when there is no price or the
     * response has no enabled intercity offer.
     */
    private val _intercityState = MutableLiveData<Pair<Int, Boolean>?>()
    val intercityStateLive: LiveData<Pair<Int, Boolean>?> = _intercityState
    private val _detailsLoading = MutableLiveData(false)
    val detailsLoadingLive: LiveData<Boolean> = _detailsLoading
    private val _detailsCount = MutableLiveData(0)
    val detailsCountLive: LiveData<Int> = _detailsCount
    /**
     * Set together with canChangeAddressLive, from the same completeness test in updateRoute.
     */
    private val _showPreview = MutableLiveData(false)
    val showPreviewFlag: LiveData<Boolean> = _showPreview
    private val _calculating = MutableLiveData(false)
    val calculatingLive: LiveData<Boolean> = _calculating
    /**
     * Null while no price can be computed or when the last request failed.
     */
    private val _orderPrice = MutableLiveData<OrderCalculateDataset?>()
    val orderPriceLive: LiveData<OrderCalculateDataset?> = _orderPrice

    /**
     * The panel's placement state: Opened, Closed, Pending, or OrderSelection with the placed
     * order.
     */
    private val _orderState = SingleEventLiveData<OrderPlacement>()
    val orderStateLive: LiveData<OrderPlacement> = _orderState
    /**
     * The order check's result when it stops placement, or a Warning when the server refuses the
     * order.
     */
    private val _orderStatus = SingleEventLiveData<OrderState>()
    val orderStatusLive: LiveData<OrderState> = _orderStatus
    /**
     * Sent by setTariffsWithDefaults for courier and purchase tariffs, instead of changing the
     * order.
     */
    private val _serviceDataset = SingleEventLiveData<OrderServiceDataset>()
    val serviceDataset: LiveData<OrderServiceDataset> = _serviceDataset
    /**
     * Sent by createOrder when an identity check must be passed before the order is placed.
     */
    private val _identityRequirements = SingleEventLiveData<IdentityRequirements?>()
    val identityRequirements: LiveData<IdentityRequirements?> = _identityRequirements

    /** The route session calls back from its own thread. */
    private val suggestCallback = object : SuggestAddressCallback {
        // Every way the lookup can end, whether failed, cancelled or successful, turns the loader
        // off.
        override fun onError() {
            _addressLoading.postValue(false)
        }

        override fun onCancelDetectionSuggestAddress() {
            _addressLoading.postValue(false)
        }

        override fun onStartDetectionSuggestAddress() {
            _addressLoading.postValue(true)
        }

        // Passing suggested as true keeps setRoutePoint from calling refresh, which it does only
        // for a pickup chosen by hand.
        override fun onSuggestAddress(address: RoutePointResponse) {
            _addressLoading.postValue(false)
            // setRoutePoint suspends, so it is launched in viewModelScope from this plain
            // callback.
            viewModelScope.launch { setRoutePoint(0, address, true) }
        }
    }

    /**
     * catch comes after onEach, so it takes exceptions from onOrderChanged as well as from the
     * flow. Either kind of exception ends this collection, and later orders then no longer reach
     * the panel.
     */
    init {
        repository.orderFlow
            .onEach { onOrderChanged(it) }
            .catch { }
            .launchIn(viewModelScope)
    }

    /**
     * Read anew on each access. Methods that use the order more than once copy it to a local, so
     * they work on one snapshot.
     */
    private val order: Order
        get() = repository.orderFlow.value

    /**
     * Null when there is no profile; date parsing and formatting then get null as the zone.
     */
    private fun timeZone(): String? = authInteractor.profile?.timeZoneName

    /**
     * Refreshes every panel value from the given order, then restarts the price. calculate reads
     * the store's current order rather than this parameter.
     */
    private fun onOrderChanged(order: Order) {
        // Keeps the latest order under the ORDER_OBJECT key of the debug store.
        memoryCache["ORDER_OBJECT"] = order
        updateRoute(order)
        updateTariffs(order)
        _paymentMethod.value = order.paymentMethod
        // The first value is the order time, parsed in the profile's zone and formatted for
        // display; the second is the order's raw date.
        _deliveryInfo.value = Pair(AppUtils.formatOrderTime(context, orderInteractor.parseDate(timeZone()), timeZone()), order.date)
        // Counts options whose value is neither null nor empty: values "x", "" and null give 1.
        _detailsCount.value = orderInteractor.getOptions().count { !it.value.isNullOrEmpty() }
        calculate()
    }

    private fun updateRoute(order: Order) {
        val points = order.routePoints
        val first = points.firstOrNull()
        _firstPointTitle.value = first?.getTitle()
        _firstPointAddress.value = first?.getSubtitle(false)
        // The meeting point wins over the comment. A pickup with neither, or no pickup at all,
        // gives an empty description.
        val description = first?.meetingPoint ?: first?.comment ?: ""
        _firstPointDescription.value = description
        // False when there is no pickup, since a null subtitle counts as empty.
        _firstPointHasMeta.value = !first?.getSubtitle(false).isNullOrEmpty()

        // The stops after the pickup: the last one is shown, and their count decides the summary.
        val stops = points.drop(1).filterNotNull()
        val last = stops.lastOrNull()
        val service = servicePoint as? com.priravik.priravik.struct.OrderWithoutAddressServicePoint
        // For points [A, null, B, C] the stops are [B, C], so the summary is C's title and
        // subtitle with 2. With no stop, an address-less service point gives its address and 0,
        // and anything else gives empty texts and 0.
        _routeSummary.value = when {
            last != null -> Triple(last.getTitle() ?: "", last.getSubtitle(false) ?: "", stops.size)
            service != null -> Triple(service.address ?: "", "", 0)
            else -> Triple("", "", 0)
        }
        _routePointsCount.value = stops.size
        // A first tariff without route meta sets no limit.
        val maxPoints = order.tariffs?.firstOrNull()?.routeMeta?.maxPoints ?: Int.MAX_VALUE
        // stops.size + 1 also counts the pickup: with maxPoints 3, one stop allows another point
        // and two stops do not.
        _canAddPoint.value = first != null && last != null && stops.size + 1 < maxPoints

        // The route is complete with a pickup plus either a stop or an address-less service point.
        val complete = first != null && (last != null || service != null)
        _canChangeAddress.value = complete
        _showPreview.value = complete
    }

    private fun updateTariffs(order: Order) {
        // Categories come from whatever the tariffs interactor holds now, with null entries
        // dropped.
        val categories = tariffsInteractor.getTariffs().filterNotNull()
        val selected = order.tariffs.orEmpty()
        val ids = ArrayList(selected.map { it.classId })
        // The first category, in the interactor's order, that holds any selected tariff; null if
        // none does.
        val category = categories.firstOrNull { c -> selected.any { c.hasTariffWithId(it.classId) } }
        // Tariffs named A and B give "A, B"; no selected tariff gives null rather than an empty
        // string.
        _orderTariffs.value = OrderTariffsDataset(selected.joinToString(", ") { it.name }.ifEmpty { null }, categories, ids, category)
    }

    /** The price of the route, once it has a pickup, a stop and a tariff. */
    private fun calculate() {
        // Cancelled even on the early return, so a calculation for an older route cannot write its
        // price afterwards.
        calculateJob?.cancel()
        val order = order
        // A route of only a pickup, or [A, null], has no stop: drop(1) is empty or all null, and
        // all returns true in both cases.
        if (order.routePoints.firstOrNull() == null || order.routePoints.drop(1).all { it == null } || order.tariffs.isNullOrEmpty()) {
            _calculating.value = false
            _orderPrice.value = null
            _intercityState.value = null
            return
        }
        // The coroutine captures the local order, so a later change to the store does not alter
        // this request.
        calculateJob = viewModelScope.launch {
            _calculating.value = true
            // Any failure gives a null response, which clears both the price and the intercity
            // state below.
            val response = runCatching { calculateInteractor.calculatePrice(order.serverId, order.attributes) }.getOrNull()
            // A calculation replaced by a newer one (runCatching took its cancellation) leaves the price to that one.
            ensureActive()
            // Only the first tariff's prefix is used.
            val prefix = order.tariffs?.firstOrNull()?.pricePrefix
            _orderPrice.value = response?.let {
                // The title is built per context. With a prefix and a context it is R.string.price
                // filled with the prefix and the price; without a context, as router passes, it is
                // the plain price. The price string is preferred over the price.
                OrderCalculateDataset(
                    { ctx ->
                        val price = it.priceString ?: it.price
                        if (!prefix.isNullOrEmpty() && ctx != null) ctx.getString(R.string.price, prefix, price) else price
                    },
                    it.priceSubtitle,
                    it.priceDetails,
                    !(it.priceString ?: it.price).isNullOrEmpty()
                )
            }
            // An offer that is present but not enabled counts as none, and a null count shows as
            // 0.
            val intercity = response?.sharedIntercity?.takeIf { it.isEnabled }
            _intercityState.value = intercity?.let { Pair(it.count ?: 0, false) }
            _calculating.value = false
        }
    }

    /**
     * Attaches the host for later onAction calls.
     */
    fun checkPendingDeepLink(context: Context, host: Host) {
        this.host = host
        // The parked link is cleared before delivery, so it is handed over only once.
        pendingDeepLink?.let { (action, uri) ->
            pendingDeepLink = null
            host.onAction(action, uri)
        }
    }

    /** Refreshes what comes from the account: the login, the call-operator mode, the payment methods. */
    suspend fun loadOrderForContext(context: Context) {
        // Read on each call, so a login or logout between calls shows on the next one.
        _authorized.value = authInteractor.isAuthorized
        // A missing profile counts as allowed.
        _callOperator.value = authInteractor.profile?.deniedCreateOrder == true
        if (!isTariffsLoaded()) {
            loadTariffs(null)
        }
        // Until one is chosen, the order takes the saved or default tariffs, as the order screen does.
        if (order.tariffs.isNullOrEmpty()) orderInteractor.setTariffs(null, null, true)
        // Fetched only when none are cached and the user is logged in. A failed fetch is ignored
        // and only ends the loader.
        if (paymentsInteractor.getCachedPaymentMethods().isEmpty() && authInteractor.isAuthorized) {
            _paymentsLoading.value = true
            runCatching { paymentsInteractor.getPaymentMethods() }
            _paymentsLoading.value = false
        }
        // Called directly so the panel refreshes even when the store emits no new order.
        onOrderChanged(order)
        _orderState.value = OrderPlacement.Opened
    }

    /** The interactor's flag marks the tariffs for loading (the login sets it); they are loaded once it is off and some came. */
    fun isTariffsLoaded(): Boolean = !tariffsInteractor.isLoaded && tariffsInteractor.isBusy

    suspend fun loadTariffs(cityId: Int?) {
        // Both loaders stay on for the whole load and go off whether it succeeds or fails.
        _tariffsLoading.value = true
        _detailsLoading.value = true
        tariffsInteractor.setLoading(false)
        runCatching { tariffsInteractor.loadTariffs() }
        _tariffsLoading.value = false
        _detailsLoading.value = false
        // Rebuilds the tariff value from what the interactor now holds, even after a failed load.
        updateTariffs(order)
    }

    /** The panel shows again and, while the pickup is empty, the device location is looked up for it. */
    fun tryStartOrder(context: Context) {
        // Also the way back to Opened after hidePanel has set Closed.
        _orderState.value = OrderPlacement.Opened
        detectPickup()
    }

    /** An empty pickup is filled from the device location, through the route session's callback. */
    private fun detectPickup() {
        // A pickup that is already set, by hand or by an earlier lookup, is left alone.
        if (order.routePoints.firstOrNull() == null) {
            viewModelScope.launch { suggestAddressInteractor.setOnline(false) }
        }
    }

    /**
     * Only the placement state changes; the order and the route session are kept.
     */
    fun hidePanel() {
        _orderState.value = OrderPlacement.Closed
    }

    fun getCategoryFromDeepLink(uri: Uri?): TariffCategory? {
        // A missing or non-numeric id parameter gives null.
        val id = uri?.getQueryParameter("id")?.toIntOrNull() ?: return null
        // With ?id=12 the first match wins, in the interactor's order: either a category whose own
        // id is 12 or one that holds a tariff with id 12.
        return tariffsInteractor.getTariffs().filterNotNull().firstOrNull { it.id?.toInt() == id || it.hasTariffWithId(id) }
    }

    fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // The callback is set before start, so the first lookup's results reach
                // suggestCallback.
                suggestAddressInteractor.setCallback(suggestCallback)
                suggestAddressInteractor.start()
                // Runs on every start, so a pickup cleared while stopped is looked up again.
                detectPickup()
            }
            // Other lifecycle events leave the session as it is.
            Lifecycle.Event.ON_STOP -> suggestAddressInteractor.stop()
            else -> {}
        }
    }

    fun onStart() {
        authInteractor.notifyAuthListeners(this, false)
    }

    fun onStop() {
        authInteractor.addAuthListener(this)
    }

    fun router(): RouteState {
        // Read with a null context, so the price carries no prefix; no price gives an empty
        // string.
        val price = _orderPrice.value?.priceTitle?.invoke(null)?.toString() ?: ""
        return RouteState(order.toRoutePoints(null), price, servicePoint)
    }

    fun buildOrderBundle(context: Context, index: Int): Bundle {
        val order = order
        // An index beyond the route gives a null point rather than an error.
        return OrderRouteArgs.createArguments(context, index, order.toRoutePoints(null).getOrNull(index), order)
    }

    // ROUTE

    suspend fun setRoutePoint(index: Int, point: RoutePointResponse?, suggested: Boolean) {
        // Any change to a stop drops the service point, so updateRoute goes back to the stops for
        // the route's end.
        if (index > 0) servicePoint = null
        orderInteractor.setPoint(index, point, false)
        // A pickup that suggestCallback set arrives with suggested true and skips this step.
        if (index == 0 && !suggested) {
            // A pickup chosen by hand stops the device location from replacing it.
            suggestAddressInteractor.refresh()
        }
    }

    fun setServicePoint(index: Int, point: ServiceRoutePoint) {
        // The order itself does not change here, so updateRoute is run directly instead of waiting
        // for the flow.
        servicePoint = point
        updateRoute(order)
    }

    fun setRoutePointTitle(index: Int, title: String?) {
        // The title is stored as the point's comment, which updateRoute shows as the pickup's
        // description when it has no meeting point.
        orderInteractor.setPointComment(index, title)
    }

    fun setBrariTix(text: String) {
        // The text becomes the pickup's comment.
        setRoutePointTitle(0, text)
    }

    /** Moves a point of the route from one place to another. */
    fun updateRoutePoint(fromIndex: Int, toIndex: Int) {
        orderInteractor.setPointRange(fromIndex, toIndex)
    }

    fun removeRoutePoint(index: Int) {
        // Removes the point at index along with every empty slot: from [A, null, B, C], index 2
        // leaves [A, C].
        val points = order.routePoints.filterIndexed { i, _ -> i != index }.filterNotNull()
        orderInteractor.setRoutePoints(points)
    }

    fun createRouteEditSheet(listener: RoutePointsEditSheet.Listener, onClose: () -> Unit): RoutePointsEditSheet {
        // Slots without a point are left out of the sheet.
        val points = order.toRoutePoints(null).filter { it.point != null }
        return RoutePointsEditSheet.newInstance(listener, points, onClose)
    }

    fun getBrariTixDialog(index: Int, hint: String?, onSelected: (String) -> Unit): BrariTixDialog {
        val listener = object : BrariTixDialog.PickerListener {
            // Only the message reaches the caller; the point index and the contact's name and
            // phone are dropped.
            override fun brariTixSelected(pointIndex: Int, message: String, contactName: String?, contactPhone: String?) {
                onSelected(message)
            }
        }
        return BrariTixDialog.newInstance(listener, index, order.routePoints.getOrNull(index), hint)
    }

    fun onMapError(error: Throwable?) {
        // The lookup ends either way, so the loader goes off; the error itself is not shown.
        _addressLoading.value = false
    }

    /** The map looks up the address under its marker: the pickup shows its loader until it is resolved. */
    fun setMapBusy(resolved: Boolean) {
        // resolved false shows the loader, and resolved true hides it.
        _addressLoading.value = !resolved
    }

    // TARIFFS, TIME, OPTIONS, PAYMENT

    /**
     * A category with one tariff is taken at once; one with several opens its tariff list.
     */
    fun createOrderRequest(category: TariffCategory?, listener: TariffsPanelFragment.Listener): TariffsPanelFragment? {
        // A null category, or one without a tariff list, gives null and selects nothing.
        val tariffs = category?.tariffs ?: return null
        // A single tariff goes straight to the listener as a one-element list, and no fragment is
        // returned.
        if (tariffs.size == 1) {
            listener.onTariffSelected(tariffs, null)
            return null
        }
        // The fragment opens with the order's current tariffs marked.
        val selected = order.tariffs?.map { it.classId }
        return TariffsPanelFragment.newInstance(listener, category.code ?: "", selected, true, true)
    }

    /**
     * Courier and purchase tariffs are ordered in the order service form; the others go on the
     * panel's order. The choice is kept for the next start.
     */
    fun setTariffsWithDefaults(context: Context, tariffs: List<Tariff>?, carrier: Carrier?) {
        // Null tariffs change nothing.
        val list = tariffs ?: return
        // Only the first tariff decides. A courier or purchase list opens the service form, and it
        // neither changes the order nor is saved.
        if (list.firstOrNull()?.isCourierOrPurchase == true) {
            _serviceDataset.value = OrderServiceDataset(list.toMutableList(), carrier)
            return
        }
        // Saved as a set of class-id strings, before the order takes the list: ids 5, 7 and 5 are
        // stored as {"5", "7"}.
        context.getSharedPreferences("priravik", Context.MODE_PRIVATE).edit()
            .putStringSet("tariffs", list.map { it.classId.toString() }.toSet())
            .apply()
        orderInteractor.setTariffs(list, carrier, false)
    }

    fun createTimeDialog(listener: TimeWheelDialog.Listener? = null): TimeWheelDialog {
        // Without a listener, a chosen time is written with setScheduledDate and a cancel does
        // nothing.
        val dialogListener = listener ?: object : TimeWheelDialog.Listener {
            override fun onTimeSelected(currentDate: Calendar?, selectedTime: Date?) {
                viewModelScope.launch { setScheduledDate(currentDate, selectedTime) }
            }

            override fun onCancelled() {}
        }
        val profile = authInteractor.profile
        return TimeWheelDialog.create2(
            dialogListener,
            null,
            orderInteractor.parseDate(timeZone()),
            true,
            timeZone(),
            authInteractor.getCity()?.name,
            profile?.minPreOrderTime
        )
    }

    /** The order's time: null orders now; a date is written in the calendar's zone. */
    fun setScheduledDate(calendar: Calendar?, date: Date?) {
        if (date == null) {
            orderInteractor.setNote(null)
            return
        }
        val format = DateUtils.serverFormat()
        // Without a calendar, the format keeps the zone that DateUtils.serverFormat gave it.
        calendar?.let { format.timeZone = it.timeZone }
        orderInteractor.setNote(format.format(date))
    }

    /**
     * The context must be an Activity; any other context fails the cast with a ClassCastException.
     */
    fun createOptionsIntent(context: Context): Intent =
        AdditionalOptionsActivity.createIntent(context as Activity, true)

    fun updateAdditionalOptions() {
        // Recounts the options and reprices at once, without waiting for the store to emit.
        _detailsCount.value = orderInteractor.getOptions().count { !it.value.isNullOrEmpty() }
        calculate()
    }

    fun setAdditionalOptions(options: List<Option>?) {
        // A null list keeps the current options; resetAdditionalOptions is the way to clear them.
        options?.let { orderInteractor.setOptions(it) }
    }

    fun resetAdditionalOptions() {
        orderInteractor.setOptions(emptyList())
    }

    fun setComment(comment: String?) {
        orderInteractor.setComment(comment)
    }

    fun getPaymentOptions(listener: app.payments.panel.PaymentMethodsPanel.PanelListener): app.payments.panel.PaymentMethodsPanel =
        app.payments.panel.PaymentMethodsPanel.newInstance(listener, null, order.paymentMethod, ArrayList(order.tariffs.orEmpty().map { it.classId }))

    fun savePaymentMethod(context: Context, method: PaymentMethod?) {
        // Written before the order changes. A null method saves id 0, and its null type removes
        // the saved type, as putString with null does.
        context.getSharedPreferences("priravik", Context.MODE_PRIVATE).edit()
            .putInt("method", method?.id ?: 0)
            .putString("method_type", method?.type)
            .apply()
        orderInteractor.setPaymentMethod(method)
    }

    /**
     * The search screen gets the current route and the order time parsed in the profile's zone.
     */
    fun getSearchJointTripsIntent(context: Context, count: Int, active: Boolean): Intent =
        DorteNexActivity.createIntent(context, order.toRoutePoints(null), orderInteractor.parseDate(timeZone()), active)

    fun refreshPrice() {
        calculate()
    }

    // THE ORDER

    /**
     * Checks the order and places it. confirmed true answers the city question (and the identity
     * one), false the question about the trips already running.
     */
    suspend fun createOrder(confirmed: Boolean? = null) {
        // Checked before any flag is set, so a denied order changes nothing in the interactor.
        if (_callOperator.value == true) {
            _deniedReason.value = DeniedReason.CallOperator
            return
        }
        // true calls setCardRequired and false calls setRoundUp, each with true. null, as
        // createOrderDefault passes, sets neither.
        when (confirmed) {
            true -> orderInteractor.setCardRequired(true)
            false -> orderInteractor.setRoundUp(true)
            null -> {}
        }
        // One snapshot of the order is estimated, checked and placed, even if the store changes
        // meanwhile.
        val order = order
        val status = orderInteractor.estimateOrder(order)
        val state = checkOrderInteractor.loadSession(status)
        // Any state other than Loading goes to the panel and stops placement; Loading means the
        // checks passed.
        if (state !is OrderState.Loading) {
            _orderStatus.value = state
            return
        }
        // Skipped when confirmed is true. A failed fetch counts as no requirement, and placement
        // goes on.
        if (confirmed != true && authInteractor.profile?.identityRequired == true) {
            val requirements = runCatching {
                authInteractor.fetchIdentityRequirements(IdentityRequirements.RequirementSource.OrderSource)
            }.getOrNull()
            if (requirements?.requiresIdentity() == true) {
                _identityRequirements.value = requirements
                return
            }
        }
        // Pending is shown while the request runs.
        _orderState.value = OrderPlacement.Pending
        val response = runCatching { orderInteractor.makeOrder(order, status) }.getOrNull()
        // A failed call, an unsuccessful answer, or one without an order id gives a Warning and
        // reopens the panel. The Warning carries the server's message, or the generic error text
        // when there is none.
        if (response?.success != true || response.orderId == null) {
            _orderStatus.value = OrderState.Warning(response?.message ?: context.getString(R.string.error))
            _orderState.value = OrderPlacement.Opened
            return
        }
        // Copied before clearOrder resets the store's order, then given the server's id, so the
        // selection shows the placed order.
        val placed = order.clone()
        placed.serverId = response.orderId
        orderInteractor.clearOrder()
        // The route session starts afresh for the next order.
        suggestAddressInteractor.reset()
        _orderState.value = OrderPlacement.OrderSelection(placed, null)
    }

    fun createOrderDefault() {
        // Placed with confirmed null, so no question counts as answered yet.
        viewModelScope.launch { createOrder() }
    }

    fun setPromoFlag(enabled: Boolean) {
        orderInteractor.setCardRequired(enabled)
    }

    fun clearPromo(enabled: Boolean) {
        orderInteractor.setCoupon(null, null)
    }

    suspend fun handlePaymentData(data: PaymentData?) {
        // A missing or empty token ends here, and no order is placed.
        val token = data?.getToken()
        if (!token.isNullOrEmpty()) {
            // Written onto the store's current order object; createOrder(true) then skips the
            // identity check.
            repository.orderFlow.value.paymentToken = token
            createOrder(true)
        }
    }

    /**
     * The positive button runs onCall; the texts are those of the call-operator case.
     */
    fun createDeniedOrderDialog(reason: DeniedReason, onCall: () -> Unit): AlertDialogFragment =
        AlertDialogFragment.newInstance(
            object : AlertDialogFragment.DialogListenerAdapter() {
                override fun onPositiveClicked(listenerId: Int) {
                    onCall()
                }
            },
            null,
            null,
            context.getString(R.string.OrderWithOperator),
            context.getString(R.string.DeniedCreateOrder),
            context.getString(R.string.call_to_operator),
            context.getString(R.string.Cancel),
            null,
            true,
            0
        )

    fun callOperator(context: Context) {
        // The number comes from the profile and is null when there is no profile.
        context.dialPhone(authInteractor.profile?.callCenterNumber)
    }

    // AUTHENTICATION AND DEEP LINKS

    override fun onAction(action: String, uri: Uri?) {
        val host = host
        // Without a host, the link is parked for checkPendingDeepLink; with one, it is handed over
        // in the view model's scope.
        if (host == null) {
            pendingDeepLink = Pair(action, uri)
        } else {
            viewModelScope.launch { host.onAction(action, uri) }
        }
    }

    override fun onClose() {
        viewModelScope.launch {
            // Refreshes the login state before telling the host that authentication has ended.
            _authorized.value = authInteractor.isAuthorized
            host?.onAuth()
        }
    }

    override fun onRetry() {
        viewModelScope.launch { _authorized.value = authInteractor.isAuthorized }
    }

    override fun onCleared() {
        // Dropping the host keeps the cleared view model from holding on to the screen.
        host = null
        authInteractor.addAuthListener(this)
        super.onCleared()
    }
}
