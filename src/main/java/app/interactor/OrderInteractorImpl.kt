/*
 * Builds an order step by step in OrderStateStore (orderRepository), checks it, and submits it to
 * the server. Most setters forward straight to the store, while preorder, cardRequired,
 * needRedirectToNewOrder and checked are kept in this object and set by the methods that build an
 * order. handleIntent, handleDeepLink, updateStatus and the template branch of
 * createOrderFromFavorite first call clearOrder, then set tariffs before route points, options,
 * payment and reference ids. estimateOrder runs its checks in a fixed order and returns the first
 * AppStatus that applies, and makeOrder and makeOrderBro call the server only for Code100.
 * FavoritesCallback listeners are notified from setDeepLink and setPoint.
 */
package app.interactor

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.local.AuthDataRepository
import app.data.local.OrderStateStore
import app.data.local.SettingsStore
import app.data.local.TemplateRepository
import app.location.LocationSource
import app.ui2.AppUtils
import app.ui2.DateFormats
import app.ui2.LanguageMode
import app.caldalin.links.DeeplinkData
import app.wear.htmlToPlainText
import com.google.gson.Gson
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.MakeOrderResponse
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.status.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

/**
 * All collaborators come in through the constructor, and serverApi is used only by makeOrder and
 * makeOrderBro.
 */
