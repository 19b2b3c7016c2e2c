/*
 * Declares the callbacks a route editor reports, covering resets, origin and destination changes,
 * map and list readiness, and point selection. It also covers moving, adding, removing and sending
 * points, as well as mode, search and start or finish changes. Implementations receive these
 * events and decide what to do with them.
 */
package analytics.events

import androidx.recyclerview.widget.RecyclerView
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint

interface RouteEditorListener {

    fun onRouteReset()

    /**
     * Names and values arrive as separate nullable arrays; the signature does not tie their
     * lengths together.
     */
    fun onRoutePointsSelected(
        names: Array<String>?,
        values: IntArray?,
        logMessage: String?
    )

    fun onWhenceChanged(address: String?)

    fun onWhereChanged(address: String?)

    fun onMapReady()

    fun onRouteUpdated()

    fun onRecyclerAttached(recyclerView: RecyclerView?)

    fun onAddressAdded()

    fun onRouteCompleted()

    fun onRoutePointRemoved(index: Int)

    fun onRoutePointSelected(point: RoutePointResponse?, index: Int)

    fun onRouteSent(
        data: String?,
        index: Int,
        totalPoints: Int,
        guid: String?,
        forwards: Int
    )

    fun onMessageShown(message: String?)

    /**
     * The fromIndex is nullable, so implementations must handle a move with no known source
     * position.
     */
    fun onRoutePointMoved(point: RoutePointResponse?, fromIndex: Int?, newRoutePoints: List<RoutePointResponse>?)

    fun onServicePointAdded(selected: ServiceRoutePoint?, routePoints: List<RoutePointResponse>?)

    fun onRoutePointChanged(item: RoutePointResponse?, selectAllDescr: Int, isFullyDescr: Boolean)

    fun onRouteModeChanged(isRouteMode: Boolean)

    fun onRouteStarted()

    fun onSearchToggled(isExpanded: Boolean)

    fun onRouteFinished()
}
