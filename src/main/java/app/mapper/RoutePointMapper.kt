package app.mapper

import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint

/** A point of a route as the search screens hold it: the resolved address with no meta. */
fun RoutePointResponse?.toRoutePoint(): RoutePoint = RoutePoint(null, this)
