/*
 * Declares the calls for a route being built: route points, options, tariffs, addresses, payment,
 * the calculation and its status. init binds it to a ServiceHost and returns a coroutine Job.
 * getCurrentCountry is a suspend function, so it can be called only from a coroutine.
 */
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
import feature.core.ServiceHost
import kotlinx.coroutines.Job

interface RouteView {

    suspend fun getCurrentCountry(): Country?

    fun saveOrder()

    fun readCachedOptions()

    fun isCarSelected(): Boolean

    fun isRouteValid(): Boolean

    fun getCurrentAddress(): TariffCategory?

    fun getOptions(): List<Option>

    fun getRoutePoints(): List<RoutePoint>

    /**
     * The pair, or its PointMeta part, may be null, so callers must check both.
     */
    fun getPointMeta(): Pair<Int, PointMeta?>?

    /**
     * Unlike getOptions, only the options already chosen.
     */
    fun getSelectedOptions(): List<Option>

    fun selectOption(index: Int)

    fun setComment(comment: String?)

    fun getPhone(): String?

    fun getCardInfo(isSender: Boolean): Pair<String?, String?>?

    fun showPaymentDialog(isSender: Boolean, name: String?, phone: String?)

    /**
     * The point is chosen by its index in the route.
     */
    fun updateRoutePoint(index: Int, point: RoutePointResponse)

    fun initPayment(context: Context)

    fun handleGooglePayPaymentData(paymentData: PaymentData)

    fun findCarrier(tariff: Tariff): Carrier?

    fun findAddress(categoryCode: String): TariffCategory?

    fun updatePaymentMethods(callback: (() -> Unit)?)

    /**
     * The callback is nullable, so callers may pass none.
     */
    fun loadTariffs(callback: (() -> Unit)?)

    fun getCalculation(): CalculateResponse?

    fun getDeliveryInfo(): DeliveryInfo?

    fun getStatus(): Status?

    /**
     * Kotlin callers may omit recalculate, which then is false.
     */
    fun prepareRoute(recalculate: Boolean = false)

    fun clearDeliveryInfo()

    /**
     * Items in points may be null.
     */
    fun setPoints(points: List<RoutePointResponse?>)

    fun calculate()

    /**
     * This index refers to the list that getTariffs returns, which may itself be null.
     */
    fun getSelectedTariffIndex(): Int

    fun getTariffs(): List<Tariff>?

    fun getAddresses(): List<TariffCategory>?

    fun isPaymentReady(): Boolean

    fun isNavigating(): Boolean

    /**
     * The view type is generic over ServiceHost, and arg is untyped.
     */
    fun <V : ServiceHost> init(view: V, arg: Any?): Job
}
