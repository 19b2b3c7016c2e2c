/*
 * Callback for a changed route and date; either may be null.
 */
package app.dortenex

import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Date

interface RouteDateListener {

    fun onRouteDateChanged(points: List<RoutePoint>?, date: Date?)

}
