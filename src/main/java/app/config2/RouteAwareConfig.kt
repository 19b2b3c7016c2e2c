/*
 * Wraps another AppConfig and forwards every value to it. Only startAddress and maxRoutePoints can
 * be taken from the debug preferences of a DebugManagerWrapper.
 */
package app.config2

import app.debug.DebugManagerWrapper
import app.wear.orFalse

/**
 * Delegates to [config]; enabled, non-empty debug preference values take precedence
 * for [startAddress] and [maxRoutePoints].
 */
class RouteAwareConfig(
    private val config: AppConfig,
    private var route: DebugManagerWrapper? = null
) : AppConfig {

    /**
     * The getters read route on every access, so a new value takes effect at the next read.
     * Passing null turns both overrides off.
     */
    fun setRoute(route: DebugManagerWrapper?) {
        this.route = route
    }

    override val updateIntervalMillis: Long
        get() = config.updateIntervalMillis

    override val baseUrl: String
        get() = config.baseUrl

    override val isDebugMode: Boolean
        get() = config.isDebugMode

    /**
     * fakeVersionName is used only when isFakeVersionNameEnabled, passed through orFalse, is true
     * and the name is not empty. Otherwise the wrapped startAddress is returned.
     */
    override val startAddress: String
        get() = route
            ?.getDebugPreferences()
            ?.takeIf { it.isFakeVersionNameEnabled.orFalse() }
            ?.fakeVersionName
            ?.takeIf { it.isNotEmpty() }
            ?: config.startAddress

    override val apiKey: String
        get() = config.apiKey

    override val isTestMode: Boolean
        get() = config.isTestMode

    override val isPaymentEnabled: Boolean
        get() = config.isPaymentEnabled

    override val languageCode: String
        get() = config.languageCode

    override val appVersion: String
        get() = config.appVersion

    /**
     * fakeVersionCode must be non-empty and parse with toIntOrNull. "12" gives 12, while "abc"
     * falls back to config.maxRoutePoints.
     */
    override val maxRoutePoints: Int
        get() = route?.getDebugPreferences()?.takeIf { it.isFakeVersionCodeEnabled.orFalse() }
            ?.let { it.fakeVersionCode?.takeIf { it.isNotEmpty() } }
            ?.let { fakeVersionCode -> fakeVersionCode.toIntOrNull() }
            ?: config.maxRoutePoints

    override val currencyCode: String
        get() = config.currencyCode

    override val countryCodes: List<String>
        get() = config.countryCodes

    override val serverHost: String
        get() = config.serverHost

    override val appId: String?
        get() = config.appId

    override val isAppsFlyerEnabled: Boolean
        get() = config.isAppsFlyerEnabled
}
