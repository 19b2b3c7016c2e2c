/*
 * Presenter for the main screen: it turns deep links, new intents, trip updates, city changes and
 * update-dialog callbacks into interactor calls and view steps. Each view step is a small suspend
 * (MainView) -> Unit class handed to launchWithView or runWithView, so screen work goes through
 * the base Presenter rather than touching the view directly. Trip updates reach two observers on
 * the trips interactor: an anonymous one from init that opens driver confirmation, and the
 * presenter itself, added in refreshOrder and removed in resetForm, which updates the cart badge
 * and starts tracking. The appUpdateChecked flag is shared between IO coroutines so that the
 * update dialog is requested at most once per presenter.
 */
package app.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.config2.AppConfig
import app.ui2.AppUtils
import app.ui2.LanguageMode
import app.order.design.FlagSource
import app.wear.IntentUtils
import app.wear.filterStatuses
import app.model.BaseTypedItem
import app.status.filter.StatusFilter
import app.debug.DebugPreferencesProvider
import app.callbacks.DialogCallbacks
import app.interactor.AuthRepository
import app.interactor.CalculateTrigger
import app.interactor.ChangeCityInteractor
import app.interactor.CityRepository
import app.interactor.ItemsListener
import app.interactor.MenuInteractor
import app.interactor.NavigateInteractor
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.PushMessageInteractor
import app.interactor.PushMessageRepository
import app.interactor.RouteSession
import app.interactor.ScreenRouter
import app.interactor.TariffInteractor
import app.interactor.TripUpdateListener
import app.interactor.TripsInteractor
import com.priravik.priravik.api.RequestCallback
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.status.Status
import com.priravik.tools.remoteconfig.RemoteConfigManager
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.api.RetryPredicate

/**
 * Main Presenter
 */
