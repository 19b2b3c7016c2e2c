/*
 * Holds one route point's display data and the flags that shape how its row behaves.
 */
package route.adapter

import com.priravik.priravik.struct.route_meta.RoutePoint

data class RouteAdapterItem(
    val title: String?,
    val routePoint: RoutePoint,
    val isLoaderActive: Boolean,
    val canDeletePoint: Boolean,
    val isVisible: Boolean,
    val canAddNextPoint: Boolean
)
