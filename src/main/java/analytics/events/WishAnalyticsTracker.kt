/*
 * Sends screen hits and events for wish and option actions through AnalyticsTracker. Its only
 * state is the phone already reported, which limits the other-phone hit to one per instance.
 */
package analytics.events

import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import com.priravik.priravik.struct.Option

class WishAnalyticsTracker(
    private val analytics: AnalyticsTracker
) : WishEventListener {
    /**
     * Empty until trackOtherPhone reports. Nothing in this class clears it, so cOtherPhone is sent
     * at most once.
     */
    private var lastOtherPhone = ""

    override fun trackOptionChanged(option: Option?) {
        // st is 1 for a non-blank value, and 0 for a blank value, a null value or a null option. A
        // null option also sends id as the text "null", because toString on a null Int? gives
        // that.
        val st = if (!option?.value.isNullOrBlank()) "1" else "0"
        @Suppress("SpellCheckingInspection")
        val params = AnalyticsEvents.build(
            LinkedHashMap(),
            Pair("st", st),
            Pair("id", option?.optionId.toString())
        )
        analytics.trackEventWithParams("cChangeOption", params)
    }

    override fun trackOtherPhone(phone: String) {
        // The phone counts once its length without plus signs equals PhoneLengthThreshold. For
        // example, "+7" becomes "7", which has length 1.
        if (lastOtherPhone.isEmpty() &&
            phone.replace("+", "").length == PhoneLengthThreshold
        ) {
            analytics.trackScreen("cOtherPhone")
            lastOtherPhone = phone
        }
    }

    override fun trackWish() {
        analytics.trackScreen("cWish")
    }

    override fun trackSelectContact() {
        analytics.trackScreen("bSelectContact")
    }

    override fun trackWishClose() {
        analytics.trackScreen("sWishClose")
    }

    override fun trackWishScreen(screen: String) {
        val params = AnalyticsEvents.add(
            LinkedHashMap(),
            "screen",
            AnalyticsUtils.substringAfterDot(screen)
        )
        analytics.trackEventWithParams("bWish", params)
    }

    companion object {
        private const val PhoneLengthThreshold = 1
    }
}
