/*
 * Stores developer debug overrides in a private SharedPreferences file and exposes them as
 * computed properties. Each getter reads its key again on every access, so nothing is cached in
 * this class. Setters write one or more keys through a single editor and call apply(), which
 * updates the in-memory map at once and writes to disk in the background. Most fake values are
 * paired with a separate status flag key, so a value can stay stored while its override is
 * switched off. Field lists are kept as Gson JSON strings, map numbers use -1 for "unset", and
 * overriddenSettingsCount combines many of these reads into one number.
 */
package app.debug

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.config2.AppConfig
import com.priravik.priravik.feature.debug.DebugField
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.random.Random

class DebugPreferences(context: Context) {
    private val preferencesName = "DebugPreferences"

    /**
     * Typed as nullable, so every getter falls back to its default and every setter does nothing
     * when this is null.
     */
    private val preferences: SharedPreferences? =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    /**
     * One Gson instance is shared by the three field-list getters and setters.
     */
    private val gson = Gson()

    val devServer: String?
        get() = preferences?.getString("devServer", null)
    val requestDelay: Long
        get() = preferences?.getLong("requestDelay", 0) ?: 0
    /**
     * Held only in memory and never written to preferences, so each new instance starts at false.
     */
    var debugEnabled = false

    val locationDelay: Long
        get() = preferences?.getLong("locationDelay", 0) ?: 0
    val fakeLocation: Location?
        get() {
            return runCatching {
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = preferences?.getString("fakeLocationLatitude", "")?.toDouble()
                        ?: throw Exception()
                    longitude = preferences?.getString("fakeLocationLongitude", "")?.toDouble()
                        ?: throw Exception()
                    // Both timestamps are set to the moment of the read, so each returned fix
                    // looks current.
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    // nextInt's upper bound is exclusive, so accuracy falls in 1..199, speed in
                    // 1..9 and bearing in 0..359 degrees.
                    accuracy = Random.nextInt(1, 200).toFloat()
                    speed = Random.nextInt(1, 10).toFloat()
                    bearing = Random.nextInt(0, 360).toFloat()
                }
            }.getOrNull()
        }

    /**
     * The fake value getters return the stored string whether or not the matching status flag is
     * on. Callers must check the flag themselves.
     */
    val fakeVersionName: String?
        get() = preferences?.getString("fakeVersionName", null)
    val fakeVersionCode: String?
        get() = preferences?.getString("fakeVersionCode", null)
    val fakeMcc: String?
        get() = preferences?.getString("fakeMCC", null)
    val fakeUdid: String?
        get() = preferences?.getString("fakeUdid", null)
    val fakePhoneNumber: String?
        get() = preferences?.getString("fakePhoneNumber", null)
    val fakeAuthKey: String?
        get() = preferences?.getString("fakeAuthKey", null)

    /**
     * Sockets and the HTTP cache count as enabled until they are explicitly turned off.
     */
    val isSocketEnabled: Boolean
        get() = preferences?.getBoolean("socketStatus", true) ?: true
    val isHttpCacheEnabled: Boolean
        get() = preferences?.getBoolean("httpCacheStatus", true) ?: true
    /**
     * When the key is unset, or preferences is null, network logging follows AppConfig's debug
     * mode.
     */
    val isLoggingNetworkEnabled: Boolean
        get() = preferences?.getBoolean("loggingNetworkStatus", AppConfig.getInstance().isDebugMode)
            ?: AppConfig.getInstance().isDebugMode
    val isLoggingAnalyticsEnabled: Boolean
        get() = preferences?.getBoolean("loggingAnalyticsStatus", false) ?: false
    val isDevServerEnabled: Boolean
        get() = preferences?.getBoolean("devServerStatus", false) ?: false
    val isFakeMccEnabled: Boolean
        get() = preferences?.getBoolean("fakeMCCStatus", false) ?: false
    val isFakeUdidEnabled: Boolean
        get() = preferences?.getBoolean("fakeUdidStatus", false) ?: false
    val isFakePhoneNumberEnabled: Boolean
        get() = preferences?.getBoolean("fakePhoneNumberStatus", false) ?: false
    val isFakeVersionNameEnabled: Boolean
        get() = preferences?.getBoolean("fakeVersionNameStatus", false) ?: false
    val isFakeVersionCodeEnabled: Boolean
        get() = preferences?.getBoolean("fakeVersionCodeStatus", false) ?: false
    val isFakeAuthKeyEnabled: Boolean
        get() = preferences?.getBoolean("fakeAuthKeyStatus", false) ?: false
    val isFakeLocationEnabled: Boolean
        get() = preferences?.getBoolean("fakeLocationStatus", false) ?: false
    val isLocationCachingEnabled: Boolean
        get() = preferences?.getBoolean("locationCaching", true) ?: true
    val actionRequestsFields: List<DebugField>
        get() {
            // A missing key, an empty string or malformed JSON all yield emptyList(). The nullable
            // cast lets a JSON null also fall through to the empty list.
            return preferences?.getString("actionRequestsFields", null)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    runCatching {
                        gson.fromJson(
                            it,
                            object : TypeToken<List<DebugField>>() {}.type
                        ) as List<DebugField>?
                    }.getOrNull()
                }
                ?: emptyList()
        }

    val helloFields: List<DebugField>
        get() {
            // Same decoding rules as actionRequestsFields, applied to the helloFields key.
            return preferences?.getString("helloFields", null)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    runCatching {
                        gson.fromJson(
                            it,
                            object : TypeToken<List<DebugField>>() {}.type
                        ) as List<DebugField>?
                    }.getOrNull()
                }
                ?: emptyList()
        }

    val settingsFields: List<DebugField>
        get() {
            // Same decoding rules as actionRequestsFields, applied to the settingsFields key.
            return preferences?.getString("settingsFields", null)
                ?.takeIf { it.isNotEmpty()
                }?.let { runCatching { gson.fromJson(it, object : TypeToken<List<DebugField>>() {}.type) as List<DebugField>? }.getOrNull() }
                ?: emptyList()
        }

    val mapTileUrl: String?
        get() = preferences?.getString("mapTileUrl", null)
    /**
     * -1 means unset, and setMapZoomLevels stores -1 for a null argument. These getters return
     * null only when preferences is null.
     */
    val mapMinZoom: Int?
        get() = preferences?.getInt("mapMinZoom", -1)
    val mapMaxZoom: Int?
        get() = preferences?.getInt("mapMaxZoom", -1)
    val mapMaxRenderingZoom: Int?
        get() = preferences?.getInt("mapMaxRenderingZoom", -1)
    /**
     * Unlike the zoom getters, this one is non-null and uses -1 for both the unset case and a null
     * preferences.
     */
    val mapTileSize: Int
        get() = preferences?.getInt("mapTileSize", -1) ?: -1

    val isMemoryCacheDisabled: Boolean
        get() = !(preferences?.getBoolean("memoryCacheStatus", true) ?: true)

    val isNewOrderViewEnabled: Boolean
        get() = preferences?.getBoolean("newOrderViewStatus", false) ?: false

    // Number of debug settings that currently differ from their defaults
    val overriddenSettingsCount: Int
        get() {
            // Each check adds 1. For example, a dev server enabled, a requestDelay of 500 and
            // sockets turned off give 3. Action request fields, analytics and network logging, and
            // the fake version name and code are not counted.
            var count = 0
            if (isDevServerEnabled) {
                count++
            }
            // Any non-zero delay counts, including a negative one.
            if (requestDelay != 0L) {
                count++
            }
            if (!isSocketEnabled) {
                count++
            }
            if (!isHttpCacheEnabled) {
                count++
            }
            if (helloFields.isNotEmpty()) {
                count++
            }
            if (settingsFields.isNotEmpty()) {
                count++
            }
            // A tile URL counts only if it is non-null and non-empty.
            if (!mapTileUrl.isNullOrEmpty()) {
                count++
            }
            if (mapMinZoom != -1) {
                count++
            }
            if (mapMaxZoom != -1) {
                count++
            }
            if (mapMaxRenderingZoom != -1) {
                count++
            }
            if (mapTileSize != -1) {
                count++
            }
            // Fake overrides count by their status flags alone, whatever value is stored
            // alongside.
            if (isFakeLocationEnabled) {
                count++
            }
            if (locationDelay != 0L) {
                count++
            }
            if (!isLocationCachingEnabled) {
                count++
            }
            if (isFakeMccEnabled) {
                count++
            }
            if (isFakeUdidEnabled) {
                count++
            }
            if (isFakePhoneNumberEnabled) {
                count++
            }
            if (isFakeAuthKeyEnabled) {
                count++
            }
            // Counted when the memory cache is turned off, matching the inversion in
            // isMemoryCacheDisabled.
            if (isMemoryCacheDisabled) {
                count++
            }
            if (isNewOrderViewEnabled) {
                count++
            }
            return count
        }

    fun setDevServer(devServer: String?, enabled: Boolean) {
        // The URL and its flag go into one edit, so both change together.
        preferences?.edit()?.putString("devServer", devServer)?.putBoolean("devServerStatus", enabled)
            ?.apply()
    }

    fun setLoggingAnalyticsEnabled(enabled: Boolean) {
        preferences?.edit()?.putBoolean("loggingAnalyticsStatus", enabled)
            ?.apply()
    }

    fun setRequestDelay(delay: Long) {
        preferences?.edit()?.putLong("requestDelay", delay)
            ?.apply()
    }

    fun setSocketEnabled(enabled: Boolean) {
        preferences?.edit()?.putBoolean("socketStatus", enabled)
            ?.apply()
    }

    fun setHttpCacheEnabled(enabled: Boolean) {
        preferences?.edit()?.putBoolean("httpCacheStatus", enabled)
            ?.apply()
    }

    fun setMemoryCacheEnabled(enabled: Boolean) {
        preferences?.edit()?.putBoolean("memoryCacheStatus", enabled)
            ?.apply()
    }

    fun setLoggingNetworkEnabled(enabled: Boolean) {
        preferences?.edit()?.putBoolean("loggingNetworkStatus", enabled)
            ?.apply()
    }

    fun setNewOrderViewEnabled(enabled: Boolean) {
        preferences?.edit()?.putBoolean("newOrderViewStatus", enabled)
            ?.apply()
    }

    fun setActionRequestsFields(fields: List<DebugField>?) {
        // A null or empty list, or a failed serialization, stores null. putString with null
        // removes the key, so the getter then returns an empty list.
        val value =
            if (fields.isNullOrEmpty()) null else runCatching { gson.toJson(fields) }.getOrNull()
        preferences?.edit()?.putString("actionRequestsFields", value)
            ?.apply()
    }

    fun setHelloFields(fields: List<DebugField>?) {
        // Same storage rules as setActionRequestsFields, for helloFields.
        val value =
            if (fields.isNullOrEmpty()) null else runCatching { gson.toJson(fields) }.getOrNull()
        preferences?.edit()?.putString("helloFields", value)
            ?.apply()
    }

    fun setSettingsFields(fields: List<DebugField>?) {
        // Same storage rules as setActionRequestsFields, for settingsFields.
        val value =
            if (fields.isNullOrEmpty()) null else runCatching { gson.toJson(fields) }.getOrNull()
        preferences?.edit()?.putString("settingsFields", value)
            ?.apply()
    }

    /**
     * A null URL removes the key, which takes it out of overriddenSettingsCount.
     */
    fun setMapTileUrl(url: String?) {
        preferences?.edit()?.putString("mapTileUrl", url)
            ?.apply()
    }

    fun setMapZoomLevels(minZoom: Int?, maxZoom: Int?, renderingZoom: Int?) {
        // Each null argument is stored as -1, the marker the getters and overriddenSettingsCount
        // treat as unset.
        preferences?.edit()?.putInt("mapMinZoom", minZoom ?: -1)?.putInt("mapMaxZoom", maxZoom ?: -1)
            ?.putInt("mapMaxRenderingZoom", renderingZoom ?: -1)
            ?.apply()
    }

    fun setMapTileSize(size: Int?) {
        // A null size is stored as -1, the unset marker.
        preferences?.edit()?.putInt("mapTileSize", size ?: -1)
            ?.apply()
    }

    fun setFakeLocation(enabled: Boolean, location: Location?) {
        preferences?.edit()?.putBoolean("fakeLocationStatus", enabled)
            ?.putString("fakeLocationLatitude", location?.latitude?.toString())
            ?.putString("fakeLocationLongitude", location?.longitude?.toString())
            ?.apply()
    }

    fun setFakeVersionName(enabled: Boolean, value: String?) {
        // The value and its status flag are written in the same edit. This pattern repeats for the
        // other fake setters below.
        preferences?.edit()?.putBoolean("fakeVersionNameStatus", enabled)
            ?.putString("fakeVersionName", value)
            ?.apply()
    }

    fun setFakeVersionCode(enabled: Boolean, value: String?) {
        preferences?.edit()?.putBoolean("fakeVersionCodeStatus", enabled)
            ?.putString("fakeVersionCode", value)
            ?.apply()
    }

    fun setFakeMcc(enabled: Boolean, value: String?) {
        preferences?.edit()?.putBoolean("fakeMCCStatus", enabled)
            ?.putString("fakeMCC", value)
            ?.apply()
    }

    fun setFakeUdid(enabled: Boolean, value: String?) {
        preferences?.edit()?.putBoolean("fakeUdidStatus", enabled)
            ?.putString("fakeUdid", value)
            ?.apply()
    }

    fun setFakePhoneNumber(enabled: Boolean, value: String?) {
        preferences?.edit()?.putBoolean("fakePhoneNumberStatus", enabled)
            ?.putString("fakePhoneNumber", value)
            ?.apply()
    }

    fun setFakeAuthKey(enabled: Boolean, value: String?) {
        preferences?.edit()?.putBoolean("fakeAuthKeyStatus", enabled)
            ?.putString("fakeAuthKey", value)
            ?.apply()
    }

    fun setLocationDelay(delay: Long) {
        // Any non-zero value counts toward overriddenSettingsCount.
        preferences?.edit()?.putLong("locationDelay", delay)
            ?.apply()
    }

    fun setLocationCachingEnabled(enabled: Boolean) {
        // Location caching counts as an override only when this is set to false.
        preferences?.edit()?.putBoolean("locationCaching", enabled)
            ?.apply()
    }
}
