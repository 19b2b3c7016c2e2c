/*
 * Reports the GDrive intro being opened and its button being clicked as tracker events, each
 * tagged with the intent's "extraType" string.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import android.content.Intent

class GDriveIntroAnalytics(private val analytics: AnalyticsTracker) : GDriveIntroListener {
    override fun onGDriveIntroOpened(intent: Intent?) {
        // A null intent, or one without the extra, still makes the event call, with null as the
        // "type" value.
        analytics.trackEvent(
            "GDriveIntroOpen",
            "type", intent?.getStringExtra("extraType")
        )
    }

    override fun onGDriveIntroButtonClicked(intent: Intent?) {
        analytics.trackEvent(
            "GDriveIntroBtnClk",
            "type", intent?.getStringExtra("extraType")
        )
    }
}
