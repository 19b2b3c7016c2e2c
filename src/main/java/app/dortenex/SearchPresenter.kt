/*
 * Contract the results fragment drives: it attaches itself with its arguments, forwards trip
 * choices, create clicks and reloads, and reads route and date back.
 */
package app.dortenex

import android.os.Bundle
import com.priravik.priravik.struct.SearchResultDorteNex
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Date

interface SearchPresenter {

    fun attachView(view: ResultsDorteNexView, data: Bundle?)

    fun selectTrip(trip: SearchResultDorteNex?)

    fun onCreateClick()

    val points: List<RoutePoint>?

    val tripDate: Date?


    fun reloadTrips()
}
