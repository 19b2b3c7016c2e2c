/*
 * Holds one trip Status being edited and lets the view change its route points, options, comment,
 * sender and recipient contacts and payment token, then price or submit it. init loads the Status
 * from the cached "Trips" list or from tripsInteractor, and setStatus, like every change to
 * routeEx, passes the status and current tariffs to tripsInteractor.prepareRoute. calculate and
 * saveOrder send a clone of the status, and the build flavour from AppUtils.isBrocarBuild picks
 * which endpoints they call. memoryCache carries options, comment, other phone, currency and the
 * order snapshot between screens through fixed keys.
 */
package app.order3

import android.content.Context
import android.content.Intent

import app.wear.CommonUtils
import app.wear.ViewUtils
import app.wear.filterStatuses

import app.ui2.AppUtils
import app.ui2.NotificationCenter

import app.model.BaseTypedItem
import app.model.TariffCategory
import app.model.prepareMessage

import app.debug2.DebugTagStore

import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.TariffInteractor
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor

import com.google.android.gms.wallet.PaymentData
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.struct.status.Status

import feature.core.Presenter
import feature.core.ServiceHost

import googlepay.getToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coroutine scope is taken from editTripView through ViewUtils.scopeOf, so every
 * launchWithView(scope) call below runs in that view's scope; the class also serves as the
 * RouteView.
 */
