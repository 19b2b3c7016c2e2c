/*
 * Declares a route-points screen that exposes a trip date and RoutePoint list, takes nullable
 * RoutePointResponse values by position or in bulk, and starts searches.
 */
package app.dortenex

import android.os.Bundle
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Date

interface RoutePointsScreen {

    val tripDate: Date?

    fun setDate(value: Date?)

    val points: List<RoutePoint>

    fun startSearch()

    fun updatePoint(position: Int, point: RoutePointResponse?)

    fun setPoints(points: List<RoutePointResponse?>)

    fun openRoutePointAction(view: SearchResultView, args: Bundle?)
}
