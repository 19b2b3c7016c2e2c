package app.ui2

import app.model.RoutePoints
import com.priravik.priravik.struct.RoutePointResponse

class RoutePointsMapper {

    companion object Merger {

        /**
         * Maps response points to RoutePoints: the first becomes "start", the last "end", and any
         * points in between become additionalPoints XML. Only a trailing null is dropped. For
         * example [A, null] fills only "start", while [A, B, C] gives start A, end C and B in XML.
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
                // If only one point, set only "start" fields
                val firstPoint = points[0]
                RoutePoints(
                    startQuick = firstPoint?.addressId,
                    startAddressName = firstPoint?.shortAddress,
                    startStreet = firstPoint?.streetId,
                    startHouse = firstPoint?.home,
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
                    startAddressName = firstPoint?.shortAddress,
                    startStreet = firstPoint?.streetId,
                    startHouse = firstPoint?.home,
                    startLatitude = firstPoint?.latitude,
                    startLongitude = firstPoint?.longitude,
                    startRem = firstPoint?.comment,
                    startPlaceId = firstPoint?.placeId,

                    endQuick = lastPoint?.addressId,
                    endAddressName = lastPoint?.shortAddress,
                    endStreet = lastPoint?.streetId,
                    endHouse = lastPoint?.home,
                    endLatitude = lastPoint?.latitude,
                    endLongitude = lastPoint?.longitude,
                    endRem = lastPoint?.comment,
                    endPlaceId = lastPoint?.placeId,
                    additionalPoints = tail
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
