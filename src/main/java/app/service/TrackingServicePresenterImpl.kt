/*
 * Keeps an in-memory list of trip statuses and relays trip and auction updates to a TripsCallback
 * view. init fills that cache on the IO dispatcher. startObservation subscribes this object to the
 * trips and auction interactors, and stopObservation unsubscribes it. Item loads and saves reload
 * the same shared cachedStatuses field, which getStatuses and getStatus read. The suspend
 * operations switch to IO and delegate to tripsInteractor.
 */
package app.service

import app.debug2.DebugTagStore
import app.interactor.AuctionListener
import app.interactor.AuctionRepository
import app.interactor.AuthRepository
import app.interactor.ItemsListener
import app.interactor.NavigateInteractor
import app.interactor.TripsInteractor
import app.model.BaseTypedItem
import app.settings.AppSettings
import app.wear.IntentUtils
import app.wear.filterStatuses
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.status.Status
import feature.core.Presenter
import feature.core.ServiceHost
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrackingServicePresenterImpl(
    private val memoryCache: DebugTagStore,
    private val authInteractor: AuthRepository,
    val tripsInteractor: TripsInteractor,
    private val navigateInteractor: NavigateInteractor,
    val auctionInteractor: AuctionRepository,
    trackingServiceView: TripsCallback
) : Presenter<TripsCallback>(IntentUtils.wrap(trackingServiceView), trackingServiceView), ItemsListener,
    TripApi, AuctionListener {

    /**
     * Written from IO coroutines and read from caller threads, so it is volatile; it stays null
     * until the first load finishes.
     */
    @Volatile
    private var cachedStatuses: List<Status>? = null

    init {
        jobInternal = SupervisorJob()
    }

    override fun <S : ServiceHost> init(host: S, arg: Any?): Job {
        // The loading job replaces jobInternal and is returned, so the caller can wait for the
        // first cache fill.
        jobInternal = (scope.launch(Dispatchers.IO) {
            cachedStatuses = tripsInteractor.loadAllTrips().filterStatuses()
        })
        return jobInternal
    }

    override fun stopObservation() {
        tripsInteractor.removeTripsUpdatesObserver(this)
        auctionInteractor.removeListener(this)
    }

    /**
     * toList hands out a new list, so callers never hold the cached instance itself.
     */
    override fun getStatuses(): List<Status>? = cachedStatuses?.toList()

    // A null trip id matches no status
    override fun getStatus(tripId: Long?): Status? =
        getStatuses()?.find { tripId != null && it.id == tripId }

    override fun onAuctionUpdated() {
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception -> exception.printStackTrace() }) {
            // Trips are re-read from the repository rather than taken from the cache; each status
            // with an auction in progress gets its own callback with the same offer list, nulls
            // removed.
            tripsInteractor.loadAllTrips().filterStatuses()?.forEach { status ->
                if (status.auctionInProgress)
                    runWithView {
                        it.onAuctionOffers(status.id, auctionInteractor.offers?.filterNotNull())
                    }
            }
        }
    }

    override fun onItemsLoaded(items: List<BaseTypedItem>) {
        // A failure anywhere in the load is reported to the view as onTripsFailed through a
        // separate launch in scope.
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            launchWithView(scope) {
                it.onTripsFailed()
            }
        }) {
            // The cache is rebuilt from the repository, while the view receives statuses filtered
            // from the passed items.
            cachedStatuses = tripsInteractor.loadAllTrips().filterStatuses()
            if (items != null) {
                runWithView {
                    it.onStatusesLoaded(items.filterStatuses())
                }
            } else {
                runWithView {
                    it.onTripsFailed()
                }
            }
        }
    }

    override suspend fun continueSearch(tripId: Long): SuccessMessageResponse? =
        withContext(Dispatchers.IO) {
            tripsInteractor.deleteTrip(tripId)
        }

    override suspend fun confirmDriver(tripId: Long): Boolean =
        withContext(Dispatchers.IO) {
            tripsInteractor.hasTripReview(tripId)
        }

    override suspend fun cancelOrder(timeId: Long, allValues: KeyValue): SuccessMessageResponse? =
        withContext(Dispatchers.IO) {
            // The code comes from the cache, so it is null when the cache is not loaded yet or the
            // id is unknown, and that null is passed on.
            val statusKey = getStatus(timeId)?.statusCode
            tripsInteractor.setTripField(timeId, statusKey, allValues)
        }

    override fun isSoundDisabled(): Boolean {
        val disableCustomNotification = authInteractor.profile?.disableCustomNotification ?: true
        // Sound counts as enabled only when a profile exists, its custom notifications are not
        // disabled, and the app setting is on; a missing profile therefore yields true.
        return !(!disableCustomNotification && AppSettings.isCustomNotificationEnabled())
    }

    override fun hasActiveTrips(): Boolean = authInteractor.profile?.success == true

    override fun getToken(): String? = authInteractor.profile?.callCenterNumber

    override fun removeOrderFlag(timeId: Long, type: String) {
        tripsInteractor.setTripCurrency(timeId, type)
    }

    override fun addOrderFlag(timeId: Long, type: String) {
        launch(CoroutineExceptionHandler { _, exception -> exception.printStackTrace() }) {
            tripsInteractor.loadTripInfo(timeId, type)
        }
    }

    override fun saveStatuses(statuses: List<Status>?) {
        launch {
            // Null input skips the save, but the cache is still reloaded.
            statuses?.let { tripsInteractor.saveTrips(it, true, true) }
            cachedStatuses = tripsInteractor.loadAllTrips().filterStatuses()
        }
    }

    override fun startObservation() {
        // When the user is not logged in, nothing is registered and no updates arrive.
        if (authInteractor.isLoggedIn) {
            tripsInteractor.addTripsUpdatesObserver(this)
            auctionInteractor.addListener(this)
        }
    }
}
