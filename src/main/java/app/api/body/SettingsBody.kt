package app.api.body

import app.settings.ApplicationSettings
import com.google.gson.annotations.SerializedName

/**
 * The body of the start-up and settings requests: the app's language, network and version, and
 * where the device is when that is known.
 */
data class SettingsBody(
    @SerializedName("Locale") val locale: String? = null,
    @SerializedName("MCC") val mcc: String? = null,
    @SerializedName("ApplicationSettings") val applicationSettings: ApplicationSettings? = null,
    @SerializedName("Latitude") var latitude: Double? = null,
    @SerializedName("Longitude") var longitude: Double? = null
)
