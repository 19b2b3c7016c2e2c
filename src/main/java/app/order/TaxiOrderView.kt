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
    val isActive: Boolean

    fun showProgress(flag: Boolean, code: Int)
    fun showIdentityRequirements(req: IdentityRequirements)
    fun showCalculation(calc: CalculateResponse)
    fun hasPendingRequest(): Boolean
    fun showOptionsSheet(placement: OrderPlacement)
    fun showCarriers(carriers: List<TariffCategory>)
    fun dismissProgress()
    /**
     * msg defaults to null, so implementations must accept a call with no message.
     */
    fun showSnack(msg: String? = null)
    fun showDialog(code: Int, msg: String? = null)
    /**
     * positive is a Java Runnable, so a Kotlin lambda can be passed by SAM conversion.
     */
    fun showConfirmDialog(title: String, message: String, positive: Runnable)
    fun showError(msg: String)
    fun showRoutePoints(points: List<RoutePoint>)
    fun showOptions(options: List<Option>)
    fun showPointCommentDialog(source: Int? = null, edit: Boolean = false)
    fun setButtonsEnabled(primary: Boolean, secondary: Boolean)
    fun clearForm()
    /**
     * Null is a valid argument, so implementations must handle highlightPoint(null).
     */
    fun highlightPoint(index: Int?)
    fun showCountry(phone: String, country: Country)
    fun showPaymentMethod(method: PaymentMethod)
    fun showTitle(title: String)
}
