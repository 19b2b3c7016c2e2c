/*
 * Implements the CPF confirmation callbacks by sending each one to the analytics tracker. Most
 * calls send a fixed screen name. Two calls also carry parameters: a map of empty-field flags, and
 * a flag for the skip button.
 */
package analytics.events

import app.analytics.AnalyticsTracker

internal class ConfirmCpfTracker(private val analytics: AnalyticsTracker) : AuthTracker {

    override fun trackCpfBack() {
        analytics.trackScreen("bConfirmCPFBack")
    }

    override fun trackCpfFail() {
        analytics.trackScreen("cConfirmCPFFail")
    }

    override fun trackCpfFailRetry() {
        analytics.trackScreen("cConfirmCPFFail")
    }

    override fun trackCpfFieldsEmpty(cpf: String?, birth: String?) {
        // Each flag is "1" when its field is null or empty and "0" otherwise. For example, cpf =
        // null and birth = "01" give cpf "1" and birth "0".
        analytics.trackEventWithParams(
            "cConfirmCPFFieldEmpty",
            mapOf(
                "cpf" to if (cpf.isNullOrEmpty()) "1" else "0",
                "birth" to if (birth.isNullOrEmpty()) "1" else "0"
            )
        )
    }

    override fun trackCpfSkip() {
        analytics.trackScreen("bConfirmCPFSkip")
    }

    override fun trackCpfButton() {
        analytics.trackScreen("bConfirmCPFBtn")
    }

    override fun trackCpfNumber() {
        analytics.trackScreen("cConfirmCPFNumber")
    }

    override fun trackCpfSkipButton(action: Boolean) {
        // The skip_btn value is "1" when action is true and "0" when it is false.
        analytics.trackEvent("pConfirmCPF", "skip_btn", if (action) "1" else "0")
    }

    override fun trackCpfBirth() {
        analytics.trackScreen("bConfirmCPFBirth")
    }
}
