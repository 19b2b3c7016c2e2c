/*
 * Declares a store for the order being built: the current Order is exposed as a StateFlow and read
 * through getOrder, while setters change single parts such as tariffs, price, route points,
 * payment, phone and notes.
 */
package app.data.local

import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import kotlinx.coroutines.flow.StateFlow

interface OrderStateStore {
    val orderFlow: StateFlow<Order>
    fun getOrder(): Order
    fun setTariffs(tariffs: List<Tariff>?)
    fun setPrice(price: Double)
    fun setCarrier(carrier: Carrier?)
    fun setDeliveryInfo(deliveryInfo: DeliveryInfo?)
    /**
     * The options and the enabled flag are passed together in one call.
     */
    fun setOptionsWithFlag(options: List<Option>?, isEnabled: Boolean)
    fun setTariffId(id: Int)
    fun setSelectedOptions(selected: List<Option>?)
    fun getSelectedOptions() : List<Option>
    fun getOptions() : List<Option>
    fun getAvailableOptions() : List<Option>
    /**
     * Targets one route point by its position, and that point may be null.
     */
    fun setRoutePoint(index: Int, routePoint: RoutePointResponse?)
    /**
     * Takes the whole list of route points, and any entry in it may be null.
     */
    fun setRoutePoints(points: List<RoutePointResponse?>)
    fun setPaymentMethod(paymentMethod: PaymentMethod?)
    fun setPhone(phone: String?)
    fun setScheduled(isScheduled: Boolean?)
    /**
     * The nullable result can report that no schedule flag has been set, which is different from
     * false; isAutoConfirm works the same way.
     */
    fun isScheduled() : Boolean?
    fun setOrderNote(orderNote: String?)
    fun setRouteData(name: String?, phone: String?)
    fun setCustomField(name: String?, value: String?)
    fun setAddressPair(source: String?, destination: String?)
    fun setRoutePointName(index: Int, name: String?)
    fun setCouponCode(couponCode: String?)
    fun resetOrder()
    fun setAutoConfirm(isAutoConfirmEnabled: Boolean?)
    fun setPromoCode(promoCode: String?)
    fun isAutoConfirm(): Boolean?
    fun setComment(comment: String?)
    fun clearOrder()
}
