/*
 * Maps each identity confirmation callback to a fixed screen event.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.IdentityRequirements

class IdentityTrackerImpl(private val analytics: AnalyticsTracker) : IdentityTracker {

    override fun onConfirmChoose() {
        analytics.trackScreen("pConfirmChoose")
    }

    override fun onConfirmClose() {
        analytics.trackScreen("pConfirmChooseClose")
    }

    /**
     * The requirements pick which event is sent. pConfirmChooseSkip is sent only when skipping is
     * explicitly allowed, and a null requirements object or a null or false flag sends
     * bConfirmChooseCPF.
     */
    override fun onConfirmChooseShown(identityRequirements: IdentityRequirements?) {
        if (identityRequirements?.allowSkipRequiredInfo == true) {
            analytics.trackScreen("pConfirmChooseSkip")
        } else {
            analytics.trackScreen("bConfirmChooseCPF")
        }
    }

    override fun onProfileConfirmed() {
        analytics.trackScreen("cConfirmProfileSuccess")
    }

    override fun onCardChoose() {
        analytics.trackScreen("bConfirmChooseCard")
    }
}
