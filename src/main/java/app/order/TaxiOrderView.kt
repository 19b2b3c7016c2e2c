package app.order

import app.model.OrderPlacement
import app.model.TariffCategory
import app.tariffs.TariffDescriptionCallbacks
import app.ui.base.ScreenLifecycle
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.route_meta.RoutePoint
import feature.core.ServiceHost

/**
 * Implementations must satisfy all three parent interfaces.
 */
interface TaxiOrderView : ServiceHost, ScreenLifecycle, TariffDescriptionCallbacks {
    fun runDelayedUpdate(create: Boolean, minutes: Int)
    fun openIdentityConfirmation(requirements: IdentityRequirements?)
    fun showCalculation(response: CalculateResponse?)
    fun isMapAvailable(): Boolean
    fun setOrderState(placement: OrderPlacement)
    fun showTariffCategories(categories: List<TariffCategory>?)
    fun showContent()
    /**
     * text defaults to null, so implementations must accept a call with no message.
     */
    fun showMessage(text: String? = null)
    fun showDialog(id: Int, text: String? = null)
    /**
     * runnable is a Java Runnable, so a Kotlin lambda can be passed by SAM conversion.
     */
    fun showActionMessage(text: String?, action: String?, runnable: Runnable?)
    fun showDate(date: String)
    fun showRoute(route: List<RoutePoint>)
    fun showOptions(options: List<Option>?)
    fun checkBrariTix(index: Int? = null, animate: Boolean = false)
    fun setPriceState(price: Boolean, mdash: Boolean)
    fun resetPriceButtonText()
    /**
     * Null is a valid argument, so implementations must handle showJointTripsCount(null).
     */
    fun showJointTripsCount(count: Int?)
    fun startPayment(paymentType: String, country: Country?)
    fun showPaymentMethod(method: PaymentMethod?)
    fun openUrl(url: String?)
    fun refreshRoute()
    fun openLogin()
    fun showPaymentLoading()
    fun hidePaymentLoading()
}
