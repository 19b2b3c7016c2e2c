/*
 * Picks the screen the trip view opens from an incoming intent: route points in extras, a create
 * deeplink in the intent data, or, when neither applies, an empty trip creation form. canHandle
 * checks the intent and, when it returns true, also schedules the matching view call. When it
 * returns false, handleResult falls back to the empty form and the onboarding tooltip. Dates are
 * parsed and formatted in the profile's time zone when one is known.
 */
package app.dortenex

import android.content.Context
import android.content.Intent
import app.data.local.OnboardingRepository
import app.interactor.AuthRepository
import app.mapper.toRoutePoint
import app.preferences.AppPreferences
import app.ui2.DateFormats
import app.ui2.DateFormatter
import app.caldalin.links.DeeplinkData
import app.wear.wrap
import com.priravik.priravik.struct.route_meta.RoutePoint
import feature.core.Presenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DorteNexPresenter(
    context: Context,
    prefs: AppPreferences,
    private val authInteractor: AuthRepository,
    private val onboardingRepository: OnboardingRepository,
    view: DorteNexView
) : Presenter<DorteNexView>(view.wrap(), view), IntentHandler {
    /**
     * Any exception while reading extras or parsing the date makes this return false.
     */
    override fun canHandle(intent: Intent?): Boolean {
        return runCatching {
            val route = intent?.data
            val points = intent?.getParcelableArrayListExtra<RoutePoint>(EXTRA_POINTS)
            var date = intent?.getSerializableExtra(EXTRA_DATE) as? Date
            val displayResults = intent?.getBooleanExtra(EXTRA_SHOW_SEARCH_RESULTS, false) ?: false

            // Points in the extras take priority over any deeplink; the boolean extra picks search
            // results over the creation form.
            if (points != null) {
                launchWithView(scope) { view ->
                    if (displayResults) {
                        view.showSearchResults(points, date)
                    } else {
                        view.showCreateTripFragment(points, date, replace = false)
                    }
                }
                return true
            }

            // Intents with no data, no action parameter or an action other than ACTION_CREATE are
            // not handled.
            val action = route?.getQueryParameter("action") ?: return false
            if (action == ACTION_CREATE) {
                val deeplink = DeeplinkData.RouteDeeplink(route)
                val linkPoints = deeplink.routePoints()
                val dateStr = deeplink.date()
                if (!dateStr.isNullOrEmpty()) {
                    // Parsed with the US locale. An empty date string keeps any date from the
                    // extras, and an unparseable one throws, so canHandle returns false.
                    val sdf = SimpleDateFormat(DateFormats.dateFormat.toPattern(), Locale.US)
                    val timeZoneName = authInteractor.profile?.timeZoneName
                    if (timeZoneName != null) {
                        sdf.timeZone = TimeZone.getTimeZone(timeZoneName)
                    }
                    date = sdf.parse(dateStr)
                }
                // A create deeplink without points is not handled.
                if (linkPoints.isNotEmpty()) {
                    launchWithView(scope) { view ->
                        view.showCreateTripFragment(
                            linkPoints.map { r -> r.toRoutePoint() },
                            date,
                            replace = false
                        )
                    }
                    return true
                }
            }


            return false
        }.getOrElse { false }
    }

    override fun handleResult(view: DorteNexView, intent: Intent?) {
        if (!canHandle(intent)) {
            view.showCreateTripFragment(points = null, date = null, replace = false)

            tryToShowOnboarding()
        }
    }

    override fun formatDate(context: Context, date: Date?) = DateFormatter.formatDayLabel(
        context,
        date,
        timeZoneName = authInteractor.profile?.timeZoneName
    )

    /**
     * The tooltip appears only when an onboarding entry for this key exists and has not been shown
     * yet.
     */
    private fun tryToShowOnboarding() {
        launchWithView(scope) { view ->
            onboardingRepository.getOnboarding("SHARED_SEARCH")
                ?.takeUnless { it.isShown() }
                ?.let { view.showTooltip("SHARED_SEARCH") }
        }
    }

    companion object {
        private const val EXTRA_POINTS = "extraPoints"
        private const val EXTRA_DATE = "extraDate"
        private const val EXTRA_SHOW_SEARCH_RESULTS = "extraShowSearchResults"
        private const val ACTION_CREATE = "createintercityorder"
    }
}
