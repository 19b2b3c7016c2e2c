/*
 * Represents a map feature keyed by an OSM id and a database id, with editable type, street and
 * house labels and a Carto geometry. toVectorElements turns polygonal geometry into styled Polygon
 * elements for drawing. mergeFrom fills blank labels from another record that isSameObject
 * matches.
 */
package app.model

import com.carto.geometry.Geometry
import com.carto.geometry.MultiPolygonGeometry
import com.carto.geometry.PolygonGeometry
import com.carto.styles.PolygonStyle
import com.carto.vectorelements.Polygon
import com.carto.vectorelements.VectorElementVector

data class MapObject(
    val osmId: Long?,
    val dbId: Long?,
    var type: String,
    var street: String?,
    var house: String?,
    val geometry: Geometry
) {
    fun toVectorElements(polygonStyle: PolygonStyle): VectorElementVector {
        return VectorElementVector().apply {
            // Any geometry other than a polygon or multipolygon leaves the vector empty, and
            // hasPolygonGeometry tells beforehand whether anything will be added.
            when (val g = geometry) {
                is PolygonGeometry -> add(Polygon(g, polygonStyle))
                is MultiPolygonGeometry -> {
                    // Each part becomes its own Polygon with the same style, e.g. a three-part
                    // multipolygon gives three elements.
                    for (i in 0 until g.getGeometryCount()) {
                        add(Polygon(g.getGeometry(i), polygonStyle))
                    }
                }
            }
        }
    }

    fun hasPolygonGeometry(): Boolean =
        geometry is PolygonGeometry || geometry is MultiPolygonGeometry

    /**
     * Mutates and returns this instance, and non-empty existing values are never overwritten.
     */
    fun mergeFrom(other: MapObject?): MapObject = apply {
        if (other != null && isSameObject(this, other)) {
            if (type.isEmpty() && other.type.isNotEmpty()) {
                type = other.type
            }
            if (street.isNullOrEmpty() && !other.street.isNullOrEmpty()) {
                street = other.street
            }
            if (house.isNullOrEmpty() && !other.house.isNullOrEmpty()) {
                house = other.house
            }
        }
    }

    companion object {
        @JvmStatic
        fun isSameObject(first: MapObject?, second: MapObject?): Boolean =
            first?.osmId == second?.osmId && first?.dbId == second?.dbId
    }
}
