/*
 * An activity for editing an existing ride order. It shows the route points in a RecyclerView,
 * tariffs in a horizontal list, and time, payment and option panels above a price button. Nearly
 * every edit follows the same path: write the new value into editTripPresenter's status, redraw
 * the affected view, then call calculate(). The presenter reports back through showStatus,
 * showCalculation, showSuccess and the loading callbacks. Edits that need confirmation wait in
 * pendingRunnable and pendingCancelRunnable until the dialog with action -15 is answered. Saving
 * either calls saveOrder directly or first sends a Google Pay request under request code 991.
 */
package com.priravik.priravik.feature.edittrip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wear.gone
import app.wear.invisible
import app.wear.isTrue
import app.wear.isViewVisible
import app.wear.visible
import app.model.TariffCategory
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.options.OptionsListView
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.VisibilityState
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.struct.status.Status
import com.priravik.priravik.ui.widgets.DialogInfo
import com.priravik.priravik.ui.widgets.MessageDialogFragment
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.tools.ui.PaddingItemDecoration
import app.pricedetails.PriceDetailsBottomSheet
import analytics.events.OrderEditListener
import app.ui.RoutePointAdapter
import app.order2.additionalScreenOptions
import app.order2.deliveryScreenOptions
import app.order2.orderScreenOptions

import app.tariffs.TariffCategoryAdapter
import tariff.TariffsPanelFragment
import kotlinx.coroutines.launch
import app.carriers.TariffCategoriesAdapter
import app.carriers.CarriersBottomSheetDialog
import app.ui.binding.ActivityEditRideBinding
import feature.core.BaseActivity2
import feature.core.OrderActivity
import feature.core.Presenter
import logging.Logger
import app.ui2.AppUtils
import utils.DateUtils

import app.ui2.SnackbarHelper
import app.ui2.dpToPx
import app.braritix.BrariTixDialog
import deliveryoptions.DeliveryOptionsDialog
import app.order3.RouteView
import app.order3.OrderView
import app.ui3.FontHelper
import googlepay.PaysManager
import app.di.EditTripActivityInjector
import app.di2.EditTripModule
import app.interactor.PaymentMethodsCallback

import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Implements the listener interfaces of the tariff panels, carrier sheet, meeting-point picker,
 * price sheet and payment loader, so each of them calls straight back into this activity.
 */