class MainPresenter(
    private val context: Context,
    private val authInteractor: AuthRepository,
    private val suggestAddressInteractor: RouteSession,
    private val orderInteractor: OrderInteractor,
    private val cityInteractor: CityRepository,
    private val tripsInteractor: TripsInteractor,
    private val navigateInteractor: NavigateInteractor,
    private val paymentsInteractor: PaymentRepository,
    private val tariffsInteractor: TariffInteractor,
    private val appUpdatesInteractor: ScreenRouter,
    private val pushMessagesInteractor: PushMessageInteractor,
    private val menuInteractor: MenuInteractor,
    private val notificationsInteractor: PushMessageRepository,
    private val changeCityInteractor: ChangeCityInteractor,
    private val logoutInteractor: CalculateTrigger,
    private val newOrderController: FlagSource,
    private val remoteConfigManager: RemoteConfigManager,
    debugManagerWrapper: DebugPreferencesProvider,
    private val actionHandlerManager: RequestCallback,
    mainView: MainView
) : Presenter<MainView>(IntentUtils.wrap(mainView), mainView), OrderScreen, ItemsListener,
    DialogCallbacks, TripUpdateListener, PushMessageRepository.PushListener {

    /**
     * Volatile so the unsynchronized early read in openMap sees a value set from another thread;
     * only claimAppUpdateCheck sets it.
     */
    @Volatile
    private var appUpdateChecked = false

    /**
     * Tests and sets the flag under the presenter's monitor, so the first caller gets true and
     * every later caller false, even when two openMap coroutines pass the volatile read at once.
     */
    private fun claimAppUpdateCheck(): Boolean = synchronized(this) {
        if (appUpdateChecked) false else { appUpdateChecked = true; true }
    }

    init {
        // Installed in init so the 401 handling applies to requests made through this callback
        // from the start; the handler runs on the main dispatcher.
        actionHandlerManager.setPredicate(UnauthorizedHandler(), Dispatchers.Main)
        // This anonymous observer opens driver confirmation for a trip, but only while the
        // tracking service is stopped and the user is logged in.
        tripsInteractor.addTripsUpdatesObserver(object: ItemsListener {
            override fun onItemsLoaded(items: List<BaseTypedItem>) {
                if (items == null)
                    return
                // Once its screen is destroyed, the presenter stops observing and opens nothing.
                if (!scope.isActive) {
                    // Nothing else holds a reference to this anonymous observer, so it unregisters
                    // itself on the first update that arrives after the scope ends.
                    tripsInteractor.removeTripsUpdatesObserver(this)
                    return
                }
                if (!TrackingService.isRunning(context) && authInteractor.isLoggedIn) {
                    // Picks the first status needing driver confirmation; with statuses [A(false),
                    // B(true), C(true)] only B is opened, and a null list or no match leaves the
                    // callback without opening anything.
                    val confirmRequiredTrip =
                        items.filterStatuses()?.firstOrNull { it.needConfirmDriver } ?: return
                    ConfirmDriverActivity.start(
                        context,
                        confirmRequiredTrip.id.toString()
                    )
                }
            }
        }, false)
    }

    private fun needShowChangeCityButton(): Boolean {
        // Only the exact cached string "0" hides the button; every other value shows it.
        return remoteConfigManager.getCachedString("needShowChangeCityButtonOnMainScreens") != "0"
    }

    private fun updateTrips(allTrips: List<BaseTypedItem>?) {
        // A null list becomes empty, so the cart badge is recomputed to the empty count rather
        // than skipped.
        launchWithView(scope, NotifyActiveTripsLambda(allTrips.orEmpty()))
    }


    /**
     * Refreshes, then restarts the route session; createOrderFromTrip, startCheckout,
     * applyRoutePoint and createOrderFromDeepLink each call this before changing the order.
     */
    private suspend fun stopGettingFirstAddress() {
        suggestAddressInteractor.refresh()
        suggestAddressInteractor.start()
    }

    /**
     * Dialog callback from the update dialog requested in openMap: cancelling shows the retry
     * error.
     */
    override fun onCancel() {
        launchWithView(scope, UpdateCanceledLambda())
    }

    /**
     * Confirming the update dialog calls onTrackingStateChanged on the view.
     */
    override fun onConfirm() {
        launchWithView(scope, UpdateDownloadedLambda())
    }

    /**
     * Swaps listeners: stops menu updates and starts push updates; closeScreen does the opposite
     * swap, so alternating calls keep the presenter on one of the two.
     */
    override fun hideLoader() {
        menuInteractor.removeListener(this)
        notificationsInteractor.addListener(this)
    }

    /**
     * Any received push recomputes the menu badge through dismissDialogs; no dialog is closed
     * here.
     */
    override fun onPushReceived(message: PushMessage) {
        dismissDialogs()
    }

    override fun clearRoute() {
        launch(Dispatchers.Main) {
            authInteractor.changeCity(null)
        }
    }

    override fun hasPendingOrder(): Boolean {
        // A pending order is one with at least one non-null route point; an empty point list gives
        // false.
        return orderInteractor.getOrder().routePoints.any { it != null }
    }

    /**
     * If the fetched trip is missing or is not a Status, res stays null and updateStatus still
     * receives null together with the persist flag.
     */
    override suspend fun createOrderFromTrip(tripId: Long, persisit: Boolean, optsToMerge: ArrayList<Option>?, rem: String?, anotherPhone: String?, deliveryInfo: DeliveryInfo?) {
        withContext(Dispatchers.Main) {
            stopGettingFirstAddress()
            var res: Status? = null
            tripsInteractor.fetchTrip(tripId)?.let { trip ->
                res = (trip as? Status)?.apply {
                    // The trip's own fields are overwritten in place before it becomes the order
                    // status: options are merged, while the remark, other phone and delivery info
                    // are replaced, even with null.
                    optsToMerge?.let { mergeServices(it) }
                    this.rem = rem
                    setOtherPhone(anotherPhone)
                    this.deliveryInfo = deliveryInfo
                }
            }
            orderInteractor.updateStatus(res, persisit)
        }
    }

    override fun handleDeepLink(action: String, uri: Uri): Boolean {
        // Returns true for every known action even when its query parameters are missing or bad;
        // only an unknown action gives false.
        when (action) {
            "promo" -> {
                launchWithView(
                    scope,
                    ShowDeepLinkLambda(uri)
                )
            }
            "tab" -> {
                launchWithView(
                    scope,
                    DeepLinkIdLambda(uri)
                )
            }
            "login" -> {
                authInteractor.saveUserPhone(authInteractor.user, "push")
            }
            "notifications" -> {
                launchWithView(scope, ShowDeepLinkErrorLambda())
            }
            "sberbank" -> {
                // The id must parse as a Long: "id=42" opens MAIN with ride_id 42 and the extra
                // true flag, while a missing or non-numeric id opens nothing.
                val rideId = uri.getQueryParameter("id")?.toLongOrNull()
                if (rideId != null) {
                    val bundle = bundleOf(Pair("ride_id", rideId), Pair("sberbank", true))
                    navigateInteractor.openScreen("MAIN", bundle)
                }
            }
            "tariff",
            "payment" -> {
                // runCatching turns a non-numeric id into null instead of throwing; this one id
                // serves both the tariff and payment branches.
                val id = runCatching { uri.getQueryParameter("id")?.toInt() }.getOrNull()
                if (action == "tariff") {
                    if (id != null) {
                        // Set tariff
                        val prevTarrifs = orderInteractor.getOrder().tariffs
                        // Unknown ids are dropped by filterNotNull, so an unknown id sets an empty
                        // tariff list.
                        val tariffs = tariffsInteractor.getTariffsByIds(listOf(id)).filterNotNull()
                        orderInteractor.setTariffs(tariffs, null, false)
                        // The address is reset when the last tariff switches into or out of
                        // courier-or-purchase: [Economy]→[Courier] gives true from the new list,
                        // [Courier]→[Economy] gives true from the old list, [Economy]→[Comfort]
                        // gives false, and equal lists always give false.
                        val needClearAddress = if (prevTarrifs != tariffs) {
                            val lastNewTariff = tariffs.lastOrNull()
                            if (lastNewTariff != null && lastNewTariff.isCourierOrPurchase) {
                                true
                            } else {
                                val lastPrevTariff = prevTarrifs?.lastOrNull()
                                var needClear = false
                                if (lastPrevTariff != null && lastPrevTariff.isCourierOrPurchase)
                                    needClear = true
                                needClear
                            }
                        } else {
                            false
                        }
                        if (needClearAddress) {
                            suggestAddressInteractor.reset()
                        }
                    }
                } else  {
                    // The type is read even when an id is present, because lookup by id also takes
                    // it.
                    val type = runCatching {uri.getQueryParameter("type") }.getOrNull()
                    // A numeric id takes priority over the type name; with neither, the payment
                    // method is left unchanged.
                    if (id != null) {
                        // Set payment id
                        val method = paymentsInteractor.getPaymentMethodById(id, type)
                        orderInteractor.setPaymentMethod(method)
                    } else if (!type.isNullOrEmpty()) {
                        // Set payment type
                        val method = paymentsInteractor.getPaymentMethodByName(type)
                        orderInteractor.setPaymentMethod(method)
                    }
                }
                // After either change both actions open the order tab and then forward the link to
                // the auth interactor, on the main thread.
                launch(Dispatchers.Main) {
                    runWithView(OpenOrderLambda())
                    authInteractor.openLink(action, uri)
                }
            }
            "time" -> {
                // Unlike tariff and payment, this action changes no order data here; it only
                // switches tab and forwards the link.
                launch(Dispatchers.Main) {
                    runWithView(OpenOrderFromLinkLambda())
                    authInteractor.openLink(action, uri)
                }
            }
            else -> return false
        }
        return true
    }

    override fun openMap(context: Activity) {
        launch(Dispatchers.IO) {
            // Cheap early exit on the volatile flag; debug builds never reach the dialog.
            if (!appUpdateChecked && !AppConfig.getInstance().isDebugMode) {
                val pushMessages = pushMessagesInteractor.getMessages()
                // claimAppUpdateCheck is last in the && chain, so short-circuiting keeps the flag
                // unset while an earlier condition fails.
                if (pushMessages.isEmpty() && AppUtils.isGooglePlayAvailable(context) &&
                    !TrackingService.isRunning(context) && claimAppUpdateCheck()
                ) {
                    // The presenter is passed as the dialog callbacks, so the answer comes back
                    // through onCancel or onConfirm.
                    appUpdatesInteractor.showDialog(
                        context,
                        this@MainPresenter,
                        authInteractor.hasUser()
                    )
                    // The flag is set just before the dialog is requested. If any condition fails,
                    // later calls check again, and once set the check never repeats for this
                    // presenter.
                }
            }
        }
    }

    /**
     * A non-null progress wins as the badge number: progress null with 3 unread shows 3; progress
     * 0 with 3 unread shows 0, still visible; progress null with none unread hides it.
     */
    override fun onTripSelected(topCargoProgress: Int?) {
        launchWithView(scope) { view ->
            val unreadCount = notificationsInteractor.getPushMessages()
                .filter { !it.isShown() }
                .size
            view.updateServiceBadge(
                topCargoProgress != null || unreadCount > 0,
                topCargoProgress ?: unreadCount
            )
        }
    }

    /**
     * Repeats openMap's checks except the flag, then calls openMap, which launches again and
     * checks once more; attachActivity runs whenever these checks pass, even after the dialog was
     * already claimed.
     */
    override fun requestLocation(context: Activity) {
        launch(Dispatchers.IO) {
            if (!AppConfig.getInstance().isDebugMode) {
                val pushMessages = pushMessagesInteractor.getMessages()
                if (pushMessages.isEmpty() && AppUtils.isGooglePlayAvailable(context) &&
                    !TrackingService.isRunning(context)
                ) {
                    openMap(context)
                    appUpdatesInteractor.attachActivity(context)
                }
            }
        }
    }

    override fun updateCity(force: Boolean) {
        launch(Dispatchers.Main) {
            val location = authInteractor.user.location
            val actualCurrentCity = authInteractor.getCity()

            // A profile flag forces the city picker in a form that cannot be closed and skips all
            // other city logic; a null profile counts as false.
            val needDefaultCity = authInteractor.profile?.changeCity ?: false
            if (needDefaultCity) {
                // Get actual city
                runWithView(UpdateCityLambda())
                return@launch
            }

            // With a stored location id of -1 and no current city, the picker opens closeable;
            // with a current city, that city is applied.
            if (location?.id == -1) {
                // Remove city
                if (actualCurrentCity == null)
                    runWithView(UpdateCityDoneLambda())
                else
                    authInteractor.changeCity(actualCurrentCity)
            } else {
                // Update city
                if (force && actualCurrentCity != null && (location == null || actualCurrentCity.id != location.id)) {
                    // Show dialog "Set different city?"
                    val profile = authInteractor.profile
                    val cityWrapper: City? =
                        if (profile?.needShowDialogWithSuggestedCity == true) actualCurrentCity else null
                    if (cityWrapper != null) {
                        authInteractor.suggestChangeCity(
                            cityWrapper
                        )
                    } else {
                        authInteractor.changeCity(actualCurrentCity)
                    }
                } else if (actualCurrentCity?.id == location?.id) {
                    // Update name of city
                    val newLocation = authInteractor.user
                    // Saves only when the name differs, so an unchanged city causes no write.
                    if (newLocation.location?.name != actualCurrentCity?.name) {
                        newLocation.location = actualCurrentCity
                        authInteractor.saveUser(newLocation)
                    }
                }

                // Runs after both non-removal branches and reads the city from the city
                // repository, which may differ from the auth interactor's city.
                val currentCity = cityInteractor.getCurrentCity()
                if (currentCity != null)
                    runWithView(
                        UpdateCityCityLambda(this@MainPresenter, currentCity)
                    )
            }
        }
    }

    /**
     * The returned Job lets the caller wait for or cancel the work; the route session restarts
     * before the intent is turned into an order, and the "order" link is opened last.
     */
    override fun startCheckout(intent: Intent): Job {
        return launch {
            stopGettingFirstAddress()
            orderInteractor.handleIntent(intent)
            authInteractor.openLink("order", null)
        }
    }

    override fun selectTariff(rideId: Long) {
        val bundle = bundleOf(Pair("ride_id", rideId))
        navigateInteractor.openScreen("MAIN", bundle)
    }

    /**
     * setPoint is called outside the coroutine, so it does not wait for the route-session restart
     * or the city check.
     */
    override fun applyRoutePoint(routePoint: RoutePointResponse) {
        launch {
            stopGettingFirstAddress()
            changeCityInteractor.checkPointAndChangeCity(routePoint)
        }
        orderInteractor.setPoint(0, routePoint, true)
    }

    /**
     * The presenter registers as a trips observer only when logged in; a logged-out user gets an
     * empty list, which recomputes the cart badge for no trips.
     */
    override fun refreshOrder() {
        if (authInteractor.isLoggedIn) {
            tripsInteractor.addTripsUpdatesObserver(this, false)
        }
        launch(Dispatchers.Main) {
            val allTrips: List<BaseTypedItem> = if (!authInteractor.isLoggedIn) {
                emptyList()
            } else {
                tripsInteractor.loadAllTrips()
            }
            updateTrips(allTrips)
        }
    }

    override fun isOrderActive(): Boolean {
        // The order counts as active only when this remote-config key caches exactly "1"; no local
        // order state is read.
        return remoteConfigManager.getCachedString("AppsFlyerConversionListener") == "1"
    }

    override fun resetForm() {
        tripsInteractor.removeTripsUpdatesObserver(this)
    }

    override fun canSubmit(): Boolean {
        return appUpdatesInteractor.isScreenVisible
    }

    /**
     * A bundle stored for MAIN wins; otherwise extras from a tracking-service intent are used, and
     * they are replaced with an empty bundle so a redelivered intent does not navigate again.
     */
    override fun onNewIntent(intent: Intent) {
        var bundle = navigateInteractor.getScreenBundle("MAIN")
        if (bundle == null) {
            val extraBundle =
                if (intent?.getBooleanExtra("from_tracking_service", false) == true) {
                    intent.extras.also {
                        intent.replaceExtras(Bundle())
                    }
                } else
                    null
            bundle = extraBundle
        }
        bundle?.let {
            // The stored bundle is removed before use, so the same navigation is not replayed on
            // the next intent.
            navigateInteractor.removeScreenBundle("MAIN")
            launchWithView(
                scope,
                HandleNavigationLambda(
                    it,
                    this
                )
            )
        }
    }

    override fun closeScreen() {
        menuInteractor.addListener(this)
        notificationsInteractor.removeListener(this)
    }

    /**
     * The link is stored on the order before the order tab is selected, within the returned Job.
     */
    override fun openLink(deepLink: Uri): Job {
        return launch {
            orderInteractor.setDeepLink(deepLink.toString(), false)

            runWithView(SaveDeepLinkOrderLambda())
        }
    }

    override fun isRouteValid(): Boolean {
        // A null profile leaves only the tracking-service check.
        val tripsVisible = authInteractor.profile?.needOpenTripsTab == 1
        return tripsVisible || TrackingService.isRunning(context)
    }

    /**
     * Returns whatever setTripSyncEnabled returns, called on the main thread.
     */
    override suspend fun hasActiveOrders(value: Boolean): Boolean {
        return withContext(Dispatchers.Main) {
            tripsInteractor.setTripSyncEnabled(value)
        }
    }

    override fun dismissDialogs() {
        launch(Dispatchers.Main) {
            val menuState = menuInteractor.getMenuState()
            val pushMessageCount = notificationsInteractor.getPushMessages()
                .filter { !it.isShown() }
                .size

            // Example: countAll 2 with 3 unread pushes shows 5; a null menu state counts as 0, and
            // a total of 0 hides the badge.
            val badgeCount = (menuState?.countAll ?: 0) + pushMessageCount
            runWithView(UpdateCountLambda(badgeCount))
        }
    }

    override fun createOrderFromDeepLink(deepLink: Uri, sharedItemType: LanguageMode): Job {
        return launch {
            stopGettingFirstAddress()

            orderInteractor.handleDeepLink(context, deepLink, sharedItemType)
            authInteractor.openLink("order", null)
        }
    }

    override fun showEmptyState() {
        launch(Dispatchers.Main) {
            // The order and route session are cleared only when the new-order source is available;
            // the city is cleared in every case.
            if (hasCity()) {
                orderInteractor.clearOrder()
                suggestAddressInteractor.reset()
            }
            authInteractor.changeCity(null)
        }
    }

    override fun finishFlow() {
        appUpdatesInteractor.closeScreen()
    }

    override fun hasCity(): Boolean {
        return newOrderController.isAvailable
    }

    /**
     * Runs as the presenter's own trip observer: the cart badge is always refreshed, and tracking
     * starts when any status remains after excludeEntered.
     */
    override fun onItemsLoaded(items: List<BaseTypedItem>) {
        updateTrips(items)

        if (StatusFilter.excludeEntered(items.filterStatuses())
                .isNotEmpty()
        ) {
            TrackingService.start(context)
        }
    }


    /** Runs a view step in the view's scope, as the presenter's other steps do. */
    private fun launchAwait(block: suspend (MainView) -> Unit) = launchWithView(scope, block)

    /**
     * Public entry points that run the same view steps used by the callbacks above.
     */
    fun handleNavigation(bundle: Bundle) {
        launchAwait(HandleNavigationLambda(bundle, this))
    }

    fun showActiveTripsCount(items: List<BaseTypedItem>) {
        launchAwait(NotifyActiveTripsLambda(items))
    }

    fun showUpdateCanceled() {
        launchAwait(UpdateCanceledLambda())
    }

    fun showUpdateDownloaded() {
        launchAwait(UpdateDownloadedLambda())
    }

    fun saveDeepLinkOrder() {
        launchAwait(SaveDeepLinkOrderLambda())
    }

    /**
     * Always selects the trips tab; the trip screen opens only when the bundle has a ride_id other
     * than the -1 default, so a missing id only switches tab.
     */
    private class HandleNavigationLambda(val bundle: Bundle, val presenter: MainPresenter) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView): Unit {
            view.selectTripsTab()
            if (bundle.getLong("ride_id", -1) != -1L) {
                presenter.runWithView { it.openTripActivity(bundle) }
            }
        }
    }

    private class NotifyActiveTripsLambda(val items: List<BaseTypedItem>) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
          // The cart badge shows the count of active statuses; an empty list gives StatusFilter's
          // count for no items.
          view.updateCartBadge(StatusFilter.countActive(items))
        }
    }

    private class ShowDeepLinkLambda(val uri: Uri) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            // Used by the "promo" deep-link action.
            view.navigateToPremiumUri(uri)
        }
    }

    private class ShowDeepLinkErrorLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.openNotifications()
        }
    }

    private class UpdateCanceledLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.showRetryError()
        }
    }

    private class UpdateDownloadedLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.onTrackingStateChanged()
        }
    }

    private class SaveDeepLinkOrderLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.selectOrderTab()
        }
    }

    private class OpenOrderFromLinkLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.selectOrderTab()
        }
    }

    // Opens the screen named by the link's "id" query parameter
    private class DeepLinkIdLambda(val uri: Uri) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
          // A missing id or an unknown screen name changes nothing.
          val screenId = uri.getQueryParameter("id")
            if (screenId != null) {
                when (screenId) {
                    "favorites" -> view.selectFavoritesTab()
                    "menu" -> view.selectMenuTab()
                    "order" -> view.selectOrderTab()
                    "trips" -> view.selectTripsTab()
                }
            }
        }
    }

    // On 401 (when enabled in remote config) logs out and notifies the view; the request is always retried
    private inner class UnauthorizedHandler : RetryPredicate {

        override suspend fun shouldRetry(
            action: ApiAction,
            headers: MutableMap<String, String>,
            code: Int?,
            body: Any?,
            error: Throwable?
        ): Boolean {
            // Both the remote-config switch and a 401 code are needed; the logout runs before the
            // login screen is opened.
            if (remoteConfigManager.getCachedString("enable401ErrorHandling") == "1" && code == 401) {
                logoutInteractor.run()
                runWithView { view ->
                    view.openLoginScreen()
                }
            }
            return true
        }
    }

    private class UpdateCityLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            // True keeps the user from closing the picker; used when the profile requires a city
            // choice.
            view.openCitiesWithDenyClose(true)
        }
    }

    private class UpdateCityDoneLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.openCitiesWithDenyClose(false)
        }
    }

    // Shows the current city on the city button, which remote config may hide
    private class UpdateCityCityLambda(val presenter: MainPresenter, val city: City) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            // The button flag is read when the step runs, so the latest cached remote-config value
            // is used.
            view.updateCityView(presenter.needShowChangeCityButton(), city)
        }
    }

    // The menu tab's badge: menu counters plus unread pushes; none hides it
    private class UpdateCountLambda(val count: Int) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.updateServiceBadge(count > 0, count)
        }
    }

    private class OpenOrderLambda : suspend (MainView) -> Unit {
        override suspend operator fun invoke(view: MainView) {
            view.selectOrderTab()
        }
    }
}
