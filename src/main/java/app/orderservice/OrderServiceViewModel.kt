package app.orderservice

import address.AddressPanel
import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cache.MemoryCache
import com.google.android.gms.wallet.PaymentData
import com.priravik.base.R
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.OrderServiceDataset
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import datetime.DateTimePanel
import delivery.DeliveryOptionSettings
import email.EmailPanel
import extensions.isTrue
import extensions.openUrl
import extensions.toRoutePoints
import googlepay.extractToken
import interactor.AuthCallback
import interactor.AuthInteractor
import interactor.CalculateInteractor
import app.interactor.ChangeCityInteractor
import interactor.CheckOrderInteractor
import interactor.CityInteractor
import interactor.OrderCheck
import app.interactor.OrderInteractor
import app.interactor.PaymentMethodsCallback
import interactor.PaymentsInteractor
import interactor.PhoneInteractor
import interactor.SuggestAddressCallback
import interactor.SuggestAddressInteractor
import interactor.TariffsInteractor
import app.interactor.TripsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.map.SingleEventLiveData
import location.FirstLocationReceiver
import model.OptionsPanel
import model.OrderCreationState
import model.OrderNavigation
import model.OrderSummary
import model.TariffGroup
import model.buildLink
import navigation.PointArgs
import optionlist.additionalOptions
import optionlist.deliveryOptions
import optionlist.mainOptions
import app.payments.panel.PaymentMethodsPanel
import repository.CalculateRepository
import repository.OrderRepository
import route.adapter.RouteAdapterItem
import route.adapter.RouteAdapterOptions
import settings.AppPrefs
import app.ui2.AppUtils
import utils.DateUtils
import java.util.Calendar
import java.util.Date

