/*
 * Reports permission changes and region or language picks to analytics. Permission changes are
 * filtered through one remembered status, so an event fires only on a real change after the first
 * report. Language events read the current override from the shared language handler when they are
 * called.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import app.ui2.LanguageHandler

internal class GeoTracker(private val analytics: AnalyticsTracker) : GeoEvents {

    /**
     * This is null until the first trackGeoChange call. After that it holds the last reported
     * permission state.
     */
    private var lastGeoStatus: Boolean? = null

    override fun trackGeoChange(isAllowed: Boolean) {
        val last = lastGeoStatus
        // The first call only records a baseline and sends nothing. If the app starts with
        // permission allowed, no cOkGeo event is sent.
        if (last == null) {
            lastGeoStatus = isAllowed
            return
        }
        // A value equal to the remembered one is dropped, so repeated calls with true send cOkGeo
        // at most once per change.
        if (last == isAllowed) return
        lastGeoStatus = isAllowed
        if (isAllowed) analytics.trackScreen("cOkGeo") else analytics.trackScreen("cNoGeo")
    }

    override fun trackLanguageChange() {
        // The language code is null when no override is set, and it is passed through to the
        // tracker as null.
        val lang = LanguageHandler.instance.getOverrideInfo()?.languageCode
        analytics.trackEvent("cLanguage", "tp", lang)
    }

    override fun trackRegionOpen() {
        analytics.trackScreen("bRegion")
    }

    override fun trackLanguageOpen() {
        analytics.trackEvent("bLanguage", "tp", LanguageHandler.instance.getOverrideInfo()?.languageCode)
    }
}
