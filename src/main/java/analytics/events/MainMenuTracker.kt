/*
 * Turns main screen, menu, tab and city dialog actions into analytics events. Most calls forward
 * fixed names. Tab opens and user info also keep state between calls to cut duplicates: the last
 * tab, a one-shot suppression flag, and the last user and phone seen. Tab events also read cached
 * trip and favorite lists from the debug tag store. City dialog results are all routed through one
 * private helper, and only the promo value -10 produces an event.
 */
package analytics.events

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import app.ui2.LanguageHandler
import app.wear.filterStatuses
import app.wear.unboxBoolean
import com.priravik.base.R
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.LinkItem
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.User

internal class MainMenuTracker(
    private val analytics: AnalyticsTracker,
    private val debugManagerWrapper: DebugPreferencesProvider,
    private val memoryCache: DebugTagStore
) : MainMenuEvents {

    /**
     * These are internal selectors for trackCity. They map to bCityOk, bCityNo and bCityOther.
     */
    private val cityOkCode = 0
    private val cityNoCode = 1
    private val cityOtherCode = 2

    /**
     * This is set by suppressTabTracking and cleared only after trackTabOpen handles an actual tab
     * change. Calls that repeat the same tab leave it set.
     */
    private var tabSuppressed = false

    /**
     * This is the last tab reported. It starts as null, so the first trackTabOpen call always
     * counts as a change.
     */
    private var lastTab: Int? = null
    /**
     * This pair is the baseline that trackUserInfo compares against. Both start as null.
     */
    private var currentUser: User? = null
    private var currentPhone: Long? = null

    override fun trackMainBack() {
        analytics.trackScreen("bMainBack")
    }

    /**
     * The af parameter carries the AppsFlyer id resolved from the context, which may be null.
     */
    override fun trackBeDriver(context: Context?, item: LinkItem) {
        analytics.trackEventWithParams(
            "bBeDriver",
            AnalyticsEvents.build(
                mutableMapOf(),
                "type" to item.type,
                "af" to AppUtils.getAppsFlyerId(context)
            )
        )
    }

    override fun trackCityOk(user: User?, cityId: Int?, promo: Int) {
        trackCity(user, cityId, cityOkCode, promo)
    }

    override fun trackCloseOk() {
        analytics.trackScreen("wCloseOk")
    }

    override fun trackMenuItem(id: Int) {
        // Ids not listed here send nothing.
        when (id) {
            R.id.preferences -> analytics.trackScreen("bConf")
            R.id.about -> analytics.trackScreen("bInfoApp")
            R.id.feedback -> analytics.trackScreen("bSupport")
            R.id.non_cash -> analytics.trackScreen("bNonCash")
            R.id.promocode -> analytics.trackScreen("bPromoCode")
            R.id.share -> analytics.trackScreen("bShareApp")
            R.id.exit -> analytics.trackScreen("bExit")
        }
    }

    override fun trackCloseMenu() {
        analytics.trackScreen("wClose")
    }

    override fun trackNoCity() {
        analytics.trackScreen("sNoCity")
    }

    /**
     * The method is "select_point" when the user picked the city and "start" otherwise. id_city
     * becomes the text "null" when the user or location is missing.
     */
    override fun trackCityOpen(user: User?, city: City, fromUser: Boolean) {
        analytics.trackEventWithParams(
            "wCity",
            AnalyticsEvents.build(
                mutableMapOf(),
                "id_wcity" to city.id.toString(),
                "id_city" to user?.location?.id.toString(),
                "method" to if (fromUser) "select_point" else "start"
            )
        )
    }

    override fun trackCityOther(user: User?, cityId: Int?, promo: Int) {
        trackCity(user, cityId, cityOtherCode, promo)
    }

    override fun trackCityNo(user: User?, cityId: Int?, promo: Int) {
        trackCity(user, cityId, cityNoCode, promo)
    }

    override fun trackCityNoSelected(user: User?, cityId: Int?, promo: Int) {
        // This checks the promo value directly and always sends bCityNo, like trackCityNo. Any
        // other promo value sends nothing.
        if (promo == -10) {
            sendCityEvent(user, cityId, "bCityNo")
        }
    }

    override fun trackPhoneClick() {
        analytics.trackScreen("bPhone")
    }

    override fun suppressTabTracking(itemId: Int) {
        // Programmatic selection is flagged before the tab switch, so the following trackTabOpen
        // skips its b-prefixed click event.
        tabSuppressed = true
    }

    override fun trackTabOpen(tabId: Int) {
        // Any exception inside, such as a failing cache cast or tracker call, is swallowed. If
        // that happens before lastTab is updated, the same tab can be reported again on the next
        // call.
        runCatching {
            val previous = lastTab
            if (previous == null || tabId != previous) {
                // Click events are skipped when the tab was selected programmatically
                if (!tabSuppressed) {
                    when (tabId) {
                        R.id.navigation_order,
                        R.id.navigation_order_new -> analytics.trackScreen("bOrderTabOpen")
                        R.id.navigation_trips -> analytics.trackScreen("bOrderHistoryTabOpen")
                        R.id.navigation_favorites -> analytics.trackScreen("bOrderTemplatesTabOpen")
                        R.id.navigation_menu -> analytics.trackScreen("bMenuTabOpen")
                    }
                }

                // Page-open events are sent whether or not the click was suppressed. Only the
                // b-prefixed click events depend on the flag.
                when (tabId) {
                    R.id.navigation_order,
                    R.id.navigation_order_new -> analytics.trackScreen("pOrderTabOpen")

                    R.id.navigation_trips -> {
                        // A missing entry, or one that is not a List, becomes null before it is
                        // filtered and classified.
                        val trips = memoryCache.get("Trips") as? List<*>
                        analytics.trackEvent(
                            "pOrderHistoryTabOpen",
                            "q",
                            AnalyticsUtils.classifyCount(trips.filterStatuses())
                        )
                    }

                    R.id.navigation_favorites -> {
                        // Templates are split into two counts: type 2 goes to qa, all others go to
                        // qt. A null entry fails the type-2 test, so the qt predicate is true for
                        // it.
                        val favorites = memoryCache.get("Favorites") as? List<Template?>
                        analytics.trackEventWithParams(
                            "pOrderTemplatesTabOpen",
                            AnalyticsEvents.build(
                                mutableMapOf(),
                                "qt" to AnalyticsUtils.classifyCount(favorites) { it?.type != 2 },
                                "qa" to AnalyticsUtils.classifyCount(favorites) { it?.type == 2 }
                            )
                        )
                    }

                    R.id.navigation_menu -> analytics.trackScreen("pMenuTabOpen")
                }

                // The reset and the update happen only after both events are sent, so suppression
                // covers exactly one real tab change.
                tabSuppressed = false
                lastTab = tabId
            }
        }
    }

    override fun trackUserInfo(context: Activity, user: User?, phoneId: Long?, isEmployee: Boolean?) {
        // If both phone and user start as null, the first call matches the initial baseline and
        // sends nothing.
        val now = phoneId
        // Skip when neither the phone nor the user's city has changed
        val sameUser = now == currentPhone && user?.location?.id == currentUser?.location?.id
        if (sameUser) return

        currentUser = user
        currentPhone = phoneId

        val extras = mutableMapOf<String, String>()

        // The user parameter is added only when an AppsFlyer id exists and is not empty.
        AppUtils.getAppsFlyerId(context)
            ?.takeIf { it.isNotEmpty() }
            ?.let { AnalyticsEvents.put(extras, "user", it) }

        // A missing user, location or phoneId is sent as the text "null", because toString is
        // called on a nullable value.
        AnalyticsEvents.put(extras, "city_id", user?.location?.id.toString())
        AnalyticsEvents.put(extras, "id_phone", phoneId.toString())
        // The dev value is "2" on large screens and "1" otherwise.
        AnalyticsEvents.put(extras, "dev", if (AppUtils.isLargeScreen(context)) "2" else "1")

        val deviceIdentity = DeviceIdentity(context, debugManagerWrapper.getDebugPreferences())

        AnalyticsEvents.put(extras, "mcc", deviceIdentity.mcc.orEmpty())
        AnalyticsEvents.put(extras, "lang", LanguageHandler.instance.getOverrideInfo()?.languageCode.orEmpty())
        AnalyticsEvents.put(extras, "net_type", AnalyticsUtils.getNetworkType(context))

        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.takeUnless { it.networkOperatorName.isNullOrEmpty() }
            ?.let { AnalyticsEvents.put(extras, "net_name", it.networkOperatorName) }

        AnalyticsEvents.put(extras, "gps", if (AppUtils.isLocationEnabled(context)) "1" else "0")
        // A null isEmployee goes through unboxBoolean before the value is mapped to "1" or "0".
        AnalyticsEvents.put(extras, "employee", if (isEmployee.unboxBoolean()) "1" else "0")

        analytics.trackEventWithParams("USER_INFO", extras)
    }

    override fun trackMainScreenOpen() {
        analytics.trackScreen("pMainScreenOpen")
    }

    override fun trackLoginOpen(screen: String) {
        // This uses the same bLogin event name that PromoTracker sends, but with the source given
        // by the caller.
        analytics.trackEventWithParams(
            "bLogin",
            AnalyticsEvents.put(mutableMapOf(), "source", screen)
        )
    }

    /**
     * This is shared by the ok, no and other city callbacks. Only promo == -10 sends an event. Any
     * code other than ok or no falls through to bCityOther.
     */
    private fun trackCity(user: User?, cityId: Int?, code: Int, promo: Int) {
        if (promo == -10) {
            val event = when (code) {
                cityOkCode -> "bCityOk"
                cityNoCode -> "bCityNo"
                else -> "bCityOther"
            }
            sendCityEvent(user, cityId, event)
        }
    }

    /**
     * id_city is the text "null" without a user location. id_bcity becomes an empty string when
     * cityId is null.
     */
    private fun sendCityEvent(user: User?, cityId: Int?, event: String) {
        analytics.trackEventWithParams(
            event,
            AnalyticsEvents.build(
                mutableMapOf(),
                "id_city" to user?.location?.id.toString(),
                "id_bcity" to (cityId?.toString() ?: "")
            )
        )
    }
}
