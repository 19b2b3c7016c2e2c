/*
 * Holds a Gson-serialized latitude, longitude and place id, built by copying them out of a
 * RoutePoint's nested point.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.route_meta.RoutePoint

data class DorteNexRoutePoint(
    @SerializedName("Latitude")
    val latitude: Double? = null,

    @SerializedName("Longitude")
    val longitude: Double? = null,

    @SerializedName("PlaceId")
    val placeId: Int? = null
) {
    companion object {
        @JvmStatic
        fun fromRoutePoint(point: RoutePoint?): DorteNexRoutePoint {
            // A null RoutePoint or a null nested point still yields an instance, with all three
            // fields null.
            val inner = point?.point
            return DorteNexRoutePoint(
                latitude = inner?.latitude,
                longitude = inner?.longitude,
                placeId = inner?.placeId
            )
        }
    }
}
