package app.route

import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.route_meta.RoutePoint

/** This server point as a route row, with its tariff's meta for that index when there is one. */
fun RoutePointResponse?.toRoutePoint(meta: PointMeta? = null): RoutePoint = RoutePoint(meta, this)
