/*
 * Holds settings shared by every row and passed into each holder bind. By default, drag and drop
 * and comments are on, and first and empty points are not draggable.
 */
package route.adapter

import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.status.AllowedChangesResponse

data class RouteAdapterOptions(
    val placeId: Int? = null,
    val allowedChangesResponse: AllowedChangesResponse? = null,
    val deliveryInfo: DeliveryInfo? = null,
    val createOrder: Boolean = false,
    val useDragAndDrop: Boolean = true,
    val canDragFirstAndEmptyPoints: Boolean = false,
    val enableCommentByDefault: Boolean = true,
    val alwaysShowPointCity: Boolean = false
) {
}
