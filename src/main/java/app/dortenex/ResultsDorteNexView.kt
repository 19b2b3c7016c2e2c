/*
 * Declares what the joint-trip results screen must do for its presenter: show results, trip info,
 * errors and the empty state, mark a selected trip, ask for confirmation and start an intent.
 */
package app.dortenex

import android.content.Intent
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.SearchResultDorteNex
import feature.core.ServiceHost

interface ResultsDorteNexView: ServiceHost {
    fun showResults(emptyList: List<SearchResultDorteNex>)
    fun showTripInfo(dorteNexInfo: DorteNexInfo)
    fun showError(errorMessage: String?)
    fun setEmptyState(empty: Boolean)
    fun showConfirmation(runnable: (() -> Unit)?)
    fun startIntent(orderIntent: Intent?)

    fun setSelectedTrip(trip: SearchResultDorteNex?)
}
