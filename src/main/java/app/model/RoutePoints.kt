/*
 * Holds a start point, an end point and extra route data as nullable fields, and turns them into
 * request parameters in two ways. toMap drops null entries, while toString writes all 17 keys
 * joined by &. Both use the same key names, so a field added to the class has to be added to both
 * methods.
 */
package app.model

import androidx.collection.ArrayMap
import app.ui2.AppUtils.Companion.safeToString

data class RoutePoints(
        val startQuick: Int? = null,
        val startAddressName: String? = null,
        val startStreet: Int? = null,
        val startHouse: String? = null,
        val startLatitude: Double? = null,
        val startLongitude: Double? = null,
        val startRem: String? = null,


        val endQuick: Int? = null,
        val endAddressName: String? = null,
        val endStreet: Int? = null,
        val endHouse: String? = null,
        val endLatitude: Double? = null,
        val endLongitude: Double? = null,
        val endRem: String? = null,

        val additionalPoints: String? = null,
        val startPlaceId: Int? = null,
        val endPlaceId: Int? = null
) {
    // Entries whose value is null are left out of the result
    fun toMap(): Map<String, Any?> = ArrayMap<String, Any?>().apply {
            // With only startQuick = 3 set, the filter below leaves a one-entry map,
            // {startQuick=3}.
            put("startQuick", startQuick)
            put("startAddressName", startAddressName)
            put("startStreet", startStreet)
            put("startHouse", startHouse)
            put("startLatitude", startLatitude)
            put("startLongitude", startLongitude)

            put("endQuick", endQuick)
            put("endAddressName", endAddressName)
            put("endStreet", endStreet)
            put("endHouse", endHouse)
            put("endLatitude", endLatitude)
            put("endLongitude", endLongitude)

            // The remark fields are written after both coordinate groups, in the same order
            // toString uses.
            put("startRem", startRem)
            put("endRem", endRem)

            put("additionalPoints", additionalPoints)

            // The place ids come last here and in toString.
            put("startPlaceId", startPlaceId)
            put("endPlaceId", endPlaceId)
    }.filterValues { it != null }

    /**
     * Builds 17 key=value pairs separated by &, with no & after the last one. The pattern has 34
     * placeholders, one for each key and one for each value, so a new field needs a new pattern
     * segment and two more arguments. Null fields pass through safeToString, so unlike toMap every
     * key appears.
     */
    override fun toString(): String = String.format(
            "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +

                    "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +
                    "%s=%s&" +

                    "%s=%s&" +
                    "%s=%s&" +

                    "%s=%s&" +

                    "%s=%s&" +
                    "%s=%s",

            "startQuick", startQuick.safeToString(),
            "startAddressName", startAddressName.safeToString(),
            "startStreet", startStreet.safeToString(),
            "startHouse", startHouse.safeToString(),
            "startLatitude", startLatitude.safeToString(),
            "startLongitude", startLongitude.safeToString(),

            "endQuick", endQuick.safeToString(),
            "endAddressName", endAddressName.safeToString(),
            "endStreet", endStreet.safeToString(),
            "endHouse", endHouse.safeToString(),
            "endLatitude", endLatitude.safeToString(),
            "endLongitude", endLongitude.safeToString(),

            "startRem", startRem.safeToString(),
            "endRem", endRem.safeToString(),

            "additionalPoints", additionalPoints.safeToString(),

            "startPlaceId", startPlaceId.safeToString(),
            "endPlaceId", endPlaceId.safeToString())
}