class OrderServiceViewModel(
        private val prefs: AppPrefs,
        private val firstLocationReceiver: FirstLocationReceiver,
        private val authInteractor: AuthInteractor,
        private val repository: OrderRepository,
        private val orderInteractor: OrderInteractor,
        private val checkOrderInteractor: CheckOrderInteractor,
        private val calculateInteractor: CalculateInteractor,
        private val calculateRepository: CalculateRepository,
        private val paymentsInteractor: PaymentsInteractor,
        private val tripsInteractor: TripsInteractor,
        private val tariffsInteractor: TariffsInteractor,
        private val suggestAddressInteractor: SuggestAddressInteractor,
        private val cityInteractor: CityInteractor,
        private val changeCityInteractor: ChangeCityInteractor,
        private val phoneInteractor: PhoneInteractor,
        private val memoryCache: MemoryCache
) : ViewModel(), PaymentMethodsCallback, FirstLocationReceiver.Listener, AuthCallback {

    private var calculateJob: Job? = null

    // true while the address of the selected point is being detected
    private var locationHandled = false

    private val _tariffNote = MutableLiveData<String>()
    val tariffNote: LiveData<String> = _tariffNote

    private val _authorized = MutableLiveData<Boolean>()
    val authorized: LiveData<Boolean> = _authorized

    private val _createOrderState = MutableLiveData<OrderCreationState>()
    val createOrderState: LiveData<OrderCreationState> = _createOrderState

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

    private val _orderSummary = MutableLiveData<OrderSummary?>()
    val orderSummary: LiveData<OrderSummary?> = _orderSummary

    private val _navigationEvent = SingleEventLiveData<OrderNavigation>()
    val navigationEvent: LiveData<OrderNavigation> = _navigationEvent

    private val _calculationDisabled = MutableLiveData<Boolean>()
    val calculationDisabled: LiveData<Boolean> = _calculationDisabled

    private val _routePoint = MutableLiveData<RoutePointResponse?>()
    val routePoint: LiveData<RoutePointResponse?> = _routePoint

    private val currencyCode: String
        get() = memoryCache.get("CURRENCY") as String? ?: ""

    /**
     * Called only after CheckOrderInteractor has returned Success, which is why makeOrder is given
     * OrderCheck.Passed.
     */
    private suspend fun startOrderCreating() {
        _createOrderState.value = OrderCreationState.Processing
        val response = orderInteractor.makeOrder(repository.orderFlow().value, OrderCheck.Passed)
        if (response == null || !response.isSuccess) {
            _createOrderState.value = OrderCreationState.Failed
            // A NoBrariTix error opens the meet-point chooser instead of the generic error; a
            // null response always takes the generic path.
            if (response != null && response.error?.code == "NoBrariTix") {
                _navigationEvent.value = OrderNavigation.NoBrariTix(response.message, orderInteractor.meetPoints())
                return
            }
            _navigationEvent.value = OrderNavigation.Error { response?.message }
            return
        }

        // The trip is loaded before clearOrder, while the response's order id is still in hand.
        val trip = response.orderId?.let { tripsInteractor.loadTrip(it, true) }

        // The snapshot is taken before clearOrder and suggestAddressInteractor.clear(), so Success
        // carries the data of the order that was submitted.
        val order = repository.orderFlow().value.clone()
        // With no id in the response the order is reported with -1.
        order.id = response.orderId ?: -1L
        orderInteractor.clearOrder()
        suggestAddressInteractor.clear()
        _createOrderState.value = OrderCreationState.Success(order, trip)
    }

    private suspend fun updateDate(context: Context?, order: Order) {
        val timeZone = authInteractor.accountInfo()?.timeZone
        val date = AppUtils.formatDate(context, orderInteractor.orderDate(timeZone), timeZone)
        _orderDate.value = Pair(date, order.date)
    }

    private fun updateOrderSummary(order: Order) {
        _options.value = OptionsPanel(order.options.mainOptions(), null, order)
    }

    private fun updateTariffSummary(order: Order) {
        val options = order.options.additionalOptions()
        // With no tariff, the price counts as hidden.
        val isPriceDisabled = order.tariffs?.firstOrNull()?.isPriceHidden ?: true
        val cardBindingAllowed = authInteractor.accountInfo()?.cardBindingAllowed ?: false
        _tariffSummary.value = OptionsPanel(
                options,
                OptionsPanel.TariffSummary(
                        isPriceDisabled,
                        cardBindingAllowed,
                        phoneInteractor.getPhoneFormatter(),
                        order.passengerPhone,
                        order.passengerName
                ),
                order
        )
    }

    private suspend fun updatePaymentMethods() {
        val cachedPaymentMethods = paymentsInteractor.cachedPaymentMethods()
        // Payment methods are fetched only when nothing is cached and the user is authorized;
        // afterwards the order's method is looked up again by id and type against the fresh list.
        if (cachedPaymentMethods.isNullOrEmpty() && authInteractor.isAuthorized) {
            _paymentLoading.value = true
            paymentsInteractor.loadPaymentMethods(tariffIds = repository.orderFlow().value.tariffIds)
            val method = orderInteractor.getOrder().paymentMethod
            orderInteractor.setPaymentMethod(paymentsInteractor.findPaymentMethod(method?.id, method?.type))
        }

        // Reached on both paths, so the loading flag never stays on after this method returns.
        _paymentLoading.value = false
        _paymentMethod.value = repository.orderFlow().value.paymentMethod
    }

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
            // nextIsEmpty is false for the last point, since there is no next one.
            val nextIsEmpty = routePoints.size > nextIndex && routePoints.getOrNull(nextIndex)?.address == null
            // True for the final two points; with 4 points, indexes 2 and 3 count as last.
            val isLastPoints = index == routePoints.size - 1 || index == routePoints.size - 2

            // A point without an address always uses the meta title first; indexes 0 and 1 fall
            // back to departure and destination whatever the route length.
            val title: String? = if (point.address == null) {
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
                point.meta?.title?.takeIf { it.isNotEmpty() } ?: when {
                    index == 0 -> context?.getString(R.string.PointOfDeparture)
                    isLastPoints -> context?.getString(R.string.Destination)
                    else -> context?.getString(R.string.Address)
                }
            }

            // A point without an address is never editable; the first point is editable only when
            // its meta says so, later points default to editable.
            val editable = when {
                point.address == null -> false
                index == 0 -> point.meta?.isEditable ?: false
                index == 1 && index == routePoints.size - 1 && !nextIsEmpty -> point.meta?.isEditable ?: true
                else -> point.meta?.isEditable ?: true
            }

            val notFixed = !point.meta?.isFixed.isTrue()

            // Set before the item is added, so the current item carries the flag for the point it
            // hides. Example: with 3 points where the third has no address and no meta, index 1
            // gets the flag and index 2 is dropped. Routes of 1 or 2 points never hide anything.
            skipNext = nextIsEmpty && routePoints.getOrNull(nextIndex)?.meta == null && routePoints.size > 2

            items.add(RouteAdapterItem(
                    title,
                    point.clone(),
                    orderInteractor.selectedPointIndex() == index && locationHandled,
                    editable,
                    notFixed,
                    skipNext
            ))
        }

        val city = cityInteractor.getCurrentCity()
        val options = RouteAdapterOptions(city?.id, null, orderInteractor.deliveryInfo())
        _routeInfoLive.value = Pair(items, options)
        // The first point's address is published only when calculation is disabled for the
        // account.
        if (_calculationDisabled.value.isTrue()) {
            _routePoint.postValue(items.firstOrNull()?.routePoint?.address)
        }
    }

    private fun deliveryContact(isSender: Boolean): Pair<String?, String?>? {
        if (!isDeliveryTariff()) {
            return null
        }
        if (isSender) {
            val info = orderInteractor.deliveryInfo()
            if (info != null) {
                return Pair(info.senderName, info.senderPhone)
            }
        } else {
            val info = orderInteractor.deliveryInfo()
            if (info != null) {
                return Pair(info.recipientName, info.recipientPhone)
            }
        }
        return null
    }

    private fun marketPlaceLink(): String? {
        val order = repository.orderFlow().value
        val tariff = order.tariffs?.firstOrNull()
        // Falls back to user id 0 when there is no account info.
        val userId = authInteractor.accountInfo()?.userId ?: 0L
        val login = authInteractor.accountInfo()?.login
        val cityName = authInteractor.settings().city?.name
        // The link is built from the second route point only; missing coordinates become 0.0.
        val point = order.route.getOrNull(1)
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
        return tariff?.marketPlace?.buildLink(userId, login, address, location, cityName)
    }

    private fun isPointCommentHidden(): Boolean {
        return repository.orderFlow().value.tariffs?.firstOrNull()?.pointCommentHidden ?: false
    }

    private fun isDeliveryTariff(): Boolean {
        return repository.orderFlow().value.tariffs?.firstOrNull()?.isDelivery ?: false
    }

    private suspend fun loadOrder(context: Context?, order: Order) {
        _authorized.value = authInteractor.isAuthorized

        if (order.tariffs?.firstOrNull()?.routeMeta == null) {
            // Reported as a one-shot event and does not stop the rest of the load.
            _routeMetaMissing.postValue(Unit)
        }

        updateRoute(context, order)
        updateOrderSummary(order)
        updateTariffSummary(order)
        updateDate(context, order)
        updatePaymentMethods()

        // The city check runs once per change of the first point; the flag is reset after it.
        if (orderInteractor.isFirstPointChanged()) {
            changeCityInteractor.checkPointAndChangeCity(order.route.firstOrNull())
            orderInteractor.setFirstPointChanged(false)
        }

        // Runs after all panels are refreshed, so the price request uses the order just shown.
        calculate()
    }

    fun calculate() {
        // A pending calculation is cancelled even when calculation is disabled, so no stale price
        // arrives later.
        calculateJob?.cancel()
        if (calculationDisabled.value.isTrue()) {
            return
        }

        calculateJob = viewModelScope.launch {
            if (!repository.orderFlow().value.isCalculable) {
                _loading.value = false
                return@launch
            }
            _loading.value = true

            val order = repository.orderFlow().value
            val tariff = order.tariffs?.firstOrNull()
            val response = if (!order.isCalculable) {
                null
            } else {
                calculateInteractor.calculate(null, order.toCalculateRequest())
            }

            // A failed or skipped calculation sets the summary to null, clearing any previous
            // price.
            _orderSummary.value = if (response != null) {
                OrderSummary(
                        { context ->
                            if (tariff != null && !tariff.pricePrefix.isNullOrEmpty()) {
                                // The tariff's prefix is placed in the formatted price only when
                                // it is non-empty; otherwise the raw price string is shown.
                                context?.getString(R.string.price, tariff.pricePrefix, response.price)
                            } else {
                                response.price
                            }
                        },
                        response.paymentMethodId,
                        response.storeId,
                        !response.price.isNullOrEmpty()
                )
            } else null

            _loading.value = false
        }
    }

    fun setOption(option: Option) {
        orderInteractor.setOption(option)
    }

    fun getRouteWarning(context: Context?): String? {
        val missingPoint = orderInteractor.missingPoint()
        var message: String? = null
        // Only a missing point at index 1 produces a warning; other missing points give null.
        if (missingPoint != null && missingPoint.first == 1) {
            if (missingPoint.second == null) {
                message = context?.getString(R.string.SelectDestinationMsg)
            } else if (missingPoint.second?.address.isNullOrBlank() && context != null) {
                message = context.getString(
                        R.string.SelectPoint,
                        missingPoint.second?.title?.lowercase() ?: ""
                )
            }
        }
        // With no warning, the marketplace link is opened as a side effect of this call.
        if (message.isNullOrEmpty()) {
            val link = marketPlaceLink()
            if (link != null && context != null) {
                context.openUrl(link, false)
            }
        }
        return message
    }

    suspend fun detectAddress(context: Context?) {
        // Detection starts only when every condition holds; otherwise any running detection is
        // cancelled and the route is redrawn without the highlight.
        if (prefs.isAddressDetectionEnabled()
                && AppUtils.isLocationPermissionGranted(context)
                && AppUtils.isLocationEnabled(context)
                && !authInteractor.isSuggestDisabled()
                && orderInteractor.canDetectAddress()
        ) {
            // The route is redrawn later by the suggest-address callbacks, not here.
            suggestAddressInteractor.startDetection(orderInteractor.detectionPoint())
            return
        }
        suggestAddressInteractor.cancelDetection()
        locationHandled = false
        updateRoute(context, repository.orderFlow().value)
    }

    suspend fun setOptions(list: List<Option>?) {
        orderInteractor.setOptions(list)
    }

    override fun onProfileChanged() {
        _calculationDisabled.postValue(authInteractor.accountInfo()?.calculationDisabled.isTrue())
    }

    suspend fun createOrder() {
        val checkInteractor = checkOrderInteractor
        val result = checkInteractor.check(orderInteractor.prepareOrderCheck(repository.orderFlow().value))
        when (result) {
            is OrderNavigation.Success -> startOrderCreating()
            is OrderNavigation.WaitingAction -> {
                _createOrderState.value = OrderCreationState.Processing
                _navigationEvent.value = result
            }
            is OrderNavigation.Rejected -> {
                _createOrderState.value = OrderCreationState.Failed
                _navigationEvent.value = result
            }
            // No navigation event; the state still ends as Loading(false) below.
            null -> {
            }
            else -> _navigationEvent.value = result
        }
        // Runs after every branch, including after startOrderCreating, so Loading(false) is always
        // the last value set here.
        _createOrderState.value = OrderCreationState.Loading(false)
    }

    fun dataProvider(): DataProvider = object : DataProvider {
        override fun tariffs(): List<TariffGroup> = tariffsInteractor.getTariffs(-1)

        override fun routePoints(): List<RoutePoint> =
                repository.orderFlow().value.toRoutePoints(currencyCode)

        override fun calculateResponse(): CalculateResponse? = calculateRepository.get().value.response
    }

    fun getDeliveryPanel(point: RoutePoint?): DeliveryOptionSettings {
        val comment = orderInteractor.deliveryInfo()?.comment
        val title = point?.meta?.title
        val options = repository.orderFlow().value.options
        return DeliveryOptionSettings.newInstance(
                comment,
                title,
                options?.deliveryOptions(),
                object : DeliveryOptionSettings.AdapterListener {
                    override fun deliveryOptionsFinished(comment: String?, options: List<Option>?) {
                        viewModelScope.launch {
                            // Nothing is stored when both are null; a null comment alongside
                            // options is saved as an empty string.
                            if (comment != null || options != null) {
                                orderInteractor.setDeliveryComment(comment ?: "")
                                options?.forEach { orderInteractor.setOption(it) }
                            }
                        }
                    }
                }
        )
    }

    fun getDeliveryPanel(): DeliveryOptionSettings? {
        val point = repository.orderFlow().value.toRoutePoints(currencyCode)
                .firstOrNull { it.meta?.type == "delivery" }
        return if (point != null) getDeliveryPanel(point) else null
    }

    suspend fun getEmailPanel(listener: EmailPanel.Listener?): EmailPanel {
        return EmailPanel.newInstance(authInteractor.accountInfo()?.email, listener)
    }

    suspend fun getAddressPanel(index: Int, hint: String?, listener: AddressPanel.Listener?): AddressPanel {
        val order = repository.orderFlow().value
        // Index 0 gets the sender contact, any other index the recipient contact; both are null
        // for non-delivery tariffs.
        val contact = deliveryContact(index == 0)
        val point = order.toRoutePoints(currencyCode).getOrNull(index)
        val pointHint = point?.meta?.hint ?: hint
        val isDelivery = isDeliveryTariff()
        val commentVisible = !isPointCommentHidden()
        val name = contact?.first
        val phone = contact?.second
        // Meet points stay enabled when the route meta has no entry for this index.
        val brariTixEnabled = order.tariffs?.firstOrNull()?.routeMeta?.points
                ?.getOrNull(index)?.brariTix?.enabled ?: true
        return AddressPanel.newInstance(
                listener,
                index,
                point?.address,
                pointHint,
                isDelivery,
                commentVisible,
                name,
                phone,
                brariTixEnabled = brariTixEnabled
        )
    }

    suspend fun getPaymentPanel(listener: PaymentMethodsPanel.Listener?): PaymentMethodsPanel {
        val order = repository.orderFlow().value
        return PaymentMethodsPanel.newInstance(listener, null, order.paymentMethod, order.paymentInfo)
    }

    fun getPointArgs(context: Context?, index: Int, item: RouteAdapterItem): Bundle {
        val order = repository.orderFlow().value
        return PointArgs.create(
                context,
                index,
                order.toRoutePoints(currencyCode).getOrNull(index),
                order,
                item.title
        )
    }

    suspend fun getDatePanel(listener: DateTimePanel.Listener?): DateTimePanel {
        val date = orderInteractor.orderDate(authInteractor.accountInfo()?.timeZone)
        val timeZone = authInteractor.accountInfo()?.timeZone
        val cityName = authInteractor.settings().city?.name
        return DateTimePanel.newInstance(
                listener,
                null,
                date,
                true,
                timeZone,
                cityName,
                authInteractor.accountInfo()?.language
        )
    }

    fun init(context: Context?, coroutineScope: CoroutineScope, dataset: OrderServiceDataset?) {
        dataset?.tariffs?.firstOrNull()?.note?.takeIf { it.isNotEmpty() }?.let {
            _tariffNote.value = it
        }

        // Tariffs are set before the order flow is collected, so the first loadOrder already sees
        // them.
        orderInteractor.setTariffs(dataset?.tariffs?.toList(), dataset?.options, false)

        context?.getSharedPreferences("priravik", Context.MODE_PRIVATE)
                ?.edit()
                ?.remove("tariffs")
                ?.remove("carrier")
                ?.apply()

        suggestAddressInteractor.clear()
        _orderLoading.value = true
        // postValue, so the value lands asynchronously and may not be visible to a calculate call
        // made right after.
        _calculationDisabled.postValue(authInteractor.accountInfo()?.calculationDisabled.isTrue())

        // Collected on the caller's scope, not viewModelScope. An exception ends the collection
        // without reporting it, and _orderLoading is reset only after a load that completes.
        repository.orderFlow()
                .onEach { order ->
                    loadOrder(context, order)
                    _orderLoading.value = false
                }
                .catch { }
                .launchIn(coroutineScope)

        // Detection runs in parallel with the first order load.
        viewModelScope.launch {
            detectAddress(context)
        }
    }

    suspend fun reloadOrder(context: Context?) {
        loadOrder(context, repository.orderFlow().value)
    }

    fun onNewLifecycleEvent(context: Context?, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Callbacks are registered on every ON_START but removed only on ON_DESTROY;
                // ON_STOP just stops suggestions.
                authInteractor.addCallback(this, false)
                paymentsInteractor.addListener(this)
                suggestAddressInteractor.setCallback(object : SuggestAddressCallback {
                    override fun onError() {
                        viewModelScope.launch {
                            locationHandled = false
                            updateRoute(context, repository.orderFlow().value)
                            // After a detection error the first location fix is used to suggest a
                            // city; this listener is removed again when detection starts or an
                            // address arrives.
                            firstLocationReceiver.addListener(this@OrderServiceViewModel)
                        }
                    }

                    override fun onCancelDetectionSuggestAddress() {
                        viewModelScope.launch {
                            locationHandled = false
                            updateRoute(context, repository.orderFlow().value)
                        }
                    }

                    override fun onStartDetectionSuggestAddress() {
                        viewModelScope.launch {
                            locationHandled = true
                            updateRoute(context, repository.orderFlow().value)
                            firstLocationReceiver.removeListener(this@OrderServiceViewModel)
                        }
                    }

                    override fun onSuggestAddress(address: RoutePointResponse) {
                        viewModelScope.launch {
                            firstLocationReceiver.removeListener(this@OrderServiceViewModel)
                            locationHandled = false
                            updateRoute(context, repository.orderFlow().value)
                            // Passed as suggested so a suggested first point does not restart
                            // suggestion.
                            setRoutePoint(orderInteractor.selectedPointIndex(), address, true)
                        }
                    }
                })
            }
            Lifecycle.Event.ON_STOP ->
                suggestAddressInteractor.stop()
            Lifecycle.Event.ON_DESTROY -> {
                authInteractor.removeCallback(this)
                paymentsInteractor.removeListener(this)
                firstLocationReceiver.removeListener(this)
                locationHandled = false
            }
            else -> {
            }
        }
    }

    fun removePoint(index: Int) {
        // Any exception from removal is discarded.
        runCatching {
            orderInteractor.removeRoutePoint(index)
        }
    }

    fun resetOrder() {
        orderInteractor.clearOrder()
        suggestAddressInteractor.clear()
    }

    suspend fun setUrgent(enabled: Boolean) {
        orderInteractor.setUrgent(enabled)
    }

    suspend fun setRoundTrip(enabled: Boolean) {
        orderInteractor.setRoundTrip(enabled)
    }

    suspend fun setDate(calendar: Calendar, date: Date?) {
        if (date != null) {
            val format = DateUtils.serverFormat()
            // The date is written in the calendar's time zone, not the device's.
            format.timeZone = calendar.timeZone
            orderInteractor.setDate(format.format(date))
        } else {
            orderInteractor.setDate(null)
        }
        // The price depends on the date, so it is recalculated at once.
        calculate()
    }

    suspend fun onPaymentDataReceived(data: PaymentData?) {
        val token = data?.extractToken()
        if (!token.isNullOrEmpty()) {
            orderInteractor.setGooglePayToken(token)
            createOrder()
            return
        }
        // Without a token the order is not created; Failed is followed by Loading(false), as in
        // createOrder.
        _createOrderState.value = OrderCreationState.Failed
        _createOrderState.value = OrderCreationState.Loading(false)
    }

    suspend fun setComment(comment: String?) {
        orderInteractor.setComment(comment)
    }

    override fun onFirstLocationReceived(location: Location) {
        viewModelScope.launch {
            changeCityInteractor.suggestChangeCity(location)
        }
    }

    suspend fun setPassengerName(name: String?) {
        orderInteractor.setPassengerName(name)
    }

    suspend fun setPaymentMethod(context: Context?, method: PaymentMethod?) {
        if (context != null) {
            val editor = context.getSharedPreferences("priravik", Context.MODE_PRIVATE).edit()
            // A null method is stored as id 0 with a null type.
            editor.putInt("method", method?.id ?: 0)
            editor.putString("method_type", method?.type)
            editor.apply()
        }
        orderInteractor.setPaymentMethod(method)
        _paymentMethod.value = method
    }

    suspend fun setRoutePoint(index: Int, point: RoutePointResponse?, suggested: Boolean) {
        orderInteractor.setRoutePoint(index, point)

        // Only the first point triggers suggestion refresh and the city check.
        if (index != 0) return

        if (!suggested) {
            // A manually chosen first point restarts suggestion; a suggested one does not.
            suggestAddressInteractor.refresh()
        }

        changeCityInteractor.checkPointAndChangeCity(point)
    }

    fun setPointComment(index: Int, comment: String?) {
        orderInteractor.setPointComment(index, comment)
    }

    fun setDeliveryContact(isSender: Boolean, name: String?, phone: String?) {
        if (isSender) {
            orderInteractor.setSenderContact(name, phone)
        } else {
            orderInteractor.setRecipientContact(name, phone)
        }
    }

    override fun onPaymentMethodsLoaded(list: List<PaymentMethod>?) {
        _paymentMethod.value = repository.orderFlow().value.paymentMethod
    }

    interface DataProvider {
        fun tariffs(): List<TariffGroup>

        fun routePoints(): List<RoutePoint>

        fun calculateResponse(): CalculateResponse?
    }
}
