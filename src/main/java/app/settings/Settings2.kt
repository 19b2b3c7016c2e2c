/*
 * Holds settings that Gson deserializes from the JSON keys given in @SerializedName. Every
 * property has a private setter, so outside code can only read the values, and Gson fills them by
 * reflection. All fields are nullable, so a key missing from the JSON leaves its property null.
 * equals, hashCode and toString cover all nine fields.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class Settings2 {
    @SerializedName("DefaultLocale")
    var defaultLocale: Locale2? = null
        private set

    @SerializedName("Locales")
    var locales: List<Locale2>? = null
        private set

    @SerializedName("MarkerGravityRadius")
    var markerGravityRadius: Int? = null
        private set

    @SerializedName("HighlightMapObjects")
    var highlightMapObjects: Boolean? = null
        private set

    /**
     * The JSON key is FirstAddressParams, not the property name. The nested object is read as
     * SuggestAddressParams and compared with that class's own equals.
     */
    @SerializedName("FirstAddressParams")
    var suggestAddressParams: SuggestAddressParams? = null
        private set

    @SerializedName("NearMapObjectRadius")
    var nearMapObjectRadius: Int? = null
        private set

    @SerializedName("NearMapObjectInCacheOnly")
    var nearMapObjectInCacheOnly: Boolean? = null
        private set

    @SerializedName("ShareMessage")
    var shareMessage: String? = null
        private set

    @SerializedName("ArrivalDriverTimeLimit")
    var arrivalDriverTimeLimit: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Settings2) return false

        if (defaultLocale != other.defaultLocale) return false
        // List equality compares Locale2 elements in order, so the same locales in another order
        // make two instances unequal.
        if (locales != other.locales) return false
        if (markerGravityRadius != other.markerGravityRadius) return false
        if (highlightMapObjects != other.highlightMapObjects) return false
        if (suggestAddressParams != other.suggestAddressParams) return false
        if (nearMapObjectRadius != other.nearMapObjectRadius) return false
        if (nearMapObjectInCacheOnly != other.nearMapObjectInCacheOnly) return false
        if (shareMessage != other.shareMessage) return false
        if (arrivalDriverTimeLimit != other.arrivalDriverTimeLimit) return false

        return true
    }

    /**
     * Follows the same field order as equals, and each null field adds 0. With every field null
     * the result is 0. With only markerGravityRadius = 2 it is 2 × 31^6 = 1,775,007,362.
     */
    @Suppress("ComplexMethod")
    override fun hashCode(): Int {
        var result = defaultLocale?.hashCode() ?: 0
        result = 31 * result + (locales?.hashCode() ?: 0)
        result = 31 * result + (markerGravityRadius?.hashCode() ?: 0)
        result = 31 * result + (highlightMapObjects?.hashCode() ?: 0)
        result = 31 * result + (suggestAddressParams?.hashCode() ?: 0)
        result = 31 * result + (nearMapObjectRadius?.hashCode() ?: 0)
        result = 31 * result + (nearMapObjectInCacheOnly?.hashCode() ?: 0)
        result = 31 * result + (shareMessage?.hashCode() ?: 0)
        result = 31 * result + (arrivalDriverTimeLimit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Settings(defaultLocale=$defaultLocale, locales=$locales, markerGravityRadius=$markerGravityRadius, " +
            "highlightMapObjects=$highlightMapObjects, suggestAddressParams=$suggestAddressParams, " +
            "nearMapObjectRadius=$nearMapObjectRadius, nearMapObjectInCacheOnly=$nearMapObjectInCacheOnly, " +
            "shareMessage=$shareMessage, arrivalDriverTimeLimit=$arrivalDriverTimeLimit)"
    }
}
