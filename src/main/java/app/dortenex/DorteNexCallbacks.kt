/*
 * Events a trip screen reports: a trip's seats and days changed, a page of trips loaded, refresh,
 * and state restore.
 */
package app.dortenex

import android.os.Bundle
import com.priravik.priravik.struct.SearchResultDorteNex

interface DorteNexCallbacks {
    fun onTripUpdated(seatsCount: Int, daysCount: Int, id: Long)
    fun onTripsLoaded(page: Int, tripList: List<SearchResultDorteNex>?)
    fun onRefresh()
    fun restoreState(state: Bundle?, daysCount: Int)
}
