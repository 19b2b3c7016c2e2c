/*
 * Screen actions the presenter calls: open trip creation or search results for given points and a
 * date, or show a tooltip.
 */
package app.dortenex

import com.priravik.priravik.struct.route_meta.RoutePoint
import feature.core.ServiceHost
import java.util.Date

interface DorteNexView : ServiceHost {
    fun showCreateTripFragment(points: List<RoutePoint>?, date: Date?, replace: Boolean = true)
    fun showTooltip(name: String?)
    fun showSearchResults(points: List<RoutePoint>?, date: Date?)
}