class EditTripPresenterImpl(
    context: Context,
    private val authInteractor: AuthRepository,
    private val calculateInteractor: TripPriceInteractor,
    private val tripsInteractor: TripsInteractor,
    private val phoneInteractor: PhonesProvider,
    private val countryInteractor: CountryInteractor,
    private val paymentsInteractor: PaymentRepository,
    private val tariffsInteractor: TariffInteractor,
    private val notificationCenter: NotificationCenter,
    private val memoryCache: DebugTagStore,
    editTripView: OrderView
) : Presenter<OrderView>(ViewUtils.scopeOf(editTripView), editTripView), RouteView {
    /**
     * Null until init or setStatus; most methods then do nothing or return null, false or empty,
     * but getCurrentAddress and initPayment use !! and throw.
     */
    private var status: Status? = null
    /**
     * Filled once, from status.paymentType, the first time updatePaymentMethods runs;
     * getSelectedTariffIndex compares it with the current payment type to spot a switch.
     */
    private var paymentMethod: String? = null
    /**
     * Kept so calculate can cancel the previous calculation before it launches a new one.
     */
    private var calculateJob: Job? = null
    /**
     * Last result from calculate, stored even when null; a calculate call that finds the trip not
     * ready leaves it unchanged.
     */
    private var calculateResponse: CalculateResponse? = null

    override suspend fun getCurrentCountry(): Country? {
        // Runs on Dispatchers.IO; the user's location id, which may be null, is looked up among
        // the countries fetched with the flag true.
        return withContext(Dispatchers.IO) {
            val user = authInteractor.user

            val city = user.location
            val id = city?.id

            val countries = countryInteractor.getCountries(true)
            countryInteractor.findCountryById(id, countries)
        }
    }

    fun setStatus(editTrip: Status?) {
        this.status = editTrip
        // Every new status is run through prepareRoute at once, so route data matches its tariffs
        // before the view reads it.
        prepareRoute()
    }

    override fun saveOrder() {
        launchWithView(scope) { view ->
            if (status == null)
                return@launchWithView

            // A clone is sent, so changes the view makes while the request is in flight are not
            // part of it; a null result becomes an IllegalStateException for the view.
            val statusCopy = status!!.clone()
            val result = submitOrder(statusCopy)
            result?.let {
                view.showSuccess(it)
            } ?: view.onError(IllegalStateException("the trip was not saved"))
        }
    }

    private suspend fun submitOrder(status: Status?): SuccessMessageResponse? {
        if (status == null)
            return null

        // Both branches build the same request parameters from the payment method found by account
        // and payment type; only the trips endpoint differs: the tariff change or the payment
        // method change.
        return if (AppUtils.isBrocarBuild()) {
            tripsInteractor.changeTripTariff(
                status.id,
                status.toRequestParams(
                    paymentsInteractor.getPaymentMethodById(
                        status.account,
                        status.paymentType
                    )
                )
            )
        } else {
            tripsInteractor.changePaymentMethod(
                status.id,
                status.toRequestParams(
                    paymentsInteractor.getPaymentMethodById(
                        status.account,
                        status.paymentType
                    )
                )
            )
        }
    }

    override fun readCachedOptions() {
        // NEED_READ_OPTIONS is a one-shot flag, cleared before reading, so a second call applies
        // nothing until another screen sets it again.
        if (memoryCache.get("NEED_READ_OPTIONS") == true) {
            memoryCache.clear("NEED_READ_OPTIONS")

            val opts = memoryCache.get("OPTIONS")
            if (opts != null) {
                @Suppress("UNCHECKED_CAST")
                status?.mergeServices(opts as MutableList<Option>, true)
            }

            // Comment and other phone are overwritten even when their keys are absent, which sets
            // them to null.
            status?.rem = memoryCache.get("COMMENT") as String?

            status?.setOtherPhone(memoryCache.get("OTHER_PHONE") as String?)
        }
    }

    override fun isCarSelected(): Boolean {
        // Looks only at the first tariff and gives false when there is none.
        return getTariffs()?.firstOrNull()?.isCourierOrPurchase ?: false
    }

    override fun isRouteValid(): Boolean {
        return getTariffs()?.firstOrNull()?.isCourier ?: false
    }

    override fun getCurrentAddress(): TariffCategory? {
        // Uses the first tariff id of the trip as the key for getCityById.
        val tariffIds = status!!.tariffIds
        return tariffsInteractor.getCityById(tariffIds?.firstOrNull())
    }

    override fun getOptions(): List<Option> {
        val result = arrayListOf<Option>()

        // Only visible services whose value fails isValueValid are returned;
        // getSelectedTariffIndex treats a non-empty result as step 3.
        status?.getVisibleServices(true)?.forEach {
            if (!it.isValueValid()) {
                result.add(it)
            }
        }

        return result
    }

    override fun getRoutePoints(): List<RoutePoint> {
        // Points are rebuilt on each call from the status, the cached currency and the first
        // tariff.
        return CommonUtils.buildRoutePointsFromStatus(status, getCurrency(), getTariffs()?.firstOrNull())
            .toMutableList()
    }

    // Returns the first route point that still has to be filled in, with its meta if it has one
    override fun getPointMeta(): Pair<Int, PointMeta?>? {
        val points = getRoutePoints()

        // A point is chosen when its meta is required, has an empty value and no point is set.
        // Points with no meta count only at index 0 without a point, or at index 1 without a point
        // unless the first tariff has taximeter 1. Example: points [A, empty] with no meta and a
        // non-taximeter tariff give (1, null).
        points.forEachIndexed { index, routePoint ->
            if (routePoint.meta != null &&
                routePoint.meta?.isRequired == true &&
                routePoint.meta?.value.isNullOrEmpty() &&
                routePoint.point == null
            ) {
                return Pair(index, routePoint.meta)
            } else if (routePoint.meta == null) {
                if (index == 0 && points.firstOrNull()?.point == null) {
                    return Pair(index, null)
                }

                if (index == 1 && points.getOrNull(1)?.point == null && getTariffs()?.firstOrNull()?.taximeter != 1) {
                    return Pair(index, null)
                }
            }
        }

        return null
    }

    override fun getSelectedOptions(): List<Option> {
        val result = arrayListOf<Option>()
        // Visible services with a required value missing; a non-empty list makes
        // getSelectedTariffIndex return 2.
        status?.getVisibleServices(true)?.forEach {
            if (it.isMissingRequired()) {
                result.add(it)
            }
        }

        return result
    }

    override fun selectOption(index: Int) {
        status?.apply {
            // The first slot is cleared rather than removed so the start point keeps index 0; any
            // other index is removed and later points shift down by one.
            if (index == 0) {
                routeEx[0] = null
            } else {
                routeEx.removeAt(index)
            }

            prepareRoute()
        }
    }

    override fun setComment(comment: String?) {
        status?.apply {
            // DeliveryInfo is created on first use so the comment has somewhere to live.
            if (deliveryInfo == null)
                deliveryInfo = DeliveryInfo()

            deliveryInfo?.info = comment
        }
    }

    override fun getPhone(): String? {
        return status?.pointEditingAlert
    }

    override fun getCardInfo(isSender: Boolean): Pair<String?, String?>? {
        // Contact cards exist only when the first tariff is a courier tariff.
        if (!isRouteValid())
            return null

        if (isSender) {
            val info = getDeliveryInfo()
            if (info != null)
                return Pair(info.senderName, info.senderPhone)
        } else {
            val info = getDeliveryInfo()
            if (info != null)
                return Pair(info.recipientName, info.recipientPhone)
        }

        return null
    }

    override fun showPaymentDialog(isSender: Boolean, name: String?, phone: String?) {
        // Writes name and phone into the sender or recipient fields, creating DeliveryInfo if
        // needed; nothing is called on the view.
        status?.apply {
            if (deliveryInfo == null)
                deliveryInfo = DeliveryInfo()

            if (isSender) {
                deliveryInfo?.apply {
                    senderName = name
                    senderPhone = phone
                }
            } else {
                deliveryInfo?.apply {
                    recipientName = name
                    recipientPhone = phone
                }
            }
        }
    }

    override fun updateRoutePoint(index: Int, point: RoutePointResponse) {
        status?.let {
            // Only replaces an existing slot; an index outside 0 until size is ignored, so this
            // can't append a point.
            if (!it.routeEx.isEmpty() && index < it.routeEx.size && index >= 0) {
                it.routeEx[index] = point
                prepareRoute()
            }
        }
    }

    override fun initPayment(context: Context) {
        // A snapshot of the trip is stored under ORDER_OBJECT for payment code to read.
        val statusCopy = status!!.clone()
        memoryCache.put("ORDER_OBJECT", statusCopy)
    }

    override fun handleGooglePayPaymentData(paymentData: PaymentData) {
        val token = paymentData.getToken()
        // A non-blank token is attached to the trip and the order is saved right away; a blank one
        // only hides the loading state.
        if (token.isNotBlank()) {
            applyPaymentToken(token)
            saveOrder()
        } else {
            launchWithView(scope) {
                it.hideLoading()
            }
        }
    }

    fun applyPaymentToken(paymentToken: String?) {
        // The token is dropped when the trip has no tripExternalOptions.
        status?.tripExternalOptions?.let {
            it.paymentData = paymentToken
        }
    }

    override fun findCarrier(tariff: Tariff): Carrier? {
        return tariffsInteractor.getCarrierForTariff(tariff)
    }

    override fun findAddress(categoryCode: String): TariffCategory? {
        return tariffsInteractor.findCity(categoryCode)
    }

    private fun getCurrency(): String {
        // Empty string when no currency is cached.
        return memoryCache.get("CURRENCY") as String? ?: ""
    }

    override fun updatePaymentMethods(callback: (() -> Unit)?) {
        // Skipped for a trip without id or a logged-out user, so callback is not invoked then.
        if (status?.id == null || !authInteractor.isLoggedIn)
            return

        launchWithView(scope) { view ->
            view.onScreenHidden()
            // paymentMethod records the payment type seen on the first refresh only.
            if (paymentMethod == null) {
                paymentMethod = status?.paymentType
            }

            // Methods are requested for the trip id and the class ids of its tariffs, between
            // onScreenHidden and onScreenShown.
            paymentsInteractor.getPaymentMethods(
                    status?.id,
                    getTariffs()?.map { it.classId }
            )

            view.onScreenShown()
            callback?.invoke()
        }
    }

    override fun loadTariffs(callback: (() -> Unit)?) {
        // With no tariffs loaded, loading is shown and the callback waits for the next tariff
        // update; otherwise it runs at once.
        if (getAddresses().isNullOrEmpty()) {
            launch(Dispatchers.IO) {
                launchWithView(scope) {
                    it.showTariffsLoading()
                }

                tariffsInteractor.addUpdateCallback {
                    launchWithView(scope) {
                        it.hideTariffsLoading()
                        callback?.invoke()
                    }
                }
            }
        } else {
            launchWithView(scope) {
                it.hideTariffsLoading()
                callback?.invoke()
            }
        }
    }

    override fun getCalculation(): CalculateResponse? {
        return this.calculateResponse
    }

    override fun getDeliveryInfo(): DeliveryInfo? {
        return status?.deliveryInfo
    }

    override fun getStatus(): Status? {
        return status
    }

    override fun prepareRoute(recalculate: Boolean) {
        status?.let {
            // Any change to routeEx or tariffs has to pass through here so tripsInteractor can
            // rebuild route data for the status.
            tripsInteractor.prepareRoute(it, getTariffs(), recalculate)
        }
    }

    override fun clearDeliveryInfo() {
        status?.deliveryInfo = null
    }

    override fun setPoints(points: List<RoutePointResponse?>) {
        status?.let {
            @Suppress("UNCHECKED_CAST")
            it.routeEx = points as ArrayList<RoutePointResponse?>
            prepareRoute()
        }
    }

    override fun calculate() {
        calculateJob?.cancel()
        calculateJob = launch(Dispatchers.IO) {
            runWithView { view ->
                view.setButtonsEnabled(true, false)
                val currentStatus = status
                // Pricing runs only for a route that passes isPaymentReady, and on a clone so
                // edits during the request don't leak into it.
                if (currentStatus != null && isPaymentReady()) {
                    val statusCopy: Status = currentStatus.clone()
                    val calculateResponse: CalculateResponse?

                    if (!AppUtils.isBrocarBuild()) {
                        calculateResponse = calculateInteractor.calculatePrice(
                            statusCopy.id,
                            statusCopy.toRequestParams(
                                paymentsInteractor.getPaymentMethodById(
                                    statusCopy.account,
                                    statusCopy.paymentType
                                )
                            )
                        )
                    } else {
                        val details =
                            calculateInteractor.getPriceDetails(
                                statusCopy.id,
                                statusCopy.toRequestParams(
                                    paymentsInteractor.getPaymentMethodById(
                                        statusCopy.account,
                                        statusCopy.paymentType
                                    )
                                )
                            )
                        // The price details are mapped into a CalculateResponse with price and
                        // priceString both taken from priceString; missing details give a null
                        // response.
                        calculateResponse = details?.let {
                            val response = CalculateResponse()
                            response.message = it.message
                            response.success = it.success
                            response.universalDialog = it.universalDialog
                            response.price = it.priceString
                            response.priceString = it.priceString
                            response
                        }
                    }

                    // The second flag is true only when a non-blank price string came back.
                    view.setButtonsEnabled(
                        false,
                        !calculateResponse?.priceString.isNullOrBlank()
                    )

                    val msg = calculateResponse?.universalDialog
                    if (msg != null) {
                        // A dialog sent by the server is turned into a message and handed to the
                        // notification center, as a push would be.
                        val notification = msg.prepareMessage()
                        notificationCenter.processNewPushMessage(notification)
                    }

                    this@EditTripPresenterImpl.calculateResponse = calculateResponse
                    view.showCalculation(calculateResponse)
                } else {
                    // Not ready: both flags false, and the previous calculateResponse is kept.
                    view.setButtonsEnabled(false, false)
                }
            }
        }
    }

    override fun getSelectedTariffIndex(): Int {
        // Steps are checked in order: 1 for a missing route point, 2 for missing required options,
        // 3 for options with invalid values, 100 when the payment type differs from paymentMethod
        // and is "GooglePay", else 200. Example: paymentMethod still null and status type
        // "GooglePay" gives 100.
        if (getPointMeta() != null) {
            return 1
        }

        if (getSelectedOptions().isNotEmpty()) {
            return 2
        }

        if (getOptions().isNotEmpty()) {
            return 3
        }

        if (paymentMethod != status?.paymentType) {
            if (status?.paymentType == "GooglePay") {
                return 100
            }
        }

        return 200
    }

    override fun getTariffs(): List<Tariff>? {
        // Ids with no matching tariff are dropped; with no status the ids passed are null.
        return tariffsInteractor.getTariffsByIds(status?.tariffIds).filterNotNull()
    }

    override fun getAddresses(): List<TariffCategory>? {
        return tariffsInteractor.getTariffs(-1).filterNotNull()
    }

    override fun isPaymentReady(): Boolean {
        val tariffs = getTariffs()
        // Any tariff with taximeter 1 lowers the route to a single start point.
        val hasTaximeterTariff = tariffs?.any { it.taximeter == 1 } ?: false

        status?.let {
            val points = it.routeEx

            // A taximeter tariff needs only a first point. Otherwise at least two filled points
            // are needed, so [A, null] without a taximeter tariff is not ready.
            return (points.size >= 1 && points.firstOrNull() != null && hasTaximeterTariff) ||
                (points.size >= 2 && points.filterNotNull().size >= 2)
        }

        // No status means nothing to price.
        return false
    }

    override fun isNavigating(): Boolean {
        val currentTariff = tariffsInteractor.getTariffsByIds(status?.tariffIds).firstOrNull()
        // First tariff of the trip; with none the answer defaults to true.
        return currentTariff?.needShowingCommentInAdditionals ?: true
    }

    override fun <V : ServiceHost> init(view: V, arg: Any?): Job {
        // A missing ride_id reads as -1; id is null only when arg is not an Intent.
        val intent = arg as? Intent
        val id = intent?.getLongExtra("ride_id", -1L)
        val categoryHash = intent?.getStringExtra("category")
        val openPayments = intent?.getBooleanExtra("open_payments_extra", false) ?: false

        (view as? OrderView)?.let { orderView ->
            if (status != null) {
                orderView.hideKeyboard()
                orderView.showStatus(status, categoryHash, openPayments)
            } else if (id != null) {
                // Use the cached trip if it is already known, otherwise load it
                val diskCache = memoryCache.get("Trips")
                @Suppress("UNCHECKED_CAST")
                (diskCache as? List<BaseTypedItem>).filterStatuses()?.find { it.id == id }?.let {
                    // The cached entry is cloned and shown at once, with jobInternal returned
                    // unchanged.
                    setStatus(it.clone())
                    orderView.showStatus(status, categoryHash, openPayments)
                    orderView.hideLoading()
                    return jobInternal
                }

                orderView.showLoading()

                val loadJob = scope.launch(Dispatchers.IO) {
                    // The server copy is preferred; when fetchTrip gives no Status, the trip store
                    // is asked through getTrip with true.
                    val apiStatus = tripsInteractor.fetchTrip(id) as? Status

                    if (apiStatus != null) {
                        setStatus(apiStatus)
                    } else {
                        val cachedStatus = tripsInteractor.getTrip(id, true) as? Status
                        setStatus(cachedStatus)
                    }
                }
                // jobInternal is set to the load so the caller gets this job back.
                jobInternal = loadJob

                // Runs on success, failure or cancel alike, so showStatus may receive a null
                // status.
                loadJob.invokeOnCompletion {
                    launchWithView(scope) {
                        it.showStatus(status, categoryHash, openPayments)
                        it.hideLoading()
                    }
                }
            }
        }

        return jobInternal
    }

    companion object
}
