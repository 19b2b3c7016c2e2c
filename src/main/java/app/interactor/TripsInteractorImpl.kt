/*
 * Keeps the local trip store in step with the server and pushes trip lists to registered
 * listeners. Server calls run on Dispatchers.IO. Calls that change a trip's state then patch the
 * local copy and save it through saveTrips, which either replaces the store or merges into it via
 * mergeTrips under a mutex. loadAllTrips reads the whole store, attaches TripExternalOptions to
 * each item and mirrors the list into memoryCache. Registering a listener with a true flag starts
 * a loop that runs getTrips(true) and then waits 10 seconds before the next round, until no such
 * listener remains. The listeners monitor guards listeners, updatesRunning and updatesJob.
 */
package app.interactor

import app.data.local.AuthDataRepository
import app.data.local.DorteNexRepository
import app.data.local.TripsRepository
import app.debug2.DebugTagStore
import app.model.BaseTypedItem
import app.model.OrderAttributes
import app.model.TripBody
import app.network.NetworkManager
import app.status.filter.StatusFilter
import app.wear.filterStatuses
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.api.ApiRelation
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.api.RequestCallback
import com.priravik.priravik.api.RetryPredicate
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.TripExternalOptions
import com.priravik.priravik.struct.status.Status
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TripsInteractorImpl(
    private val serverApi: ApiService,
    actionHandlerManager: RequestCallback,
    private val settingsInteractor: SettingsInteractor,
    private val webSocketInteractor: WebSocketInteractor,
    private val authDataRepository: AuthDataRepository,
    private val repository: TripsRepository,
    private val jointTripsRepository: DorteNexRepository,
    private val networkManager: NetworkManager,
    private val memoryCache: DebugTagStore
) : TripsInteractor {

    /**
     * This is a getter rather than a stored value because tripsUpdatesRunnable is initialized
     * further down, so reading it during construction would give null.
     */
    private val updatesRunnable: Runnable get() = tripsUpdatesRunnable
    private val cachedTripIds = mutableListOf<Long>()
    /**
     * Maps each registered listener to whether it asked for periodic updates; only entries flagged
     * true keep the update loop alive.
     */
    private val listeners = mutableMapOf<ItemsListener, Boolean>()
    /**
     * The coroutine holding the next update round; it is replaced on each reschedule and cancelled
     * when the last updating listener leaves.
     */
    private var updatesJob: Job? = null
    /**
     * Set by the first getTrips call and never cleared in this class, so later calls repeat the
     * per-status refresh only when the socket is down and trips is true.
     */
    private var updatesActive = false
    /**
     * True from the start of the loop until it is stopped; both reschedule steps check it, so a
     * stopped loop does not relaunch itself.
     */
    private var updatesRunning = false
    /**
     * Maps a trip id to the notification types already sent for it; loadTripInfo skips a repeated
     * pair, and setTripCurrency clears the trip's entry.
     */
    private val pendingNotifications = mutableMapOf<Long, MutableList<String>>()
    /**
     * Serializes saveTrips. A kotlinx Mutex is not reentrant, so nothing run under it may call
     * saveTrips again.
     */
    private val saving = Mutex()

    init {
        // Installs a RetryPredicate evaluated on Dispatchers.IO. Every path returns true, so the
        // hook's only effect here is the local cleanup below.
        actionHandlerManager.setPredicate(object : RetryPredicate {
            override suspend fun shouldRetry(
                action: ApiAction,
                params: MutableMap<String, String>,
                code: Int?,
                bodyObj: Any?,
                err: Throwable?
            ): Boolean {
                // A 404 on a trip request: the cached trip is removed and listeners are refreshed
                if (action.relations.contains(ApiRelation.TRIP) && code != null && code == 404) {
                    // The trip id comes from the orderId parameter, falling back to id; when
                    // neither is present nothing is cleaned up.
                    val orderId: String = params["orderId"] ?: params["id"] ?: return true
                    // A non-numeric id makes toLong throw; that error and any store failure are
                    // swallowed, so the hook still returns true.
                    try {
                        val trip = fetchTrip(orderId.toLong())
                        if (trip != null) {
                            // The local copy is removed only if excludeEntered keeps the trip; a
                            // trip that it filters out stays cached.
                            val filtered = StatusFilter.excludeEntered(
                                listOf(trip as? Status)
                            )
                            if (filtered.isNotEmpty()) {
                                // The value of getEndTime() is passed as the trip id here,
                                // matching how mergeTrips pairs items.
                                deleteTripFromRepository(trip.getEndTime())
                                notifyObservers()
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                return true
            }
        }, Dispatchers.IO)
    }

    companion object {

    }

    /**
     * Mutates the item in place and returns the same instance. Both Status and ShortDorteNex get
     * fresh options, and ShortDorteNex also gets dorteNexInfo looked up by getEndTime(). Items of
     * other types pass through unchanged.
     */
    private suspend fun addExternalOptionsForTrip(item: BaseTypedItem): BaseTypedItem {
        (item as? Status)?.tripExternalOptions = buildExternalOptions()
        (item as? ShortDorteNex)?.apply {
            tripExternalOptions = buildExternalOptions()
            dorteNexInfo = jointTripsRepository.getDorteNex(item.getEndTime())
        }
        return item
    }

    /**
     * Reloads the store only when the repository reports a deletion, which refreshes
     * memoryCache["Trips"]; listeners are not notified here.
     */
    private suspend fun deleteTripFromRepository(tripId: Long) {
        if (repository.deleteTrip(tripId)) {
            loadAllTrips()
        }
    }

    /**
     * Builds the union of both lists, pairing items by getEndTime(). Cached order is kept, a saved
     * item replaces its cached match, and saved items with no match are inserted before the first
     * archived Status. Example: cached [A1, B2, C3 archived] and saved [B2', D4] give [A1, B2',
     * C3] after the first pass and uniqueSaved [D4], so the result is [A1, B2', D4, C3]. If either
     * list is null, the other is copied, preferring cached, or the result is empty.
     */
    private fun mergeTrips(
        cachedTrips: List<BaseTypedItem>?,
        savedTrips: List<BaseTypedItem>?
    ): List<BaseTypedItem> {
        val result = mutableListOf<BaseTypedItem>()
        if (cachedTrips != null && savedTrips != null) {
            for (cached in cachedTrips) {
                var found = false
                for (saved in savedTrips) {
                    if (cached.getEndTime() == saved.getEndTime()) {
                        result.add(saved)
                        found = true
                        break
                    }
                }
                if (!found) {
                    result.add(cached)
                }
            }
            // Collects the saved items whose getEndTime() appears nowhere in the result of the
            // first pass.
            val uniqueSaved = mutableListOf<BaseTypedItem>()
            for (saved in savedTrips) {
                var exists = false
                for (r in result) {
                    if (saved.getEndTime() == r.getEndTime()) {
                        exists = true
                        break
                    }
                }
                if (!exists) {
                    uniqueSaved.add(saved)
                }
            }
            if (uniqueSaved.isNotEmpty()) {
                // New trips go before the first archived status, or at the end
                var inserted = false
                for (i in result.indices) {
                    if ((result[i] as? Status)?.isArchived == 1) {
                        result.addAll(i, uniqueSaved)
                        inserted = true
                        break
                    }
                }
                if (!inserted) {
                    result.addAll(uniqueSaved)
                }
            }
        } else {
            result.addAll(cachedTrips ?: savedTrips ?: emptyList())
        }
        return result
    }

    private fun notifyTripsUpdatesListeners(items: List<BaseTypedItem>) {
        // Callbacks run on the main thread while holding the listeners lock. The loop walks a copy,
        // so a listener may add or remove listeners from its callback.
        GlobalScope.launch(
            Dispatchers.Main + SilentExceptionHandler()
        ) {
            synchronized(listeners) {
                for (listener in listeners.keys.toList()) {
                    listener.onItemsLoaded(items)
                }
            }
        }
    }

    /**
     * Starts the loop at most once, and only when at least one listener is flagged true and no
     * loop is already running. The job stored here only calls run(), which launches its own
     * coroutine and returns.
     */
    private fun startTripsUpdates() {
        synchronized(listeners) {
            val hasActive = listeners.values.any { it }
            if (hasActive && !updatesRunning) {
                updatesRunning = true
                updatesJob?.cancel()
                updatesJob = GlobalScope.launch {
                    updatesRunnable.run()
                }
            }
        }
    }

    /**
     * Stops only when no remaining listener is flagged true; listeners added with false never keep
     * the loop alive.
     */
    private fun stopTripsUpdatesIfIdle() {
        synchronized(listeners) {
            val hasActive = listeners.values.any { it }
            if (!hasActive) {
                updatesJob?.cancel()
                updatesRunning = false
            }
        }
    }

    /**
     * Clears the trip's whole pending list, not only this type, and only when the type is in it.
     * Example: with pending {7: [a, b]}, setTripCurrency(7, "b") removes key 7, so loadTripInfo
     * can send both a and b again.
     */
    override fun setTripCurrency(tripId: Long, type: String) {
        synchronized(pendingNotifications) {
            val tasks = pendingNotifications[tripId]
            if (tasks != null && tasks.contains(type)) {
                pendingNotifications.remove(tripId)
            }
        }
    }

    /**
     * Returns true only when the server call succeeds; the local copy, if any, is then marked
     * WAIT_CLIENT and merged back into the store.
     */
    override suspend fun hasTripReview(tripId: Long): Boolean {
        return withContext(Dispatchers.IO) {
            var result = false
            val response = serverApi.removeFavoriteDriver(tripId)
            if (response != null && response.success) {
                val trip = fetchTrip(tripId)
                if (trip != null) {
                    trip.statusCode = "WAIT_CLIENT"
                    saveTrips(listOf(trip), true)
                }
                result = true
            }
            result
        }
    }

    /**
     * Returns the server response whatever it says, including null. Only on success is the local
     * trip's extendWaitTimeEx reset to 0 and merged back; a non-Status item is saved unchanged.
     */
    override suspend fun deleteTrip(tripId: Long): SuccessMessageResponse? {
        return withContext(Dispatchers.IO) {
            var result: SuccessMessageResponse?
            val response = serverApi.cancelTrip(tripId)
            result = response
            if (response != null && response.success) {
                val trip = fetchTrip(tripId)
                if (trip != null) {
                    (trip as? Status)?.extendWaitTimeEx = 0L
                    saveTrips(listOf(trip), true)
                }
                result = response
            }
            result
        }
    }

    /**
     * Like the other direct server calls here, this one does not touch the local store.
     */
    override suspend fun rateTrip(tripId: Long, amount: Double): SuccessMessageResponse {
        return withContext(Dispatchers.IO) {
            serverApi.addTip(tripId, amount)
        }
    }

    /**
     * Reads the login response and the current settings anew on each call; a missing
     * arrivalDriverTimeLimit becomes 0.
     */
    fun buildExternalOptions(): TripExternalOptions {
        return TripExternalOptions(
            authDataRepository.getLoginResponse()?.cachedTimestamp,
            authDataRepository.getLoginResponse()?.serverTimeStamp,
            settingsInteractor.getCurrentSettings()?.arrivalDriverTimeLimit ?: 0,
        )
    }

    /**
     * Counts every registered listener, flagged or not, and reads the map without the listeners
     * lock.
     */
    fun getListenerCount(): Int {
        return listeners.size
    }

    override suspend fun changePaymentMethod(
        tripId: Long,
        attributes: OrderAttributes?
    ): SuccessMessageResponse? {
        return withContext(Dispatchers.IO) {
            serverApi.updateOrder(tripId, attributes)
        }
    }

    /**
     * Reloads from the store, then hands the list to the main thread; this returns before the
     * listeners run.
     */
    suspend fun notifyObservers() {
        val trips = loadAllTrips()
        notifyTripsUpdatesListeners(trips)
    }

    /**
     * True when the socket is open and any listener is registered, whatever its update flag.
     */
    override fun hasActiveTrips(): Boolean {
        return webSocketInteractor.isConnected() && getListenerCount() > 0
    }

    override suspend fun getTripCost(
        orderId: Long,
        currency: String
    ): SuccessDoubleMessageResponse? {
        return withContext(Dispatchers.IO) {
            serverApi.getOrderCost(orderId, currency)
        }
    }

    override suspend fun changeTripTariff(
        tripId: Long,
        attributes: OrderAttributes?
    ): SuccessMessageResponse? {
        return withContext(Dispatchers.IO) {
            serverApi.editOrder(tripId, attributes)
        }
    }

    override suspend fun sendTripMessage(
        tripId: Long,
        title: String,
        text: String
    ): SuccessMessageResponse? {
        return withContext(Dispatchers.IO) {
            serverApi.sendFeedback(tripId, title, text)
        }
    }

    override suspend fun setTripField(
        tripId: Long,
        field: String?,
        value: KeyValue
    ): SuccessMessageResponse? {
        return withContext(Dispatchers.IO) {
            val response = serverApi.setOrderOption(
                tripId,
                field,
                value
            )
            if (response != null && response.success) {
                // The server's status after the cancel: the local copy read here may be older than
                // the one its message brought meanwhile.
                runCatching { getTrip(true, tripId) }
            }
            // The response is returned even when the refresh fails, because runCatching discards
            // that error.
            response
        }
    }

    /**
     * Sends each (trip, type) pair at most once until setTripCurrency clears the trip. The check,
     * the record and the launch all happen under one lock, so two concurrent calls cannot both
     * send. The upload runs in GlobalScope and its failures are dropped, yet the pair stays
     * recorded.
     */
    override suspend fun loadTripInfo(tripId: Long, type: String) {
        withContext<Unit>(Dispatchers.IO) {
            synchronized(pendingNotifications) {
                val tasks = pendingNotifications[tripId]
                if (tasks != null) {
                    if (tasks.contains(type)) {
                        return@withContext
                    }
                    tasks.add(type)
                } else {
                    val newMap = mutableMapOf(Pair(tripId, mutableListOf(type)))
                    pendingNotifications.putAll(newMap)
                }
                GlobalScope.launch(
                    NotifyExceptionHandler(),
                    block = { notifyCoroutine(tripId, type) }
                )
            }
        }
    }

    override suspend fun setTripOptions(tripId: Long, options: List<Option>): SuccessMessageResponse {
        return withContext(Dispatchers.IO) {
            serverApi.setOptions(tripId, options)
        }
    }

    override fun getTripIds(): List<Long> {
        return cachedTripIds
    }

    /**
     * Local lookup only; a found item gets fresh external options before it is returned.
     */
    override suspend fun fetchTrip(orderId: Long): BaseTypedItem? {
        val trip: BaseTypedItem? = repository.getTrip(orderId)
        if (trip != null) {
            addExternalOptionsForTrip(trip)
        }
        return trip
    }

    /**
     * True only if the server call succeeds, after which cancelTrip removes the trip locally and
     * notifies listeners.
     */
    override suspend fun isTripArchived(tripId: Long): Boolean {
        return withContext(Dispatchers.IO) {
            val response = serverApi.cancelTicket(tripId)
            var result = false
            if (response != null && response.success) {
                cancelTrip(tripId)
                result = true
            }
            result
        }
    }

    override suspend fun sendTripFeedback(tripId: Long): SuccessMessageResponse? {
        return withContext(Dispatchers.IO) {
            serverApi.cancelOrder(tripId)
        }
    }

    /**
     * Unauthorized users always get false. Otherwise the result is true only when the filter for
     * the given mode leaves a non-empty list: excludeInactive when active is true, excludeEntered
     * when it is false.
     */
    override suspend fun setTripSyncEnabled(active: Boolean): Boolean {
        val trips = loadAllTrips()
        val allowSync =
            if (!authDataRepository.isAuthorized()) true
            else if (active) StatusFilter.excludeInactive(trips.filterStatuses()).isEmpty()
            else StatusFilter.excludeEntered(trips.filterStatuses()).isEmpty()
        return !allowSync
    }

    /**
     * Without merge, the incoming list replaces the store and is tagged with the user's location
     * id. With merge, it is combined with the stored list by mergeTrips, and incoming items win on
     * equal getEndTime(). A null list does nothing, not even a notification. Listeners are
     * notified only after the lock is released.
     */
    override suspend fun saveTrips(trips: List<BaseTypedItem>?, merge: Boolean, notifyListeners: Boolean) {
        if (trips != null) {
            // One save at a time: two updates merged side by side into the same read list would
            // lose the one written first.
            saving.withLock {
                if (!merge) {
                    val cityId = authDataRepository.getCurrentUser().location?.id
                    repository.saveTrips(trips, cityId)
                } else {
                    val merged = mergeTrips(loadAllTrips(), trips)
                    repository.saveTrips(merged)
                }
            }
            if (notifyListeners) {
                notifyObservers()
            }
        }
    }

    /**
     * Returns the stored list, after a server refresh when the socket is down and trips is true. A
     * failed fetch still saves, but with merge on, so stored trips survive. A successful fetch
     * saves without merge, replacing the store with the other-city cached items plus the server
     * list.
     */
    override suspend fun getTrips(
        trips: Boolean,
        type: Boolean
    ): List<BaseTypedItem> {
        return withContext(Dispatchers.IO) {
            val cityId = authDataRepository.getCurrentUser().location?.id
            // Runs on the first call, and later when the socket is down and trips is true. Each
            // open cached Status of another city is refreshed one by one.
            if (!(updatesActive && (webSocketInteractor.isConnected() || trips == false))) {
                updatesActive = true
                val statuses = StatusFilter.filterByType(
                    loadAllTrips().mapNotNull { it as? Status },
                    cityId ?: -1,
                    false
                )
                for (status in statuses) {
                    // This goes through the public overload, so each call asks the server, then
                    // merges or deletes that trip locally.
                    getTrip(status.getEndTime(), true)
                }
            }
            val cached: List<BaseTypedItem>
            var hasError = false
            var save = false
            if (!webSocketInteractor.isConnected() && trips == true) {
                save = true
                // A null response or a null trips list fails requireNotNull and counts as an
                // error.
                var serverTrips: List<BaseTypedItem>? = try {
                    val response = serverApi.getTrips()
                    requireNotNull(response?.allTrips?.map {
                        addExternalOptionsForTrip(it)
                    })
                } catch (e: Throwable) {
                    hasError = true
                    null
                }
                if (serverTrips.isNullOrEmpty()) {
                    serverTrips = emptyList<BaseTypedItem>()
                }
                // Cached items of the current city are dropped here and come only from the server.
                // Non-Status items have a null cityId and are kept, unless the user's city id is
                // null too.
                val filtered = loadAllTrips().filter { status ->
                    (status as? Status)?.cityId != cityId
                }
                cached = mergeTrips(filtered, serverTrips)
            } else {
                cached = loadAllTrips()
            }
            // The type flag decides whether listeners hear of the result: through saveTrips on the
            // server path, and directly otherwise.
            if (save) {
                saveTrips(cached, hasError, type)
            } else if (type){
                notifyObservers()
            }
            cached
        }
    }

    /**
     * The flag says whether this listener wants the periodic loop; adding an existing listener
     * again overwrites its flag. synchronized is reentrant, so the same thread takes the lock
     * again in startTripsUpdates.
     */
    override fun addTripsUpdatesObserver(
        trip: ItemsListener,
        listener: Boolean
    ) {
        synchronized(listeners) {
            listeners[trip] = listener
            startTripsUpdates()
        }
    }

    /**
     * The optional block may replace or edit the server's TrackOrder before it is cached; a null
     * result is returned without caching.
     */
    override suspend fun getTripDetails(
        tripId: Long,
        block: Function1<TrackOrder, TrackOrder>?
    ): TrackOrder? {
        return withContext(Dispatchers.IO) {
            val response = serverApi.getTrackOrder(tripId)
            val order = if (block != null) block.invoke(response) else response
            order?.also {
                updateTrack(tripId, it)
            }
        }
    }

    /**
     * Returns markerGravityRadius from the current settings, or null when no settings are loaded.
     */
    override fun getTripsCount(): Int? {
        return settingsInteractor.getCurrentSettings()?.markerGravityRadius
    }

    /**
     * Notifies listeners even when nothing was deleted.
     */
    override suspend fun cancelTrip(tripId: Long) {
        deleteTripFromRepository(tripId)
        notifyObservers()
    }

    /**
     * A null id or order does nothing. A route already known locally is kept when the new order
     * lacks one. The order is then stamped with the id and written both to the in-memory
     * TripDetails map and to the repository.
     */
    override suspend fun updateTrack(
        orderId: Long?,
        trackOrder: TrackOrder?
    ) {
        if (orderId != null && trackOrder != null) {
            val local = getTrackOrder(orderId)
            if (!local?.calcRoad.isNullOrEmpty() && trackOrder.calcRoad.isNullOrEmpty()) {
                trackOrder.calcRoad = local?.calcRoad
            }
            trackOrder.orderId = orderId
            // A missing TripDetails entry starts a new map, which is stored back below.
            val tracks =
                (memoryCache["TripDetails"] as? MutableMap<Long, TrackOrder>) ?: mutableMapOf()
            tracks[orderId] = trackOrder
            memoryCache["TripDetails"] = tracks
            repository.saveTrackOrder(trackOrder)
        }
    }

    /**
     * Null reviews and a null comment are sent as empty values.
     */
    override suspend fun reviewTrip(
        tripId: Long,
        liked: Boolean,
        reviews: Set<String>?,
        comment: String?
    ): SuccessMessageResponse? {
        return withContext(Dispatchers.IO) {
            serverApi.updateNotifications(tripId, liked, reviews.orEmpty(), comment.orEmpty())
        }
    }

    override suspend fun getTrackOrder(tripId: Long?): TrackOrder? {
        return repository.getTrackOrder(tripId)
    }

    /**
     * Public entry to the private getTrip, with the arguments swapped, run on Dispatchers.IO.
     */
    override suspend fun getTrip(
        tripId: Long,
        refresh: Boolean
    ): BaseTypedItem? {
        return withContext(Dispatchers.IO) { getTrip(refresh, tripId) }
    }

    /**
     * Removing the last listener flagged true stops the loop.
     */
    override fun removeTripsUpdatesObserver(trip: ItemsListener) {
        synchronized(listeners) {
            listeners.remove(trip)
            stopTripsUpdatesIfIdle()
        }
    }

    /**
     * Shapes routeEx in place. With resize, a route longer than maxPoints is cut down, keeping the
     * first minPoints entries and the last point; the route is then padded with null entries.
     * maxPoints defaults to Int.MAX_VALUE, and minPoints defaults to the route meta's point count,
     * or 2.
     */
    override fun prepareRoute(
        trip: Status?,
        tariffs: List<Tariff?>?,
        resize: Boolean
    ) {
        if (trip == null) return
        val routeMeta = tariffs
            ?.firstOrNull()
            ?.routeMeta
        val maxPoints = routeMeta?.maxPoints ?: Int.MAX_VALUE
        val minPoints = routeMeta?.points?.size ?: 2

        if (resize && trip.routeEx.size > maxPoints) {
            // Example with maxPoints 5 and minPoints 2 on route p0..p7: newList is [p0, p1] and
            // rest is [p2..p7]. dropLast gives [p2..p6], take(2) gives [p2, p3], and adding [p7]
            // yields [p0, p1, p2, p3, p7]. filterNotNull drops null points past minPoints.
            val newList = trip.routeEx.subList(0, minPoints).toMutableList()
            // When maxPoints is not above minPoints, only the first minPoints entries survive.
            if (maxPoints > minPoints) {
                val rest = trip.routeEx.subList(minPoints, trip.routeEx.size).filterNotNull()
                newList += rest.dropLast(1).take(maxPoints - minPoints - 1) + rest.takeLast(1)
            }
            trip.routeEx = newList as ArrayList<RoutePointResponse?>
        }
        val points = routeMeta?.points
        if (points != null) {
            // Pads the route to the meta's point count. One more null slot is then added only if
            // none is free, the limit allows it and the trip permits adding a route point.
            while (trip.routeEx.size < points.size) {
                trip.routeEx.add(null)
            }
            val addEmpty = points.size < maxPoints
                    && !trip.routeEx.contains(null)
                    && trip.routeEx.size < maxPoints
                    && trip.allowedChangesResponse?.addRoutePoint == true
            if (addEmpty) {
                trip.routeEx.add(null)
            }
        } else {
            // Without meta, a route shorter than 2 is padded to 2; otherwise the same
            // one-extra-slot rule applies.
            if (trip.routeEx.size < 2) {
                while (trip.routeEx.size < 2) {
                    trip.routeEx.add(null)
                }
            } else {
                val addEmpty = !trip.routeEx.contains(null)
                        && trip.routeEx.size < maxPoints
                        && trip.allowedChangesResponse?.addRoutePoint == true
                if (addEmpty) {
                    trip.routeEx.add(null)
                }
            }
        }
    }

    /**
     * Each call rereads the repository and stores a copy in memoryCache["Trips"]; the returned
     * list is a separate instance.
     */
    override suspend fun loadAllTrips(): List<BaseTypedItem> {
        val trips = mutableListOf<BaseTypedItem>()
        val cached = repository.getTrips()
        cached.forEach {
            trips.add(addExternalOptionsForTrip(it))
        }
        memoryCache["Trips"] = trips.toMutableList()
        return trips
    }

    /**
     * One update round runs getTrips(true) on Dispatchers.Default. While updatesRunning is true, a
     * 10000 ms delay and the next round follow. Success and failure both reschedule, so only
     * stopTripsUpdatesIfIdle ends the loop.
     */
    private val tripsUpdatesRunnable = object : Runnable {
        override fun run() {
            // A failed update still schedules the next one while updates are running.
            val exceptionHandler = CoroutineExceptionHandler { _, _ ->
                synchronized(listeners) {
                    if(updatesRunning) {
                        updatesJob?.cancel()
                        updatesJob = GlobalScope.launch {
                            delay(10000)
                            run()
                        }
                    }
                }
            }
            GlobalScope.launch(Dispatchers.Default+exceptionHandler) {
                getTrips(true)

                synchronized(listeners) {
                    if(updatesRunning) {
                        updatesJob?.cancel()
                        // Launched in this coroutine's own scope, so updatesJob is the pending
                        // delay, and cancelling it stops the next round.
                        updatesJob = launch (Dispatchers.Default){
                            delay(10000)
                            run()
                        }
                    }
                }
            }
        }
    }

    /**
     * With fetchRemote false, this is fetchTrip. Otherwise the server copy is merged into the
     * store. If none comes back and the network was connected before the request, the trip is
     * deleted locally; offline, the local copy is left alone. Returns the server item with
     * external options, or null.
     */
    private suspend fun getTrip(fetchRemote: Boolean, orderid: Long): TripBody? {
        var remote : TripBody?
        if (fetchRemote) {
            val isOnline = networkManager.isNetworkConnected()
            remote = serverApi.getTripStatus(orderid)

            if (remote != null) saveTrips(listOf(remote), true)
            else if (isOnline)
            {
                deleteTripFromRepository(orderid)
            }

        }
        else {
            return fetchTrip(orderid)
        }

        if (remote != null) addExternalOptionsForTrip(remote)

        return remote
    }

    /**
     * Sends the status through uploadComment; the result is not used.
     */
    private suspend fun notifyCoroutine(orderid: Long, newStatus: String?) {
        serverApi.uploadComment(orderid, newStatus)
    }

    // Failures are ignored.
    class NotifyExceptionHandler()
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Installed on loadTripInfo's launch, so a failing upload ends there without reaching the
         * default handler.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    // Failures are ignored.
    class SilentExceptionHandler()
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Installed on the listener broadcast; a listener that throws stops the loop over the
         * remaining listeners for that round.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
}
