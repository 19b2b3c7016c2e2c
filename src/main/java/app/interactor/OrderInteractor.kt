/*
 * Declares the operations on the order being put together: route points and their comments,
 * options, tariffs, payment, coupon, phone and recipient, checks of validity, and the calls that
 * estimate and place the order. It holds only signatures. The suspend members, such as
 * estimateOrder, makeOrder and handleIntent, must be called from a coroutine; the setters and
 * getters are plain calls.
 */
package app.interactor

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui2.LanguageMode
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.MakeOrderResponse
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.status.Status
import java.util.Date

/**
 * The order being put together and placed, as OrderInteractorImpl does it.
 */
interface OrderInteractor {
    fun getOrder(): Order
    fun isValid(): Boolean
    fun getPhone(): String?
    fun setRoutePoints(route: List<RoutePointResponse?>)
    fun setDeepLink(link: String?, needniftyToUser: Boolean)
    fun isRouteValid(): Boolean
    fun getPointCount(): Int
    fun setPointAt(index: Int, routePointResponse: RoutePointResponse?)
    fun setOptions(options: List<Option>)
    fun getOptions(): List<Option>
    fun setPreorder(preorder: Boolean)
    fun setComment(comment: String?)
    fun needCashPayment(): Boolean
    fun isPointEmpty(index: Int): Boolean
    /**
     * Both the pair and its PointMeta part are nullable. Callers must handle a missing pair as
     * well as a pair whose meta is null.
     */
    fun getPointMetas(): Pair<Int, PointMeta?>?
    fun isOrderValid(): Boolean
    fun setPointComment(index: Int, comment: String?)
    fun setCardRequired(required: Boolean?)
    fun setPhone(number: String?)
    fun addOption(option: Option)
    fun setAddress(streetAction: String?, suite: String?)
    fun setRecipient(recipient: String?)
    fun setPointCount(pointCount: Int)
    fun setRoundUp(roundUp: Boolean?)
    fun setCarrierName(carrierName: String?)
    fun setCoupon(coupon: String?, couponType: String?)
    fun setPaymentMethod(paymentMethod: PaymentMethod?)
    fun removeOrderListener(listener: FavoritesCallback)
    fun setNote(note: String?)
    suspend fun handleIntent(intent: Intent)
    fun setPrice(price: String)
    fun getServices(): List<Option>?
    fun getDeliveryInfo(): DeliveryInfo?
    fun setOrderListener(listener: FavoritesCallback)
    fun clearOrder()
    /**
     * resetOptions defaults to true for Kotlin callers that omit it. An implementation inherits
     * this default and may not restate it, and Java callers must pass all three arguments.
     */
    fun setTariffs(tariffs: List<Tariff>?, carrier: Carrier?, resetOptions: Boolean = true)
    /**
     * withPause defaults to false when omitted. The same rules for overrides and Java callers
     * apply as for setTariffs.
     */
    fun setPoint(index: Int, routePointResponse: RoutePointResponse?, withPause: Boolean = false)
    suspend fun createOrderFromTrip(tripId: Long, needCleanOrder: Boolean)
    suspend fun createOrderFromFavorite(id: Int, cityId: Int?)
    fun parseDate(tz: String?): Date?
    suspend fun estimateOrder(order: Order): AppStatus
    suspend fun makeOrder(order: Order, availability: AppStatus): MakeOrderResponse?
    suspend fun makeOrderBro(order: Order, availability: AppStatus): MakeOrderResponse?
    suspend fun updateStatus(status: Status?, isReverse: Boolean)
    fun setPointRange(index: Int, to: Int)
    suspend fun handleDeepLink(context: Context, data: Uri, mode: LanguageMode)
    fun getSelectedTariffId(): Int?
    fun getAdditionalOptions(): List<Option>
}
