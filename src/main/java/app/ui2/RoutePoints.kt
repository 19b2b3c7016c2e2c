package app.ui2

import app.model.RoutePoints
import com.priravik.priravik.struct.RoutePointResponse

class RoutePointsMapper {

    companion object Merger {

        /**
         * Maps response points to RoutePoints: the first becomes "from", the last "to", and any
         * points in between become intermedPoints XML. Only a trailing null is dropped. For
         * example [A, null] fills only "from", while [A, B, C] gives from A, to C and B in XML.
         */
        @Suppress("NAME_SHADOWING")
        fun mergePoints(routePoints: List<RoutePointResponse?>): RoutePoints {

            // Remove last empty point
            val points = routePoints.filterIndexed { index, routePoint ->
                if (index == routePoints.lastIndex && routePoint == null) return@filterIndexed false
                return@filterIndexed true
            }

            return if (points.isEmpty()) {
                // If no points - return default values
                RoutePoints()
            } else if (points.size <= 1) {
                // If only one point, set only "from" fields
                val firstPoint = points[0]
                RoutePoints(
                    startQuick = firstPoint?.addressId,
                    startAddressName = firstPoint?.addressName,
                    startStreet = firstPoint?.streetId,
                    startHouse = firstPoint?.house,
                    startLatitude = firstPoint?.latitude,
                    startLongitude = firstPoint?.longitude,
                    startRem = firstPoint?.comment,
                    startPlaceId = firstPoint?.placeId
                )
            } else {
                // Two and more points
                val firstPoint = points.first()
                val lastPoint = points.last()
                // Null middle points are left out of the XML. If every middle point is null, tail
                // is "<points></points>" rather than null.
                val tail = if (points.size > 2) {
                    wrapPoints(points.subList(1, points.size - 1).filterNotNull())
                } else null
                RoutePoints(
                    startQuick = firstPoint?.addressId,
                    startAddressName = firstPoint?.addressName,
                    startStreet = firstPoint?.streetId,
                    startHouse = firstPoint?.house,
                    startLatitude = firstPoint?.latitude,
                    startLongitude = firstPoint?.longitude,
                    startRem = firstPoint?.comment,

                    endQuick = lastPoint?.addressId,
                    endAddressName = lastPoint?.addressName,
                    endStreet = lastPoint?.streetId,
                    endHouse = lastPoint?.house,
                    endLatitude = lastPoint?.latitude,
                    endLongitude = lastPoint?.longitude,
                    endRem = lastPoint?.comment,
                    additionalPoints = tail,
                    startPlaceId = firstPoint?.placeId,
                    endPlaceId = lastPoint?.placeId
                )
            }
        }

        /**
         * Wraps each point's toXml output in one <points> element, e.g. two points give "<points>"
         * + xml1 + xml2 + "</points>".
         */
        private fun wrapPoints(points: List<RoutePointResponse>): String {
            return StringBuilder("<points>").apply {
                points.forEach {
                    append(it.toXml())
                }
            }.append("</points>").toString()
        }
    }
}
