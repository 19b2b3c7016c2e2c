package app.interactor

import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.RoutePointResponse

// Type token for parsing a list of route points with Gson.
class RoutePointListToken : TypeToken<MutableList<RoutePointResponse>>()
