/*
 * Callback contract through which order-screen logic drives its view. It covers route points, date
 * and calendar, tariffs, price and calculation, progress, driver info and notifications. It also
 * covers the order lifecycle, from creation to cancellation or error.
 */
package analytics.events

import android.content.Context
import android.view.View
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint
import app.model.OrderState
import app.model.TariffCategory
import java.util.Date

interface OrderScreenListener {
    fun hideOrderDetails()
    fun setOrderDate(date: Date?)
    fun showCalendar()
    fun showProgress()
    fun hideProgress()
    /**
     * All three arguments are nullable, including the sheet view to show.
     */
    fun showOrderDialog(orderOptionsSheetView: View?, selectedOrder: Order?, categories: List<TariffCategory>?)
    fun setCancelEnabled(isEnabled: Boolean)
    fun showMessage(text: String)
    fun clearRoutePoints()
    fun openMapPicker()
    /**
     * orderId defaults to null, so callers may call this with no argument.
     */
    fun clickJointTripsButton(orderId: Int? = null)
    fun updateRoutePoint(index: Int, goodPoint: RoutePointResponse?)
    fun showCalculation(body: CalculateResponse?)
    fun onOrderCreated()
    fun onOrderCanceled()
    fun showComment(comment: String)
    fun showRoutePoints(routePointResponses: List<RoutePointResponse>, defaultSelectedPosition: Int)
    fun hideKeyboard()
    fun showRetry()
    fun openPaymentScreen()
    fun showPrice(calculationHelper: String?)
    fun showDriverInfo(orderState: OrderState?)
    /**
     * Unlike showRoutePoints, this list may hold null entries, and the service point itself may be
     * null.
     */
    fun showServicePoints(routePointResponses: List<RoutePointResponse?>, servicePoint: ServiceRoutePoint?)
    fun setStatus(status: Int)
    fun showTariffs()
    fun showOrderError()
    fun resetOrderForm()
    fun selectTariff(indexToSelect: Int)
    fun showNotification(context: Context, text: String?, isSuccess: Boolean)
    fun hideNotifications()
    fun setPassengerCount(selectedOption: Int)
}
