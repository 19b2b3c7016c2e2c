package app.order

import android.content.Context
import app.model.TariffCategory
import util.Pair2
import com.google.android.gms.wallet.PaymentData
import com.priravik.base.R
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presenter.TaxiOrderPresenter
import state.MakeOrderState

/**
 * Overrides cannot redeclare default arguments, so the defaults declared here apply to every
 * implementation.
 */
interface OrderPresenter {
    fun makeOrder(preauthorize: Boolean = false)

    fun confirmOrder()

    fun cancelOrder()

    fun hideKeyboard()

    fun removePoint(index: Int)

    fun startTracking()

    fun openRoutePicker()

    fun requestLocation()

    fun attachView(view: TaxiOrderView)

    fun setComment(comment: String)

    fun resetOrder()

    fun setPriceVisible(visible: Boolean)

    // Point management
    fun setPoint(index: Int, point: RoutePointResponse, isSingle: Boolean = false)
    fun setPointAddress(index: Int, address: String)
    fun setRoutePoints(points: List<RoutePointResponse>)

    // Calculation-related data
    fun setTariffs(tariffs: List<Tariff>, carrier: Carrier)

    // Options and settings
    fun toggleOption(option: Option)
    fun setOptions(options: List<Option>)
    fun setPromoCode(code: String)
    fun setNote(note: String)
    fun setRoundTrip(isRoundTrip: Boolean)

    // Payment
    fun setPaymentMethod(method: PaymentMethod)
    /**
     * PaymentData is the result type of the Google Pay API in Play services wallet.
     */
    fun handlePaymentData(paymentData: PaymentData)

    // Date & time
    fun setDateTime(calendar: Calendar, scheduledDate: Date?)

    val isScheduled: Boolean

    val order: Order
    /**
     * calculation is nullable while order is not, so callers must null-check it before use.
     */
    val calculation: CalculateResponse?
    val selectedCarrierInfo: TariffCategory?
    val priceDetails: PriceDetails?
    val orderTime: Date?
    val pickupDate: Date?
    val routePoints: List<RoutePoint>?
    val editableRoutePoints: List<RoutePoint>
    /**
     * These flags are read-only here, so an implementation may recompute each one on every read.
     */
    val isRouteValid: Boolean
    val isPaymentRequired: Boolean
    val isPaymentReady: Boolean
    val isOrderEditable: Boolean
    val isAddressValid: Boolean
    val deliveryInfo: DeliveryInfo?
    fun findCarrier(tariff: Tariff): Carrier?
    fun getAddressPairs(includeBackIfDifferent: Boolean): Pair2<String, String>
    /**
     * options may be null, unlike carriers, which is typed non-null.
     */
    val options: List<Option>?
    val carriers: List<TariffCategory>
    fun updateAddressState(fetchOptions: Boolean, timeForCapitalProvinces: String, timeForOtherCities: String)
}

class OrderPresenter2(
        val context: Context,
        val orderInteractor: OrderInteractor,
        private val orderSession: OrderSession
) : TaxiOrderPresenter<TaxiOrderView>() {

    suspend fun showCode112() {
        runWithView { view ->
            view.showDefaultStateMsg(112)
        }
    }

    suspend fun showOptionTextWithContext() {
        runWithView { view ->
            orderInteractor.getInvalidOptions().firstOrNull()?.apply {
                view.showOptionWithContextMsg(getValidationMessage(context))
            }
        }
    }

    suspend fun showCode113() {
        runWithView { view ->
            view.showDefaultStateMsg(113)
        }
    }

    suspend fun showTariffsLoading() {
        runWithView { view ->
            view.showTariffsLoading()
        }
    }

    /**
     * The view is not passed to action. Use applyToView when the action needs it.
     */
    suspend fun runWhenViewReady(action: () -> Unit) {
        runWithView {
            action()
        }
    }

    suspend fun showMakeOrderLoading() {
        runWithView { view ->
            view.setMakeOrderState(MakeOrderState.Loading)
        }
    }

    suspend fun applyToView(action: (TaxiOrderView) -> Unit) {
        runWithView { view ->
            action(view)
        }
    }

    // On a failed order the pending order id is cleared and the view is reset and told about the error
    fun createMakeOrderExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        launch(Dispatchers.b()) {
            // -1 is written as the no-order value. It runs outside runWithView, so clearing the id
            // does not depend on the view block running.
            orderSession.setOrderId(-1)
            runWithView { view ->
                view.setMakeOrderState(MakeOrderState.Idle)
                // The handler ignores the throwable, so every failure shows the same error.
                view.showOrderError()
            }
        }
    }

    suspend fun showCode108() {
        runWithView { view ->
            view.showDefaultStateMsg(108)
        }
    }

    suspend fun showCode101() {
        runWithView { view ->
            view.showDefaultStateMsg(101)
        }
    }

    suspend fun showUnfilledOptionMessage() {
        runWithView { view ->
            orderInteractor.getUnfilledOptions().firstOrNull()?.apply {
                view.showOptionWithContextMsg(getErrorText())
            }
        }
    }

    suspend fun showInvalidPhoneMessage() {
        runWithView { view ->
            view.showOptionWithContextMsg(context.getString(R.string.enter_valid_phone))
        }
    }

    suspend fun showSelectTariffMessage() {
        runWithView { view ->
            view.showOptionWithContextMsg(context.getString(R.string.SelectTariffMsg))
        }
    }
}
