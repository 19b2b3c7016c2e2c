/*
 * Declares the analytics events of the route search form: showing and clicking the time field, the
 * from and to fields, opening and submitting the search, and picking each city.
 */
package app.dortenex

import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Date

interface RouteSearchTracker {

    fun trackTimeShown()
    fun trackTimeClicked()
    fun trackWhenceClicked()
    fun trackWhereClicked()
    fun trackSearchOpened()
    fun trackSearchClicked(route: List<RoutePoint>, date: Date?)
    fun trackCityFromSelected(point: RoutePointResponse?)
    fun trackCityToSelected(point: RoutePointResponse?)

}
