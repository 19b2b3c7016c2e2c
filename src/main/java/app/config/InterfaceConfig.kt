/*
 * Holds a logo type read from JSON, which toString prints as Interface(logoType=...).
 */
package app.config

import com.google.gson.annotations.SerializedName

data class InterfaceConfig(
    @SerializedName("LogoType")
    val logoType: String? = null
) {
    override fun toString(): String = "Interface(logoType=$logoType)"

    companion object
}
