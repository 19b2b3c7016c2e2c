/*
 * View contract the search presenter drives: it shows route points, a date label and snackbar
 * messages, and opens search results.
 */
package app.dortenex

import com.priravik.priravik.struct.route_meta.RoutePoint
import feature.core.ServiceHost
import java.util.Date

interface SearchResultView : ServiceHost {
    fun openSearchResults(points: List<RoutePoint>, date: Date?)
    fun showSnackbar(message: String?)
    fun showDateText(s: String)
    fun showPoints(points: List<RoutePoint>)
}
