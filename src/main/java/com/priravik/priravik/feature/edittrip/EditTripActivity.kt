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
import com.priravik.priravik.ui.widgets.AlertDialogFragment
import com.priravik.priravik.ui.widgets.AlertParams
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.tools.ui.PaddingItemDecoration
import app.pricedetails.PriceDetailsDialog
import analytics.events.EditRideActivityAnalytics
import app.ui.RoutePointAdapter
import app.order2.asOptionList
import app.order2.toDeliveryOptions
import app.order2.toPanelOptions
import app.tariffs.TariffsAdapter
import tariff.TariffClassDialog
import kotlinx.coroutines.launch
import app.carriers.CarrierTariffsAdapter
import app.carriers.TariffCarriersDialog
import app.ui.binding.ActivityEditRideBinding
import feature.core.BaseActivity
import feature.core.OrderActivity
import feature.core.Presenter
import mi.Logger
import app.ui2.AppUtils
import app.ui2.DateFormats
import app.ui2.SnackbarHelper
import app.ui2.dpToPx
import app.braritix.BrariTixDialog
import deliveryoptions.DeliveryPaymentDialog
import app.order3.RouteView
import app.order3.OrderView
import app.ui3.FontHelper
import googlepay.GooglePayHelper
import app.di.EditTripComponent
import app.model.RideClass
import app.di2.EditTripModule
import app.interactor.PaymentMethodsListener
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class EditTripActivity : OrderActivity(), OrderView, PaymentMethodsListener, BrariTixDialog.Listener,
    TariffsAdapter.Listener, TariffClassDialog.Listener, PriceDetailsDialog.Listener, CarrierTariffsAdapter.Listener {

    private lateinit var binding: ActivityEditRideBinding
    private var scrollView: ScrollView? = null
    private var tariffsPanel: CarrierTariffsAdapter? = null

    private var pendingRunnable: Runnable? = null
    private var pendingCancelRunnable: Runnable? = null
    private var routePointsList: ArrayList<RoutePointResponse>? = null

    private var editTripInjector: EditTripComponent? = null
    @Inject lateinit var editTripPresenter: RouteView
    @Inject lateinit var editRideActivityAnalytics: EditRideActivityAnalytics

    private var addressLauncher: ActivityResultLauncher<Intent>? = null
    private var pickupLauncher: ActivityResultLauncher<Intent>? = null

    private val deliveryListener =
        object : RoutePointAdapter.Listener {
            override fun onBrariTixClick(index: Int, meetHint: String, view: View) {
                // index == 0 selects the meet point info of the first point; every other index
                // shares the other value.
                val brariTixInfo = editTripPresenter.getBrariTixInfo(index == 0)
                showDialogFragment(
                    supportFragmentManager,
                    BrariTixDialog.newInstance(
                        this@EditTripActivity,
                        index,
                        editTripPresenter.getStatus()?.getRoute()?.getOrNull(index),
                        meetHint,
                        editTripPresenter.isBrariTixAvailable(),
                        !editTripPresenter.isBrariTixReadOnly(),
                        brariTixInfo?.first,
                        brariTixInfo?.second,
                        showBrariTix = editTripPresenter.getTariffs()?.firstOrNull()?.getRouteMeta()?.getPoints()
                            ?.getOrNull(index)?.getBrariTix()?.isEnabled() ?: true
                    ),
                    BaseActivity.brariTixDialogTag
                )
            }

            override fun onPointsReordered(pointList: MutableList<RoutePointResponse>) {
                editRideActivityAnalytics.trackPointsReordered(EditTripActivity::class.java.simpleName)
                // The change is held until the user answers the warning. Without a warning it runs
                // at once, so the reorder is applied and recalculated immediately.
                pendingRunnable = Runnable { applyPoints(pointList) }
                pendingCancelRunnable = Runnable { reloadPoints() }

                val text = editTripPresenter.getChangeWarning()
                if (text != null) {
                    showErrorMessage(text)
                } else {
                    pendingRunnable?.run()
                }
            }

            override fun onAddressClick(
                index: Int,
                title: String,
                isAddressListVisible: Boolean?
            ) {
                editRideActivityAnalytics.trackAddressEdit()
                hideKeyboard()

                pendingRunnable = Runnable {
                    applyAddress(index, title, isAddressListVisible)
                }
                // Declining the warning for an address edit undoes nothing, because the edit has
                // not started yet.
                pendingCancelRunnable = null

                val text = editTripPresenter.getChangeWarning()
                if (text != null) {
                    showErrorMessage(text)
                } else {
                    pendingRunnable?.run()
                }
            }

            override fun onBrariTixChanged(
                index: Int,
                brariTix: String?,
                comment: String?,
                phone: String?
            ) {
                editRideActivityAnalytics.trackBrariTixChanged(brariTix ?: "", EditTripActivity::class.java.simpleName)

                editTripPresenter.getStatus()?.getRoute()?.getOrNull(index)?.setBrariTix(brariTix)
                editTripPresenter.updateBrariTixInfo(index == 0, comment, phone)

                getRouteAdapter()?.setDeliveryInfo(editTripPresenter.getDeliveryInfo())
                getRouteAdapter()?.o(index)
            }

            override fun onRemovePointClick(index: Int) {
                val alert = AlertParams()
                alert.message = getString(R.string.ConfirmRemoveRoutePoint)
                alert.positiveButtonText = getString(R.string.Yes).uppercase(Locale.getDefault())

                // The change warning is appended to the remove confirmation, so one dialog covers
                // both. Confirming removes the point, redraws the route and recalculates.
                editTripPresenter.getChangeWarning()?.let { errorMessage ->
                    alert.message = "${alert.message}\n\n$errorMessage"
                }
                val dialog = AlertDialogFragment.newInstance(alert)
                dialog.setOnPositiveClickListener {
                    editRideActivityAnalytics.trackPointRemoved(EditTripActivity::class.java.simpleName)
                    editTripPresenter.removePoint(index)
                    updateRoutePoints()
                    editTripPresenter.calculate()
                }
                showDialogFragment(supportFragmentManager, dialog, BaseActivity.alertDialogTag)
            }

            override fun onAddPoint() = Unit

            override fun onDeliveryClick(index: Int, routePoint: RoutePoint?) {
                val paymentTripId = editTripPresenter.getDeliveryInfo()?.getDeliveryPaymentType()
                val pointId = routePoint?.getMeta()?.getName()
                val paymentParams = editTripPresenter.getStatus()?.let { status ->
                    status.getOptions()
                }.let { options -> toDeliveryOptions(options) }

                val cashSelectionDialog = DeliveryPaymentDialog.newInstance(
                    paymentTripId,
                    pointId,
                    paymentParams,
                    object : DeliveryPaymentDialog.Callback {
                        override fun onSelected(
                            deliveryPaymentType: String?,
                            optionList: MutableList<Option>?
                        ) {
                            // A selection where both the payment type and the option list are null
                            // is ignored, leaving the point and options untouched.
                            if (deliveryPaymentType != null || optionList != null) {
                                routePoint?.getMeta()?.setDeliveryPayment(deliveryPaymentType)
                                editTripPresenter.setDeliveryPaymentType(deliveryPaymentType)
                                editTripPresenter.getStatus()?.setOptions(optionList)
                                updateRoutePoints()
                                editTripPresenter.calculate()
                            }
                        }
                    })
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(cashSelectionDialog, "delivery")
                transaction.j()
            }
        }

    /**
     * Empty or null-free blank text shows no alert. Action -15 ties the alert's buttons to the
     * pending actions handled in onPositiveButtonClick, onNegativeButtonClick and
     * onDialogCancelled.
     */
    private fun showErrorMessage(s: String) {
        if (!TextUtils.isEmpty(s)) {
            showAlert(this, null, s, true, getString(R.string.Ok), getString(R.string.Cancel), null, -15)
        }
    }

    private fun applyPoints(pointList: MutableList<RoutePointResponse>) {
        editTripPresenter.setPoints(pointList)
        updateRoutePoints()
        editTripPresenter.calculate()
    }

    /**
     * Does nothing while routePointsList is null.
     */
    private fun reloadPoints() {
        routePointsList?.let { list ->
            editTripPresenter.setPoints(list)
            updateRoutePoints()
            editTripPresenter.calculate()
        }
    }

    private fun applyAddress(
        index: Int,
        title: String,
        isAddressListVisible: Boolean?
    ) {
        val status = editTripPresenter.getStatus() ?: return
        val allowedChanges = status.getAllowedChanges() ?: return
        val pointList = status.getRoute()
        // Editing is blocked for points whose change is not allowed
        if (pointList.isNotEmpty() && !isTrue(allowedChanges.canChangeSource()) && index == 0 ||
            !isTrue(allowedChanges.canChangeAddresses()) && pointList[index] != null ||
            !isTrue(allowedChanges.canChangeDestination()) && index >= 1 && index < pointList.size
        ) {
            return
        }

        val intent = Intent(this, AddressSearchActivity::class.java)
        intent.putExtra("extraTariffIds", status.getOrderTariffIds()?.toIntArray())
        intent.putExtra(
            "extraPoiCategory",
            editTripPresenter.getTariffs()?.firstOrNull()?.getRouteMeta()?.getPoints()?.getOrNull(index)
                ?.getPoiCategory()
        )
        intent.putExtra("extraNumberOfPoints", pointList.size)
        intent.putExtra("extraPointIndex", index)

        val neighbourAddresses = ArrayList<RoutePointResponse>()
        // A point of type "empty" is sent as no previous address, so the search screen starts
        // blank instead of prefilled.
        val previousAddress = pointList[index]
        intent.putExtra(
            "extraPreviousAddress",
            if (previousAddress != null && previousAddress.getType() != "empty") previousAddress else null
        )
        intent.putExtra("extraShowNearDrivers", true)

        // The previous neighbour is added whenever index >= 1. The next one is added only if it
        // exists and is non-null. For index 1 of three points, both 0 and 2 are sent.
        if (index - 1 >= 0) {
            neighbourAddresses.add(pointList[index - 1])
        }
        if (index + 1 < pointList.size && pointList[index + 1] != null) {
            neighbourAddresses.add(pointList[index + 1])
        }
        intent.putExtra("extraSelectedAddressTitle", title)
        intent.putParcelableArrayListExtra("extraNeighbourAddresses", neighbourAddresses)
        isAddressListVisible?.let { intent.putExtra("extraAddressesListVisible", it) }

        pickupLauncher?.launch(intent)
        editRideActivityAnalytics.trackAddressClick(pointList, index, this.javaClass.simpleName)
    }

    override fun onBrariTixSelected(index: Int, brariTix: String, comment: String?, phone: String?) {
        deliveryListener.onBrariTixChanged(index, brariTix, comment, phone)
        getRouteAdapter()?.setDeliveryInfo(editTripPresenter.getDeliveryInfo())
        getRouteAdapter()?.o(index)
    }

    /**
     * The server-format time is written in the calendar's time zone when one is given. A null time
     * clears the order time.
     */
    override fun onTimeSelected(
        calendar: Calendar?,
        time: Date?
    ) {
        if (time != null) {
            val sdf = DateFormats.createServerFormat()
            val timeZone = calendar?.timeZone
            timeZone?.let { sdf.timeZone = it }
            editTripPresenter.getStatus()?.setTime(sdf.format(time))
        } else {
            editTripPresenter.getStatus()?.setTime(null)
        }
        showTime(time)
        updateOptionsBadge()

        editTripPresenter.calculate()
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod?) {
        // A null method stores payment method id 0 and a null type. Recalculation runs only when
        // the presenter reports it is needed.
        editTripPresenter.getStatus()?.setPaymentMethodId(paymentMethod?.getId() ?: 0)
        editTripPresenter.getStatus()?.setPaymentType(paymentMethod?.getType())
        showPaymentMethod(getSelectedPaymentMethod())

        if (editTripPresenter.needsRecalculation()) {
            editTripPresenter.calculate()
        }
        updateOptionsPanel()
    }

    protected fun collectTariffIds(): List<Int> {
        return getSelectedTariffs()?.map { tariff -> tariff.getId() } as MutableList<Int>
    }

    override fun onTariffsSelected(
        newTariffs: ArrayList<Tariff>?,
        carrier: Carrier?
    ) {
        // onTariffsChanged runs only when the selection actually differs. The tariffs-changed flag
        // is set on every call. A null carrier stores carrier id -1.
        val tariffsChanged = !Tariff.areEqual(editTripPresenter.getTariffs(), newTariffs)
        if (tariffsChanged) {
            editTripPresenter.onTariffsChanged()
        }
        editTripPresenter.getStatus()?.setTariffIds(newTariffs?.map { t -> t.getId() } as ArrayList<Int>?)
        editTripPresenter.getStatus()?.setCarrierId(carrier?.getId() ?: -1)
        showTariffs(getAvailableRideClasses())
        editTripPresenter.setTariffsChanged(true)

        updateRoutePoints()
        editTripPresenter.calculate()
    }

    override fun setupClickListeners() {
        super.setupClickListeners()
        getPaymentLayout()?.setOnClickListener(
            OrderActivity.PaymentClickListener(editTripPresenter.getStatus()?.getId())
        )
        getAdditionalOptionsLayout()?.setOnClickListener(::openAdditionalOptions)
    }

    /**
     * State is remembered before leaving. The result comes back through addressLauncher, which
     * reloads options and recalculates if needed.
     */
    private fun openAdditionalOptions(v: View) {
        editTripPresenter.rememberState(this)
        val intent = AdditionalOptionsActivity.createIntent(
            this,
            editTripPresenter.needsRecalculation(),
            collectRecommendedOptions()
        )
        addressLauncher?.launch(intent)
    }

    override fun createSnackbar(error: String?, icon: Int): Snackbar =
        SnackbarHelper.make(binding.priceButton, error, icon) ?: super.createSnackbar(error, icon)

    override fun showPriceUnavailable() {
        binding.priceButton.setState(1)
    }

    /**
     * No dialog opens when the ride class has no code. State is remembered first so the dialog's
     * choice can be compared against it.
     */
    override fun showRideClass(rideWithTariffs: RideClass?) {
        if (rideWithTariffs != null) {
            editTripPresenter.rememberState(this)
            getTrackingManager().trackClassOpened(editTripPresenter.getStatus(), AppUtils.getScreenName(this))

            val code = rideWithTariffs.getCode()
            if (code != null) {
                TariffClassDialog.newInstance(
                    this,
                    code,
                    collectTariffIds(),
                    editTripPresenter.needsRecalculation(),
                    getCityManager().getCurrentCity()?.getShowCarrierInfo() ?: false
                )
            } else {
                null
            }?.show(supportFragmentManager, "fragment_dialog")
        }
    }

    protected fun onAddressSelected(
        i: Int,
        address: RoutePointResponse
    ) {
        editTripPresenter.setPoint(i, address)
        updateRoutePoints()

        hideKeyboard()

        editTripPresenter.calculate()
    }

    /**
     * The new value is copied onto the matching option of the status. Recalculation runs only when
     * the option itself asks for it.
     */
    fun onOptionChanged(option: Option) {
        val editedOption = editTripPresenter.getStatus()?.let {
            it.getOptions()
        }?.find { it.getId() == option.getId() }

        editedOption?.value = option.value

        if (option.isRecalculationNeeded()) {
            editTripPresenter.calculate()
        }
    }

    override fun onError(e: Exception) {
        super.onError(e)
        hideLoading()
        showMessage(getString(R.string.ProgramErrorMsg))
        editRideActivityAnalytics.trackSaveError()
    }

    /**
     * A response counts only when it succeeded and carries a non-blank price. Otherwise the button
     * shows a dash and the feed time is hidden. Analytics records whatever title ends up shown, in
     * both branches.
     */
    override fun showPrice(calculateResponse: CalculateResponse?) {
        val response = calculateResponse?.takeIf { it.isSuccess() && !it.getPrice().isNullOrBlank() }
        if (response != null) {
            val tariff = editTripPresenter.getTariffs()?.firstOrNull()
            // With a price label the title uses the R.string.price template. For label "From" and
            // price "300", it gets both values; without a label it shows the bare price.
            if (tariff != null && !tariff.getPriceLabel().isNullOrEmpty()) {
                binding.priceButton.priceTitleText =
                    getString(R.string.price, tariff.getPriceLabel(), response.getPrice())
                
            } else {
                binding.priceButton.priceTitleText = response.getPrice()
            }
            binding.priceButton.priceSubtitleText = response.getPriceDescription()

            val default = response.getFeedTime()
            if (!default.isNullOrBlank()) {
                // The calculated feed time is shown only while the order has none of its own. Once
                // the order carries a feed time, the calculated one is hidden.
                if (editTripPresenter.getStatus()?.getFeedTime().isNullOrBlank()) {
                    getFeedTimeView()?.text = response.getFeedTime()
                    getFeedTimeView()?.let { visible(it) }
                } else {
                    hideFeedTime()
                }
            } else {
                hideFeedTime()
            }
            binding.priceButton.setDetailsEnabled(response.hasDetails())
            editRideActivityAnalytics.trackPrice(
                editTripPresenter.getStatus()?.getId(),
                binding.priceButton.getPriceTitleText()?.toString() ?: ""
            )
        } else {
            binding.priceButton.priceTitleText = getString(R.string.mdash)
            binding.priceButton.priceSubtitleText = null
            hideFeedTime()
            editRideActivityAnalytics.trackPrice(
                editTripPresenter.getStatus()?.getId(),
                binding.priceButton.getPriceTitleText()?.toString() ?: ""
            )
        }
    }

    override fun updateRoutePoints() {
        getRouteAdapter()?.update(editTripPresenter.getRoutePoints(), editTripPresenter.getDeliveryInfo())
    }

    /**
     * The chosen tariff is passed on as a one-item list together with the carrier picked in the
     * dialog.
     */
    override fun onTariffClick(tariff: Tariff?) {
        if (tariff == null) return
        editTripPresenter.rememberState(this)

        val tariffDialog = TariffCarriersDialog
            .newInstance(
                tariff,
                editTripPresenter.needsRecalculation(),
                getCityManager().getCurrentCity()?.getShowCarrierInfo() ?: false
            ) { carrier: Carrier -> onTariffsChosen(arrayListOf(tariff), carrier) }
        tariffDialog.show(supportFragmentManager, "fragment_dialog")
    }

    /**
     * No feed time gives null. The stored string is parsed in the current city's time zone when it
     * has one, and an unparsable value also gives null.
     */
    override fun getSelectedTime(): Date? {
        if (editTripPresenter.getStatus()?.getFeedTime().isNullOrEmpty()) {
            return null
        }

        val settings = getCityManager().getCurrentCity()

        val format = DateFormats.createServerFormat()
        if (settings != null && !TextUtils.isEmpty(settings.getTimeZone())) {
            format.timeZone = TimeZone.getTimeZone(settings.getTimeZone())
        }

        return try {
            format.parse(editTripPresenter.getStatus()?.getFeedTime() ?: "")
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Open alerts and the progress dialog are closed first. The progress bar overlays the content
     * only when the content is already visible.
     */
    override fun showLoading(title: String?) {
        dismissAlerts()
        binding.progress.progressBar.setOverlay(isViewVisible(binding.content))
        binding.progress.progressBar.show(this, title, false)
    }

    /**
     * Only a successful save returns RESULT_OK and closes. A failure keeps the screen open and
     * shows the server message.
     */
    override fun onOrderSaved(response: SuccessMessageResponse) {
        hideLoading()
        if (response.isSuccess()) {
            editRideActivityAnalytics.trackSaveSuccess()

            setResult(Activity.RESULT_OK)
            finish()
        } else {
            editRideActivityAnalytics.trackSaveError()
            showMessage(response.getMessage())
        }
    }

    /**
     * In carriers mode only the tariffs of the first ride class are listed. The tariff matching
     * the first selected id is marked, along with its carrier whose id equals the status carrier
     * id.
     */
    override fun showTariffs(list: List<RideClass>?) {
        updateOptionsBadge()
        val statusTariffIds: List<Int> = editTripPresenter.getStatus()?.getSelectedTariffIds() ?: ArrayList()

        if (AppUtils.isCarriersMode()) {
            val available = list?.firstOrNull()?.getTariffs()
            if (available != null) {
                tariffsPanel?.setTariffs(available)

                val selectedTariff = available.find {
                    it.getId() == statusTariffIds.firstOrNull()
                }
                if (selectedTariff != null) {
                    tariffsPanel?.setSelected(
                        selectedTariff,
                        selectedTariff.getCarriers()?.find {
                            it.getId() == editTripPresenter.getStatus()?.getCarrierId()
                        }
                    )
                }
            }
        } else if (list != null) {
            getTariffsAdapter()?.setRideClasses(
                list,
                editTripPresenter.getStatus()?.getAllowedChanges()?.canChangeTariff() ?: true
            )
            val selectedRideClass = editTripPresenter.getSelectedRideClass()
            getTariffsAdapter()?.setSelected(selectedRideClass, statusTariffIds)
        }
        // Scrolling waits 500 ms so the adapter has laid out its items. scrollToSelectedTariff
        // checks the activity is still active, since it runs later.
        binding.tariffsList.postDelayed({
            scrollToSelectedTariff()
        }, 500)

        // Options of the first selected tariff are merged into the status before the panel and
        // badge are redrawn, so they reflect the new tariff.
        val tariffs = editTripPresenter.getTariffs()
        updateOptionsForTariff(tariffs?.firstOrNull())

        updateOptionsPanel()
        updateOptionsBadge()
    }

    public override fun initViews() {
        super.initViews()

        setToolbar(findViewById<View>(R.id.tool_bar) as Toolbar?)
        setSupportActionBar(getToolbar())
        supportActionBar?.let {
            it.t(true)
            it.u(true)
            it.x(R.drawable.back_button)
            it.w(R.string.back)
            it.D(R.string.editing_order)
        }

        scrollView = findViewById<View>(R.id.edit_ride_content) as ScrollView?
        scrollView!!.viewTreeObserver.addOnScrollChangedListener {
            if (scrollView!!.scrollY == 0) {
                setToolbarShadow(false)
            } else {
                setToolbarShadow(true)
            }
        }

        setRouteList(findViewById<View>(R.id.list_route) as RecyclerView?)
        getRouteList()?.layoutManager = object : LinearLayoutManager(applicationContext) {
            override fun m(): Boolean {
                return false
            }
        }

        setTimeLayout(scrollView!!.findViewById(R.id.time_layout))
        setTimeSubtitleView(getTimeLayout()!!.findViewById(R.id.time_subtitle))
        setFeedTimeView(getTimeLayout()!!.findViewById(R.id.feedtime_new))

        setAdditionalOptionsLayout(scrollView!!.findViewById(R.id.additional_options_layout))
        setPaymentLayout(scrollView!!.findViewById(R.id.payment_layout))
        setPaymentSubtitleView(getPaymentLayout()!!.findViewById(R.id.payment_subtitle))

        binding.priceButton.setCallbacks(object :
            PriceTextAccentButton.Callbacks {
            override fun onPriceButtonClick() {
                hideKeyboard()
                val status = editTripPresenter.validate()
                // The validate() result picks the branch: 1 is a bad route point, 2 an invalid
                // option, 3 a missing required option, 100 needs payment data first, 200 saves
                // directly. Any other value does nothing.
                when (status) {
                    1 -> {
                        editTripPresenter.getInvalidPoint()?.let { coordinateValidationResult ->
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
                        editTripPresenter.getInvalidOptions().firstOrNull()?.let {
                            showMessage(it.getErrorMessage())
                        }
                    }
                    3 -> {
                        editTripPresenter.getRequiredOptions().firstOrNull()?.let {
                            showMessage(it.getRequiredMessage(this@EditTripActivity))
                        }
                    }
                    100 -> {
                        showProgressDialog(getString(R.string.changing_order))
                        // Without a stored payment type this falls back to "Cash", and
                        // loadPaymentData only acts on "GooglePay". Any other type leaves the
                        // progress dialog shown with nothing started.
                        val default = editTripPresenter.getStatus()?.getPaymentType() ?: "Cash"
                        this@EditTripActivity.launch {
                            val country = editTripPresenter.getCountry()
                            loadPaymentData(default, country)
                        }
                    }
                    200 -> {
                        startSaving()
                    }
                }
            }

            override fun onPriceDetailsClick() {
                // Details open only when a calculation exists, the button is not in progress and
                // the response has details.
                val priceDetails = editTripPresenter.getCalculateResponse() ?: return
                if (!binding.priceButton.isProgress()) {
                    if (priceDetails.hasDetails()) {
                        supportFragmentManager.beginTransaction()
                            .add(
                                PriceDetailsDialog.newInstance(
                                    this@EditTripActivity,
                                    priceDetails,
                                    getString(R.string.Save)
                                ),
                                "price_details"
                            )
                            .j()
                    }
                }
            }
        })

        binding.mainOptionsPanel.setOptionChangedListener(object : OptionsListView.OptionChangedListener {
            override fun onChanged(option: Option) {
                this@EditTripActivity.onOptionChanged(option)
            }
        })

        if (AppUtils.isCarriersMode()) {
            tariffsPanel = CarrierTariffsAdapter(this)
            binding.tariffsList.adapter = tariffsPanel
        } else {
            val tariffsAdapter = TariffsAdapter(this)
            setTariffsAdapter(tariffsAdapter)
            binding.tariffsList.adapter = tariffsAdapter
        }

        binding.tariffsList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.tariffsList.i(
            PaddingItemDecoration(
                1,
                dpToPx(this, 16),
                dpToPx(this, 16)
            )
        )

        val loadingView = binding.shimmerEmpty
            .root

        binding.tariffsList.setLoadingView(loadingView)
        binding.tariffsList.setForceHide(false)

        binding.shimmerEmpty
            .root
            .addItems(
                3,
                5,
                binding.shimmerEmpty.container
            )
        binding.shimmerEmpty.container.orientation = LinearLayout.HORIZONTAL

        FontHelper.applySubtitleFont(getTimeSubtitleView(), getPaymentSubtitleView(), getFeedTimeView())
        FontHelper.applyTitleFont(
            getAdditionalOptionsLayout()?.findViewById<TextView>(R.id.additional_options_title),
            getPaymentTitleView(),
            getTimeTitleView()
        )
    }

    /**
     * Returns the generic "select point" text only when the point has no hint, and null otherwise.
     * A null point gives an empty lowercase name.
     */
    private fun selectPointMessage(p: PointMeta?): String? {
        if (p?.getHint().isNullOrBlank()) {
            val pointName = p?.getName()?.lowercase(Locale.getDefault()) ?: ""
            return getString(R.string.SelectPoint, pointName)
        }
        return null
    }

    private fun startSaving() {
        showLoading(getString(R.string.changing_order))
        editTripPresenter.saveOrder()
    }

    fun setToolbarShadow(showShadow: Boolean) {
        val actionBar = getToolbar()
        // 4 dp converted to pixels with +0.5 for rounding: at density 2.625 this gives 11.0 px.
        actionBar?.elevation = if (showShadow) (4 * resources.displayMetrics.density + 0.5f) else 0f
    }

    override fun hidePaymentsLoading() {
        showPaymentMethod(getSelectedPaymentMethod())
        binding.orderInfo.paymentShimmer.hideShimmer()
        gone(binding.orderInfo.paymentShimmer)
        visible(binding.orderInfo.paymentInfo)
    }

    /**
     * Runs the change stored by onPointsReordered or onAddressClick once the user accepts the
     * alert that showErrorMessage raised with action -15. Both stored actions are then cleared so
     * a later alert with the same action cannot replay them.
     */
    override fun onPositiveButtonClick(action: Int) {
        super.onPositiveButtonClick(action)
        if (action == -15) {
            pendingRunnable?.run()
            pendingRunnable = null
            pendingCancelRunnable = null
        }
    }

    override fun getSelectedPaymentMethod(): PaymentMethod? {
        val selectedPaymentMethod = getPaymentsInteractor().findPaymentMethod(
            editTripPresenter.getStatus()?.getPaymentMethodId(),
            editTripPresenter.getStatus()?.getPaymentType()
        )
        return selectedPaymentMethod
    }

    override fun getSelectedTariffs(): List<Tariff>? {
        return editTripPresenter.getTariffs()
    }

    override fun getAvailableRideClasses(): List<RideClass>? {
        return editTripPresenter.getRideClasses()
    }

    /**
     * The progress bar is hidden only while the presenter still has its view attached.
     */
    override fun hideLoading() {
        if ((editTripPresenter as? Presenter<*>)?.isViewAttached() == true) {
            binding.progress.progressBar.hide(this@EditTripActivity)
        }
    }

    /**
     * Placeholders replace the list only while no ride classes are known yet. Later reloads keep
     * the filled list instead of blanking it.
     */
    override fun showTariffsLoading() {
        if (getAvailableRideClasses().isNullOrEmpty()) {
            binding.tariffsList.setForceHide(false)

            if (AppUtils.isCarriersMode()) {
                tariffsPanel?.setTariffs(ArrayList())
            } else {
                getTariffsAdapter()?.setRideClasses(ArrayList())
            }

            binding.orderInfo.orderDetailsShimmer.showShimmer(true)
            visible(binding.orderInfo.orderDetailsShimmer)
            invisible(binding.orderInfo.orderDetails)
        }
    }

    override fun hideTariffsLoading() {
        // Force-hide is set before showTariffs so the loading view stays hidden when the real list
        // is drawn.
        binding.tariffsList.setForceHide(true)
        showTariffs(getAvailableRideClasses())

        binding.orderInfo.orderDetailsShimmer.hideShimmer()
        gone(binding.orderInfo.orderDetailsShimmer)
        visible(binding.orderInfo.orderDetails)
    }

    /**
     * Negative answer to the -15 change warning runs only the cancel action. After a reorder that
     * restores the points from routePointsList; after an address click it is null and nothing
     * runs. Both stored actions are cleared either way.
     */
    override fun onNegativeButtonClick(action: Int) {
        super.onNegativeButtonClick(action)
        if (action == -15) {
            pendingCancelRunnable?.run()
            pendingRunnable = null
            pendingCancelRunnable = null
        }
    }

    override fun onTariffsChosen(
        selectedTariffs: List<Tariff>?,
        carrier: Carrier?
    ) {
        onTariffsSelected(selectedTariffs as ArrayList<Tariff>, carrier)

        if (editTripPresenter.needsRecalculation()) {
            editTripPresenter.calculate()
        }
    }

    override fun setupComponent() {
        super.setupComponent()
        editTripInjector = hostConnection
            ?.createEditTripInjector(
                EditTripModule(this)
            )
        editTripInjector?.inject(this)
    }

    /**
     * A null status cancels the screen. The load callbacks are registered before calculate(), so
     * the ride class dialog and the payments screen open once loading finishes.
     */
    override fun showOrder(status: Status?, category: String?, openPayments: Boolean) {
        if (status != null) {
            setRouteAdapter(
                RoutePointAdapter(this, editTripPresenter.getRoutePoints(), status.getAllowedChanges(), deliveryListener)
            )
            getRouteList()?.adapter = getRouteAdapter()
            visible(binding.content)
            updateToolbar()
            updateOptionsPanel()
            updateOptionsBadge()
            updateOptionsAndButtons()

            editTripPresenter.setOnOrderLoaded {
                if (!category.isNullOrBlank()) {
                    showRideClass(editTripPresenter.findRideClass(category))
                }
            }
            editTripPresenter.setOnPaymentsLoaded {
                if (openPayments) {
                    getPaymentLayout()?.callOnClick()
                }
            }
            editTripPresenter.calculate()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Only request 991 is handled for OK and CANCELED. RESULT_ERROR from AutoResolveHelper is
     * logged and then treated as a cancel, whatever the request code.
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
                    onGooglePayCanceled()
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

    private fun onGooglePayError(statusCode: Int) {
        val code = statusCode
        Logger.error("loadPaymentData failed, error code: %d", code)
        onGooglePayCanceled()
    }

    private fun onPaymentDataLoaded(result: PaymentData) {
        editTripPresenter.onPaymentDataReceived(result)
    }

    private fun hideFeedTime() {
        gone(binding.orderInfo.feedTime)
    }

    /**
     * If the content view cannot be set, the method returns before analytics, launcher
     * registration and loading. The launchers must be registered here, before the activity is
     * started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditRideBinding.inflate(layoutInflater)
        if (!setContentViewSafely(binding.root)) return

        editRideActivityAnalytics.trackScreenOpened()

        addressLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                editTripPresenter.reloadOptions()

                if (editTripPresenter.needsRecalculation()) {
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
                        onAddressSelected(data.getIntExtra("point", -1), it)
                    }

                    // Delayed 250 ms so the route adapter is refreshed with the new address before
                    // its meet point is opened. A missing "point" extra yields -1 for both calls.
                    getRouteList()?.postDelayed({
                        if (editTripPresenter.isBrariTixAvailable()) {
                            getRouteAdapter()?.openBrariTix(data.getIntExtra("point", -1))
                        }
                    }, 250)
                }
            }
        }

        // Click listeners are attached only after the load job completes, so PaymentClickListener
        // captures the id of the loaded status instead of null.
        initViews()
        (editTripPresenter as? Presenter<*>)?.loadData(this@EditTripActivity, intent)
            ?.invokeOnCompletion { setupClickListeners() }
    }

    /**
     * Cancelling the load job here keeps its completion from attaching listeners to a destroyed
     * activity.
     */
    override fun onDestroy() {
        (editTripPresenter as? Presenter<*>)?.getLoadJob()?.cancel()
        addressLauncher?.unregister()
        pickupLauncher?.unregister()
        super.onDestroy()
    }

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
     * Three states: payable shows the price and is active, modified but not payable is active
     * without a price, and otherwise the button is inactive.
     */
    override fun setSaveButtonState(canPay: Boolean, isModified: Boolean) {
        binding.priceButton.apply {
            if (canPay) {
                setActive(true)
                setPriceVisible(true)
            } else if (isModified) {
                setPriceVisible(false)
                setActive(true)
            } else {
                setActive(false)
            }
        }
    }

    /**
     * Besides the progress dialog, only an AlertDialogFragment under the alert tag is dismissed.
     */
    override fun dismissAlerts() {
        dismissProgressDialog()
        val dialog = supportFragmentManager.findFragmentByTag(BaseActivity.alertDialogTag)
        if (dialog is AlertDialogFragment) {
            dialog.dismiss()
        }
    }

    override fun onTariffsUpdated() = Unit

    fun loadPaymentData(type: String, country: Country?) {
        when (type) {
            "GooglePay" -> {
                // Request code 991 must match the checks in onActivityResult, which route the
                // Google Pay result back here.
                AutoResolveHelper.resolveTask(
                    GooglePayHelper.createPaymentDataRequest(
                        this,
                        country?.getCountryCode(),
                        country?.getCurrencyCode()
                    ),
                    this@EditTripActivity,
                    991
                )
            }
        }
    }

    /**
     * Dismissing the -15 warning counts as a negative answer: the cancel action runs and both
     * stored actions are cleared, matching onNegativeButtonClick.
     */
    override fun onDialogCancelled(action: Int) {
        super.onDialogCancelled(action)
        if (action == -15) {
            pendingCancelRunnable?.run()
            pendingRunnable = null
            pendingCancelRunnable = null
        }
    }

    override fun showPaymentsLoading() {
        binding.orderInfo.paymentShimmer.showShimmer(true)
        visible(binding.orderInfo.paymentShimmer)
        invisible(binding.orderInfo.paymentInfo)
    }

    override fun onPaymentMethodsLoaded(payments: MutableList<PaymentMethod>) {
        showPaymentMethod(getSelectedPaymentMethod())
    }

    /**
     * In carriers mode the options come from the carrier chosen for this tariff; otherwise from
     * the tariff itself. A null tariff merges null options into the status.
     */
    private fun updateOptionsForTariff(tariff: Tariff?) {
        val options = if (AppUtils.isCarriersMode() && tariff != null) {
            editTripPresenter.getCarrier(tariff)?.getOptions()
        } else {
            tariff?.getOptions()
        }
        editTripPresenter.getStatus()?.setOptions(
            AppUtils.mergeOptions(options, editTripPresenter.getStatus()?.getOptions(), true),
            true
        )
    }

    private fun updateOptionsPanel() {
        val status = editTripPresenter.getStatus()
        if (status != null) {
            binding.mainOptionsPanel.setOptions(toPanelOptions(status.getOptions()), status)
        }
    }

    private fun scrollToSelectedTariff() {
        if (isActivityActive() && isContentShown()) {
            if (AppUtils.isCarriersMode()) {
                tariffsPanel?.scrollToSelected()
            } else {
                getTariffsAdapter()?.let { adapter ->
                    binding.tariffsList.v1(adapter.getSelectedPosition())
                }
            }
        }
    }

    /**
     * Counts additional options that have a value and are visible, plus one for another
     * passenger's phone when that feature is on, plus one for a comment. Two set options and a
     * comment give a badge of "3".
     */
    private fun updateOptionsBadge() {
        val options = asOptionList(editTripPresenter.getStatus()?.getAdditionalOptions())
        var activeCount = options?.count { option ->
            option.getValue()?.isNotEmpty() == true &&
                option.resolveVisibility(editTripPresenter.getStatus()) == VisibilityState.VISIBLE
        } ?: 0

        val badgeContainer = binding.orderInfo.orderDetails.findViewById<ViewGroup>(R.id.badge_container)
        // The phone and comment are counted only when the badge container exists, since nothing
        // else is done without it.
        if (badgeContainer != null) {
            if (editTripPresenter.isOtherPassengerEnabled() &&
                editTripPresenter.getStatus()?.getOtherPhone()?.isNotEmpty() == true
            ) {
                activeCount++
            }
            if (editTripPresenter.getStatus()?.getComment()?.isNotEmpty() == true) {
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
                        // Layout params are replaced with centered ones with zero margins, so the
                        // badge sits in the middle of its container.
                        LinearLayout.LayoutParams(it.width, it.height).apply {
                            gravity = Gravity.CENTER
                            leftMargin = 0
                            topMargin = 0
                            rightMargin = 0
                            bottomMargin = 0
                        }
                    }
                }
                visible(badgeContainer)
            } else {
                AppUtils.removeBadge(badgeContainer)
                gone(badgeContainer)
            }
        }
    }

    companion object {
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
     * Without allowed changes, time, payment and additional options are all disabled. The time
     * icon and feed time are drawn at half alpha whenever the time row is disabled.
     */
    private fun updateOptionsAndButtons() {
        val options = editTripPresenter.getStatus()?.getAllowedChanges()
        if (options != null) {
            getTimeLayout()?.isEnabled = isTrue(options.canChangeTime())
            getPaymentLayout()?.isEnabled = isTrue(options.canChangePayment())
            getAdditionalOptionsLayout()?.isEnabled = isTrue(options.canChangeOptions())
        } else {
            getTimeLayout()?.isEnabled = false
            getPaymentLayout()?.isEnabled = false
            getAdditionalOptionsLayout()?.isEnabled = false
        }

        val isActive = getTimeLayout()?.isEnabled == true
        val alpha = if (isActive) 1f else 0.5f
        getTimeLayout()?.findViewById<View>(R.id.time_icon)?.alpha = alpha
        getFeedTimeView()?.alpha = alpha
    }

    /**
     * Option 274 is listed when the extra option cannot change. When options cannot change, every
     * status option id except 274 is added, so 274 never appears twice.
     */
    private fun collectRecommendedOptions(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        val allowedChanges = editTripPresenter.getStatus()?.getAllowedChanges()

        if (allowedChanges != null) {
            if (!isTrue(allowedChanges.canChangeExtraOption())) {
                ids.add(274)
            }
            val options = editTripPresenter.getStatus()?.getOptions()
            if (options != null && !isTrue(allowedChanges.canChangeOptions())) {
                options.filter { option -> option.getId() != 274 }.forEach { ids.add(it.getId()) }
            }
        }
        return ids
    }

}
