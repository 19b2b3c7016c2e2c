package com.priravik.priravik.feature.template

import app.ui.ColorAdapter
import app.ui.RoutePointAdapter
import analytics.events.TemplateListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import feature.core.BaseActivity2
import feature.core.OrderActivity
import base.OrderPresenter
import app.carriers.TariffCategoriesAdapter
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.options.OptionsListView
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.VisibilityState
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.ui.widgets.DialogInfo
import com.priravik.priravik.ui.widgets.MessageDialogFragment
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.ui.PaddingItemDecoration
import app.ui.binding.ActivityAddOrEditTemplateBinding
import deliveryoptions.DeliveryOptionsDialog
import app.di.TemplateActivitiesInjector
import favorite.OrderView
import app.favorite.RouteView
import app.ui3.FontManager
import app.braritix.BrariTixDialog
import app.model.TariffCategory
import app.di2.FavoritesModule
import app.order2.OptionFilter
import tariff.TariffsPanelFragment
import app.tariffs.TariffCategoryAdapter
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.SnackbarFactory
import app.wear.ViewUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AddOrEditTemplateActivity : OrderActivity(), ColorAdapter.Listener, OrderView,
    BrariTixDialog.PickerListener, TariffCategoryAdapter.CategorySelectionListener,
    TariffsPanelFragment.Listener, TariffCategoriesAdapter.OnTariffCategorySelectedListener {

    private lateinit var binding: ActivityAddOrEditTemplateBinding
    lateinit var favoritePresenter: RouteView
    lateinit var favoritesAnalytics: TemplateListener

    private var scrollView: ScrollView? = null
    private var colorsAdapter: ColorAdapter? = null
    private var addressResultLauncher: ActivityResultLauncher<Intent>? = null
    private var optionsResultLauncher: ActivityResultLauncher<Intent>? = null
    private var subscription: TemplateActivitiesInjector? = null
    private var tariffsAdapter: TariffCategoriesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddOrEditTemplateBinding.inflate(layoutInflater)
        // If the content view cannot be set, onCreate stops here: no launchers are registered and
        // the presenter is never initialised.
        if (!setContentViewSafely(binding.root)) return

        // Result launchers must be registered during creation, before the activity is started.
        optionsResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                favoritePresenter.onOptionsChanged()
                updateBadge()
            }
        }

        addressResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    data.getParcelableExtra<RoutePointResponse>("address")?.let { address ->
                        val point = data.getIntExtra("point", -1)
                        setPointAddress(point, address)
                    }

                    // Runs after a 250 ms delay, giving the adapter time to apply the new address
                    // before the point is expanded. It also runs when the result carries no
                    // address, as long as an intent came back.
                    getRouteList()?.postDelayed({ scrollToPoint(data) }, 250)
                }
            }
        }

        showLoader(getString(R.string.loadingData))

        (favoritePresenter as? OrderPresenter)?.init(this, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering drops the callbacks that hold this activity; null launchers are skipped.
        optionsResultLauncher?.unregister()
        addressResultLauncher?.unregister()
        (favoritePresenter as? OrderPresenter)?.getLoadingJob()?.cancel()
        subscription = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delete menu exists only for saved templates.
        if (!favoritePresenter.isNewTemplate()) {
            menuInflater.inflate(R.menu.menu_ride, menu)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.delete -> {
                favoritesAnalytics.onDeleteClicked()
                deleteFromFavorites()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Returning false keeps the menu from being shown.
        if (menu == null) return false

        super.onPrepareOptionsMenu(menu)
        // This is checked again on each prepare, so delete stays hidden for a new template.
        menu.findItem(R.id.delete)?.isVisible = !favoritePresenter.isNewTemplate()

        return true
    }

    override fun initListeners() {
        super.initListeners()
        getPaymentView()?.setOnClickListener(OrderActivity.ClickListener(null))
        getAdditionalOptionsView()?.setOnClickListener {
            // fillOrder runs before the options screen is launched, and the badge is refreshed
            // only when that screen returns RESULT_OK.
            favoritePresenter.fillOrder(this)
            optionsResultLauncher?.launch(AdditionalOptionsActivity.newIntent(this, false, isTemplate = true))
        }
    }

    override fun makeSnackbar(msg: String?, duration: Int): Snackbar? {
        // The snackbar is anchored to the save button; if the factory returns null, the base
        // implementation is used.
        return SnackbarFactory.make(binding.saveButton, msg, duration) ?: super.makeSnackbar(msg, duration)
    }

    override fun onCategorySelected(tariffCategory: TariffCategory?) {
        tariffCategory?.let {
            // fillOrder and the analytics event both come before the panel opens.
            favoritePresenter.fillOrder(this)
            getOrderAnalytics().onTariffsPanelOpened(favoritePresenter.getTemplate(), AppUtils.getTopActivityName(this))

            // A category without a name opens no panel.
            tariffCategory.name?.let { name ->
                TariffsPanelFragment.newInstance(
                    this,
                    name,
                    getSelectedTariffIds(),
                    false,
                    getAppSettings().getCityConfig()?.getShowTariffDetails() ?: false,
                )
            }?.j0(supportFragmentManager, "fragment_dialog")
        }
    }

    override fun inject() {
        super.inject()
        // When hostConnection is null, neither module creation nor injection happens here.
        subscription = hostConnection?.createTemplateInjector(FavoritesModule(this))
        subscription?.inject(this)
    }

    override fun initViews() {
        super.initViews()

        setToolbarView(binding.toolbarLayout.toolbar)
        setSupportActionBar(getToolbarView())
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(R.string.back)
            elevation = 0f

            setTitle(if (favoritePresenter.isNewTemplate()) R.string.AddRide else R.string.EditRide)
        }

        scrollView = binding.scrollContainer

        setProgressView(binding.progress.progressBar)

        scrollView!!.viewTreeObserver.addOnScrollChangedListener {
            setToolbarElevated(scrollView!!.scrollY != 0)
        }

        binding.colorsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.colorsList.addItemDecoration(
            PaddingItemDecoration(
                1,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
            )
        )

        setRouteList(binding.routePointsList)
        // The route list is placed inside the scroll view
        getRouteList()?.layoutManager = object : LinearLayoutManager(applicationContext) {
            // Vertical scrolling is disabled so the outer ScrollView handles every drag gesture.
            override fun canScrollVertically(): Boolean = false
        }

        binding.mainOptionsPanel.setOptionChangedListener(object : OptionsListView.OptionChangedListener {
            override fun onOptionChanged(option: Option) {
                updateOptionValue(option)
            }

        })

        // These rows are looked up inside the scroll view; `!!` throws if the layout lacks any of
        // the ids.
        setTimeView(scrollView!!.findViewById(R.id.time_layout))
        setTimeSubtitle(getTimeView()!!.findViewById<TextView>(R.id.time_subtitle))
        setAdditionalOptionsView(scrollView!!.findViewById(R.id.additional_options_layout))
        setPaymentView(scrollView!!.findViewById(R.id.payment_layout))
        setPaymentSubtitle(getPaymentView()!!.findViewById<TextView>(R.id.payment_subtitle))

        // Index 0 is the button's only text slot here; it is upper-cased with the device locale.
        binding.saveButton.setButtonText(
            0,
            getString(if (favoritePresenter.isNewTemplate()) R.string.AddToFavorites else R.string.Save)
                .uppercase(Locale.getDefault())
        )

        binding.saveButton.setCallbacks(object : TextAccentButton.OnClickCallbacks {
            override fun onButtonClick(index: Int) {
                dismissKeyboard()
                // The typed name is copied into the template before validation so the check sees
                // the current text.
                updateTemplateName()

                val errorString = favoritePresenter.validate(this@AddOrEditTemplateActivity)
                // A null or blank result means the template is valid and can be saved.
                if (errorString.isNullOrBlank()) {
                    saveRide()
                } else {
                    showMessage(errorString)
                }
            }

        })

        // Templates carry no order time, so the time row is disabled and dimmed; setOrderDate
        // ignores input and getOrderDate always returns null.
        getTimeView()?.isEnabled = false
        getTimeView()?.findViewById<View>(R.id.time_icon)?.alpha = 0.5f

        getRoutePointAdapter()?.let {
            getRouteList()?.adapter = it
        }

        if (AppUtils.isPriravikBuild()) {
            tariffsAdapter = TariffCategoriesAdapter(this)
            binding.tariffsList.adapter = tariffsAdapter
        } else {
            val categoryAdapter = TariffCategoryAdapter(this)
            setTariffCategoryAdapter(categoryAdapter)
            binding.tariffsList.adapter = categoryAdapter
        }

        binding.tariffsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.tariffsList.addItemDecoration(PaddingItemDecoration(1, ContextUtils.dpToPx(this, 16), ContextUtils.dpToPx(this, 16)))
        binding.tariffsList.setLoadingView(binding.shimmerEmpty.root)
        binding.tariffsList.setForceHide(false)
        binding.shimmerEmpty.root.addItems(3, 5, binding.shimmerEmpty.shimmerItems)
        binding.shimmerEmpty.shimmerItems.orientation = LinearLayout.HORIZONTAL

        FontManager.applyMediumFont(binding.templateName, getRouteTitle(), getOptionsTitle())
        FontManager.applyRegularFont(
            getAdditionalOptionsView()!!.findViewById<TextView>(R.id.additional_options_title),
            getPaymentSubtitle(),
            getTimeSubtitle()
        )
    }

    override fun showTariffCategories(tariffCategories: List<TariffCategory>?) {
        // With no selection this is an empty list, so nothing is marked selected.
        val selectedTariffIds = favoritePresenter.getSelectedTariffs()?.map { it.id }?.toMutableList() ?: ArrayList()

        if (AppUtils.isPriravikBuild()) {
            // The flat adapter shows only the first category's tariffs. Only the tariff matching
            // the first selected id is highlighted.
            tariffCategories?.firstOrNull()?.tariffs?.let { tariffs ->
                tariffsAdapter?.setTariffs(tariffs)
                tariffs.find { it.id == selectedTariffIds.firstOrNull() }?.let {
                    tariffsAdapter?.setSelection(it, null)
                }
            }
        } else {
            tariffCategories?.let {
                getTariffCategoryAdapter()?.setCategories(it)
            }

            getTariffCategoryAdapter()?.setSelectedCategory(favoritePresenter.getSelectedCategory(), selectedTariffIds)
        }

        // The scroll waits 500 ms so the adapters have laid out the new tariffs before the
        // selected one is scrolled into view.
        binding.tariffsList.postDelayed({ scrollToLastPoint() }, 500)

        updateCarrierOptions(favoritePresenter.getSelectedTariffs()?.firstOrNull())
        refreshMainOptions()
        updateBadge()
    }

    override fun onLoadingStarted() {
        // The full-screen progress is shown only for the initial load; later loads rely on the
        // shimmers.
        if ((favoritePresenter as? OrderPresenter)?.isInitialLoading() == true) {
            binding.progress.progressBar.showLoading(this)
        }
    }

    override fun onBrariTixSelected(point: Int, brariTix: String, phone: String?, personName: String?) {
        // The chosen meet point goes through the same path as an edited comment, then that point's
        // row is redrawn.
        routePointListener.onCommentChanged(point, brariTix, phone, personName)
        getRoutePointAdapter()?.setDeliveryInfo(favoritePresenter.getDeliveryInfo())
        getRoutePointAdapter()?.notifyItemChanged(point)
    }

    override fun onPaymentMethodSelected(selectedPaymentMethod: PaymentMethod?) {
        // With no method, the type falls back to 0 and the id to null.
        favoritePresenter.getTemplate().paymentType = selectedPaymentMethod?.type ?: 0
        favoritePresenter.getTemplate().paymentId = selectedPaymentMethod?.id

        showPaymentMethod(getSelectedPaymentMethod())
        refreshOptionsPanel()
    }

    fun setToolbarElevated(withElevation: Boolean) {
        val density = resources.displayMetrics.density
        // 4 dp scaled by density; density 2.0 gives 8.5 px. At the top of the scroll there is no
        // shadow.
        getToolbarView()?.elevation = if (withElevation) 4 * density + 0.5f else 0f
    }

    override fun applyTariffs(tariffList: ArrayList<Tariff>?, car: Carrier?) {
        // A null list leaves tariffIds null rather than empty.
        favoritePresenter.getTemplate().tariffIds = tariffList?.map { it.id }?.toCollection(ArrayList())

        showTariffCategories(getTariffCategories())
        favoritePresenter.setTariffsChanged(true)
        updateRoutePoints()
    }

    override fun showError(error: String?) {
        dismissMessageDialog()
        // The current visibility of the content is passed along so an error can keep already-shown
        // content visible.
        binding.progress.progressBar.setContentVisible(ViewUtils.isVisible(binding.content))
        binding.progress.progressBar.showError(this, error, false)
    }

    override fun onTariffsLoaded() {
        binding.tariffsList.setForceHide(true)
        showTariffCategories(getTariffCategories())

        binding.actionPanelV2.optionsShimmer.stopShimmer()
        ViewUtils.hide(binding.actionPanelV2.optionsShimmer)
        ViewUtils.show(binding.actionPanelV2.optionsContainer)
    }

    override fun onPaymentMethodsLoaded() {
        showPaymentMethod(getSelectedPaymentMethod())
        binding.actionPanelV2.paymentShimmer.stopShimmer()
        ViewUtils.hide(binding.actionPanelV2.paymentShimmer)
        ViewUtils.show(binding.actionPanelV2.paymentContainer)
    }

    override fun onDialogPositiveClick(which: Int) {
        super.onDialogPositiveClick(which)
        // 3 is the request code passed to showConfirmDialog in deleteFromFavorites; other codes
        // are left to the base class.
        if (which == 3) {
            showLoader(getString(R.string.deleting_ride))
            favoritePresenter.deleteTemplate()
        }
    }

    override fun getTariffCategories(): List<TariffCategory>? {
        return favoritePresenter.getTariffCategories()
    }

    override fun getSelectedTariffs(): List<Tariff>? {
        return favoritePresenter.getSelectedTariffs()
    }

    override fun getSelectedPaymentMethod(): PaymentMethod? {
        return favoritePresenter.findPaymentMethod(favoritePresenter.getTemplate().paymentType, favoritePresenter.getTemplate().paymentId)
    }

    override fun onTemplateLoaded(favorite: Template) {
        favoritesAnalytics.onTemplateOpened(
            favoritePresenter.getTemplate(),
            favoritePresenter.findPaymentMethod(favoritePresenter.getTemplate().paymentType, favoritePresenter.getTemplate().paymentId),
            favoritePresenter.getSelectedTariffs()?.firstOrNull()
        )
        // The adapter has to exist before initViews, because initViews attaches it to the route
        // list only if it is already set.
        setRoutePointAdapter(RoutePointAdapter(this, favoritePresenter.getRoutePoints(), routePointListener))
        ViewUtils.show(binding.content)
        // The views and listeners are set up here, once the template has loaded, rather than in
        // onCreate. The layout starts hidden behind the loader until this point.
        initViews()
        initListeners()
        updateViews()
        // Colors are requested after initViews has given colorsList its layout manager; showColors
        // then attaches the adapter.
        favoritePresenter.loadColors()
        hideLoader()
    }

    override fun showTariffsLoading() {
        // The list is cleared and the shimmer started only when no categories exist yet. A reload
        // keeps the tariffs already shown.
        if (getTariffCategories().isNullOrEmpty()) {
            binding.tariffsList.setForceHide(false)
            if (AppUtils.isPriravikBuild()) {
                tariffsAdapter?.setTariffs(ArrayList())
            } else {
                getTariffCategoryAdapter()?.setCategories(ArrayList())
            }

            binding.actionPanelV2.optionsShimmer.startShimmer(true)
            ViewUtils.show(binding.actionPanelV2.optionsShimmer)
            ViewUtils.makeInvisible(binding.actionPanelV2.optionsContainer)
        }
    }

    override fun onTemplateDeleted(response: SuccessMessageResponse?) {
        hideLoader()
        if (response != null) {
            if (response.isSuccess) {
                // The value "1" is passed to the deletion event as a string.
                favoritesAnalytics.onTemplateDeleted("1")

                val intent = Intent()
                // The caller receives the confirmation text under the "text" extra.
                intent.putExtra("text", getString(R.string.deleted_ride_from_favorites))
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                showMessage(response.message)
            }
        } else {
            // A null response gets a generic error message rather than the server's message.
            showMessage(getString(R.string.ProgramErrorMsg))
        }
    }

    override fun onTemplateSaved(response: SuccessMessageResponse?) {
        hideLoader()
        if (response != null) {
            if (response.isSuccess) {
                favoritesAnalytics.onTemplateSaved()

                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showMessage(response.message)
            }
        } else {
            // A null response on save shows the saving-error message.
            showMessage(getString(R.string.ride_saving_error))
        }
    }

    override fun onTariffsSelected(tariffList: List<Tariff>?, car: Carrier?) {
        selectTariffs(tariffList as ArrayList<Tariff>)
    }

    override fun showColors(colors: List<String>) {
        // The adapter starts with the template's current color marked.
        colorsAdapter = ColorAdapter(colors, favoritePresenter.getTemplate().color, this)
        binding.colorsList.adapter = colorsAdapter
    }

    override fun updateViews() {
        super.updateViews()
        binding.templateName.setText(favoritePresenter.getTemplate().name)
        refreshMainOptions()
    }

    override fun onColorSelected(color: String?) {
        dismissKeyboard()
        // The color is stored in the template right away; it is sent only when the template is
        // saved.
        favoritePresenter.getTemplate().color = color
        favoritesAnalytics.onColorChanged()
    }

    override fun onTariffSelected(tariff: Tariff?) {
        tariff?.let { selectTariffs(arrayListOf(it)) }
    }

    override fun dismissMessageDialog() {
        supportFragmentManager.findFragmentByTag(BaseActivity2.messageDialogTag)?.let {
            if (it is MessageDialogFragment) {
                it.dismiss()
            }
        }
    }

    override fun showPaymentMethodsLoading() {
        binding.actionPanelV2.paymentShimmer.startShimmer(true)
        ViewUtils.show(binding.actionPanelV2.paymentShimmer)
        ViewUtils.makeInvisible(binding.actionPanelV2.paymentContainer)
    }

    override fun updateRoutePoints() {
        getRoutePointAdapter()?.setPoints(favoritePresenter.getRoutePoints(), favoritePresenter.getDeliveryInfo())
    }

    /**
     * A template has no date, so this setter does nothing.
     */
    override fun setOrderDate(calendar: Calendar?, date: Date?) {}

    override fun getOrderDate(): Date? {
        return null
    }

    protected fun getSelectedTariffIds(): MutableList<Int> {
        return getSelectedTariffs()?.map { it.id } as MutableList<Int>
    }

    private fun refreshOptionsPanel() {
        refreshMainOptions()
    }

    private fun saveRide() {
        showLoader(getString(R.string.SavingRide))
        favoritePresenter.saveTemplate()
    }

    private fun updateCarrierOptions(tariff: Tariff?) {
        var options: List<Option>? = null
        // Priravik builds take options from the tariff's carrier; other builds use the tariff's own
        // options. A null tariff merges null into the template's options.
        if (AppUtils.isPriravikBuild() && tariff != null) {
            options = favoritePresenter.getCarrier(tariff)?.options
        } else if (tariff != null) {
            options = tariff.options
        }

        favoritePresenter.getTemplate().replaceOptions(AppUtils.mergeOptions(options, favoritePresenter.getTemplate().options, true), true)
    }

    private fun deleteFromFavorites() {
        // The code 3 must match the check in onDialogPositiveClick, or confirming will not delete.
        showConfirmDialog(this, R.string.delete_ride_from_favorites, 3)
    }

    private fun updateBadge() {
        // Counts additional options that have a value and are visible for this template, plus one
        // for a non-empty comment when comments are allowed. For example, two filled options and a
        // comment show "3".
        val options = OptionFilter.filterAdditional(favoritePresenter.getTemplate().availableOptions)
        var count = 0
        options?.forEach {
            if (!it.value.isNullOrEmpty() && it.getVisibility(favoritePresenter.getTemplate()) == VisibilityState.VISIBLE) {
                count++
            }
        }

        val badge = binding.actionPanelV2.badgeContainer
        if (favoritePresenter.isCommentAvailable() && !favoritePresenter.getTemplate().comment.isNullOrEmpty()) {
            count++
        }

        if (count > 0) {
            // The badge's layout params are swapped for centered, zero-margin LinearLayout params
            // of the same size.
            AppUtils.showBadge(this, R.drawable.badge_active_bg, badge, count.toString()) { params: ViewGroup.LayoutParams? ->
                params?.let {
                    LinearLayout.LayoutParams(it.width, it.height).apply {
                        gravity = Gravity.CENTER
                        leftMargin = 0
                        topMargin = 0
                        rightMargin = 0
                        bottomMargin = 0
                    }
                }
            }
            ViewUtils.show(badge)
        } else {
            AppUtils.hideBadge(badge)
            ViewUtils.hide(badge)
        }
    }

    private fun refreshMainOptions() {
        binding.mainOptionsPanel.setOptions(OptionFilter.filterMain(favoritePresenter.getTemplate().options), favoritePresenter.getTemplate())
    }

    private fun updateTemplateName() {
        favoritePresenter.getTemplate().name = binding.templateName.text.toString()
    }

    private fun scrollToLastPoint() {
        // This runs from a delayed post, so the activity may already be finishing by then.
        if (!isAlive()) {
            return
        }

        if (AppUtils.isPriravikBuild()) {
            tariffsAdapter?.scrollToSelected()
        } else {
            getTariffCategoryAdapter()?.run {
                binding.tariffsList.v1(getSelectedPosition())
            }
        }
    }

    private fun scrollToPoint(data: Intent) {
        // Expansion happens only when point details are enabled; a missing "point" extra passes
        // -1.
        if (favoritePresenter.isPointDetailsEnabled()) {
            getRoutePointAdapter()?.expandPoint(data.getIntExtra("point", -1))
        }
    }

    fun setPointAddress(point: Int, address: RoutePointResponse) {
        favoritePresenter.setPointAddress(point, address)
        updateRoutePoints()
    }

    fun updateOptionValue(option: Option) {
        // Only an option already in the template with the same id is updated; an unknown id is
        // ignored.
        favoritePresenter.getTemplate().options?.firstOrNull { it.id == option.id }?.value = option.value
    }

    private val routePointListener = object : RoutePointAdapter.Callbacks {
        override fun onItemClick(position: Int, address: String, editableValue: Boolean?) {
            dismissKeyboard()

            val points = favoritePresenter.getTemplate().points
            val intent = Intent(this@AddOrEditTemplateActivity, AddressSearchActivity::class.java)
                .putExtra("extraTariffIds", favoritePresenter.getTemplate().tariffIds?.toIntArray())
                .putExtra("extraPoiCategory", favoritePresenter.getSelectedTariffs()?.firstOrNull()?.routeMeta?.points?.getOrNull(position)?.poiCategory)
                .putExtra("extraNumberOfPoints", points.size)
                .putExtra("extraPointIndex", position)
                .putExtra("extraPreviousAddress", points[position])
                .putExtra("extraSelectedAddressTitle", address)
                .also {
                    // Collects the previous and next points, skipping null entries. Position 0 of
                    // three points yields only points[1]; the last point yields only its
                    // predecessor.
                    val addresses = ArrayList<RoutePointResponse>()

                    val left = position - 1
                    if (left >= 0) {
                        points[left]?.let { point -> addresses.add(point) }
                    }
                    val right = position + 1
                    if (right < points.size) {
                        points[right]?.let { point -> addresses.add(point) }
                    }

                    it.putParcelableArrayListExtra("extraNeighbourAddresses", addresses)
                }

            // The extra is left out when null, so the search screen falls back to its own default.
            if (editableValue != null) {
                intent.putExtra("extraAddressesListVisible", editableValue)
            }

            addressResultLauncher?.launch(intent)
            // Null points are filtered out before the route is reported.
            favoritesAnalytics.onAddressClicked(points.filterNotNull(), position)
        }

        override fun onDeleteClicked(position: Int) {
            val dialogInfo = DialogInfo().apply {
                message = getString(R.string.ConfirmRemoveRoutePoint)
                positiveText = getString(R.string.Yes).uppercase(Locale.getDefault())
            }
            val dialog = MessageDialogFragment.newInstance(dialogInfo)
            // The point is removed only after the user confirms.
            dialog.setPositiveClickListener {
                favoritesAnalytics.onPointRemoved()
                favoritePresenter.removePoint(position)
                updateRoutePoints()
            }
            showFragment(this@AddOrEditTemplateActivity.supportFragmentManager, dialog, BaseActivity2.messageDialogTag)
        }

        override fun onCommentChanged(position: Int, comment: String?, phone: String?, personName: String?) {
            // A null comment is stored as an empty string. A position outside the list changes
            // nothing.
            favoritePresenter.getTemplate().points.getOrNull(position)?.comment = comment ?: ""
            // Position 0 selects the first point's contact; every other position shares the second
            // contact.
            favoritePresenter.setContact(position == 0, phone, personName)

            getRoutePointAdapter()?.setDeliveryInfo(favoritePresenter.getDeliveryInfo())
            getRoutePointAdapter()?.notifyItemChanged(position)
        }

        override fun onMeetHintClicked(position: Int, meetHint: String, view: View) {
            val brariTixPair = favoritePresenter.getContact(position == 0)
            showFragment(supportFragmentManager, BrariTixDialog.newInstance(
                this@AddOrEditTemplateActivity, position, favoritePresenter.getTemplate().points[position], meetHint,
                favoritePresenter.isPointDetailsEnabled(),
                !favoritePresenter.isSimpleMode(),
                brariTixPair?.first, brariTixPair?.second,
                showTime = favoritePresenter.getSelectedTariffs()?.firstOrNull()?.routeMeta?.points?.getOrNull(position)?.brariTix?.showTime ?: true,
            ), BaseActivity2.brariTixDialogTag)
        }

        override fun onPointsChanged(list: List<RoutePointResponse>) {
            favoritesAnalytics.onRouteChanged()
            favoritePresenter.setPoints(list)
            updateRoutePoints()
        }

        override fun onMarketplaceClicked() {
            //nothing to do
        }

        override fun onDeliveryPointClicked(position: Int, routePoint: RoutePoint?) {

            DeliveryOptionsDialog
                .newInstance(
                    favoritePresenter.getDeliveryInfo()?.description,
                    routePoint?.meta?.deliveryHint,
                    favoritePresenter.getTemplate().options?.let { OptionFilter.filterDelivery(it) },
                    object : DeliveryOptionsDialog.DeliveryOptionsCallback {
                        override fun onDeliveryOptionsFinished(comment: String?, tripOptions: List<Option>?) {
                            // When both values are null, neither the template nor the route points
                            // change.
                            if (comment != null || tripOptions != null) {
                                // The comment is written both to the point's meta and to the
                                // presenter.
                                routePoint?.meta?.deliveryComment = comment
                                favoritePresenter.setDeliveryComment(comment)
                                // Options are replaced only when the dialog returned a list; a
                                // comment alone leaves them as they are.
                                if (tripOptions != null) {
                                    favoritePresenter.getTemplate().updateOptions(tripOptions)
                                }
                                updateRoutePoints()
                            }
                        }
                    }
                )
                .also { dialog ->
                    supportFragmentManager.beginTransaction().let {
                        // The dialog is added under the "delivery" tag without a container view.
                        it.add(dialog, "delivery")
                        it.j()
                    }
                }
        }
    }

    companion object
}
