/*
 * Extension helpers that bridge Carto map types and Android Location, handing coordinate
 * conversion to MapUtils. The vector helpers copy a MapPosVector into Kotlin lists, and
 * toGeoPoints converts MapPos to Location to GeoPoint.
 */
package map

import android.location.Location
import com.carto.core.MapPos
import com.carto.core.MapPosVector
import com.carto.vectorelements.Marker

// Returns true only when neither coordinate is infinite or NaN
fun MapPos.isValidPos(): Boolean {
    return !(x.isInfinite() || x.isNaN()) && !(y.isInfinite() || y.isNaN())
}

fun MapPos.toLocation(): Location {
    return MapUtils.mapPosToLocation(this)
}

fun Location.toMapPos(): MapPos {
    return MapUtils.toMapPos(this)
}

fun Marker.getMarkerCenter(): MapPos {
    return geometry.centerPos
}

fun MapPosVector.toMapPosList(): List<MapPos> {
    val mapPoses = arrayListOf<MapPos>()

    // size() returns a Long, hence toInt for the index range.
    for (i in 0 until this.size().toInt()) {
        mapPoses.add(this[i])
    }
    return mapPoses
}

fun MapPosVector.toGeoPoints(): List<GeoPoint> {
    val geoPoints = arrayListOf<GeoPoint>()
    for (pos in this.toMapPosList()) {
        geoPoints.add(
            GeoPoint.fromLocation(MapUtils.mapPosToLocation(pos))
        )
    }
    return geoPoints
}
