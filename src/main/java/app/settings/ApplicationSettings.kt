/*
 * Builds the object describing this app installation, serialized by Gson under the JSON keys in
 * @SerializedName, in two steps. First, create fills the identity and build fields synchronously
 * from the AppConfig singleton, Build and DeviceIdentity. Then updateApplicationSettings fills the
 * two wearable flags on the IO dispatcher. The same mutable instance passes between the steps, so
 * wearable and wearableApp stay null until the second call returns.
 */
package app.settings

import android.content.Context
import android.os.Build
import app.config2.AppConfig
import app.debug.DebugPreferencesProvider
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplicationSettings(
    @SerializedName("Udid") var udid: String? = null,
    @SerializedName("Version") var version: String? = null,
    @SerializedName("VersionCode") var versionCode: Int? = null,
    @SerializedName("Sdk") var sdk: Int? = null,
    @SerializedName("Pack") var packageName: String? = null,
    @SerializedName("Source") var source: String? = null,
    @SerializedName("Wearable") var wearable: Boolean? = null,
    @SerializedName("WearableApp") var wearableApp: Boolean? = null
) {
    companion object {
        /**
         * Reads AppConfig.getInstance() once and copies four of its values into the new instance;
         * the wearable fields are left null here.
         */
        fun create(context: Context, debugPreferencesProvider: DebugPreferencesProvider?):
            ApplicationSettings {
            return ApplicationSettings().apply {
                val config = AppConfig.getInstance()
                // A null provider passes null debug preferences to DeviceIdentity, and a device id
                // is still requested.
                udid = DeviceIdentity(context, debugPreferencesProvider?.debugPreferences).getDeviceId()
                version = config.startAddress
                versionCode = config.maxRoutePoints
                sdk = Build.VERSION.SDK_INT
                packageName = config.apiKey
                source = config.baseUrl
            }
        }

        /**
         * Mutates the given instance in place and returns nothing. It suspends, so it must be
         * called from a coroutine, and wearable and wearableApp should be read only after it
         * returns.
         */
        suspend fun updateApplicationSettings(context: Context, applicationSettings: ApplicationSettings) {
            withContext(Dispatchers.IO) {
                applicationSettings.apply {
                    wearable = AppUtils.hasWearable(context)
                    wearableApp = AppUtils.hasWearableApp(context)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationSettings) return false

        if (udid != other.udid) return false
        if (version != other.version) return false
        if (versionCode != other.versionCode) return false
        if (sdk != other.sdk) return false
        if (packageName != other.packageName) return false
        if (source != other.source) return false
        if (wearable != other.wearable) return false
        if (wearableApp != other.wearableApp) return false

        return true
    }

    /**
     * Uses the same eight fields as equals, so equal instances hash alike. Each null field
     * contributes 0, so an instance with every field null hashes to 0.
     */
    @Suppress("ComplexMethod")
    override fun hashCode(): Int {
        var result = udid?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (versionCode?.hashCode() ?: 0)
        result = 31 * result + (sdk?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (wearable?.hashCode() ?: 0)
        result = 31 * result + (wearableApp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApplicationSettings(udid=$udid, version=$version, versionCode=$versionCode, sdk=$sdk, " +
            "packageName=$packageName, source=$source, wearable=$wearable, wearableApp=$wearableApp)"
    }

}
