package app.ordermap

import android.location.Location

/**
 * The order's route as the map shows it: the located route points, the road between them, and
 * the pickup time shown over the first point (title and subtitle, null when none).
 */
data class OrderMapRoute(
    val points: List<Location>,
    val path: List<Location>,
    val feedTimeTitle: String?,
    val feedTimesSubtitle: String?
) {
    fun isEmpty() = points.isEmpty() && path.isEmpty()

    companion object {
        fun empty() = OrderMapRoute(emptyList(), emptyList(), null, null)
    }
}
