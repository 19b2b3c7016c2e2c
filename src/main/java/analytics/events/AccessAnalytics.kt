/*
 * Reports access-prompt analytics for showing, requesting and skipping access, each tagged with
 * the access type. Request events also record which of three known buttons was pressed.
 */
package analytics.events

import com.priravik.base.R
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker

class AccessAnalytics(private val analytics: AnalyticsTracker) : AccessTracker{

    override fun trackAccess(accessType: String) {
        analytics.trackEvent("wAccess","type", accessType)
    }

    override fun trackRequestAccess(accessType: String, btnText: Int) {
        // Maps the button's string resource id to a code: continue is 1, ask-permission is 2 and
        // preferences is 3; any other id gives an empty name.
        val buttonName = when(btnText) {
            R.string.continue_btn -> "1"
            R.string.AskPermission -> "2"
            R.string.Preferences -> "3"
            else -> ""
        }
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "type" to accessType,
                "bname" to buttonName
        )
        analytics.trackEventWithParams("bRequestAccess", params)
    }

    override fun trackSkipAccess(accessType: String) {
        analytics.trackEvent("bSkipAccess","type", accessType)
    }
}
