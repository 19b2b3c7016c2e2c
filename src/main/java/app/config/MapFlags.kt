/*
 * Reads the map effect type, and isSnowEffect is true only for an exact "SNOW".
 */
package app.config

import com.google.gson.annotations.SerializedName

data class MapFlags(
    @SerializedName("EffectType")
    var effectType: String? = null
) {
    val isSnowEffect: Boolean
        get() = effectType == "SNOW"
}
