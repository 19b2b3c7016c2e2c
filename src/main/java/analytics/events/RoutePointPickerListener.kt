/*
 * Declares the callbacks of a route point picker, covering a mark added at an index, cancellation,
 * map closing and option selection.
 */
package analytics.events

import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint

interface RoutePointPickerListener {

    fun onMarkAddedFromPicker(index: Int, info: RoutePointResponse?, routePoints: List<RoutePoint>?)

    fun onPickerCancelled()

    fun onMapClosed()

    fun onOptionSelected(option: Option?)
}
