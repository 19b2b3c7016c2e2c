package app.dortenex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.priravik.base.R
import com.priravik.priravik.struct.SearchResultDorteNex
import com.priravik.priravik.struct.route_meta.RoutePoint
import app.config2.AppConfig
import feature.core.Presenter
import app.interactor.AuthRepository
import app.interactor.DorteNexInteractor
import app.interactor.OrderInteractor
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui2.DateFormats
import app.wear.IntentUtils

/**
 * Presenter for the joint-trip search results screen. Route points and trip date come from the
 * attach arguments.
 */
class ResultsDorteNexPresenterImpl(
        private val context: Context,
        private val authInteractor: AuthRepository,
        private val orderInteractor: OrderInteractor,
        private val dorteNexInteractor: DorteNexInteractor,
        view: ResultsDorteNexView
): Presenter<ResultsDorteNexView>(IntentUtils.wrap(view), view), SearchPresenter {

    private var points: List<RoutePoint>? = null
    private var date: Date? = null
    /**
     * Only checked to tell the first search from a refresh. It is replaced only after a search
     * succeeds.
     */
    private val results = CopyOnWriteArrayList<SearchResultDorteNex>()
    private var updateJob: Job? = null

    override fun getPoints(): List<RoutePoint>? {
        return points
    }

    override fun getTripDate(): Date? {
        return date
    }

    override fun attachView(view: ResultsDorteNexView, args: Bundle?) {
        args?.let {
            val extraPoints = it.getParcelableArrayList<RoutePoint>("extraPoints")
            if (extraPoints?.isNotEmpty() == true) {
                // Copies the bundle list. A missing or empty list leaves points null.
                points = ArrayList<RoutePoint>().apply { addAll(extraPoints) }
            }

            // A missing or non-Date value keeps any previous date.
            val extraDate = it.getSerializable("extraDate")
            if (extraDate is Date) {
                date = extraDate
            }
        }
    }

    override fun updateResults() {
        // Cancels any running search so an older search cannot overwrite newer results.
        updateJob?.cancel()
        // Any failure during the search shows an empty list in the empty state.
        val handler = CoroutineExceptionHandler { _, _ ->
            launchWithView(scope) {
                showResults(ArrayList())
                setEmptyState(true)
            }
        }
        updateJob = launch(Dispatchers.Main + handler) {
            // The first load (no results yet) waits 1000 ms before searching. Later refreshes
            // search at once.
            if (results.isEmpty()) {
                delay(1000)
            }
            val searchResults = dorteNexInteractor.searchJointTrips(points, date)
            results.clear()
            results.addAll(searchResults)

            runWithView {
                showResults(searchResults)
                setEmptyState(searchResults.isEmpty())
            }
        }
    }

    override fun goToDorteNexInfo(result: SearchResultDorteNex?) {
        launchWithView(scope) {
            // A logged-out user gets a confirmation. Its callback retries only if login has
            // happened by then.
            if (!authInteractor.isLoggedIn) {
                // Retry once the user has logged in
                showConfirmation {
                    if (authInteractor.isLoggedIn) {
                        goToDorteNexInfo(result)
                    }
                }
                return@launchWithView
            }
            // Marks the trip as selected for 500 ms before fetching details. The selection is
            // cleared whether the fetch succeeds or fails.
            setSelectedTrip(result)
            delay(500)
            val dorteNexInfo = dorteNexInteractor.getDorteNexInfo(result?.tripId)
            if (dorteNexInfo != null) {
                setSelectedTrip(null)
                if (dorteNexInfo.isSuccess) {
                    showTripInfo(dorteNexInfo)
                } else {
                    // Uses the generic error text when the response has no message.
                    showError(dorteNexInfo.errorMessage
                            ?: context.getString(R.string.ProgramErrorMsg))
                }
            } else {
                setSelectedTrip(null)
                showError(context.getString(R.string.ProgramErrorMsg))
            }
        }
    }

    override fun createRegularTrip() {
        launchWithView(scope) {
            // Null when there are no order actions; the intent is then built without an action.
            val orderAction = DateFormats.OrderActions.orderActions.getOrNull(0)
            // The URI scheme is the configured language code.
            val orderUri = AppConfig.getInstance().languageCode + "://order"
            val intent = Intent(orderAction, Uri.parse(orderUri))

            // Extras are optional; failures while filling them are ignored
            try {
                // Sends a JSON array of the inner points, or "[]" when there is no route.
                val points = points?.map { it.point }?.toMutableList() ?: emptyList()
                val json = Gson().toJson(points)
                intent.putExtra("points", json)

                val date = date?.let { DateFormats.dateFormat.format(it) }
                intent.putExtra("date", date)
            } catch (e: Throwable) { }
            startIntent(intent)
        }
    }
}
