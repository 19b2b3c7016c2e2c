/*
 * Backs an address-picking screen: init reads its settings from a Bundle or Intent, and the text
 * and map searches then use those values. Both searches run as coroutines on the main dispatcher
 * and share textSearchJob, so starting either one cancels the other's pending request. Each result
 * list is stripped of the neighbouring route points and stored in mapAddresses, which
 * getRoutePoints exposes. A separate job polls near drivers every ten seconds for the first point,
 * and restoreState writes the same keys init reads.
 */
package com.priravik.priravik.feature.address_search

import app.addresses.AddressPickerView
import app.addresses.DriverPositionsListener
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import com.carto.core.MapPos
import com.priravik.base.R
import com.priravik.priravik.exceptions.RegionNotAvailable
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.tools.remoteconfig.RemoteConfigManager
import app.debug.DebugPreferencesProvider
import app.ui2.DeviceIdentity
import extensions.unbox
import extensions.wrap
import app.interactor.AddressesInteractor
import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.DriverInteractor
import app.interactor.OrderInteractor
import interactor.SettingsInteractor
import app.interactor.TariffInteractor
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import map.MapUtils
import map.toLocation
import app.model.MapObject
import app.order.design.FlagSource
import feature.core.Presenter
import feature.core.ServiceHost

class AddressSearchPresenterImpl(
    private val context: Context,
    private val authInteractor: AuthRepository,
    private val orderInteractor: OrderInteractor,
    private val tariffsInteractor: TariffInteractor,
    private val addressesInteractor: AddressesInteractor,
    private val driverInteractor: DriverInteractor,
    private val settingsInteractor: SettingsInteractor,
    private val countryInteractor: CountryInteractor,
    private val remoteConfigManager: RemoteConfigManager,
    private val debugManagerWrapper: DebugPreferencesProvider,
    private val newOrderController: FlagSource,
    addressSearchView: DriverPositionsListener
) : Presenter<DriverPositionsListener>(wrap(addressSearchView), addressSearchView), AddressPickerView {

    /**
     * Set only in init and returned by getSelectedRoutePoint. selectedPoint starts as the same
     * object, but removeRoutePoint can replace it.
     */
    private var previousAddress: RoutePointResponse? = null
    private var selectedPoint: RoutePointResponse? = null
    /**
     * Holds the last text query paired with its raw response. searchAddresses compares the first
     * element against the next query to decide whether to merge or replace.
     */
    private var textSearchResult: Pair<String?, List<RoutePointResponse>>? = null
    /**
     * Null means no explicit value was passed. isLoadingAddresses then falls back to the profile
     * flags.
     */
    private var addressesListVisible: Boolean? = null
    private var allowOrderWithoutAddress: Boolean? = null
    /**
     * Shared by loadAddressesNear and searchAddresses. Each one cancels whatever job is stored
     * here before registering its own.
     */
    private var textSearchJob: Job? = null
    private var nearDriversJob: Job? = null

    private var tariffIds: IntArray? = null
    private var poiCategory: String? = null
    private var navigateToMain = false
    private var showNearDrivers = false
    /**
     * Stays -1 until init. getSearchQuery compares pointIndex with numberOfPoints - 1 and - 2,
     * which are -2 and -3 while this is unset.
     */
    private var numberOfPoints = -1
    override var pointIndex = -1
        private set
    private var selectedAddressTitle = ""
    /**
     * Holds the other route points. Every search result is filtered against them so none of them
     * is offered again.
     */
    private var neighbourAddresses = arrayListOf<RoutePointResponse?>()
    /**
     * Copy-on-write lists let searchAddresses iterate and copy them while another coroutine clears
     * or refills them.
     */
    private var textAddresses: MutableList<RoutePointResponse> = CopyOnWriteArrayList()
    private var mapAddresses: MutableList<RoutePointResponse> = CopyOnWriteArrayList()

    override var placeDetails = PlaceDetails()
        private set

    private fun excludeListed(
        address: List<RoutePointResponse>,
        listed: List<RoutePointResponse>
    ): List<RoutePointResponse> {
        // Keeps the order of address and drops any entry that isSameAs some listed entry. It
        // compares every pair, so the cost is the product of the sizes. Example: [A, B, C] with
        // listed [B] gives [A, C].
        return address.filterNot { addr -> listed.any { addr.isSameAs(it) } }
    }

    private fun loadNearDrivers(location: Location) {
        // Cancels any earlier polling loop first, so only one loop updates the view at a time.
        nearDriversJob?.cancel()
        nearDriversJob = launch(Dispatchers.Main) {
            val drivers = driverInteractor.getNearDrivers(location, tariffIds)
            runWithView { it.updateDrivers(location, drivers) }
            // refresh the drivers every 10 seconds
            delay(10 * 1000)
            // Recursion keeps the poll going. The new call cancels this finished job and launches
            // the next one, so polling stops only when openSearch or another call cancels it.
            loadNearDrivers(location)
        }
    }

    private fun filterMapAddresses(list: List<RoutePointResponse>): List<RoutePointResponse> {
        // Replaces the map list instead of appending to it, and returns the filtered list so
        // callers can return it directly.
        mapAddresses.clear()
        val filtered = excludeListed(list, neighbourAddresses.filterNotNull())
        mapAddresses.addAll(filtered)
        return filtered
    }

    override fun clearRoute() {
        placeDetails = PlaceDetails()
    }

    override fun getRoutePoints(): List<RoutePointResponse> = mapAddresses

    override fun getMapZoom(): Float {
        // Falls back to 0f when there are no settings or no radius.
        return settingsInteractor.getCurrentSettings()?.nearMapObjectRadius?.toFloat() ?: 0f
    }

    fun isShowNearDrivers(): Boolean = showNearDrivers

    override fun addRoutePoint(response: RoutePointResponse?) {
        // A null response resets the details to id -1 and empty strings.
        placeDetails.id = response?.placeId ?: -1
        placeDetails.name = response?.name ?: ""
        placeDetails.description = response?.placeName ?: ""
    }

    override fun removeRoutePoint(response: RoutePointResponse?) {
        selectedPoint = response
    }

    override fun openSearch() {
        nearDriversJob?.cancel()
    }

    override fun getSearchQuery(): String {
        // An explicit title passed to init overrides the default label.
        if (selectedAddressTitle.isNotEmpty()) {
            return selectedAddressTitle
        }

        // Example with numberOfPoints 4: index 0 is departure, 2 and 3 are destination, and 1 is a
        // plain address. The 0 branch is checked first, so with one or two points index 0 still
        // gives departure.
        return when (pointIndex) {
            0 -> context.getString(R.string.PointOfDeparture)
            numberOfPoints - 1, numberOfPoints - 2 -> context.getString(R.string.Destination)
            else -> context.getString(R.string.Address)
        }
    }

    override fun isLoadingAddresses(): Boolean {
        when {
            // A selected point without real coordinates returns true before any other check.
            selectedPoint?.run { MapUtils.isZeroOrNull(latitude, longitude) } == true -> {
                return true
            }
            addressesListVisible != null -> return addressesListVisible!!
        }

        // True only when editing the first point with addressesList4FirstPoint set, or a later
        // point with addressesList4OtherPoints set. Without a profile, or with pointIndex -1, it
        // is false.
        return authInteractor.profile?.run {
            !((pointIndex != 0 || !addressesList4FirstPoint.unbox()) && (pointIndex <= 0 || !addressesList4OtherPoints.unbox()))
        } ?: false
    }

    override fun getAddressGroups(): Pair<String?, List<RoutePointResponse>>? {
        return textSearchResult
    }

    override fun isMapReady(): Boolean {
        // Defaults to true when settings are missing.
        return settingsInteractor.getCurrentSettings()?.nearMapObjectInCacheOnly ?: true
    }

    override fun getSelectedRoutePoint(): RoutePointResponse? {
        return previousAddress
    }

    @Throws(RegionNotAvailable::class)
    override suspend fun loadAddressesNear(
        pos: MapPos?,
        initialObject: MapObject?,
        currencyId: Int?,
        lastUpdateTime: Long
    ): List<RoutePointResponse> =
        withContext(Dispatchers.Main) {
            textSearchJob?.cancel()
            // Registers this call's job so the next search or clearAddresses can cancel it.
            textSearchJob = coroutineContext[Job]

            // Works as a debounce. A newer call arriving during the delay cancels this one before
            // it reaches the network.
            delay(lastUpdateTime)

            val response = addressesInteractor.getMapAddresses(
                pointIndex,
                (pos ?: MapPos()).toLocation(),
                initialObject,
                currencyId,
                tariffIds,
                poiCategory.orEmpty(),
                orderInteractor.getOrder().guid.orEmpty()
            )
            // On success the addresses go through the neighbour filter and are returned.
            if (response?.success.unbox()) {
                return@withContext filterMapAddresses(response?.addresses ?: emptyList())
            }
            // Clears the map list before throwing, so results from an earlier success are not left
            // showing.
            filterMapAddresses(emptyList())
            val message = response?.message ?: getString(R.string.error)
            // The message falls back to the generic error string, and the call-centre number may
            // be null.
            throw RegionNotAvailable(message, authInteractor.profile?.callCenterNumber)
        }

    override suspend fun searchAddresses(
        constraint: String?,
        moreItems: Boolean,
        lastUpdateTime: Long
    ): List<RoutePointResponse> =
        withContext(Dispatchers.Main) {
            textSearchJob?.cancel()
            textSearchJob = coroutineContext[Job]

            delay(lastUpdateTime)
            val addressResponse = addressesInteractor.getTextAddresses(
                pointIndex,
                constraint.orEmpty(),
                placeDetails.id,
                moreItems,
                tariffIds,
                poiCategory.orEmpty(),
                orderInteractor.getOrder().guid.orEmpty()
            )

            // Read before textSearchResult is overwritten, so it still holds the previous query.
            val requestConstraint = textSearchResult?.first
            textSearchResult = constraint to addressResponse

            //if the addresses list matches the request, simply add them to the current list
            return@withContext if (requestConstraint != null && constraint?.contains(
                    requestConstraint
                ) == true
                && !constraint.isNullOrEmpty() && requestConstraint.isNotEmpty()
            ) {
                // Appends only the entries not already in the accumulated list, checked against a
                // snapshot copy.
                textAddresses.addAll(
                    excludeListed(
                        addressResponse,
                        textAddresses.toCollection(ArrayList())
                    )
                )
                // An empty page rebuilds the map list from everything accumulated so far.
                // Otherwise the map list shows just the new page.
                if (addressResponse.isEmpty()) filterMapAddresses(textAddresses.toCollection(ArrayList())) else {
                    filterMapAddresses(
                        addressResponse
                    )
                }
            } else {
                //if not, clear the old one and save the new list
                textAddresses.clear()
                textAddresses.addAll(addressResponse)
                filterMapAddresses(addressResponse)
            }
        }

    override fun clearAddresses() {
        // Cancels the in-flight search, but lists that were already filled stay as they are.
        textSearchJob?.cancel()
        textSearchJob = null
    }

    override fun isEditingAddress(): Boolean {
        return settingsInteractor.getCurrentSettings()?.highlightMapObjects ?: false == true
    }

    override fun getLastUpdateTime(): Long {
        val deviceId = DeviceIdentity(context, debugManagerWrapper.getDebugPreferences())
        // The key is built from the device's mcc, so the delay can differ by country.
        val suffix = String.format("text_search_delay_ms_%s", deviceId.mcc)
        val cachedValue = remoteConfigManager.getCachedString(suffix)?.toLongOrNull()
        // A missing or non-numeric value gives 1000 ms, which the searches use as their debounce
        // delay.
        return cachedValue ?: 1000L
    }

    override fun getAuthPhone(): Boolean {
        return authInteractor.isPhoneConfirmed()
    }

    override fun getCurrentRoutePoint(): RoutePointResponse? {
        return selectedPoint
    }

    override suspend fun loadCity(): City? {
        // Returns the first city across all countries whose placeId matches placeDetails.id, or
        // null if none does.
        return countryInteractor.getCountries(true)
            ?.flatMap { it.cities }
            ?.firstOrNull { it.placeId == placeDetails.id }
    }

    override fun hideKeyboard() {
        // Acts only when near drivers are enabled and the first point is being edited.
        getCurrentRoutePoint()?.takeIf { isShowNearDrivers() && pointIndex == 0 }?.let {
            // Both coordinates must be present and non-zero to start polling. Otherwise the view
            // receives an empty driver list.
            if (it.longitude != null && it.latitude != null && it.longitude!! != 0.0 && it.latitude!! != 0.0) {
                loadNearDrivers(MapUtils.createLocation(it.latitude!!, it.longitude!!))
            } else {
                launchWithView(scope) {
                    it.updateDrivers(null, ArrayList())
                }
            }
        }
    }

    override fun <V : ServiceHost> init(host: V, arguments: Any?): Job {
        // For each key the Bundle value wins, the Intent extra is the fallback, and then the
        // default applies.
        val bundle = arguments as? Bundle
        val intent = arguments as? Intent
        // A missing array becomes an empty one rather than null.
        tariffIds = (bundle?.getIntArray("extraTariffIds") ?: intent?.getIntArrayExtra("extraTariffIds"))
            ?: ArrayList<Int>().toIntArray()
        poiCategory = bundle?.getString("extraPoiCategory") ?: intent?.getStringExtra("extraPoiCategory")
        navigateToMain = bundle?.getBoolean("extraNavigateToMain", false) ?: intent?.getBooleanExtra("extraNavigateToMain", false) ?: false
        showNearDrivers = bundle?.getBoolean("extraShowNearDrivers", false) ?: intent?.getBooleanExtra("extraShowNearDrivers", false) ?: false
        numberOfPoints = bundle?.getInt("extraNumberOfPoints", -1) ?: intent?.getIntExtra("extraNumberOfPoints", -1) ?: -1
        pointIndex = bundle?.getInt("extraPointIndex", -1) ?: intent?.getIntExtra("extraPointIndex", -1) ?: -1
        selectedAddressTitle = bundle?.getString("extraSelectedAddressTitle") ?: intent?.getStringExtra(
            "extraSelectedAddressTitle"
        ) ?: ""
        // The same parcel initialises both selectedPoint and previousAddress.
        selectedPoint =
            (bundle?.getParcelable<RoutePointResponse>("extraPreviousAddress") ?: intent?.getParcelableExtra<RoutePointResponse>(
                "extraPreviousAddress"
            )).also { previousAddress = it }
        // The cast lets null entries be stored. A missing list becomes an empty one.
        neighbourAddresses =
            (bundle?.getParcelableArrayList<RoutePointResponse>("extraNeighbourAddresses") ?: intent?.getParcelableArrayListExtra<RoutePointResponse>(
                "extraNeighbourAddresses"
            )) as ArrayList<RoutePointResponse?>? ?: arrayListOf()
        // Bundle.getBoolean always yields a value here. The Intent path checks hasExtra, so a
        // missing extra leaves the field null.
        addressesListVisible = bundle?.getBoolean("extraAddressesListVisible", false)
            ?: intent?.takeIf { intent.hasExtra("extraAddressesListVisible") }?.getBooleanExtra(
                "extraAddressesListVisible", false)
        // Read by isPointDragging, where a null value counts through unbox.
        allowOrderWithoutAddress = bundle?.getBoolean("extraAllowOrderWithoutAddress")
            ?: intent?.getBooleanExtra("extraAllowOrderWithoutAddress", false)

        // only plain points (or points without a type) that have a city take their place details
        selectedPoint
            ?.takeIf { it.type == null || it.type == 1 }
            ?.takeIf { it.placeId != null || it.placeId != authInteractor.user.location?.placeId }
            ?.let {
                val id = it.placeId ?: authInteractor.user.location?.placeId!!
                placeDetails = PlaceDetails(id, it.name ?: "", it.placeName ?: "")
            }
        (host as? DriverPositionsListener)?.onDriversHidden()
        return job
    }

    override fun restoreState(bundle: Bundle) {
        // Writes under the same keys init reads, so passing this bundle back to init restores the
        // fields. A null list-visibility value is stored as false, and selectedPoint comes back
        // from extraPreviousAddress.
        bundle.putIntArray("extraTariffIds", tariffIds)
        bundle.putString("extraPoiCategory", poiCategory)
        bundle.putBoolean("extraNavigateToMain", navigateToMain)
        bundle.putBoolean("extraShowNearDrivers", showNearDrivers)
        bundle.putInt("extraNumberOfPoints", numberOfPoints)
        bundle.putInt("extraPointIndex", pointIndex)
        bundle.putString("extraSelectedAddressTitle", selectedAddressTitle)
        bundle.putParcelable("extraPreviousAddress", previousAddress)
        bundle.putParcelableArrayList("extraNeighbourAddresses", neighbourAddresses)
        bundle.putBoolean("extraAddressesListVisible", addressesListVisible ?: false)
    }

    override fun isPointDragging(): Boolean =
        newOrderController.isAvailable() && allowOrderWithoutAddress.unbox()

    override fun isGetAddressesInProcess(show: Boolean): Boolean {
        // True while a search coroutine is running, including during its debounce delay.
        return textSearchJob?.isActive == true
    }
    override fun isAddressMode() = navigateToMain

    override fun isAddressListShown(): Boolean {
        return authInteractor.profile?.centerMapToAddress ?: false
    }

    override fun getCityAndLocation(): Pair<City?, Location?> {
        // The city comes from the user's location. A location is built only when authorizePlace
        // has non-zero latitude and longitude.
        val city: City? = authInteractor.user.location
        val place: City? = authInteractor.profile?.authorizePlace
                ?.takeIf { it.lat != 0.0 && it.lon != 0.0 }

        val loc = place?.let {
            // An empty provider name is passed, so the Location carries only the copied
            // coordinates.
            Location("").apply {
                latitude = it.lat.unbox()
                longitude = it.lon.unbox()
            }
        }
        return city to loc
    }
}
