/*
 * Says where the order map should focus: a location, as a point or a region, with optional zoom
 * and animation.
 */
package app.model

import android.location.Location

data class OrderMapFocusedLocation(
    val location: Location? = null,
    val type: MapFocusType? = null,
    val zoom: Float? = null,
    val animate: Boolean? = null
) {

    sealed class MapFocusType {
        object Point : MapFocusType()
        object Region : MapFocusType()
    }
}
