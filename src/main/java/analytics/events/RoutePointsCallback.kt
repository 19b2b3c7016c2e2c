/*
 * Declares callbacks for route points being loaded, dismissed, selected and changed. A load
 * carries a callback id alongside the response and points.
 */
package analytics.events

import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint

interface RoutePointsCallback {

    fun onRoutePointsLoaded(callbackId: Int, response: RoutePointResponse?, points: List<RoutePoint>?)

    fun onRoutePointsDismissed()

    fun onRoutePointSelectionChanged(selected: Boolean)

    fun onRoutePointAdded()

    fun onRoutePointRemoved()

}