class EditTripActivity : OrderActivity(), OrderView, PaymentMethodsCallback, BrariTixDialog.PickerListener,
    TariffCategoryAdapter.CategorySelectionListener, TariffsPanelFragment.Listener, PriceDetailsBottomSheet.OrderCallbacks,
    TariffCategoriesAdapter.OnTariffCategorySelectedListener {

    /**
     * Inflated in onCreate. No view method may run before that.
     */
    private lateinit var binding: ActivityEditRideBinding
    /**
     * Set in initViews. Its vertical scroll position controls whether the toolbar draws a shadow.
     */
    private var scrollView: ScrollView? = null
    /**
     * Set only when AppUtils.isPriravikBuild() is true. On other builds the inherited presenter (a
     * TariffCategoryAdapter) shows the tariffs, and this stays null.
     */
    private var tariffsPanel: TariffCategoriesAdapter? = null

    /**
     * Holds the edit waiting for confirmation. It runs on a positive click for action -15, and
     * then both pending fields are cleared.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Runs on a negative click or cancel for action -15. Only onPointsChanged sets it (to restore
     * the old order). Address edits leave it null, so cancelling them does nothing.
     */
    private var pendingCancelRunnable: Runnable? = null
    /**
     * Copy of the route taken just before a drag reorder is applied. reloadPoints uses it to put
     * the old order back.
     */
    private var routePointsList: ArrayList<RoutePointResponse?>? = null

    private var editTripInjector: EditTripActivityInjector? = null
    @Inject lateinit var editTripPresenter: RouteView
    @Inject lateinit var editRideActivityAnalytics: OrderEditListener

    /**
     * Starts the additional-options screen (see openAdditionalOptions). On RESULT_OK the presenter
     * re-reads its cached options.
     */
    private var addressLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Starts AddressSearchActivity. The result carries the chosen address under "address" and its
     * route index under "point".
     */
    private var pickupLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Receives every interaction with a route row from RoutePointAdapter. Each handler changes the
     * presenter's status and then redraws or recalculates.
     */
    private val deliveryListener =
        object : RoutePointAdapter.Callbacks {
            override fun onMeetHintClicked(index: Int, meetHint: String, view: View) {
                // Index 0 is the first route point. The two parts of the returned pair are passed
                // unchanged as the dialog's two trailing positional arguments.
                val brariTixInfo = editTripPresenter.getCardInfo(index == 0)
                // showTitleWithImage falls back to true when the first tariff has no route meta
                // for this index.
                showFragmentSafely(
                    supportFragmentManager,
                    BrariTixDialog.newInstance(
                        this@EditTripActivity,
                        index,
                        editTripPresenter.getStatus()?.routeEx?.getOrNull(index),
                        meetHint,
                        editTripPresenter.isCarSelected(),
                        !editTripPresenter.isRouteValid(),
                        brariTixInfo?.first,
                        brariTixInfo?.second,
                        showTitleWithImage = editTripPresenter.getTariffs()?.firstOrNull()?.routeMeta?.points
                            ?.getOrNull(index)?.brariTixMeta?.useSuggestions ?: true
                    ),
                    BaseActivity2.brariTixDialogTag
                )
            }

            // Called after the user drags points into a new order. The new order is applied at
            // once, or after confirmation when the presenter returns a message.
            override fun onPointsChanged(pointList: List<RoutePointResponse?>) {
                editRideActivityAnalytics.onMarksShifted(EditTripActivity::class.java.simpleName)
                // Copied into a new ArrayList before setPoints replaces the route, so a cancelled
                // dialog can restore the previous order.
                routePointsList = editTripPresenter.getStatus()?.routeEx?.let { ArrayList(it) }
                pendingRunnable = Runnable { applyPoints(pointList) }
                pendingCancelRunnable = Runnable { reloadPoints() }

                // A non-null text from getPhone() means the user must confirm first. The text is
                // shown in a dialog whose answer runs or drops the pending runnables.
                val text = editTripPresenter.getPhone()
                if (text != null) {
                    showErrorMessage(text)
                } else {
                    pendingRunnable?.run()
                }
            }

            override fun onItemClick(
                index: Int,
                title: String,
                isAddressListVisible: Boolean?
            ) {
                // Tapping a row opens address search for that index. The same confirmation gate
                // applies as for reordering.
                editRideActivityAnalytics.onEditReset()
                hideKeyboard()

                pendingRunnable = Runnable {
                    applyAddress(index, title, isAddressListVisible)
                }
                // Cleared because cancelling leaves nothing to undo: the address screen has not
                // opened yet.
                pendingCancelRunnable = null

                val text = editTripPresenter.getPhone()
                if (text != null) {
                    showErrorMessage(text)
                } else {
                    pendingRunnable?.run()
                }
            }

            // Stores the chosen meeting point on the route point at this index, lets the presenter
            // show its payment dialog, and redraws only that row with fresh delivery info.
            override fun onCommentChanged(
                index: Int,
                brariTix: String?,
                comment: String?,
                phone: String?
            ) {
                editRideActivityAnalytics.onCommentChanged(brariTix ?: "", EditTripActivity::class.java.simpleName)

                editTripPresenter.getStatus()?.routeEx?.getOrNull(index)?.meetingPoint = brariTix
                editTripPresenter.showPaymentDialog(index == 0, comment, phone)

                adapter?.updateDeliveryInfo(editTripPresenter.getDeliveryInfo())
                adapter?.notifyItemChanged(index)
            }

            // Asks for confirmation before removing a point. Any text from getPhone() is appended
            // to the question after a blank line.
            override fun onDeleteClicked(index: Int) {
                val alert = DialogInfo()
                alert.setMessage(getString(R.string.ConfirmRemoveRoutePoint))
                alert.setOkButton(getString(R.string.Yes).uppercase(Locale.getDefault()))

                editTripPresenter.getPhone()?.let { errorMessage ->
                    alert.setMessage("${alert.getMessage()}\n\n$errorMessage")
                }
                val dialog = MessageDialogFragment.newInstance(alert)
                dialog.setPositiveListener {
                    editRideActivityAnalytics.onMarkDeleted(EditTripActivity::class.java.simpleName)
                    // Only after the user confirms does the presenter receive the index through
                    // selectOption, after which the route is redrawn and recalculated.
                    editTripPresenter.selectOption(index)
                    updateRoutePoints()
                    editTripPresenter.calculate()
                }
                showFragmentSafely(supportFragmentManager, dialog, BaseActivity2.messageDialogTag)
            }

            override fun onMarketplaceClicked() = Unit

            // Opens the delivery options dialog with the delivery info, the point's meetHint and
            // the status services passed through deliveryScreenOptions(). Without a status, that
            // extension is called on null.
            override fun onDeliveryPointClicked(index: Int, routePoint: RoutePoint?) {
                val paymentTripId = editTripPresenter.getDeliveryInfo()?.info
                val pointId = routePoint?.meta?.meetHint
                val paymentParams = editTripPresenter.getStatus()?.let { status ->
                    status.servicesEx
                }.let { options -> options.deliveryScreenOptions() }

                val cashSelectionDialog = DeliveryOptionsDialog.newInstance(
                    paymentTripId,
                    pointId,
                    paymentParams,
                    object : DeliveryOptionsDialog.DeliveryOptionsCallback {
                        override fun onDeliveryOptionsFinished(
                            deliveryPaymentType: String?,
                            optionList: List<Option>?
                        ) {
                            // When both results are null the dialog produced nothing, and the
                            // order stays untouched. Otherwise the payment type goes onto the
                            // point and the comment, and servicesEx is replaced by optionList.
                            if (deliveryPaymentType != null || optionList != null) {
                                routePoint?.meta?.value = deliveryPaymentType
                                editTripPresenter.setComment(deliveryPaymentType)
                                editTripPresenter.getStatus()?.servicesEx = optionList
                                updateRoutePoints()
                                editTripPresenter.calculate()
                            }
                        }
                    })
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved, where a plain commit would throw.
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(cashSelectionDialog, "delivery")
                transaction.commitAllowingStateLoss()
            }
        }

    /**
     * Action -15 links this dialog to onPositiveClicked, onNegativeClicked and onCancelled, which
     * run or drop the pending runnables. An empty text shows no dialog.
     */
    private fun showErrorMessage(s: String) {
        if (!TextUtils.isEmpty(s)) {
            showFragmentSafely(supportFragmentManager,
                createDialog(this, null, s, true, getString(R.string.Ok), getString(R.string.Cancel), null, -15), dialogTag())
        }
    }

    /**
     * Order matters: the presenter gets the points first, so the adapter redraw and the
     * calculation both read the new route.
     */
    private fun applyPoints(pointList: List<RoutePointResponse?>) {
        editTripPresenter.setPoints(pointList)
        updateRoutePoints()
        editTripPresenter.calculate()
    }

    /**
     * Does nothing when no snapshot was taken. Otherwise it restores the pre-drag order and
     * recalculates the price.
     */
    private fun reloadPoints() {
        routePointsList?.let { list ->
            editTripPresenter.setPoints(list)
            updateRoutePoints()
            editTripPresenter.calculate()
        }
    }

    /**
     * Opens address search for one route point, after checking the allowed changes. The extras
     * describe the point and its neighbours.
     */
    private fun applyAddress(
        index: Int,
        title: String,
        isAddressListVisible: Boolean?
    ) {
        // Without a loaded status, or without its allowed-changes data, the tap is ignored.
        val status = editTripPresenter.getStatus() ?: return
        val allowedChanges = status.allowedChangesResponse ?: return
        val pointList = status.routeEx
        // Editing is blocked for points whose change is not allowed
        if (pointList.isNotEmpty() && !isTrue(allowedChanges.canChangeSource()) && index == 0 ||
            !isTrue(allowedChanges.canChangeAddresses()) && pointList[index] != null ||
            !isTrue(allowedChanges.canChangeDestination()) && index >= 1 && index < pointList.size
        ) {
            // Because && binds tighter than ||, the check covers three cases. Index 0 is blocked
            // when the source may not change. Any non-null point is blocked when addresses may not
            // change. Indices 1 to size-1 are blocked when the destination may not change.
            return
        }

        val intent = Intent(this, AddressSearchActivity::class.java)
        intent.putExtra("extraTariffIds", status.tariffIds?.toIntArray())
        intent.putExtra(
            "extraPoiCategory",
            editTripPresenter.getTariffs()?.firstOrNull()?.routeMeta?.points?.getOrNull(index)
                ?.poiCategory
        )
        intent.putExtra("extraNumberOfPoints", pointList.size)
        intent.putExtra("extraPointIndex", index)

        val neighbourAddresses = ArrayList<RoutePointResponse>()
        val previousAddress = pointList[index]
        // A point whose type reads "empty" is sent as null, so the search screen starts without a
        // previous address.
        intent.putExtra(
            "extraPreviousAddress",
            if (previousAddress != null && previousAddress.type?.toString() != "empty") previousAddress else null
        )
        intent.putExtra("extraShowNearDrivers", true)

        // Up to two neighbours are collected: the point before and the point after, each only if
        // present and non-null. At index 0 only the next point can be added.
        if (index - 1 >= 0) {
            pointList[index - 1]?.let { neighbourAddresses.add(it) }
        }
        if (index + 1 < pointList.size && pointList[index + 1] != null) {
            pointList[index + 1]?.let { neighbourAddresses.add(it) }
        }
        intent.putExtra("extraSelectedAddressTitle", title)
        intent.putParcelableArrayListExtra("extraNeighbourAddresses", neighbourAddresses)
        isAddressListVisible?.let { intent.putExtra("extraAddressesListVisible", it) }

        // The result comes back in the pickupLauncher callback in onCreate, which calls
        // onAddressSelected.
        pickupLauncher?.launch(intent)
        editRideActivityAnalytics.onAddressAdded(pointList.filterNotNull(), index, this.javaClass.simpleName)
    }

    /**
     * Called by BrariTixDialog. It takes the same path as a comment edit in the adapter, then
     * refreshes that row's delivery info.
     */
    override fun brariTixSelected(index: Int, brariTix: String, comment: String?, phone: String?) {
        deliveryListener.onCommentChanged(index, brariTix, comment, phone)
        adapter?.updateDeliveryInfo(editTripPresenter.getDeliveryInfo())
        adapter?.notifyItemChanged(index)
    }

    /**
     * Stores the order time in the server format. The calendar's time zone is used when one is
     * given, otherwise the formatter's default. A null time clears dateEx. Afterwards the time
     * text, option badge and price are refreshed.
     */
    override fun setOrderDate(
        calendar: Calendar?,
        time: Date?
    ) {
        if (time != null) {
            val sdf = DateUtils.serverFormat()
            val timeZone = calendar?.timeZone
            timeZone?.let { sdf.timeZone = it }
            editTripPresenter.getStatus()?.dateEx = sdf.format(time)
        } else {
            editTripPresenter.getStatus()?.dateEx = null
        }
        updateTimeText(time)
        updateOptionsBadge()

        editTripPresenter.calculate()
    }

    /**
     * A null method stores account 0 and paymentType null. The price is recalculated only once the
     * presenter reports payment as ready.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod?) {
        editTripPresenter.getStatus()?.account = paymentMethod?.id ?: 0
        editTripPresenter.getStatus()?.paymentType = paymentMethod?.type
        showPaymentMethod(getSelectedPaymentMethod())

        if (editTripPresenter.isPaymentReady()) {
            editTripPresenter.calculate()
        }
        updateOptionsPanel()
    }

    protected fun collectTariffIds(): List<Int> {
        return getSelectedTariffs()?.map { tariff -> tariff.classId } as MutableList<Int>
    }

    /**
     * Delivery info is cleared only when the new tariffs differ by class ids from the current
     * ones. Carrier id becomes -1 when no carrier is given. The route is then prepared again,
     * redrawn and recalculated.
     */
    override fun applyTariffs(
        newTariffs: ArrayList<Tariff>?,
        carrier: Carrier?
    ) {
        val tariffsChanged = !Tariff.haveSameClassIds(editTripPresenter.getTariffs(), newTariffs)
        if (tariffsChanged) {
            editTripPresenter.clearDeliveryInfo()
        }
        editTripPresenter.getStatus()?.tariffIds = newTariffs?.map { t -> t.classId } as ArrayList<Int>?
        editTripPresenter.getStatus()?.carrierId = carrier?.carrierId ?: -1
        showTariffCategories(getTariffCategories())
        editTripPresenter.prepareRoute(true)

        updateRoutePoints()
        editTripPresenter.calculate()
    }

    /**
     * Runs only after the presenter's init job has completed (see onCreate). The payment click
     * listener captures the status id as it is at that moment.
     */
    override fun setViewListeners() {
        super.setViewListeners()
        paymentView?.setOnClickListener(
            PaymentClickListener(editTripPresenter.getStatus()?.id)
        )
        additionalOptionsView?.setOnClickListener(::openAdditionalOptions)
    }

    /**
     * initPayment runs first so that isPaymentReady, passed to the options screen, reflects the
     * current state. The recommended ids are the options that cannot be changed (see
     * collectRecommendedOptions).
     */
    private fun openAdditionalOptions(v: View) {
        editTripPresenter.initPayment(this)
        val intent = AdditionalOptionsActivity.createIntent(
            this,
            editTripPresenter.isPaymentReady(),
            collectRecommendedOptions()
        )
        addressLauncher?.launch(intent)
    }

    /**
     * Anchors the snackbar to the price button. The base implementation is used only when
     * SnackbarHelper returns null.
     */
    override fun createSnackbar(error: String?, icon: Int): Snackbar? =
        SnackbarHelper.make(binding.bPrice, error, icon) ?: super<OrderActivity>.createSnackbar(error, icon)

    override fun onOrderConfirmed() {
        binding.bPrice.clickSection(1)
    }

    /**
     * A null category is ignored. A category without a code shows nothing, because the null branch
     * skips show().
     */
    override fun onCategorySelected(rideWithTariffs: TariffCategory?) {
        if (rideWithTariffs != null) {
            editTripPresenter.initPayment(this)
            appTracker.onTariff(editTripPresenter.getStatus(), AppUtils.getTopActivityName(this))

            // The panel receives the category code, the tariff class ids currently selected, the
            // payment readiness and the startup flag for tariff descriptions, which is false when
            // there is no startup response.
            val code = rideWithTariffs.code
            if (code != null) {
                TariffsPanelFragment.newInstance(
                    this,
                    code,
                    collectTariffIds(),
                    editTripPresenter.isPaymentReady(),
                    authPresenter.startupResponse?.tariffDescriptionEnabled ?: false
                )
            } else {
                null
            }?.show(supportFragmentManager, "fragment_dialog")
        }
    }

    /**
     * Handles the address returned by search: replace the point at index i, redraw, hide the
     * keyboard and recalculate.
     */
    protected fun onAddressSelected(
        i: Int,
        address: RoutePointResponse
    ) {
        editTripPresenter.updateRoutePoint(i, address)
        updateRoutePoints()

        hideKeyboard()

        editTripPresenter.calculate()
    }

    /**
     * Copies the new value onto the status option with the same optionId. Only options that carry
     * a price trigger a recalculation.
     */
    fun onOptionChanged(option: Option) {
        val editedOption = editTripPresenter.getStatus()?.let {
            it.servicesEx
        }?.find { it.optionId == option.optionId }

        editedOption?.value = option.value

        if (option.checkHasPrice()) {
            editTripPresenter.calculate()
        }
    }

    /**
     * Shows a generic error message and reports the failure to analytics, after the base handling
     * and hiding the loader.
     */
    override fun onError(e: Exception) {
        super<OrderActivity>.onError(e)
        hideLoading()
        showMessage(getString(R.string.ProgramErrorMsg))
        editRideActivityAnalytics.onEditError()
    }

    /**
     * A response counts as valid only when success is set and price is not blank. Otherwise the
     * button shows a dash and no subtitle.
     */
    override fun showCalculation(calculateResponse: CalculateResponse?) {
        val response = calculateResponse?.takeIf { it.success && !it.price.isNullOrBlank() }
        if (response != null) {
            val tariff = editTripPresenter.getTariffs()?.firstOrNull()
            // With a pricePrefix, the title is built from the R.string.price template with the
            // prefix and the price. Without one, the bare price string is used.
            if (tariff != null && !tariff.pricePrefix.isNullOrEmpty()) {
                binding.bPrice.priceTitleText =
                    getString(R.string.price, tariff.pricePrefix, response.price)
                
            } else {
                binding.bPrice.priceTitleText = response.price
            }
            binding.bPrice.priceSubtitleText = response.priceSubtitle

            // The feed time is shown only for an order without a scheduled date (blank dateEx),
            // and only when the response has one.
            val default = response.feedTime
            if (!default.isNullOrBlank()) {
                if (editTripPresenter.getStatus()?.dateEx.isNullOrBlank()) {
                    etaTextView?.text = response.feedTime
                    etaTextView.visible()
                } else {
                    hideFeedTime()
                }
            } else {
                hideFeedTime()
            }
            // Compact mode is switched on when the response has price details, the same check
            // onSecondary makes before opening the details sheet.
            binding.bPrice.setCompactMode(response.hasPriceDetails())
            // Analytics receive the status id and the title text as actually displayed, including
            // any prefix.
            editRideActivityAnalytics.onPriceChanged(
                editTripPresenter.getStatus()?.id,
                binding.bPrice.priceTitleText?.toString() ?: ""
            )
        } else {
            binding.bPrice.priceTitleText = getString(R.string.mdash)
            binding.bPrice.priceSubtitleText = null
            hideFeedTime()
            editRideActivityAnalytics.onPriceChanged(
                editTripPresenter.getStatus()?.id,
                binding.bPrice.priceTitleText?.toString() ?: ""
            )
        }
    }

    /**
     * Rebuilds the adapter rows from a fresh mutable copy of the presenter's points, together with
     * the current delivery info.
     */
    override fun updateRoutePoints() {
        adapter?.updatePoints(editTripPresenter.getRoutePoints().toMutableList(), editTripPresenter.getDeliveryInfo())
    }

    /**
     * Opens the carrier sheet for one tariff. The chosen carrier comes back through the list
     * overload of onTariffSelected as a one-item list.
     */
    override fun onTariffSelected(tariff: Tariff?) {
        if (tariff == null) return
        editTripPresenter.initPayment(this)

        val tariffDialog = CarriersBottomSheetDialog
            .newInstance(
                tariff,
                editTripPresenter.isPaymentReady(),
                authPresenter.startupResponse?.tariffDescriptionEnabled ?: false
            ) { carrier: Carrier -> onTariffSelected(arrayListOf(tariff), carrier) }
        tariffDialog.show(supportFragmentManager, "fragment_dialog")
    }

    /**
     * Parses dateEx back into a Date. The startup time zone is used when it is set. Empty or
     * unparsable text yields null.
     */
    override fun getOrderDate(): Date? {
        if (editTripPresenter.getStatus()?.dateEx.isNullOrEmpty()) {
            return null
        }

        val settings = authPresenter.startupResponse

        val format = DateUtils.serverFormat()
        if (settings != null && !TextUtils.isEmpty(settings.timeZoneName)) {
            format.timeZone = TimeZone.getTimeZone(settings.timeZoneName)
        }

        return try {
            format.parse(editTripPresenter.getStatus()?.dateEx ?: "")
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Any earlier progress or message dialog is closed first. The background is blurred only while
     * the content view is visible.
     */
    override fun showLoading(title: String?) {
        hideLoading2()
        binding.loader.progressBar.setLoaderBackgroundBlur(isViewVisible(binding.content))

        binding.loader.progressBar.show(this, title, false)
    }

    /**
     * On success the activity finishes with RESULT_OK. On failure it stays open and shows the
     * server message.
     */
    override fun showSuccess(response: SuccessMessageResponse) {
        hideLoading()
        if (response.success) {
            editRideActivityAnalytics.onEditOk()

            setResult(Activity.RESULT_OK)
            finish()
        } else {
            editRideActivityAnalytics.onEditError()
            showMessage(response.message)
        }
    }

    /**
     * Redraws the tariff list in two ways, depending on the build. Both end with the options of
     * the first selected tariff merged into the status, and the panel and badge refreshed.
     */
    override fun showTariffCategories(list: List<TariffCategory>?) {
        updateOptionsBadge()
        val statusTariffIds: List<Int> = editTripPresenter.getStatus()?.tariffIds ?: ArrayList()

        if (AppUtils.isPriravikBuild()) {
            // Only the first category's tariffs are shown. The selection is the tariff whose
            // classId equals the first status tariff id, with the carrier matching the status
            // carrierId when one exists.
            val available = list?.firstOrNull()?.tariffs
            if (available != null) {
                tariffsPanel?.setTariffs(available)

                val selectedTariff = available.find {
                    it.classId == statusTariffIds.firstOrNull()
                }
                if (selectedTariff != null) {
                    tariffsPanel?.setSelection(
                        selectedTariff,
                        selectedTariff.carriers?.find {
                            it.carrierId == editTripPresenter.getStatus()?.carrierId
                        }
                    )
                }
            }
        } else if (list != null) {
            // When there are no allowed-changes data, the tariff is treated as changeable (true).
            presenter?.setCategories(
                list,
                editTripPresenter.getStatus()?.allowedChangesResponse?.canChangeTariff() ?: true
            )
            val selectedRideClass = editTripPresenter.getCurrentAddress()
            presenter?.setSelectedCategory(selectedRideClass, statusTariffIds)
        }
        // Delayed by 500 ms so the list can lay out its new items before scrolling to the
        // selection.
        binding.rvCategories.postDelayed({
            scrollToSelectedTariff()
        }, 500)

        val tariffs = editTripPresenter.getTariffs()
        updateOptionsForTariff(tariffs?.firstOrNull())

        updateOptionsPanel()
        updateOptionsBadge()
    }

    /**
     * Called from onCreate before the presenter's init. It wires up every view that the presenter
     * callbacks later update.
     */
    public override fun initViews() {
        super.initViews()

        setToolbar(findViewById<View>(R.id.tool_bar) as Toolbar?)
        setSupportActionBar(getToolbar())
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.back_button)
            it.setHomeActionContentDescription(R.string.back)
            it.setTitle(R.string.editing_order)
        }
        progressBar = binding.loader.progressBar

        scrollView = findViewById<View>(R.id.edit_ride_content) as ScrollView?
        scrollView!!.viewTreeObserver.addOnScrollChangedListener {
            if (scrollView!!.scrollY == 0) {
                setToolbarShadow(false)
            } else {
                setToolbarShadow(true)
            }
        }

        recyclerView = findViewById<View>(R.id.list_route) as RecyclerView?
        recyclerView?.layoutManager = object : LinearLayoutManager(applicationContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        timeView = scrollView!!.findViewById(R.id.time_layout)
        timeTextView = timeView!!.findViewById(R.id.time_subtitle)
        etaTextView = timeView!!.findViewById(R.id.feedtime_new)

        additionalOptionsView = scrollView!!.findViewById(R.id.additional_options_layout)
        paymentView = scrollView!!.findViewById(R.id.payment_layout)
        paymentTextView = paymentView!!.findViewById(R.id.payment_subtitle)

        // The primary action acts on the code from getSelectedTariffIndex(). Codes 1 to 3 show a
        // validation message, 100 starts a payment-data request, 200 saves. Any other code does
        // nothing.
        binding.bPrice.setCallbacks(object :
            PriceTextAccentButton.Callbacks {
            override fun onPrimary() {
                hideKeyboard()
                val status = editTripPresenter.getSelectedTariffIndex()
                when (status) {
                    1 -> {
                        // The pair's first value picks the fallback text: 0 asks for a departure
                        // point, 1 for a destination. A null second value forces that fixed text.
                        // Otherwise selectPointMessage builds the text from the PointMeta.
                        editTripPresenter.getPointMeta()?.let { coordinateValidationResult ->
                            when (coordinateValidationResult.first) {
                                0 -> {
                                    showMessage(
                                        if (coordinateValidationResult.second == null) {
                                            getString(R.string.SelectPointOfDepartureMsg)
                                        } else {
                                            selectPointMessage(coordinateValidationResult.second)
                                        }
                                    )
                                }
                                1 -> {
                                    showMessage(
                                        if (coordinateValidationResult.second == null) {
                                            getString(R.string.SelectDestinationMsg)
                                        } else {
                                            selectPointMessage(coordinateValidationResult.second)
                                        }
                                    )
                                }
                                else -> {
                                    showMessage(selectPointMessage(coordinateValidationResult.second))
                                }
                            }
                        }
                    }
                    2 -> {
                        editTripPresenter.getSelectedOptions().firstOrNull()?.let {
                            showMessage(it.required)
                        }
                    }
                    3 -> {
                        editTripPresenter.getOptions().firstOrNull()?.let {
                            showMessage(it.getValidationMessage(this@EditTripActivity))
                        }
                    }
                    100 -> {
                        showLoader(getString(R.string.changing_order))
                        // With no payment type stored, "Cash" is used. loadPaymentData does
                        // nothing for any type other than "GooglePay", so in that case the loader
                        // stays up.
                        val default = editTripPresenter.getStatus()?.paymentType ?: "Cash"
                        this@EditTripActivity.launch {
                            val country = editTripPresenter.getCurrentCountry()
                            loadPaymentData(default, country)
                        }
                    }
                    200 -> {
                        startSaving()
                    }
                }
            }

            // Opens the price breakdown only when a calculation exists, the button shows no
            // loader, and the response has details.
            override fun onSecondary() {
                val priceDetails = editTripPresenter.getCalculation() ?: return
                if (!binding.bPrice.isLoaderVisible()) {
                    if (priceDetails.hasPriceDetails()) {
                        supportFragmentManager.beginTransaction()
                            .add(
                                PriceDetailsBottomSheet.newInstance(
                                    this@EditTripActivity,
                                    priceDetails,
                                    getString(R.string.Save)
                                ),
                                "price_details"
                            )
                            .commitAllowingStateLoss()
                    }
                }
            }
        })

        binding.mainOptionsPanel.setOptionChangedListener(object : OptionsListView.OptionChangedListener {
            override fun onOptionChanged(option: Option) {
                this@EditTripActivity.onOptionChanged(option)
            }
        })

        // The adapter choice here has to match the one in showTariffCategories, showTariffsLoading
        // and scrollToSelectedTariff, which check the same build flag.
        if (AppUtils.isPriravikBuild()) {
            tariffsPanel = TariffCategoriesAdapter(this)
            binding.rvCategories.adapter = tariffsPanel
        } else {
            val tariffsAdapter = TariffCategoryAdapter(this)
            presenter = tariffsAdapter
            binding.rvCategories.adapter = tariffsAdapter
        }

        binding.rvCategories.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Both spacing arguments are 16 dp, converted to pixels for this device.
        binding.rvCategories.addItemDecoration(
            PaddingItemDecoration(
                1,
                dpToPx(16),
                dpToPx(16)
            )
        )

        // The shimmer view stands in for the tariff list while it is empty. It is shown here
        // (forceHide false) until hideTariffsLoading forces it hidden.
        val loadingView = binding.shimmerEmpty
            .root

        binding.rvCategories.setLoadingView(loadingView)
        binding.rvCategories.setForceHide(false)

        binding.shimmerEmpty
            .root
            .setupForType(
                3,
                5,
                binding.shimmerEmpty.shimmerItemsContainer
            )
        // Horizontal, so the placeholder items line up like the horizontal tariff list.
        binding.shimmerEmpty.shimmerItemsContainer.orientation = LinearLayout.HORIZONTAL

        FontHelper.applySubtitleFont(timeTextView, paymentTextView, etaTextView)
        FontHelper.applyTitleFont(
            additionalOptionsView?.findViewById<TextView>(R.id.additional_options_title),
            paymentView?.findViewById(R.id.payment_title),
            timeView?.findViewById(R.id.time_title)
        )
    }

    /**
     * Returns a prompt naming the point in lower case, using the default locale. For example,
     * title "Stop" gives R.string.SelectPoint filled with "stop". When the point already has a
     * value, it returns null.
     */
    private fun selectPointMessage(p: PointMeta?): String? {
        if (p?.value.isNullOrBlank()) {
            val pointName = p?.title?.lowercase(Locale.getDefault()) ?: ""

            return getString(R.string.SelectPoint, pointName)
        }
        return null
    }

    /**
     * The result arrives in showSuccess, or in onError on failure.
     */
    private fun startSaving() {
        showLoading(getString(R.string.changing_order))
        editTripPresenter.saveOrder()
    }

    /**
     * Elevation is 4 dp plus 0.5 px. For example, density 2.0 gives 8.5 px, and 0 removes the
     * shadow.
     */
    fun setToolbarShadow(showShadow: Boolean) {
        val actionBar = getToolbar()
        actionBar?.elevation = if (showShadow) (4 * resources.displayMetrics.density + 0.5f) else 0f
    }

    /**
     * Paired with onScreenHidden: the shimmer gives way to the real payment row showing the
     * current method.
     */
    override fun onScreenShown() {
        showPaymentMethod(getSelectedPaymentMethod())
        binding.actionPanel.shimmerPaymentContainer.hideShimmer()
        binding.actionPanel.shimmerPaymentContainer.gone()
        binding.actionPanel.paymentLayout.visible()
    }

    /**
     * Only the confirmation dialog's action -15 runs the pending edit. Both fields are then
     * cleared so a later dialog cannot replay it.
     */
    override fun onPositiveClicked(action: Int) {
        super.onPositiveClicked(action)
        if (action == -15) {
            pendingRunnable?.run()
            pendingRunnable = null
            pendingCancelRunnable = null
        }
    }

    /**
     * Looks up the method by the account and type stored in the status.
     */
    override fun getSelectedPaymentMethod(): PaymentMethod? {
        val selectedPaymentMethod = paymentsInteractor.getPaymentMethodById(
            editTripPresenter.getStatus()?.account,
            editTripPresenter.getStatus()?.paymentType
        )
        return selectedPaymentMethod
    }

    override fun getSelectedTariffs(): List<Tariff>? {
        return editTripPresenter.getTariffs()
    }

    /**
     * The tariff categories come from the presenter's getAddresses().
     */
    override fun getTariffCategories(): List<TariffCategory>? {
        return editTripPresenter.getAddresses()
    }

    /**
     * The loader hides only once the presenter's job has finished. If the presenter is not a
     * Presenter, it is never hidden here.
     */
    override fun hideLoading() {
        if ((editTripPresenter as? Presenter<*>)?.isJobCompleted() == true) {
            binding.loader.progressBar.hide(this@EditTripActivity)
        }
    }

    /**
     * Shows the loading state only when there are no categories yet. Emptying the adapter lets the
     * shimmer placeholder appear, and the options row is swapped for its own shimmer.
     */
    override fun showTariffsLoading() {
        if (getTariffCategories().isNullOrEmpty()) {
            binding.rvCategories.setForceHide(false)

            if (AppUtils.isPriravikBuild()) {
                tariffsPanel?.setTariffs(ArrayList())
            } else {
                presenter?.setCategories(ArrayList())
            }

            binding.actionPanel.shimmerAdditionalOptions.showShimmer(true)
            binding.actionPanel.shimmerAdditionalOptions.visible()
            binding.actionPanel.additionalOptionsLayout.invisible()
        }
    }

    override fun hideTariffsLoading() {
        // Force-hide is set before showTariffCategories so the loading view stays hidden when the
        // real list is drawn.
        binding.rvCategories.setForceHide(true)
        showTariffCategories(getTariffCategories())

        // Reverses what showTariffsLoading did to the additional-options row.
        binding.actionPanel.shimmerAdditionalOptions.hideShimmer()
        binding.actionPanel.shimmerAdditionalOptions.gone()
        binding.actionPanel.additionalOptionsLayout.visible()
    }

    /**
     * A negative answer to the -15 dialog runs the undo, which only a drag reorder provides. The
     * pending edit is then dropped.
     */
    override fun onNegativeClicked(action: Int) {
        super.onNegativeClicked(action)
        if (action == -15) {
            pendingCancelRunnable?.run()
            pendingRunnable = null
            pendingCancelRunnable = null
        }
    }

    /**
     * applyTariffs already recalculates. When payment is ready, calculate is called again after
     * it.
     */
    override fun onTariffSelected(
        selectedTariffs: List<Tariff>?,
        carrier: Carrier?
    ) {
        applyTariffs(selectedTariffs as ArrayList<Tariff>, carrier)

        if (editTripPresenter.isPaymentReady()) {
            editTripPresenter.calculate()
        }
    }

    /**
     * The host connection builds the injector with a module bound to this activity. If there is no
     * connection, the fields stay uninjected.
     */
    override fun attachToHost() {
        super.attachToHost()

        editTripInjector = hostConnection
            ?.createEditTripInjector(
                EditTripModule(this)
            )
        editTripInjector?.inject(this)
    }

    /**
     * A null status closes the screen with RESULT_CANCELED. Otherwise the route adapter is built
     * with the allowed changes, the panels are refreshed, and tariffs, payment methods and the
     * price are requested.
     */
    override fun showStatus(status: Status?, category: String?, openPayments: Boolean) {
        if (status != null) {
            adapter = RoutePointAdapter(
                this, editTripPresenter.getRoutePoints().toMutableList(), status.allowedChangesResponse, deliveryListener
            )
            recyclerView?.adapter = adapter
            binding.content.visible()
            onDisplay()
            updateOptionsPanel()
            updateOptionsBadge()
            updateOptionsAndButtons()

            // Once tariffs have loaded, a non-blank category opens that category's tariff panel
            // directly.
            editTripPresenter.loadTariffs {
                if (!category.isNullOrBlank()) {
                    onCategorySelected(editTripPresenter.findAddress(category))
                }
            }
            // With openPayments set, the payment row is clicked programmatically as soon as the
            // methods have arrived.
            editTripPresenter.updatePaymentMethods {
                if (openPayments) {
                    paymentView?.callOnClick()
                }
            }
            editTripPresenter.calculate()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Handles only the Google Pay request 991 for OK and CANCELED. The RESULT_ERROR branch does
     * not check the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 991 && data != null) {
                    val result = PaymentData.getFromIntent(data)
                    if (result != null) {
                        onPaymentDataLoaded(result)
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                if (requestCode == 991) {
                    hideProgressBar()
                }
            }

            AutoResolveHelper.RESULT_ERROR -> {
                val status = AutoResolveHelper.getStatusFromIntent(data)
                if (status != null) {
                    onGooglePayError(status.statusCode)
                }
            }
        }
    }

    /**
     * Logs the status code and drops the loader. The user sees no message.
     */
    private fun onGooglePayError(statusCode: Int) {
        val code = statusCode
        Logger.log("loadPaymentData failed, error code: $code")
        hideProgressBar()
    }

    private fun onPaymentDataLoaded(result: PaymentData) {
        editTripPresenter.handleGooglePayPaymentData(result)
    }

    /**
     * Hides the feed-time view in the action panel.
     */
    private fun hideFeedTime() {
        binding.actionPanel.feedtimeNew.gone()
    }

    /**
     * The order matters: bind the views, register both launchers, build the views in initViews,
     * then start the presenter's init. View listeners are attached only after that init completes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditRideBinding.inflate(layoutInflater)
        // If the content view could not be set, setup stops here.
        if (!setContentViewSafely(binding.root)) return

        editRideActivityAnalytics.onEditOrderOpened()

        addressLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                editTripPresenter.readCachedOptions()

                if (editTripPresenter.isPaymentReady()) {
                    editTripPresenter.calculate()
                }
                updateOptionsBadge()
            }
        }

        pickupLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val address = data.getParcelableExtra<RoutePointResponse>("address")
                    address?.let {
                        // When the "point" extra is missing, index -1 is passed on.
                        onAddressSelected(data.getIntExtra("point", -1), it)
                    }

                    // Waits 250 ms for the redraw, then opens the meeting-point hint for the same
                    // index, but only when a car is selected.
                    recyclerView?.postDelayed({
                        if (editTripPresenter.isCarSelected()) {
                            adapter?.openMeetHint(data.getIntExtra("point", -1))
                        }
                    }, 250)
                }
            }
        }

        initViews()
        (editTripPresenter as? Presenter<*>)?.init(this@EditTripActivity, intent)
            ?.invokeOnCompletion { setViewListeners() }
    }

    /**
     * Cancels the presenter's job and unregisters both launchers before the base teardown.
     */
    override fun onDestroy() {
        (editTripPresenter as? Presenter<*>)?.job?.cancel()

        addressLauncher?.unregister()
        pickupLauncher?.unregister()
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow leaves without saving, returning RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Three states: payable (a calculation running) and modified (a price calculated) both show the
     * price and are active, and otherwise the button is inactive.
     */
    override fun setButtonsEnabled(canPay: Boolean, isModified: Boolean) {
        // The canPay and isModified branches make the same two calls, only in a different order.
        binding.bPrice.apply {
            if (canPay) {
                isEnabled = true
                setLoading(true)
            } else if (isModified) {
                setLoading(true)
                isEnabled = true
            } else {
                isEnabled = false
            }
        }
    }

    /**
     * Besides the progress dialog, only a MessageDialogFragment under the message tag is dismissed.
     */
    override fun hideLoading2() {
        hideProgressBar()
        val dialog = supportFragmentManager.findFragmentByTag(BaseActivity2.messageDialogTag)
        if (dialog is MessageDialogFragment) {
            dialog.dismiss()
        }
    }

    override fun onSheetDestroyed() = Unit

    override fun showLoading() = showLoading(null)

    /**
     * Only "GooglePay" is handled. resolveTask returns its result to onActivityResult under
     * request code 991.
     */
    fun loadPaymentData(type: String, country: Country?) {
        when (type) {
            "GooglePay" -> {
                AutoResolveHelper.resolveTask(
                    PaysManager.loadPaymentData(
                        this,
                        country?.countryCode,
                        country?.currencyCode
                    ),
                    this@EditTripActivity,
                    991
                )
            }
        }
    }

    /**
     * Cancelling the -15 dialog counts the same as a negative answer.
     */
    override fun onCancelled(action: Int) {
        super.onCancelled(action)
        if (action == -15) {
            pendingCancelRunnable?.run()
            pendingRunnable = null
            pendingCancelRunnable = null
        }
    }

    /**
     * Covers the payment row with a shimmer until onScreenShown restores it.
     */
    override fun onScreenHidden() {
        binding.actionPanel.shimmerPaymentContainer.showShimmer(true)
        binding.actionPanel.shimmerPaymentContainer.visible()
        binding.actionPanel.paymentLayout.invisible()
    }

    /**
     * The list itself is not used. The selected method is looked up again from the status.
     */
    override fun onPaymentMethodsLoaded(payments: List<PaymentMethod>) {
        showPaymentMethod(getSelectedPaymentMethod())
    }

    /**
     * On the Priravik build the options come from the tariff's carrier, otherwise from the
     * tariff's services. Either way they are merged into the existing servicesEx rather than
     * replacing it.
     */
    private fun updateOptionsForTariff(tariff: Tariff?) {
        val options = if (AppUtils.isPriravikBuild() && tariff != null) {
            editTripPresenter.findCarrier(tariff)?.options
        } else {
            tariff?.services
        }
        editTripPresenter.getStatus()?.mergeServices(
            AppUtils.mergeOptions(options, editTripPresenter.getStatus()?.servicesEx, true),
            true
        )
    }

    private fun updateOptionsPanel() {
        val status = editTripPresenter.getStatus()
        if (status != null) {
            binding.mainOptionsPanel.updateOptions(status.servicesEx.orderScreenOptions(), status)
        }
    }

    /**
     * Scrolls only while connected and with the content ready. On the Priravik build a negative
     * index (nothing selected) is skipped.
     */
    private fun scrollToSelectedTariff() {
        if (isConnected && isContentReady()) {
            if (AppUtils.isPriravikBuild()) {
                tariffsPanel?.getSelectedIndex()?.takeIf { it >= 0 }?.let { binding.rvCategories.smoothScrollToPosition(it) }
            } else {
                presenter?.let { adapter ->
                    binding.rvCategories.smoothScrollToPosition(adapter.getSelectedIndex())
                }
            }
        }
    }

    /**
     * The badge counts additional-screen options that have a non-empty value and resolve to
     * VISIBLE. It adds one for another phone (only while navigating) and one for a comment. For
     * example, two such options plus a comment show 3.
     */
    private fun updateOptionsBadge() {
        val options = editTripPresenter.getStatus()?.servicesEx.additionalScreenOptions()
        var activeCount = options?.count { option ->
            option.value?.isNotEmpty() == true &&
                option.resolveVisibility(editTripPresenter.getStatus()) == VisibilityState.VISIBLE
        } ?: 0

        val badgeContainer = binding.actionPanel.additionalOptionsLayout.findViewById<ViewGroup>(R.id.badge_container)
        // With no badge container in the layout, nothing is drawn.
        if (badgeContainer != null) {
            if (editTripPresenter.isNavigating() &&
                editTripPresenter.getStatus()?.getOtherPhone()?.isNotEmpty() == true
            ) {
                activeCount++
            }
            if (editTripPresenter.getStatus()?.comment?.isNotEmpty() == true) {
                activeCount++
            }

            if (activeCount > 0) {
                // Centers the badge inside its container
                AppUtils.showBadge(
                    this,
                    R.drawable.badge_active_bg,
                    badgeContainer,
                    activeCount.toString()
                ) { params: ViewGroup.LayoutParams? ->
                    params?.let {
                        // Replaces the given params with centered ones of the same size and zero
                        // margins.
                        LinearLayout.LayoutParams(it.width, it.height).apply {
                            gravity = Gravity.CENTER
                            leftMargin = 0
                            topMargin = 0
                            rightMargin = 0
                            bottomMargin = 0
                        }
                    }
                }
                badgeContainer.visible()
            } else {
                AppUtils.hideBadge(badgeContainer)
                badgeContainer.gone()
            }
        }
    }

    companion object {
        /**
         * Puts the ride id, category and payments flag into extras. In onCreate the presenter's
         * init receives this intent.
         */
        fun createIntent(
            activity: Activity,
            rideId: Long,
            order_category: String?,
            openPayments: Boolean
        ): Intent {
            return Intent(activity, EditTripActivity::class.java).apply {
                putExtra("ride_id", rideId)
                putExtra("category", order_category)
                putExtra("open_payments_extra", openPayments)
            }
        }
    }

    /**
     * Without allowed-changes data all three rows are disabled. Only the time row's state dims its
     * icon and the ETA text, to 0.5 alpha.
     */
    private fun updateOptionsAndButtons() {
        val options = editTripPresenter.getStatus()?.allowedChangesResponse
        if (options != null) {
            timeView?.isEnabled = isTrue(options.canChangeTime())
            paymentView?.isEnabled = isTrue(options.canChangePayment())
            additionalOptionsView?.isEnabled = isTrue(options.canChangeOptions())
        } else {
            timeView?.isEnabled = false
            paymentView?.isEnabled = false
            additionalOptionsView?.isEnabled = false
        }

        val isActive = timeView?.isEnabled == true
        val alpha = if (isActive) 1f else 0.5f
        timeView?.findViewById<View>(R.id.time_icon)?.alpha = alpha
        etaTextView?.alpha = alpha
    }

    /**
     * Lists the option ids the user may not change. 274 is added when the extra option is locked.
     * When options are locked, all service ids except 274 are added. For example, with both locked
     * and services [274, 12, 40] the result is [274, 12, 40], with no duplicate.
     */
    private fun collectRecommendedOptions(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        val allowedChanges = editTripPresenter.getStatus()?.allowedChangesResponse

        if (allowedChanges != null) {
            if (!isTrue(allowedChanges.canChangeExtraOption())) {
                ids.add(274)
            }
            val options = editTripPresenter.getStatus()?.servicesEx
            if (options != null && !isTrue(allowedChanges.canChangeOptions())) {
                options.filter { option -> option.optionId != 274 }.forEach { ids.add(it.optionId) }
            }
        }
        return ids
    }

}
