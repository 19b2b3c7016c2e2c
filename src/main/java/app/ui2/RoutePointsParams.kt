package app.ui2

import com.priravik.priravik.struct.RoutePointResponse

/** A route as request parameters: RoutePointsMapper merges the points, and params() gives their map. */
object RoutePoints {
    @JvmStatic
    fun buildParams(route: List<RoutePointResponse?>): Params = Params(RoutePointsMapper.mergePoints(route))

    class Params(private val points: app.model.RoutePoints) {
        fun params(): Map<String, Any?> = points.toMap()
    }
}
