/*
 * Declares the app's configuration values and keeps one global instance in its companion.
 * setConfiguration must run before getInstance or buildConfiguration is read. Until then, the
 * lateinit property throws UninitializedPropertyAccessException.
 */
package app.config2

/**
 * Interface for providing application configuration values.
 */
interface AppConfig {

    val updateIntervalMillis: Long

    val baseUrl: String

    val isDebugMode: Boolean

    val startAddress: String

    val apiKey: String

    val isTestMode: Boolean

    val isPaymentEnabled: Boolean

    val languageCode: String

    val appVersion: String

    val maxRoutePoints: Int

    val currencyCode: String

    val countryCodes: List<String>

    val serverHost: String

    val appId: String?

    val isAppsFlyerEnabled: Boolean

    /**
     * getInstance returns whatever was stored last, so calling setConfiguration again replaces the
     * instance for every later caller.
     */
    companion object {
        /**
         * Holds a globally accessible instance of [AppConfig].
         */
        lateinit var buildConfiguration: AppConfig

        @JvmStatic
        fun setConfiguration(configuration: AppConfig) {
            buildConfiguration = configuration
        }

        @JvmStatic
        fun getInstance(): AppConfig = buildConfiguration
    }
}
