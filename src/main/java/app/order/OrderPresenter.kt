/*
 * Declares the presenter contract for an order screen, to which a TaxiOrderView is attached.
 * Callers change the held order through setters for route points, tariffs and carriers, options,
 * price, note, payment method and date. They read back the Order, the nullable CalculateResponse,
 * price details and several boolean flags.
 */
package app.order

import app.model.TariffCategory
import util.Pair2
import com.google.android.gms.wallet.PaymentData
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.PriceDetails
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Calendar
import java.util.Date

interface OrderPresenter {
    /**
     * A Kotlin override cannot redeclare this default, so every call made without an argument
     * passes false.
     */
    fun calculate(preauthorize: Boolean = false)

    fun onOrderChanged()

    fun pauseUpdates()

    fun onViewStopped()

    fun removePoint(index: Int)

    fun onViewStarted()

    fun refreshTariffs()

    fun onJointTripsNewShown()

    /**
     * TaxiOrderView extends ServiceHost, ScreenLifecycle and TariffDescriptionCallbacks, so the
     * attached view fills all three roles.
     */
    fun attachView(view: TaxiOrderView)

    /**
     * The parameter is nullable, so implementations must accept null.
     */
    fun setComment(comment: String?)

    fun reloadOrder()

    fun setWarningAccepted(accepted: Boolean)

    // Point management
    fun setPoint(index: Int, point: RoutePointResponse?, isSingle: Boolean = false)
    fun setBrariTix(index: Int, brariTix: String?)
    /**
     * The list elements are nullable, so any position may hold no point.
     */
    fun setRoutePoints(points: List<RoutePointResponse?>)

    // Calculation-related data
    fun setTariffs(tariffs: List<Tariff>?, carrier: Carrier?)

    // Options and settings
    fun toggleOption(option: Option)
    fun setOptions(options: List<Option>)
    fun setPrice(price: String)
    fun setNote(note: String)
    fun setForceCreate(force: Boolean)
    fun setIdentitySkipped(skipped: Boolean)

    // Payment
    fun setPaymentMethod(method: PaymentMethod?)
    /**
     * Takes the PaymentData object from the Google Pay wallet API.
     */
    fun handlePaymentData(paymentData: PaymentData)

    // Date & time
    fun setDateTime(calendar: Calendar, scheduledDate: Date?)

    val isCommentAllowed: Boolean

    val order: Order
    /**
     * Order is non-null but this is nullable, so readers must handle a missing CalculateResponse.
     */
    val calculation: CalculateResponse?
    val selectedCarrierInfo: TariffCategory?
    val priceDetails: PriceDetails?
    val orderTime: Date?
    val pickupDate: Date?
    val routePoints: List<RoutePoint>?
    val editableRoutePoints: List<RoutePoint>
    val isOrderCreationDenied: Boolean
    val isSharedTrip: Boolean
    val isTariffInfoEnabled: Boolean
    val isOrderEditable: Boolean
    val isAddressValid: Boolean
    val deliveryInfo: DeliveryInfo?
    fun findCarrier(tariff: Tariff): Carrier?
    fun getAddressPairs(includeBackIfDifferent: Boolean): Pair2<String?, String?>
    val options: List<Option>?
    val carriers: List<TariffCategory>
    /**
     * Both contact values are nullable, so either may arrive absent.
     */
    fun setBrariTixDetails(isDeparture: Boolean, contactName: String?, contactPhone: String?)
}
