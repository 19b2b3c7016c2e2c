/*
 * Forwards app-wide UI events to the analytics tracker: permission results, network loss and
 * recovery, tariff, pay and time taps, operator taps and dialogue events. Most calls become one
 * event tagged with the current screen name. The only state is a set of dialogue ids, so each
 * non-empty id's display is reported at most once per instance.
 */
package analytics.events

import android.content.Context
import android.content.pm.PackageManager
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.status.Status
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker

class AppAnalytics(private val analytics: AnalyticsTracker) : AppTracker {

    /**
     * Attach and detach do no work; no state depends on them.
     */
    override fun onAttach(context: Context) {
    }

    override fun onDetach(context: Context) = Unit

    /**
     * Holds the ids whose wUniversalDialogue has been sent. It only grows and is never cleared, so
     * duplicate suppression lasts as long as the object.
     */
    private val universalDialogueIds: MutableSet<String> = mutableSetOf()

    override fun onUniversalDialogue(id: String?, messageType: String?, type: Int?) {
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "id" to id,
                "message_type" to messageType,
                "type" to type?.toString()
        )
        analytics.trackEventWithParams("bUniversalDialogue", params)
    }

    override fun onOperator(screen: String) {
        analytics.trackEvent("bOperator", "p", screen)
    }

    /**
     * Only the first permission and the first grant result are reported. An empty permissions
     * array gives ?, and a missing or denied result gives no.
     */
    override fun onPermission(permissions: Array<String>, grantResults: IntArray, screen: String) {
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "type" to (permissions.getOrNull(0) ?: "?"),
                "button" to (if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) "yes" else "no"),
                "name" to screen
        )
        analytics.trackEventWithParams("bPermission", params)
    }

    override fun onPay(screen: String) {
        analytics.trackEvent("bPay","screen", screen)
    }

    override fun onTariff(status: Status?, screen: String) {
        // Takes the text form of the first tariff. A null status, a null list or an empty list
        // leaves idTariff null. The same bTariff event is sent by onTariffTemplate with a Template
        // source.
        val tariffId = status?.getTariffs()?.firstOrNull()?.toString()
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "screen" to screen,
                "idTariff" to tariffId
        )
        analytics.trackEventWithParams("bTariff", params)
    }

    override fun onNetRestored(screen: String) {
        analytics.trackEvent("sNetRestored", "p", screen)
    }

    override fun onRetryNet(screen: String) {
        analytics.trackEvent("bRetryNet", "p", screen)
    }

    override fun onNoNetTap(screen: String) {
        analytics.trackEvent("wNoNetTap", "p", screen)
    }

    override fun onChatCome() {
        analytics.trackScreen("sChatCome")
    }

    override fun onNoNet(screen: String) {
        analytics.trackEvent("wNoNet", "p", screen)
    }

    override fun onUniversalDialogueShown(id: String?, messageType: String?) {
        // A null or empty id skips the duplicate check and is reported every time, storing an
        // empty string. A non-empty id is reported only the first time it is shown.
        if (id.isNullOrEmpty() || !universalDialogueIds.contains(id)) {
            universalDialogueIds.add(id?:"")
            val params = AnalyticsEvents.fillParams(
                    LinkedHashMap(),
                    "id" to id,
                    "message_type" to messageType
            )
            analytics.trackEventWithParams("wUniversalDialogue", params)
        }
    }

    override fun onNoNetClose(screen: String) {
        analytics.trackEvent("wNoNetClose", "p", screen)
    }

    override fun onTariffTemplate(status: Template?, screen: String) {
        val tariffId = status?.getTariffs()?.firstOrNull()?.toString()
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "screen" to screen,
                "idTariff" to tariffId
        )
        analytics.trackEventWithParams("bTariff", params)
    }

    override fun onTime(screen: String) {
        analytics.trackEvent("bTime","screen", screen)
    }

}
