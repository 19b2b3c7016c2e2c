/*
 * Gathers request data from app singletons, the user session, the location source and preferences.
 * It produces three things: a settings body built off the caller's thread, a map of fixed device
 * and app identifiers, and a per-call map of location and time values.
 */
package com.priravik.priravik.api

import android.content.Context
import androidx.collection.ArrayMap
import app.settings.ApplicationSettings
import app.api.body.SettingsBody
import com.priravik.base.R
import app.config2.AppConfig
import app.debug.DebugPreferencesProvider
import app.location.LocationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.preferences.AppPreferences
import app.account.UserSession
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import app.ui2.LanguageHandler

class ParamsProviderImpl(
    private val appContext: Context,
    private val userPreferencesCache: UserSession,
    private val locationCenter: LocationSource,
    val profile: DebugPreferencesProvider?,
    private val prefs: AppPreferences
) : ParamsProvider {
    override suspend fun getApplicationSettings(): SettingsBody? {
        // Built on Dispatchers.IO, not on the caller's context.
        return withContext(Dispatchers.IO) {
            val settings = SettingsBody(
                locale = LanguageHandler.getInstance().overrideInfo?.serverCode,
                mcc = DeviceIdentity(appContext, profile?.getDebugPreferences()).mcc,
                applicationSettings = ApplicationSettings.create(appContext, profile)
            )

            // Falls back to the last known location when no current one is available. If both are
            // null, the body is returned without coordinates.
            var location = locationCenter.getCurrentLocation()
            if (location == null) {
                location = locationCenter.getLastLocation()
            }

            if (location != null) {
                settings.latitude = location.latitude
                settings.longitude = location.longitude
            }

            settings
        }
    }

    override fun getStaticParams(): Map<String, String> {
        val config = AppConfig.getInstance()

        return ArrayMap<String, String>().apply {
            put(
                "platform",
                appContext.getString(R.string.platform)
            )
            put("source", config.baseUrl)
            put(
                "udid",
                AppUtils.buildLabel(appContext, profile)
            )
            put("device", AppUtils.getDeviceInfo() + config.currencyCode)
            put("version", config.appVersion)

            // User parameters are put after the fixed keys, so a user entry with the same key
            // replaces them. Locale and density are put afterwards and win over user values.
            // Locale is present only when a language override is set.
            putAll(userPreferencesCache.getUser().toRequestParams())

            val overrideInfo = LanguageHandler.getInstance().overrideInfo
            if (overrideInfo != null) {
                put("locale", overrideInfo.serverCode)
            }
            put("density", AppUtils.getDensityBucket())
        }
    }

    override fun getLocationParams(): Map<String, String?> {
        val params = ArrayMap<String, String?>()

        val location = locationCenter.getCurrentLocation()
        // Coordinates, with accuracy sent as radius, are included only when a current location
        // exists and the location preference is on. Unlike the settings body, this path does not
        // fall back to the last known location.
        if (location != null && prefs.locationEnabled) {
            params["latitude"] = location.latitude.toString()
            params["longitude"] = location.longitude.toString()
            params["radius"] = location.accuracy.toString()
        }

        // "rt" is added on every call, so the map is never empty and its value changes from
        // request to request.
        val rt = AppTimestamp.create()
        params["rt"] = rt?.value

        return params
    }
}
