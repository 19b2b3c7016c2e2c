/*
 * Defines what an address-picking screen must expose to whatever drives it: route points and the
 * selected point, map readiness and zoom, the search query and loading flags. It also declares
 * actions such as adding or removing route points, clearing addresses and hiding the keyboard.
 * Address lookups near a map position, text searches and city loading are suspend functions, so
 * callers must run them inside a coroutine.
 */
package app.addresses

import android.location.Location
import android.os.Bundle
import com.carto.core.MapPos
import com.priravik.priravik.feature.address_search.PlaceDetails
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.RoutePointResponse
import app.model.MapObject

interface AddressPickerView {
  fun clearRoute()

  fun getRoutePoints(): List<RoutePointResponse>

  fun getMapZoom(): Float

  val pointIndex: Int

  val placeDetails: PlaceDetails

  fun addRoutePoint(point: RoutePointResponse?)

  fun removeRoutePoint(point: RoutePointResponse?)

  fun openSearch()

  fun getSearchQuery(): String

  fun isLoadingAddresses(): Boolean

  fun getAddressGroups(): Pair<String?, List<RoutePointResponse>>?

  fun isMapReady(): Boolean

  fun getSelectedRoutePoint(): RoutePointResponse?

  suspend fun loadAddressesNear(position: MapPos?, mapObject: MapObject?, count: Int?, time: Long): List<RoutePointResponse>

  suspend fun searchAddresses(query: String?, force: Boolean, time: Long): List<RoutePointResponse>

  fun clearAddresses()

  fun isEditingAddress(): Boolean

  fun getLastUpdateTime(): Long

  fun getAuthPhone(): Boolean

  fun getCurrentRoutePoint(): RoutePointResponse?

  suspend fun loadCity(): City?

  fun hideKeyboard()

  fun restoreState(bundle: Bundle)

  fun isPointDragging(): Boolean

  fun isGetAddressesInProcess(value: Boolean = false): Boolean

  fun isAddressMode(): Boolean

  fun isAddressListShown(): Boolean

  fun getCityAndLocation(): Pair<City?, Location?>
}
