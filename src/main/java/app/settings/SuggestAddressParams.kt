/*
 * Holds three integer values that Gson reads from a nested JSON object. The setters are private,
 * so the values are read-only outside the class.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class SuggestAddressParams {
    /**
     * The default of 0 stays when a key is absent, so a missing value and an explicit 0 look the
     * same.
     */
    @SerializedName("PermissibleRadius")
    var permissibleRadius: Int = 0
        private set

    @SerializedName("TimeWindow")
    var timeWindow: Int = 0
        private set

    @SerializedName("DistanceWindow")
    var distanceWindow: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestAddressParams) return false

        if (permissibleRadius != other.permissibleRadius) return false
        if (timeWindow != other.timeWindow) return false
        return distanceWindow == other.distanceWindow
    }

    /**
     * Example: permissibleRadius 1 with the others 0 gives 1, then 31, then 961.
     */
    override fun hashCode(): Int {
        var result = permissibleRadius
        result = 31 * result + timeWindow
        result = 31 * result + distanceWindow
        return result
    }

    override fun toString(): String {
        return "SuggestAddressParams(permissibleRadius=$permissibleRadius, timeWindow=$timeWindow, distanceWindow=$distanceWindow)"
    }

}
