/*
 * Callback contract for the order screen's actions, such as payment choice, driver chat, support,
 * services, tariffs, rating, cancel, bonus, map and route overlay. It also pushes order state,
 * ids, status, timer, hints and errors into the screen. Many parts come as show and hide pairs,
 * and others as a single set call taking a Boolean.
 */
package analytics.events

import android.content.Context
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Pay2Driver
import com.priravik.priravik.struct.status.ServicesDialog
import com.priravik.priravik.struct.status.Status

interface OrderActionsListener {
    fun openPaymentChoice()
    fun hidePaymentChoice()
    fun setPaymentComment(comment: String?)
    fun showDriverChat()
    fun hideDriverChat()
    fun closeOrderScreen()
    fun applyKeyValue(currentKeyValue: KeyValue?)
    fun showSupport()
    /**
     * Options come split into non-removable and removable lists, and all three arguments are
     * nullable.
     */
    fun showServicesDialog(currentServicesDialog: ServicesDialog?, nonRemovableOptions: List<Option>?, removableOptions: List<Option>?)
    fun hideServicesDialog()
    fun showTariffsSheet()
    fun setTariffSheetVisible(isVisible: Boolean)
    fun showPayToDriver(currentPay2Driver: Pay2Driver?)
    fun updateServicesDialog(isPay2DriverVisible: Boolean, servicesDialog: ServicesDialog?)
    fun showRateDriver()
    fun hideRateDriver()
    fun setLoadingVisible(isVisible: Boolean)
    /**
     * permissions and grantResults have the parallel-array shape of Android permission results,
     * and a requestType string comes with them.
     */
    fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray, requestType: String)
    fun showPermissionRationale()
    fun showError(text: String)
    fun showServicesOptions(servicesDialog: ServicesDialog?)
    fun showHint(text: String)
    fun hideHint()
    fun onScreenReady()
    fun setSelectedTab(position: Int)
    /**
     * orderId and disabledClassId are nullable, so implementations must handle a missing order or
     * class.
     */
    fun updateOrderState(showState: Boolean, orderId: Long?, disabledClassId: Int?, isFirst: Boolean)
    fun showOrderSummary()
    fun updateStatus(firstHandling: Boolean, status: Status?)
    fun showCancelDialog()
    fun hideCancelDialog()
    fun showChat()
    fun hideChat()
    fun applyPaymentMethod(paymentMethod: PaymentMethod?, tariff: Tariff?, selectClass: Boolean)
    fun showBonusDialog()
    fun hideBonusDialog()
    fun showMap()
    fun hideMap()
    fun showRouteOverlay()
    fun hideRouteOverlay()
    fun showOptionsList()
    fun setOrderIds(orderId: Long?, orderServerId: Int?, updated: Boolean)
    fun showOrderStatus(status: Status?)
    fun setTimer(timeToFree: Int)
    fun shareOrder(context: Context?, orderServerId: Long?, taxiname: String?, message: String?)
    fun showRating()
}
