/*
 * Packs what an address picker needs to edit one point of an order into a Bundle under fixed
 * string keys. These cover tariff ids, the point's POI category, the point count and index, and
 * the address being replaced with its neighbours. They also cover a title and flags for near
 * drivers, the address list and ordering without an address.
 */
package app.addresses

import android.content.Context
import android.os.Bundle
import app.util.StringUtils
import app.wear.CommonUtils
import com.priravik.base.R
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint

object OrderRouteArgs {

    fun createArguments(context: Context?,
                        pointIndex: Int,
                        point: RoutePoint?,
                        order: Order,
                        title: String? = null): Bundle {
        val bundle = Bundle()

        val routePoints = order.routePoints

        val extraTariffIds = order.tariffs?.map { it.classId }?.toIntArray()
        bundle.putIntArray("extraTariffIds", extraTariffIds)
        // Null unless the first tariff has route metadata with an entry at pointIndex.
        bundle.putString("extraPoiCategory", order.tariffs?.firstOrNull()?.routeMeta?.points?.getOrNull(pointIndex)?.poiCategory)

        bundle.putInt("extraNumberOfPoints", routePoints.size)
        bundle.putInt("extraPointIndex", pointIndex)

        val addresses = ArrayList<RoutePointResponse?>()
        // When pointIndex is past the last point, no previous address is stored.
        if (pointIndex < routePoints.size) {
            val previousAddress = routePoints[pointIndex]
            bundle.putParcelable("extraPreviousAddress", previousAddress)
        }

        // скрытие и показ водителей на карте
        val orderDate: String? = order.date
        val showNearDrivers = orderDate == null || StringUtils.isDateRelevant(orderDate)
        bundle.putBoolean("extraShowNearDrivers", showNearDrivers)

        // Neighbours are the point before, if any, and the point after when it exists and is
        // non-null; for index 2 of five points, indexes 1 and 3 are collected.
        var index = pointIndex - 1
        if (index >= 0) {
            addresses.add(routePoints[index])
        }

        index = pointIndex + 1
        if (index < routePoints.size && routePoints[index] != null) {
            addresses.add(routePoints[index])
        }

        // Falls back from the argument to the meta title, then to a resource: departure for index
        // 0, destination otherwise; a null context leaves it null.
        var address = title
        if (address == null) {
            address = point?.meta?.title
            if (address == null) {
                address = if (pointIndex == 0) context?.getString(R.string.PointOfDeparture) else context?.getString(R.string.Destination)
            }
        }
        bundle.putString("extraSelectedAddressTitle", address)

        // Editing is always allowed after the first point; the first depends on its meta
        // addressesList.
        val isAddressEditAllowed = CommonUtils.unboxBoolean(point?.meta?.addressesList) || pointIndex > 0
        bundle.putBoolean("extraAddressesListVisible", isAddressEditAllowed)
        bundle.putParcelableArrayList("extraNeighbourAddresses", addresses)
        // Runs only if some tariff has taximeter == 1, otherwise false is stored; points [A, B],
        // index 1 and no meta give true.
        val allowOrderWithoutAddress = order.tariffs?.firstOrNull { it.taximeter == 1 }?.let { _ ->
            point?.meta == null && routePoints.count { it != null } <= 2 && pointIndex == 1
        }
        bundle.putBoolean("extraAllowOrderWithoutAddress", allowOrderWithoutAddress ?: false)
        return bundle
    }
}
