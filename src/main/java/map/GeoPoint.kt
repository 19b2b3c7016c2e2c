/*
 * Holds a latitude/longitude pair and converts to and from android.location.Location; toLocation
 * sets only the two coordinates on a new Location.
 */
package map

import android.location.Location

class GeoPoint(
    val latitude: Double,
    val longitude: Double,
) {
    companion object Converter {
        fun fromLocation(loc: Location): GeoPoint {
            return GeoPoint(loc.latitude, loc.longitude)
        }

        fun toLocation(geoPoint: GeoPoint): Location {
            return Location("").apply {
                latitude = geoPoint.latitude
                longitude = geoPoint.longitude
            }
        }
    }
}
