/*
 * Reports menu clicks, but for item clicks only the shared_inter item id produces an event.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.priravik.base.R

class MenuTrackerImpl(private val analytics: AnalyticsTracker): MenuTracker {
    override fun onMenuItemClick(itemId: Int) {
        // Any other menu item id is ignored.
        if (itemId == R.id.shared_inter) {
            analytics.trackScreen("bGDriveMenuBtn")
        }
    }

    override fun onCallMenuClick() {
        analytics.trackScreen("bCallMenu")
    }
}
