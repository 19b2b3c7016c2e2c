/*
 * Reports each of the two block-region callbacks to the tracker as a screen hit with its own fixed
 * name.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class BlockRegionAnalytics(private val analytics: AnalyticsTracker) : BlockRegionListener {
    override fun onBlockRegionCall() {
        analytics.trackScreen("bBlkRegionCall")
    }

    override fun onBlockRegionShown() {
        analytics.trackScreen("wBlkRegion")
    }
}
