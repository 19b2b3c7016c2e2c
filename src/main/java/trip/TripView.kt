/*
 * Lists what a trip screen must do for its presenter: draw the order, route, payments and status,
 * open dialogs and editors, and show loading, toasts and errors. Besides these members it also
 * inherits those of ServiceHost. Only getContext and getOrderActionsListener return a value, and
 * every other member returns Unit, so these calls carry no result back to the caller.
 * showTrackOrder suspends, so it must be called from a coroutine.
 */
package trip

import analytics.events.OrderActionsListener
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableString
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.OrderPayment
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.ConfirmationCode
import com.priravik.priravik.struct.status.Pay2Driver
import com.priravik.priravik.struct.status.ServicesDialog
import feature.core.ServiceHost

interface TripView : ServiceHost {
    fun showNotice(title: String, timed: Boolean)
    fun showServicesPanel(force: Boolean, phoneMask: String, shortPhoneCode: String, services: List<Option>, deliveryInfo: DeliveryInfo?)
    fun pickImage(album: Boolean)
    fun close()
    fun showCancelDialog()
    fun showConfirmationCode(code: ConfirmationCode)
    fun showSuccessDialog(message: SuccessMessageResponse)
    fun showDriverPhoto()
    /**
     * qrCode is nullable, so an implementation has to cope with having no bitmap to show.
     */
    fun showQrCode(qrCode: Bitmap?)
    fun showReviewDialog()
    fun openTicket(ticket: Ticket)
    /**
     * Every parameter after scrollToInsurance defaults to null, so recreateOrder(false) is a valid
     * call with no insurance options, phone mask, short code or delivery info.
     */
    fun recreateOrder(scrollToInsurance: Boolean, insuranceOptions: ArrayList<Option>? = null, phoneMask: String? = null, shortPhoneCode: String? = null, deliveryInfo: DeliveryInfo? = null)
    fun setScreenTitle(title: String)
    fun updateOptionsVisibility(insuranceVisible: Boolean, screenshotsAllowed: Boolean, canPayDeliveryTips: Boolean)
    /**
     * The pair of a string and an Intent is nullable, so a popup can be shown with no attached
     * intent.
     */
    fun showPopupMessage(text: String, volumeSettings: Pair<String, Intent>?)
    /**
     * A null trackOrder is accepted, so the screen must draw something even when there is no order
     * to track.
     */
    suspend fun showTrackOrder(trackOrder: TrackOrder?)
    fun showSuccessMessage(message: SuccessMessageResponse)
    /**
     * Either story, or both, may be null.
     */
    fun showStories(story1: String?, story2: String?)
    fun showAddWaitTimeDialog()
    fun showAddPointDialog(addAtBegin: Boolean)
    fun showAuction()
    fun showPay2Driver(pay2Driver: Pay2Driver)
    fun showAddressPanel(code: String, fillKind: String, text: String, addressesLink: String, shadowVisible: Boolean)
    fun updateFavoriteState(removed: Boolean)
    fun showLoading()
    fun getOrderActionsListener(): OrderActionsListener
    fun hideLoading()
    fun showToast(text: String?)
    fun hideAuction()
    fun showContacts()
    fun getContext(): Context
    fun hideContacts()
    fun showFavoriteDialog()
    fun backToMain()
    /**
     * Leaving out enabled shows the button enabled.
     */
    fun updateAddToFavoritesButton(orderActionsVisible: Boolean, enabled: Boolean = true)
    fun showPromoCode(code: String)
    fun showServicesDialogs(services: List<ServicesDialog>)
    fun showAddress(address: String)
    /**
     * Both texts are nullable, so one may be shown without the other.
     */
    fun showDeliveryInfo(instructions: String?, deliveryStatus: String?)
    fun showRoutePoints(points: List<RoutePointResponse>)
    /**
     * Payment, network and tracking failures each have their own call with no arguments, separate
     * from the general showError.
     */
    fun showPaymentError()
    fun showNetworkError()
    fun showTrackingUnavailable()
    fun updateActionButton(enabled: Boolean, text: String)
    fun showDeliveryServices(phoneMask: String, shortPhoneCode: String, deliveryDistance: String, services: List<Option>, deliveryInfo: DeliveryInfo?)
    fun updateNotices(receiptCopied: Boolean, outOfCityNotificationGiven: Boolean)
    fun showInfoMessage(title: String)
    fun showDoubleMessage(message: SuccessDoubleMessageResponse, preOrder: Boolean)
    fun scrollToTop()
    fun showInfoDialog(message: SuccessMessageResponse)
    fun hidePopupMessage()
    /**
     * driverInfoText is the only argument that cannot be null, and the status, address and short
     * no-driver text may each be missing.
     */
    fun updateTripInfo(status: String?, fullAddress: String?, driverInfoText: SpannableString, noDriverShortText: String?)
    fun openOrderEditor(scrollToInsurance: Boolean)
    fun updateInsuranceVisibility(insuranceVisible: Boolean)
    fun showRateApp()
    fun showCallDialog()
    /**
     * The list itself may be null, which is a different case from an empty list.
     */
    fun showPayments(orderPayments: List<OrderPayment>?)

    // What the presenter's steps ask of the screen besides the above.
    /** A server answer, or the connection error when there is none. */
    fun showMessage(message: String?)
    /**
     * Unlike showMessage, this takes no text at all.
     */
    fun showError()
    /** The trip was reloaded: the screen redraws from the presenter's status. */
    fun refreshTrip()
    fun refreshStatusView()
    fun showOrder()
    /** No trip to show. */
    fun showNoOrder()
    fun showEditResult(message: String, isEdited: Boolean)
    /**
     * clientPayed is passed along with the response, so the same answer can be drawn in two ways.
     */
    fun showReceiptResult(response: SuccessDoubleMessageResponse, clientPayed: Boolean)
    fun setBackToCityLoading(loading: Boolean)
    fun showBackToCity(visible: Boolean)
    /**
     * The response may be null, so the paid state can be shown without a server answer.
     */
    fun showPay2DriverPaid(response: SuccessMessageResponse?)
    fun showReviewThanks()
    fun showPopupMessages()
    fun dismissPopupMessages()
    /** The trip closed while the screen was open. */
    fun handleTripComplete()
    fun onTripEnd()
    fun setServicesResult(response: SuccessMessageResponse?)
    fun clearServices()
    /** Resets the panels before a status is drawn. */
    fun prepareUI()
    /**
     * This accepts null, unlike showPay2Driver, which needs a value, so it can also clear the
     * state.
     */
    fun setPay2Driver(pay2Driver: Pay2Driver?)
    fun setPayCardInfo(archived: Boolean, email: String?)
    /**
     * Of the five arguments only courierNew is non-null, and each text may be absent.
     */
    fun setServicesInfo(servicesText: String?, remString: String?, purchasePriceText: String?, deliveryInfo: String?, courierNew: Boolean)
    fun setTrackUrl(trackUrl: String?)
    fun setStatusFlags(closed: Boolean, hasReturnRoute: Boolean)
    /**
     * The code may be null here, unlike showConfirmationCode, which needs one.
     */
    fun setConfirmationCode(code: ConfirmationCode?)
    fun setAllowSos(allowed: Boolean)
    fun setHoldingInformation(information: String?)
    /** justClosed is true only when an open trip has just closed. */
    fun setViewState(loading: Boolean, justClosed: Boolean, closed: Boolean)
}
