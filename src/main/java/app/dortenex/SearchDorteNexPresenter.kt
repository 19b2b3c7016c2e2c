package app.dortenex

import android.content.Context
import android.os.Bundle
import app.interactor.AuthRepository
import app.ui2.AppUtils
import app.wear.IntentUtils
import com.priravik.base.R
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import feature.core.Presenter
import java.util.Date

class SearchDorteNexPresenterImpl(
    context: Context,
    private val authInteractor: AuthRepository,
    view: SearchResultView
) : Presenter<SearchResultView>(IntentUtils.wrap(view), view), RoutePointsScreen {

    /**
     * Starts with two empty points, because startSearch reads the first as origin and the last as
     * destination.
     */
    override val points: MutableList<RoutePoint> = mutableListOf(RoutePoint(), RoutePoint())
    override var tripDate: Date? = null
        private set

    override fun setDate(value: Date?) {
        tripDate = value
        launchWithView(presenterScope()) {
            showDateText(
                AppUtils.formatDayLabel(
                    getContext(),
                    tripDate,
                    authInteractor.profile?.timeZoneName
                )
            )
        }
    }


    /**
     * A null bundle keeps the current points and date, but both are still redrawn.
     */
    override fun openRoutePointAction(view: SearchResultView, route: Bundle?) {
        route?.run {
            val params = getParcelableArrayList<RoutePoint>("extraPoints")
            points.clear()

            // Missing or empty extraPoints falls back to two empty points so both ends stay
            // selectable.
            if (params != null && params.isNotEmpty()) {
                points.addAll(params)
            } else {
                points.add(RoutePoint())
                points.add(RoutePoint())
            }

            val date = getSerializable("extraDate") as? Date
            // Without extraDate the previously chosen date is kept.
            date?.let { tripDate = it }
        }
        view.showPoints(points)
        view.showDateText(
            AppUtils.formatDayLabel(
                view.getContext(),
                tripDate,
                authInteractor.profile?.timeZoneName
            )
        )
    }

    override fun startSearch() {
        launchWithView(presenterScope()) {
            // With a single point, first and last are the same element.
            if (points.firstOrNull()?.point == null) {
                showSnackbar(getString(R.string.PleaseSelectFromPoint))
            } else if (points.lastOrNull()?.point == null) {
                showSnackbar(getString(R.string.PleaseSelectToPoint))
            } else {
                openSearchResults(points, tripDate)
            }
        }
    }

    override fun updatePoint(index: Int, point: RoutePointResponse?) {
        // An out-of-range index is ignored instead of throwing.
        if (points.getOrNull(index) != null) {
            points[index] = RoutePoint(null, point)
        }
    }

    /**
     * An empty list leaves no points, so startSearch then asks for the origin.
     */
    override fun setPoints(value: List<RoutePointResponse>) {
        points.clear()
        value.forEach { points.add(RoutePoint(null, it)) }
    }
}
