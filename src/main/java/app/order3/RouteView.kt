package app.order3

import android.content.Context
import app.model.TariffCategory
import com.google.android.gms.wallet.PaymentData
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.struct.status.Status

interface RouteView {

    fun showError()

    val routePoints: List<RoutePoint>

    val pointMeta: Pair<Int, PointMeta>

    fun findAddress(engName: String): TariffCategory

    /**
     * May return null for a tariff, so callers must handle the absent case.
     */
    fun findCarrier(tariff: Tariff): Carrier?

    fun updateRoutePoint(index: Int, routePoint: RoutePointResponse)

    fun onCancel(callback: () -> Unit)

    fun showPaymentDialog(isCalculateOrder: Boolean, successAddressText: String, failAddressText: String)

    fun handlePaymentData(paymentData: PaymentData)

    fun onConfirm(callback: () -> Unit)

    fun setComment(comment: String?)

    val isCarSelected: Boolean

    val phone: String

    val currentAddress: TariffCategory

    val selectedTariffIndex: Int

    val tariffs: List<Tariff>

    /**
     * Nullable, unlike options, so callers must tell null apart from an empty list.
     */
    val selectedOptions: List<Option>?

    val options: List<Option>

    val isRouteValid: Boolean

    val status: Status?

    val addresses: List<TariffCategory>

    val calculation: CalculateResponse?

    fun selectedCardInfo(force: Boolean): Pair<String?, String?>

    val deliveryInfo: DeliveryInfo

    /**
     * Suspending: call it only from a coroutine. The result may be null, so callers must handle
     * that case.
     */
    suspend fun loadCountries(): Country?

    fun resetRoute()

    fun clearRoute()

    val isPaymentReady: Boolean

    fun reset()

    fun isNavigating(): Boolean

    fun selectOption(position: Int)

    /**
     * Kotlin callers may omit routeChanged, which then is false.
     */
    fun prepareRoute(routeChanged: Boolean = false)

    fun setPoints(points: List<RoutePointResponse>)

    fun initPayment(context: Context)
}
