/*
 * Navigation targets the results screen reaches: a new search from a route and date, handling of a
 * login result, and trip details.
 */
package app.dortenex

import android.content.Intent
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Date

interface SearchRouter {

    fun openSearch(startPoint: List<RoutePoint>?, startDate: Date?)

    fun onLoginResult(loginIntent: Intent?)

    fun openTripInfo(tripInfo: DorteNexInfo)
}