class OrderInteractorImpl(
    private val authDataRepository: AuthDataRepository,
    private val calculateRepository: SettingsStore,
    private val locationCenter: LocationSource,
    private val phoneInteractor: PhonesProvider,
    private val orderRepository: OrderStateStore,
    private val tripsInteractor: TripsInteractor,
    private val favoritesRepository: TemplateRepository,
    private val tariffsInteractor: TariffInteractor,
    private val paymentsInteractor: PaymentRepository,
    private val serverApi: ApiService
) : OrderInteractor {

    /**
     * Set only by setDeepLink, which stores the link string here, and read by getPhone. It is
     * separate from the order's anotherPhone value in the store.
     */
    private var phone: String? = null

    /**
     * Set to true by every method that builds an order, and returned by needCashPayment.
     * clearOrder does not reset it, so once true it stays true until setPreorder(false) is called.
     */
    private var preorder = false

    /**
     * Copy-on-write list, and every add, remove and iteration also runs inside
     * synchronized(listeners).
     */
    private val listeners = CopyOnWriteArrayList<FavoritesCallback>()

    /**
     * clearOrder, setRoutePoints and setPoint at index 0 set this to false, and setPointAt sets it
     * to true. isValid needs it to be true.
     */
    private var needRedirectToNewOrder = true

    /**
     * The order-building methods set this to true and clearOrder sets it to false. isValid needs
     * it to be false, and isOrderValid returns it as is.
     */
    private var cardRequired = false

    /**
     * Lets estimateOrder return Code6 only once while selected options exist. clearOrder resets
     * it.
     */
    private var checked = false

    /**
     * Runs after the field initialisers above, so clearOrder starts the store with a new guid,
     * default tariffs and the default payment method.
     */
    init {
        clearOrder()
    }

    override fun getOrder(): Order {
        return orderRepository.getOrder()
    }

    override fun isValid(): Boolean = needRedirectToNewOrder && !cardRequired

    override fun getPhone(): String? {
        return phone
    }

    /**
     * Replaces the whole route list and sets needRedirectToNewOrder to false. setPointRange,
     * handleIntent and the rebuild paths all go through here.
     */
    override fun setRoutePoints(route: List<RoutePointResponse?>) {
        needRedirectToNewOrder = false
        orderRepository.setRoutePoints(route)
    }

    /**
     * The link is stored in phone whether or not it is shown. When needniftyToUser is true, each
     * listener gets it through showMessage.
     */
    override fun setDeepLink(link: String?, needniftyToUser: Boolean) {
        phone = link
        if (needniftyToUser) {
            synchronized(listeners) {
                listeners.forEach {
                    it.showMessage(link)
                }
            }
        }
    }

    /**
     * Returns false only when the first tariff has a routeMeta with a null maxPoints. It returns
     * true when there are no tariffs or no routeMeta.
     */
    override fun isRouteValid(): Boolean {
        val routeMeta = getOrder().tariffs?.firstOrNull()?.routeMeta
        return !(routeMeta != null && routeMeta.maxPoints == null)
    }

    /**
     * Gives 0 when there is no tariff, no routeMeta or no maxPoints.
     */
    override fun getPointCount(): Int {
        return getOrder().tariffs?.firstOrNull()?.routeMeta?.maxPoints ?: 0
    }

    /**
     * A null point is ignored. Unlike setPoint, this does no bounds check and sets
     * needRedirectToNewOrder to true.
     */
    override fun setPointAt(index: Int, routePointResponse: RoutePointResponse?) {
        if (routePointResponse == null) return
        needRedirectToNewOrder = true
        orderRepository.setRoutePoint(index, routePointResponse)
    }

    override fun setOptions(options: List<Option>) {
        orderRepository.setSelectedOptions(options)
    }

    override fun getOptions(): List<Option> {
        return orderRepository.getOptions()
    }

    private fun setOrderOptions(options: List<Option>?, needPreserveOrderOptions: Boolean) {
        orderRepository.setOptionsWithFlag(options, needPreserveOrderOptions)
    }

    override fun setPreorder(preorder: Boolean) {
        this.preorder = preorder
    }

    /**
     * Writes only on a real change, with null and empty counted as equal. For example, current
     * null and new "" writes nothing, while current "a" and new null writes null. The value is
     * compared with the store's comment and passed to orderRepository.setPromoCode.
     */
    override fun setComment(comment: String?) {
        val current = orderRepository.orderFlow.value.comment
        val changed =
            comment != current && !(comment.isNullOrEmpty() && current.isNullOrEmpty())
        if (changed) {
            orderRepository.setPromoCode(comment)
        }
    }

    override fun needCashPayment(): Boolean {
        return preorder
    }

    /**
     * A point is checked when its meta has hasMeetHint set. With no meta, only index 0 is checked.
     * A checked point that is missing or has a blank address counts as empty. For example, index 2
     * with no meta gives false.
     */
    override fun isPointEmpty(index: Int): Boolean {
        val tariff = getOrder().tariffs?.firstOrNull()
        val pointMeta = tariff?.getPointMeta(index)
        val shouldCheck = pointMeta?.hasMeetHint ?: (index == 0)
        if (shouldCheck) {
            val point = getOrder().routePoints.getOrNull(index)?.address
            if (point.isNullOrBlank()) {
                return true
            }
        }
        return false
    }

    /**
     * Finds the first required point meta with an empty value whose route point is absent and
     * returns it as (index, meta). If the first tariff's routeMeta has any points list, even an
     * empty one, the fallback below is skipped and the result is null.
     */
    override fun getPointMetas(): Pair<Int, PointMeta?>? {
        val meta = getOrder().tariffs?.firstOrNull()
        val routeMeta = meta?.routeMeta
        val routePoints = getOrder().routePoints
        var hasPoints = false
        if (routeMeta != null) {
            val pointMetas = routeMeta.points
            if (pointMetas != null) {
                hasPoints = true
                var point: RoutePointResponse?
                for ((index, item) in pointMetas.withIndex()) {
                    if (item.isRequired && item.value.isNullOrEmpty()) {
                        // getOrNull gives null both for an index past the end and for a null
                        // entry, and both count as missing.
                        point = routePoints.getOrNull(index)
                        if (point == null) {
                            return Pair(index, item)
                        }
                    }
                }
            }
        }

        // Fallback when there are no point metas. With no first point the result is (0, null).
        // With a first point but no second, and taximeter not equal to 1, the result is (1, null).
        // Every other case gives null.
        return if (!hasPoints) {
            if (routePoints.firstOrNull() != null) {
                if (routePoints.getOrNull(1) == null) {
                    if (getOrder().tariffs?.firstOrNull()?.taximeter != 1) {
                        Pair(1, null)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                Pair(0, null)
            }
        } else {
            null
        }
    }

    override fun isOrderValid(): Boolean {
        return cardRequired
    }

    override fun setPointComment(index: Int, comment: String?) {
        orderRepository.setRoutePointName(index, comment)
    }

    /**
     * Passes the value to the store's auto-confirm setting. The cardRequired field of this object
     * is not changed.
     */
    override fun setCardRequired(required: Boolean?) {
        orderRepository.setAutoConfirm(required)
    }

    /**
     * Uses the same change rule as setComment, compared against the store's anotherPhone, and
     * writes through orderRepository.setComment.
     */
    override fun setPhone(number: String?) {
        val current = orderRepository.orderFlow.value.anotherPhone
        val changed =
            number != current && !(number.isNullOrEmpty() && current.isNullOrEmpty())
        if (changed) {
            orderRepository.setComment(number)
        }
    }

    /**
     * Changes the value of the option with a matching optionId in place, inside the order's
     * options list, then stores that whole list as the selected options. With no match, the list
     * is stored unchanged. If the order has no options, null is stored.
     */
    override fun addOption(option: Option) {
        val items = orderRepository.getOrder().options
        val item = items?.firstOrNull {
            option.optionId == it.optionId
        }
        item?.value = option.value
        orderRepository.setSelectedOptions(items)
    }

    override fun setAddress(streetAction: String?, suite: String?) {
        orderRepository.setCustomField(streetAction, suite)
    }

    override fun setRecipient(recipient: String?) {
        orderRepository.setPhone(recipient)
    }

    override fun setPointCount(pointCount: Int) {
        orderRepository.setTariffId(pointCount)
    }

    override fun setRoundUp(roundUp: Boolean?) {
        orderRepository.setScheduled(roundUp)
    }

    override fun setCarrierName(carrierName: String?) {
        orderRepository.setCouponCode(carrierName)
    }

    override fun setCoupon(coupon: String?, couponType: String?) {
        orderRepository.setAddressPair(coupon, couponType)
    }

    /**
     * A null method falls back to the payments default, which is how clearOrder restores the
     * default payment.
     */
    override fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        val method = paymentMethod ?: paymentsInteractor.getDefaultPaymentMethod()
        orderRepository.setPaymentMethod(method)
    }

    fun clearState() {
        orderRepository.clearOrder()
    }

    fun clearRoute() {
        orderRepository.resetOrder()
    }

    override fun removeOrderListener(listener: FavoritesCallback) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Loads tariffs by a null id list and applies them with no carrier. clearOrder calls this
     * between clearState and clearRoute.
     */
    fun resetTariffs() {
        setTariffs(tariffsInteractor.getTariffsByIds(null), null)
    }

    override fun setNote(note: String?) {
        orderRepository.setOrderNote(note)
    }

    /**
     * Reads the intent extras "tariff" (an integer string), "date" (stored as the note), "points"
     * (a JSON list) and "refOrgId"/"refOrderId". Tariffs are set before route points because
     * setTariffs can call resetOrder and clearOrder on the store. A non-numeric tariff or a failed
     * load is ignored and the tariffs from clearOrder are kept.
     */
    override suspend fun handleIntent(intent: Intent) {
        withContext(Dispatchers.IO) {
            clearOrder()
            val tariff = intent.getStringExtra("tariff")
            if (tariff != null) {
                try {
                    val data = tariffsInteractor.loadTariffs()
                    setTariffs(
                        tariffsInteractor.filterTariffs(data, listOf(tariff.toInt())), null
                    )
                } catch (throwable: Throwable) {
                }
            }
            preorder = true
            cardRequired = true
            setNote(intent.getStringExtra("date"))
            val pointsJson = intent.getStringExtra("points")
            var points: MutableList<RoutePointResponse>? = null
            try {
                // The TypeToken subclass keeps the generic element type for Gson. Malformed JSON
                // leaves points null, so the route set by clearOrder is kept. Each parsed point
                // has prepare() called on it before it is stored.
                points = Gson().fromJson<MutableList<RoutePointResponse>>(
                    pointsJson, RoutePointListToken().type
                )
                points?.forEach {
                    it?.prepare()
                }
            } catch (exception: Exception) {
            }
            points?.let {
                setRoutePoints(it)
            }
            val clientId = intent.getStringExtra("refOrgId")
            val orderId = intent.getStringExtra("refOrderId")
            storeReferenceIds(clientId, orderId)
        }
    }

    /**
     * Passes both ids to setRouteData. clearOrder passes two nulls.
     */
    private fun storeReferenceIds(clientId: String?, orderId: String?) {
        orderRepository.setRouteData(clientId, orderId)
    }

    override fun setPrice(price: String) {
        try {
            orderRepository.setPrice(price.toDouble())
        } catch (ignored: Throwable) {
        }
    }

    override fun getServices(): List<Option>? {
        return orderRepository.getSelectedOptions()
    }

    override fun getDeliveryInfo(): DeliveryInfo? {
        return getOrder().deliveryInfo
    }

    fun setDeliveryInfo(info: DeliveryInfo?) {
        orderRepository.setDeliveryInfo(info)
    }

    /**
     * Adds a listener only if it is not already present, so registering it again does nothing.
     */
    override fun setOrderListener(listener: FavoritesCallback) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    /**
     * The in-memory flags are reset first. Then the calculation settings are reset and a guid is
     * generated on the current order, before the store is cleared, tariffs are reloaded and the
     * route is reset. The null setters that follow write only where the store still holds a
     * non-empty value.
     */
    override fun clearOrder() {
        needRedirectToNewOrder = false
        checked = false
        cardRequired = false
        calculateRepository.reset()
        orderRepository.getOrder().generateGuid()
        clearState()
        resetTariffs()
        clearRoute()
        setPaymentMethod(null)
        storeReferenceIds(null, null)
        setComment(null)
        setPhone(null)
        setNote(null)
        setRecipient(null)
        setCardRequired(null)
        setRoundUp(null)
    }

    /**
     * With null tariffs, they are loaded by the order's current tariff types, read before the
     * store is overwritten. previousTariffs is also captured first so class ids can be compared.
     * When carriers are enabled and none is passed in, the carrier of the last tariff is used.
     * Options are then taken from the first tariff.
     */
    override fun setTariffs(tariffs: List<Tariff>?, carrier: Carrier?, resetOptions: Boolean) {
        val tariffsProvided = tariffs ?: tariffsInteractor.getTariffsByIds(getOrder().getTariffTypes())

        val previousTariffs = orderRepository.getOrder().tariffs
        orderRepository.setTariffs(tariffsProvided)

        val isSameTariff = Tariff.haveSameClassIds(tariffsProvided, previousTariffs)
        // Switching to or from a courier or purchase tariff resets the order
        if (!isSameTariff && (tariffsProvided?.firstOrNull()?.isCourier == true ||
                previousTariffs?.firstOrNull()?.isCourier == true ||
                tariffsProvided?.firstOrNull()?.isBringAPurchase == true ||
                previousTariffs?.firstOrNull()?.isBringAPurchase == true)
        ) {
            orderRepository.resetOrder()
            orderRepository.clearOrder()
        }

        var selectedCarrier = carrier
        if (AppUtils.isCarriersEnabled()) {
            if (selectedCarrier == null && !tariffsProvided.isNullOrEmpty()) {
                selectedCarrier = tariffsInteractor.getCarrierForTariff(tariffsProvided.last())
            }
            orderRepository.setCarrier(selectedCarrier)
        }
        applyTariffOptions(tariffsProvided?.firstOrNull(), selectedCarrier, resetOptions)
    }

    /**
     * index may equal the route size, which appends a point, but may not exceed it. For a route of
     * 2 points, index 2 is accepted and index 3 is ignored. Setting index 0 sets
     * needRedirectToNewOrder to false. When withPause is true, each listener gets
     * onFavoritesCleared.
     */
    override fun setPoint(index: Int, routePointResponse: RoutePointResponse?, withPause: Boolean) {
        if (index < 0 || routePointResponse == null || getOrder().routePoints.size < index) return
        if (index == 0) {
            needRedirectToNewOrder = false
        }
        orderRepository.setRoutePoint(index, routePointResponse)
        if (withPause) {
            synchronized(listeners) {
                listeners.forEach {
                    it.onFavoritesCleared()
                }
            }
        }
    }

    /**
     * A trip that is not a Status becomes null, and updateStatus then returns without touching the
     * order.
     */
    override suspend fun createOrderFromTrip(tripId: Long, needCleanOrder: Boolean) {
        val order = tripsInteractor.fetchTrip(tripId)
        val status = order?.let { runCatching { it as? Status }.getOrNull() }
        updateStatus(status, needCleanOrder)
    }

    /**
     * If the template is missing, nothing happens. A template whose type is not 0 only sets its
     * first route point at index cityId ?: 0 and marks the order as preorder, keeping the rest of
     * the order. Type 0 rebuilds the whole order from the template.
     */
    override suspend fun createOrderFromFavorite(
        id: Int,
        cityId: Int?
    ) {
        withContext(Dispatchers.IO) {
            val item = favoritesRepository.getTemplate(id) ?: return@withContext
            if (item.type != 0) {
                val point = item.route.firstOrNull()
                setPoint(cityId ?: 0, point)
                preorder = true
            } else {
                clearOrder()
                cardRequired = true

                val data = tariffsInteractor.loadTariffs()
                setTariffs(
                    tariffsInteractor.filterTariffs(data, item.getTariffs()),
                    null
                )
                setDeliveryInfo(item.getDeliveryInfo())
                setRoutePoints(item.route)
                setOrderOptions(item.getServicesEx(), true)
                setPaymentMethod(
                    paymentsInteractor.getPaymentMethodById(
                        item.getAccountId(),
                        item.getPaymentType()
                    )
                )
                setComment(item.getRem())
                setPhone(null)
                setNote(null)
                preorder = true
            }
        }
    }

    /**
     * A null or blank order date, or one that fails to parse, gives null. When tz is given, it is
     * set on the formatter before parsing.
     */
    override fun parseDate(tz: String?): Date? {
        val order: Order = orderRepository.orderFlow.value
        val dateStr = order.date
        return if (!dateStr.isNullOrBlank()) {
            try {
                val dateFormat = DateFormats.dateFormat
                tz?.let { tz ->
                    dateFormat.timeZone = TimeZone.getTimeZone(tz)
                }
                dateFormat.parse(order.date ?: "")
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Some checks read the order argument, while getPointMetas, the option checks and the flag
     * checks read the store. The first check that matches decides the status, so changing their
     * order changes the result.
     */
    override suspend fun estimateOrder(order: Order): AppStatus {
        return withContext(Dispatchers.IO) {
            // Missing route point
            getPointMetas()?.let {
                // A missing point at index 0 gives Code10A, and a missing point at any other index
                // gives Code11.
                if (it.first != 0) {
                    return@withContext AppStatus.Code11
                } else {
                    return@withContext AppStatus.Code10A
                }
            }
            // Empty meet points
            order.tariffs?.getOrNull(0)?.routeMeta?.points?.forEachIndexed { index, s ->
                if (s.brariTixMeta?.isRequired == true && order.routePoints.getOrNull(index)?.address
                        .isNullOrBlank()
                ) {
                    // Returned for the first required point meta whose route point is absent or
                    // has a blank address.
                    return@withContext AppStatus.Code1
                }
            }

            // No tariffs
            if (order.tariffs == null) return@withContext AppStatus.Code2
            if (order.tariffs?.isEmpty() == true) return@withContext AppStatus.Code2

            // Payment method issues
            if (paymentsInteractor.canUsePaymentMethod(order.paymentMethod)) return@withContext AppStatus.Code3

            // Phone validation
            if (!order.anotherPhone.isNullOrBlank() && phoneInteractor.getPhones()
                    .matchState(order.anotherPhone) == PhoneFormatter.MatchResult.MatchesPartially
            ) return@withContext AppStatus.Code4

            // Comment required
            val tariff = order.tariffs?.getOrNull(0)
            // A comment is required only when the first tariff has a non-blank clientHint and
            // needShowingCommentInAdditionals is true.
            if (!tariff?.clientHint.isNullOrBlank() && tariff?.needShowingCommentInAdditionals == true) {
                if (order.comment.isNullOrBlank()) return@withContext AppStatus.Code5
            }

            // Chosen options
            if (orderRepository.getSelectedOptions().isNotEmpty() && !checked) {
                // Setting checked here means the next call skips this step and moves on to the
                // checks below.
                checked = true
                return@withContext AppStatus.Code6
            }

            // Available options
            if (orderRepository.getAvailableOptions().isNotEmpty()) return@withContext AppStatus.Code7

            // Order options
            if (orderRepository.getOptions().isNotEmpty()) return@withContext AppStatus.Code8

            if (orderRepository.getOrder().isGooglePayWithoutToken()) {
                return@withContext AppStatus.Code200
            }

            if (tariffsInteractor.isCityAvailable(tariff?.classId) &&
                orderRepository.isAutoConfirm() != true
            ) {
                // Besides returning Code9, this writes false to the store's auto-confirm setting.
                orderRepository.setAutoConfirm(false)
                return@withContext AppStatus.Code9
            }

            // An unauthorised user, or a scheduled order, ends the checks with Code100.
            if (!authDataRepository.isAuthorized() || orderRepository.isScheduled() == true) {
                return@withContext AppStatus.Code100
            }
            // When enabling trip sync returns true, the scheduled flag is cleared and Code10B is
            // returned. Otherwise the result is Code100.
            if (tripsInteractor.setTripSyncEnabled(true)) {
                orderRepository.setScheduled(false)
                return@withContext AppStatus.Code10B
            }

            AppStatus.Code100
        }
    }

    /**
     * Sends order.attributes to createOrder only when availability is Code100. Any other status
     * returns null without a network call.
     */
    override suspend fun makeOrder(order: Order, availability: AppStatus): MakeOrderResponse? {
        return withContext(Dispatchers.IO) {
            if (availability == AppStatus.Code100) {
                serverApi.createOrder(order.attributes)
            } else {
                null
            }
        }
    }

    /**
     * Same rule as makeOrder, but posts the attributes to createOrderBro.
     */
    override suspend fun makeOrderBro(order: Order, availability: AppStatus): MakeOrderResponse? {
        return withContext(Dispatchers.IO) {
            if (availability == AppStatus.Code100) {
                serverApi.createOrderBro(order.attributes)
            } else {
                null
            }
        }
    }

    /**
     * With carriers enabled, options come from the given carrier or the tariff's carrier.
     * Otherwise each of the tariff's services is passed through clone(). Without resetOptions, the
     * current order options are saved before the selected options are replaced, then put back with
     * the preserve flag set.
     */
    private fun applyTariffOptions(tariff: Tariff?, singleCarrier: Carrier?, resetOptions: Boolean) {
        val options = if (AppUtils.isCarriersEnabled()) {
            val carrier = singleCarrier ?: tariff?.let { tariffsInteractor.getCarrierForTariff(it) }
            carrier?.options
        } else {
            tariff?.let { (it.services ?: emptyList()).map { option -> option.clone() }.toMutableList() }
        }
        if (resetOptions) {
            orderRepository.setSelectedOptions(options)
        } else {
            val item = orderRepository.getOrder().options
            orderRepository.setSelectedOptions(options)
            setOrderOptions(item, true)
        }
    }

    /**
     * A null status does nothing. Unless isReverse is true, the route is reversed, so routeEx [A,
     * B, C] becomes [C, B, A]. The comment is taken from rem, or from remString when rem is null,
     * and converted from HTML to plain text.
     */
    override suspend fun updateStatus(status: Status?, isReverse: Boolean) {
        withContext(Dispatchers.IO) {
            val item = status ?: return@withContext
            clearOrder()
            preorder = true
            cardRequired = true

            val selectedRoute = item.routeEx.toMutableList()
            if (!isReverse) {
                selectedRoute.reverse()
            }
            val data = tariffsInteractor.loadTariffs()
            setTariffs(
                tariffsInteractor.filterTariffs(data, item.getTariffs()),
                null
            )
            setDeliveryInfo(item.deliveryInfo)
            setRoutePoints(selectedRoute)
            setOrderOptions(item.options, true)
            setPaymentMethod(paymentsInteractor.getPaymentMethodById(item.account, item.paymentType))
            setComment((item.rem ?: item.remString).htmlToPlainText())
            setPhone(item.getOtherPhone())
            setNote(null)
        }
    }

    /**
     * Moves one point to a new position. For [A, B, C] with index 0 and to 2, removing A gives [B,
     * C] and inserting at 2 gives [B, C, A]. Equal or out-of-range indices change nothing. The
     * result goes through setRoutePoints.
     */
    override fun setPointRange(index: Int, to: Int) {
        val routePoints = orderRepository.orderFlow.value.routePoints.toMutableList()
        if (index == to || index < 0 || to < 0 || index >= routePoints.size || to >= routePoints.size) return
        val point = routePoints.getOrNull(index) ?: return
        routePoints.removeAt(index)
        routePoints.add(to, point)
        setRoutePoints(routePoints)
    }

    /**
     * mode picks the parser, and GOOGLE also needs a location, using the current one or the last
     * known one. An explicit tariff id wins. Otherwise the tag is looked up as a city and its
     * first tariff's classId is used. The note is set only when a date is present, while route
     * points and reference ids are always written.
     */
    override suspend fun handleDeepLink(context: Context, data: Uri, mode: LanguageMode) {
        withContext(Dispatchers.IO) {
            clearOrder()
            preorder = true
            cardRequired = true

            val deeplink: DeeplinkData = when (mode) {
                LanguageMode.GOOGLE -> {
                    val location = locationCenter.getCurrentLocation() ?: locationCenter.getLastLocation()
                    DeeplinkData.AddressDeeplink(data, context, location)
                }
                LanguageMode.TAXIMAXIM -> DeeplinkData.ShortDeeplink(data)
                LanguageMode.DEFAULT -> DeeplinkData.RouteDeeplink(data)
            }

            val tariffId = deeplink.tariffId()
            if (tariffId != null) {
                val data = tariffsInteractor.loadTariffs()
                setTariffs(
                    tariffsInteractor.filterTariffs(data, listOf(tariffId.toInt())),
                    null
                )
            } else {
                val city = deeplink.tag()
                if (city != null) {
                    val cityItem = tariffsInteractor.findCity(city)
                    val tariff = cityItem?.getFirstTariff()
                    if (cityItem != null && tariff != null) {
                        val data = tariffsInteractor.loadTariffs()
                        setTariffs(
                            tariffsInteractor.filterTariffs(
                                data,
                                listOf(tariff.classId)
                            ), null
                        )
                    }
                }
            }
            deeplink.date()?.let {
                setNote(it)
            }
            setRoutePoints(deeplink.routePoints())
            storeReferenceIds(deeplink.clientId(), deeplink.orderId())
        }
    }

    /**
     * The loop does not stop early, so the result is the last required point with a blank address.
     * For example, with required metas at 0 and 2 both blank, the result is 2. When no such point
     * exists, the result is null.
     */
    override fun getSelectedTariffId(): Int? {
        val order = orderRepository.orderFlow.value
        val metas = order.tariffs?.getOrNull(0)?.routeMeta?.points
        var index = 0
        var result: Int? = null
        metas?.forEach {
            if (it.brariTixMeta?.isRequired == true && order.routePoints.getOrNull(index)?.address
                    .isNullOrBlank()
            ) {
                result = index
            }
            index++
        }
        return result
    }

    override fun getAdditionalOptions(): List<Option> {
        return orderRepository.getAvailableOptions()
    }
}
