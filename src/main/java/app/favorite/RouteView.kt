/*
 * Declares what a route holder offers: route points, states, tariffs, carrier and delivery data,
 * readiness and validity checks, editing of points by index, and display of route errors, messages
 * and dialogs.
 */
package app.favorite

import android.content.Context
import app.route.RouteState
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.route_meta.RoutePoint

interface RouteView {
    fun clearRoute()
    /**
     * The result is nullable, so callers must handle getting no payment method back.
     */
    fun findPaymentMethod(id:Int?, name:String?): PaymentMethod?
    fun getCarrier(tariff: Tariff): Carrier?
    fun getDeliveryInfo(): DeliveryInfo?
    fun getRouteFields(addPhone: Boolean): Pair<String?, String?>?
    fun getRoutePoints(): List<RoutePoint>
    fun getRouteState(): RouteState?
    fun getRouteStates(): List<RouteState>
    fun getRouteTitle(context: Context): String?
    fun getTariffs(): List<Tariff>
    fun getTemplate(): Template
    fun hasPaymentMethod(): Boolean
    fun hideRoute()
    val isBusy: Boolean
    val isRouteReady: Boolean
    fun isRouteValid(): Boolean
    fun openRouteScreen(context: Context)
    fun refreshRoute()
    fun setPoints(points: List<RoutePointResponse?>)
    fun setRouteEnabled(enable: Boolean)
    fun prepareRoute(loading: Boolean = false)
    fun showPointError(index: Int)
    fun showRouteDialog(show: Boolean, message: String?, text: String?)
    fun showRouteError()
    fun showRouteMessage(message: String?)
    /**
     * The point is nullable, so a caller may pass null for the point at the given index.
     */
    fun updateRoutePoint(index: Int, point: RoutePointResponse?)
}
