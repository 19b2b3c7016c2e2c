/*
 * Feeds the trips screen through LiveData for login state, a progress flag, and the trip list
 * paired with the current city id. The init coroutine loads the list once and prefers a non-empty
 * "Trips" memory-cache entry over a fetch. While that job runs, results arriving through
 * onItemsLoaded are dropped. Trip actions refetch the trip by its end time, then either create a
 * repeat order or open an intercity-order deep link.
 */
package trips

import analytics.events.OrderStatusCallback
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.ItemsListener
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.TariffInteractor
import app.interactor.TripsInteractor
import app.model.BaseTypedItem
import app.wear.openDeepLink
import app.wear.unboxBoolean
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.TripType
import com.priravik.priravik.struct.status.Status
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TripsViewModel(
    private val authInteractor: AuthRepository,
    private val paymentsInteractor: PaymentRepository,
    private val tariffsInteractor: TariffInteractor,
    private val tripsInteractor: TripsInteractor,
    private val orderInteractor: OrderInteractor,
    private val tripsAnalytics: OrderStatusCallback,
    private val memoryCache: DebugTagStore,
) : ViewModel(), ItemsListener {
    private val _authorized = MutableLiveData<Boolean>()

    val authorized: LiveData<Boolean> = _authorized

    private val _trips = MutableLiveData<Pair<List<BaseTypedItem>, Int>>()

    val trips: LiveData<Pair<List<BaseTypedItem>, Int>> = _trips

    private val _progress = MutableLiveData<Boolean>()

    val progressVisible: LiveData<Boolean> = _progress

    /**
     * Job of the initial load, which onItemsLoaded checks so it does not publish over that load.
     */
    private var loadJob: Job?

    private inline val cityId: Int
        get() = authInteractor.user.location?.id ?: -1

    init {
        loadJob =
            viewModelScope.launch {
                // Logged-out users get an empty list and no spinner, and neither the cache nor the
                // network is read.
                if (!syncAuthorized()) {
                    _progress.postValue(false)
                    // cityId falls back to -1 when the user has no location.
                    _trips.postValue(Pair(listOf(), cityId))
                    return@launch
                }

                (memoryCache["Trips"] as? List<*>)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // The cast is unchecked, so the cached elements are assumed to be
                        // BaseTypedItem; a copy of the list is posted.
                        @Suppress("UNCHECKED_CAST")
                        val items = it as List<BaseTypedItem>
                        _progress.postValue(false)
                        _trips.postValue(Pair(items.toList(), cityId))
                        return@launch
                    }

                // The spinner shows only when nothing is displayed yet, followed by a 500 ms wait
                // before the fetch.
                if (_trips.value?.first.isNullOrEmpty()) {
                    _progress.postValue(true)
                    delay(500)
                }
                val trips = tripsInteractor.getTrips(true, false)
                _progress.postValue(false)
                _trips.postValue(Pair(trips, cityId))
            }
    }

    /**
     * Registers this view model for trip updates from the interactor, but only when logged in.
     */
    fun refreshTrips() {
        if (syncAuthorized()) {
            tripsInteractor.addTripsUpdatesObserver(this)
        }
    }

    /**
     * Unregisters this view model from trip updates.
     */
    fun startObserving() {
        tripsInteractor.removeTripsUpdatesObserver(this)
    }

    fun updateTrips(skipMemoryCache: Boolean) {
        viewModelScope.launch {
            if (!syncAuthorized()) {
                return@launch
            }
            val list = tripsInteractor.getTrips(skipMemoryCache, skipMemoryCache)
            // With skipMemoryCache true the fetched list is not posted here; with false it is
            // published through onItemsLoaded.
            if (!skipMemoryCache) {
                onItemsLoaded(list)
            }
        }
    }

    override fun onItemsLoaded(items: List<BaseTypedItem>) {
        // While the init job is still active, incoming items are ignored so they cannot replace
        // its result.
        if (loadJob?.isActive.unboxBoolean()) {
            return
        }
        _progress.postValue(false)
        _trips.postValue(Pair(items, cityId))
    }

    /**
     * Posts the login state on every call, so each load also refreshes authorized.
     */
    private fun syncAuthorized(): Boolean {
        val authorized = authInteractor.isLoggedIn
        _authorized.postValue(authorized)
        return authorized
    }

    /**
     * A null status passes a null account and payment type to the lookup.
     */
    private fun paymentById(
        status: Status?,
    ) = paymentsInteractor.getPaymentMethodById(status?.account, status?.paymentType)

    /**
     * Looks up the status's tariff ids, using none when the status is null, and keeps only the
     * first match or null.
     */
    private fun tariffById(
        status: Status?,
    ) = tariffsInteractor
        .getTariffsByIds(status?.getTariffs() ?: emptyList())
        .firstOrNull()

    fun trackTripClick(item: BaseTypedItem) {
        when (item.getType()) {
            // Only COMMON_TRIP items that are a Status send repeat-order analytics; all other
            // items are ignored.
            TripType.COMMON_TRIP ->
                (item as? Status)?.let { status ->
                    tripsAnalytics.onRepeatOrder(
                        currentStatus = status,
                        selectedMethod = paymentById(status),
                        tariffOnOrder = tariffById(status),
                    )
                }

            else -> {}
        }
    }

    /**
     * Returns the launched Job for the two handled trip types and null otherwise.
     */
    fun copyTrip(
        context: Context,
        item: BaseTypedItem,
        isSwap: Boolean,
    ) = when (item.getType()) {
        // Analytics marks rating as required only when not swapping, then an order is created from
        // the status id.
        TripType.COMMON_TRIP ->
            viewModelScope.launch {
                (tripsInteractor.fetchTrip(item.getEndTime()) as? Status)?.let { status ->
                    tripsAnalytics.onOrderStatusUpdated(
                        currentStatus = status,
                        isRateRequired = !isSwap,
                        selectedMethod = paymentById(status),
                        tariffOnOrder = tariffById(status),
                    )
                    orderInteractor.createOrderFromTrip(status.id, isSwap)
                }
            }

        TripType.SHORT_JOINT_TRIP ->
            viewModelScope.launch {
                val trip = tripsInteractor.fetchTrip(item.getEndTime()) as? ShortDorteNex
                val points = trip?.points
                // For example, points [A, B] give start A and end B when isSwap is true, and start
                // B and end A when it is false; with fewer than two points nothing opens.
                val startPoint = points?.getOrNull(if (isSwap) 0 else 1)
                val endPoint = points?.getOrNull(if (isSwap) 1 else 0)
                if (startPoint != null && endPoint != null) {
                    // Null point fields are sent as empty strings.
                    openDeepLink(
                        context = context,
                        pathSegment = "createintercityorder",
                        parameters =
                            mapOf(
                                "startPlaceId" to (startPoint.placeId?.toString() ?: ""),
                                "startPlaceName" to (startPoint.placeName ?: ""),
                                "startAddressName" to (startPoint.title ?: ""),
                                "startLatitude" to (startPoint.latitude?.toString() ?: ""),
                                "startLongitude" to (startPoint.longitude?.toString() ?: ""),
                                "endPlaceId" to (endPoint.placeId?.toString() ?: ""),
                                "endPlaceName" to (endPoint.placeName ?: ""),
                                "endAddressName" to (endPoint.title ?: ""),
                                "endLatitude" to (endPoint.latitude?.toString() ?: ""),
                                "endLongitude" to (endPoint.longitude?.toString() ?: ""),
                            ),
                    )
                }
            }

        else -> null
    }

    /**
     * Asks whether the trip is archived, using the same end-time key that fetchTrip uses.
     */
    suspend fun fetchTripStatus(item: BaseTypedItem) = tripsInteractor.isTripArchived(item.getEndTime())
}
