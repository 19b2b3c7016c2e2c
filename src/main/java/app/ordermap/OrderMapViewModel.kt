package app.ordermap

import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.AddressesInteractor
import app.interactor.AuthRepository
import app.interactor.ChangeCityInteractor
import app.interactor.CityRepository
import app.interactor.CountryInteractor
import app.interactor.OrderInteractor
import app.interactor.SettingsInteractor
import app.interactor.RouteSession
import app.interactor.TripActionCallback
import app.location.LocationSource
import app.map.SingleEventLiveData
import app.model.CalculateItem
import app.model.MapObject
import app.model.OrderMapFocusedLocation
import app.model.OrderMapFocusedLocation.MapFocusType
import app.data.local.OrderStateStore
import app.data.local.SettingsStore
import app.ui2.AppUtils
import com.carto.core.MapPos
import com.carto.ui.MapView
import com.priravik.priravik.exceptions.RegionNotAvailable
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.RoutePointResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import map.MapUtils
import map.toLocation

class OrderMapViewModel(
    private val repository: OrderStateStore,
    private val calculateRepository: SettingsStore,
    private val authInteractor: AuthRepository,
    private val settingsInteractor: SettingsInteractor,
    private val orderInteractor: OrderInteractor,
    private val addressesInteractor: AddressesInteractor,
    private val suggestAddressInteractor: RouteSession,
    private val changeCityInteractor: ChangeCityInteractor,
    private val cityInteractor: CityRepository,
    private val countryInteractor: CountryInteractor,
    private val locationCenter: LocationSource
) : ViewModel(), TripActionCallback {

    private var lastCityId: Int? = null

    private val _mapFocus = MutableLiveData<OrderMapFocusedLocation>()
    val mapFocus: LiveData<OrderMapFocusedLocation>
        get() = _mapFocus

    private val _mapMove = SingleEventLiveData<Location>()
    val mapMove: LiveData<Location>
        get() = _mapMove

    private val _userLocation = MutableLiveData<Location?>()
    val userLocation: LiveData<Location?>
        get() = _userLocation

    private val _nearestAddress = MutableLiveData<RoutePointResponse?>()
    val nearestAddress: LiveData<RoutePointResponse?>
        get() = _nearestAddress

    private val _error = SingleEventLiveData<Throwable?>()
    val error: LiveData<Throwable?>
        get() = _error

    private val _canSetUserPoint = MutableLiveData<Boolean?>()
    val canSetUserPoint: LiveData<Boolean?>
        get() = _canSetUserPoint

    private val _availablePoint = MutableLiveData<Boolean>()
    val availablePoint: LiveData<Boolean>
        get() = _availablePoint

    private val _selectableRoute = SingleEventLiveData<OrderMapRoute?>()
    val selectableRoute: LiveData<OrderMapRoute?>
        get() = _selectableRoute

    private val _singlePoint = SingleEventLiveData<Boolean>()
    val singlePoint: LiveData<Boolean> get() = _singlePoint

    private val _nearestAddressLoading = MutableLiveData<Boolean>()
    val nearestAddressLoading: LiveData<Boolean>
        get() = _nearestAddressLoading

    private var locFetchJob: Job? = null

    private var usePointMode = false

    private suspend fun getClosestMapObjectData(
        mapView: MapView?,
        position: MapPos?
    ): Pair<MapObject?, Int?>? {
        // Null is returned only when either argument is null. An empty search gives Pair(null,
        // null).
        if (mapView == null || position == null) return null

        val autoFocusEnabled = getAutoFocusEnabled()

        // Fixed range for the first search. The wider settings-based radius is tried only when
        // nothing is found within it.
        val clickRangeOneObject = 300f
        val objectsWithoutTariffInRange = MapUtils.getClosestMapObjects(
            view = mapView,
            mapPos = position,
            searchRadiusMeters = clickRangeOneObject,
            insideOfNearbyBuilding = true,
            cacheOnly = autoFocusEnabled
        )
        return if (objectsWithoutTariffInRange.isNotEmpty()) {
            Pair(MapUtils.mergeObjects(objectsWithoutTariffInRange), null)
        } else if (getCityZoom() > 0) {
            // the search radius and the auto-focus flag are read again from the settings
            val objectsWithTariffInRange = MapUtils.getClosestMapObjects(
                view = mapView,
                mapPos = position,
                searchRadiusMeters = getCityZoom(),
                insideOfNearbyBuilding = false,
                cacheOnly = getAutoFocusEnabled()
            )
            MapUtils.findClosestObject(position, objectsWithTariffInRange)
        } else {
            Pair(null, null)
        }
    }

    suspend fun getAutoFocusEnabled(): Boolean {
        val currentSettings = settingsInteractor.getCurrentSettings()
        // With no settings available, auto-focus defaults to enabled.
        return currentSettings?.nearMapObjectInCacheOnly ?: true
    }

    private suspend fun getCityZoom(): Float {
        val currentSettings = settingsInteractor.getCurrentSettings()
        // A missing radius gives 0, which skips the wider second search in
        // getClosestMapObjectData.
        val zoom = currentSettings?.nearMapObjectRadius ?: 0
        return zoom.toFloat()
    }

    private fun updateAvailablePoint(order: Order) {
        val pointsCount = order.routePoints.count { it != null }
        _availablePoint.value = pointsCount >= 2
        // A user point can be set only when the user location is known and fewer than two route
        // points exist.
        _canSetUserPoint.value = _userLocation.value != null && pointsCount < 2
    }

    private suspend fun updateFocusedLocation(order: Order) {
        // пока выбираем точку на карте - не будем перемещать камеру
        if (usePointMode) return

        val currentCity = cityInteractor.getCurrentCity()
        val suggested = authInteractor.profile?.suggestedCity

        val firstPoint = order.routePoints.firstOrNull()?.let { MapUtils.createLocation(it.longitude ?: return@let null, it.latitude ?: return@let null) }
        val pointModeEnabled =
            _mapFocus.value?.type == MapFocusType.Point
        // The first city seen only records its id. It never counts as a change, because lastCityId
        // starts as null.
        val cityWasChangedRightNow = (lastCityId != null) && (lastCityId != currentCity?.id)
        lastCityId = currentCity?.id
        if (firstPoint != null) {
            var newZoom = if (pointModeEnabled) null else 17f
            // The camera stays put if it already shows this point and either point mode keeps the
            // current zoom (null) or the zoom is already 17.
            if (MapUtils.isSameLocation(_mapFocus.value?.location, firstPoint) &&
                ((newZoom == null) || (_mapFocus.value?.zoom == newZoom))) {
                return
            }
            _mapFocus.value = OrderMapFocusedLocation(firstPoint,
                MapFocusType.Point, newZoom, true)
        } else if (cityWasChangedRightNow || (_mapFocus.value == null)) {
            var newFocus: MapFocusType = MapFocusType.Point
            var newZoom: Float? = null

            var newLocation = currentCity?.getLocation()
            val currentLocation = locationCenter.getCurrentLocation() ?: locationCenter.getLastLocation()
            // If the current city is the suggested one, the user's position at zoom 17 wins over
            // the city centre at zoom 12. Otherwise the city centre wins.
            if (currentCity?.id == suggested?.id) {
                if (currentLocation != null) {
                    newLocation = currentLocation
                    newZoom = 17f
                } else if (newLocation != null) {
                    newFocus = MapFocusType.Region
                    newZoom = 12f
                }
            } else if (newLocation != null) {
                newFocus = MapFocusType.Region
                newZoom = 12f
            } else if (currentLocation != null) {
                newLocation = currentLocation
                newZoom = 17f
            }

            _mapFocus.value = OrderMapFocusedLocation(newLocation,
                newFocus, newZoom, true)
            // A one-shot move is sent only when the current city differs from the suggested one.
            if (currentCity?.id != suggested?.id) {
                _mapMove.value = newLocation
            }
        }

    }

    private fun updateSinglePointState(order: Order) {
        val pointsCount = order.routePoints.count { it != null }
        _singlePoint.value = pointsCount <= 1
    }

    private suspend fun checkRouteOnSinglePoint(order: Order) {
        val pointsCount = order.routePoints.count { it != null }
        // The empty route is emitted only once. A null value also counts as "not yet empty".
        if (pointsCount <= 1 &&
            _selectableRoute.value?.isEmpty() != true
        ) {
            _selectableRoute.value = OrderMapRoute.empty()
            _mapFocus.value = null
        }
    }

    private suspend fun processCalculateResult(result: CalculateItem) {
        val order = repository.orderFlow.value
        // Points are passed only when at least two have a location. With one located point, the
        // list is empty.
        val orderPoints = order.routePoints.mapNotNull { p -> p?.let { MapUtils.createLocation(it.longitude ?: return@let null, it.latitude ?: return@let null) } }.takeIf { it.size > 1 } ?: emptyList()
        val routeTrackRaw = result.response?.routeTrack ?: ""
        // A missing track becomes an empty string. A track that fails to parse becomes an empty
        // route, so the collector keeps running.
        val routeTrack = try {
            AppUtils.parseLocations(routeTrackRaw)
        } catch (e: Throwable) {
            emptyList<Location>()
        }

        _selectableRoute.value = OrderMapRoute(orderPoints, routeTrack,
            result.response?.feedTimeValue, result.response?.feedTimeUnit)
    }

    suspend fun getAddress(mapView: MapView?, mapPos: MapPos?) {
        // The previous lookup is cancelled before the null check, so even a call with no position
        // stops the earlier one.
        locFetchJob?.cancel()
        if (mapPos == null) return

        // The job of this block is stored so that onRetry, onClose and startMapInteraction can
        // cancel a lookup that is still running.
        withContext(Dispatchers.Main) {
            locFetchJob = coroutineContext[Job]

            val order = repository.orderFlow.value

            val location = mapPos.toLocation()


            val objData = getClosestMapObjectData(mapView, mapPos)

            val nearestLocation: RoutePointResponse? = try {
                val tariffs: IntArray? = order.tariffs?.map { it.classId }?.toIntArray()
                val poiCategory = order.tariffs?.let {
                    // The POI category is taken from the first point of the first tariff's route
                    // metadata.
                    it.firstOrNull()?.routeMeta?.points?.getOrNull(0)?.poiCategory
                }
                val data = addressesInteractor.getMapAddresses(
                    0,
                    location,
                    objData?.first,
                    objData?.second,
                    tariffs, poiCategory.orEmpty(), order.guid.orEmpty(), true
                )

                // An unsuccessful response reports RegionNotAvailable and yields no address. A
                // thrown exception also yields no address, but reports no error.
                if (data?.success == true) {
                    data.addresses?.firstOrNull()
                } else {
                    _error.value = RegionNotAvailable()
                    null
                }
            } catch (ex: Throwable) {
                // если адрес не дали получить
                null
            }

            // The result is applied only while no retry is pending: onRetry sets the loading flag
            // to true, and onError or onClose sets it back to false.
            if (_nearestAddressLoading.value != true) {
                _nearestAddress.value = nearestLocation
                if (nearestLocation != null) {
                    orderInteractor.setPointAt(0, nearestLocation)
                    changeCityInteractor.checkPointAndChangeCity(nearestLocation)
                } else {
                    // When no address is found, the point count is set to 0 instead of keeping a
                    // stale first point.
                    orderInteractor.setPointCount(0)
                }
            }
        }
    }

    override fun onRetry() {
        locFetchJob?.cancel()
        _nearestAddressLoading.value = true
    }

    override fun onError(ex: Exception) {
        _nearestAddressLoading.value = false
    }

    override fun onClose() {
        locFetchJob?.cancel()
        _nearestAddressLoading.value = false
    }

    fun init(coroutineScope: CoroutineScope) {
        // Order matters here: checkRouteOnSinglePoint may reset the map focus to null, which lets
        // updateFocusedLocation choose a fresh camera position on the same emission.
        repository.orderFlow
            .onEach {
                checkRouteOnSinglePoint(it)
                updateFocusedLocation(it)
                updateAvailablePoint(it)
                updateSinglePointState(it)
            }
            .catch { }
            .launchIn(coroutineScope)
        // In both collectors, an upstream exception ends the collection without being reported.
        calculateRepository.get()
            .onEach {
                processCalculateResult(it)
            }
            .catch { }
            .launchIn(coroutineScope)
    }

    suspend fun clearOrderState() {
        orderInteractor.clearOrder()
        suggestAddressInteractor.reset()
        _mapFocus.value = null
    }

    fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                authInteractor.notifyAuthListeners(this, false)
            }
            Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                authInteractor.addAuthListener(this)
            }
            else -> {}
        }
    }

    fun startMapInteraction() {
        viewModelScope.launch {
            suggestAddressInteractor.refresh()
        }
        // While this flag is set, updateFocusedLocation leaves the camera alone. The pending
        // lookup is dropped so that it cannot overwrite the point being chosen.
        usePointMode = true
        locFetchJob?.cancel()
        locFetchJob = null
    }

    fun stopMapInteraction() {
        usePointMode = false
    }

    suspend fun onLocationChanged(location: Location?) {
        // The location is stored first, because updateAvailablePoint reads it.
        _userLocation.value = location
        val order = repository.orderFlow.value
        updateAvailablePoint(order)
        updateFocusedLocation(order)
    }
}
