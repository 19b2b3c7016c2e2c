/*
 * Reports profile screen actions to analytics. Most calls forward fixed screen names. Dialog
 * results, dismissals, the open source and email validity are sent as event parameters. The only
 * state is a flag that limits the privacy notice event to one report.
 */
package analytics.events

import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker

internal class ProfileTracker(private val analytics: AnalyticsTracker) : ProfileEvents {

    /**
     * This stays true once set, so later calls on the same instance send nothing.
     */
    private var privateShown = false

    override fun trackProfileOpen(source: String) {
        // The caller's source string is sent under the method parameter.
        analytics.trackEvent("pProfileScreenOpen", "method", source)
    }

    override fun trackFnDialogError() {
        analytics.trackScreen("sFnDialogError")
    }

    override fun trackPrivateClick() {
        analytics.trackScreen("bPrivate")
    }

    override fun trackSexClick() {
        analytics.trackScreen("bSex")
    }

    override fun trackProfileDialog(type: String?, ok: Boolean) {
        analytics.trackEventWithParams(
            "bProfileDialog",
            AnalyticsEvents.build(
                mutableMapOf(),
                "type" to type,
                "tbutton" to if (ok) "ok" else "cancel"
            )
        )
    }

    override fun trackEmergencyCloseClick() {
        analytics.trackScreen("pEmergencyContactClose")
    }

    override fun trackBirthdayClick() {
        analytics.trackScreen("bBirthday")
    }

    override fun trackProfileDialogDismiss(type: String?) {
        analytics.trackEventWithParams(
            "wProfileDialogDismiss",
            AnalyticsEvents.build(
                mutableMapOf(),
                "type" to type
            )
        )
    }

    override fun trackMailClick() {
        analytics.trackScreen("bMail")
    }

    override fun trackIcClick() {
        analytics.trackScreen("bIC")
    }

    override fun trackMailStatus(valid: Boolean) {
        // The status is "1" for a valid address and "0" otherwise.
        analytics.trackEvent("cMail", "status", if (valid) "1" else "0")
    }

    override fun trackLogOutClick() {
        analytics.trackScreen("bLogOut")
    }

    override fun trackContinueClick() {
        analytics.trackScreen("bProfileContinue")
    }

    override fun trackEmergencyContactClick() {
        analytics.trackScreen("bEmergencyContact")
    }

    override fun trackFnClick() {
        analytics.trackScreen("bFN")
    }

    override fun trackEmergencyAddClick() {
        analytics.trackScreen("bEmergencyContactAdd")
    }

    override fun trackProfileClose() {
        analytics.trackScreen("pProfileScreenClose")
    }

    // Reported only once per tracker instance
    override fun trackPrivateShown() {
        if (!privateShown) {
            privateShown = true
            analytics.trackScreen("wPrivate")
        }
    }
}
