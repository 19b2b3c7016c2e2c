/*
 * Runs a screen that creates or edits a saved route template: a list of route points, a row of
 * marker colors, tariff selectors, option panels, a payment row and a save button, with every edit
 * written into the object returned by favoritePresenter.getTemplate(). onCreate registers two
 * result launchers, shows a loader and starts the presenter; the presenter later calls
 * showTemplate, which builds the route adapter and then runs initViews, setViewListeners,
 * onDisplay and refreshRoute in that order. Loading, payment and tariff callbacks swap shimmer
 * placeholders for real rows and redraw categories, options and the badge. Saving and deleting go
 * through the presenter, and their results arrive in onSuccessMessage and onSuccess, which set
 * RESULT_OK and finish.
 */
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
import app.favorite.FavoritePresenter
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
import app.favorite.OrderView
import app.favorite.RouteView
import app.ui3.FontManager
import app.braritix.BrariTixDialog
import app.model.TariffCategory
import app.di2.FavoritesModule
import app.order2.additionalScreenOptions
import app.order2.deliveryScreenOptions
import app.order2.orderScreenOptions
import tariff.TariffsPanelFragment
import app.tariffs.TariffCategoryAdapter
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.SnackbarFactory
import app.wear.ViewUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Only one of the two tariff category adapters is created, chosen by AppUtils.isPriravikBuild(),
 * so only that adapter's selection callback fires at run time.
 */
class AddOrEditTemplateActivity : OrderActivity(), ColorAdapter.Listener, OrderView,
    BrariTixDialog.PickerListener, TariffCategoryAdapter.CategorySelectionListener,
    TariffsPanelFragment.Listener, TariffCategoriesAdapter.OnTariffCategorySelectedListener {

    /**
     * Assigned at the start of onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityAddOrEditTemplateBinding
    /**
     * Typed as RouteView but cast to FavoritePresenter for init, job cancellation and
     * isJobCompleted; if another RouteView is injected, those steps are silently skipped.
     */
    lateinit var favoritePresenter: RouteView
    lateinit var favoritesAnalytics: TemplateListener

    /**
     * Set in initViews and then dereferenced with !!, so any code using it must run after
     * initViews.
     */
    private var scrollView: ScrollView? = null
    private var colorsAdapter: ColorAdapter? = null
    /**
     * Both launchers are registered in onCreate and unregistered in onDestroy; they stay null if
     * onCreate returns early.
     */
    private var addressResultLauncher: ActivityResultLauncher<Intent>? = null
    private var optionsResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Held from attachToHost until onDestroy sets it to null.
     */
    private var subscription: TemplateActivitiesInjector? = null
    /**
     * Non-null only in Priravik builds; other builds keep their category adapter in the inherited
     * presenter field.
     */
    private var tariffsAdapter: TariffCategoriesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddOrEditTemplateBinding.inflate(layoutInflater)
        // If the layout cannot be set, onCreate stops here, so no launchers are registered and the
        // later launch calls do nothing.
        if (!setContentViewSafely(binding.root)) return

        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why this happens in onCreate and not on click.
        optionsResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled options screen leaves the route and the badge as they were; only
                // RESULT_OK hides the route and recounts the badge.
                favoritePresenter.hideRoute()
                updateBadge()
            }
        }

        addressResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // A result without an "address" extra skips the point update, but the delayed
                    // scroll below is still scheduled.
                    data.getParcelableExtra<RoutePointResponse>("address")?.let { address ->
                        val point = data.getIntExtra("point", -1)
                        setPointAddress(point, address)
                    }

                    // The 250 ms delay lets the refreshed list lay out before scrollToPoint runs,
                    // and that method acts only while the presenter is busy.
                    recyclerView?.postDelayed({ scrollToPoint(data) }, 250)
                }
            }
        }

        // This loader stays up until showTemplate or one of the result callbacks calls
        // hideProgressBar.
        showLoader(getString(R.string.loadingData))

        (favoritePresenter as? FavoritePresenter)?.init(this, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering drops the launchers' callbacks so a late result cannot reach this
        // destroyed activity.
        optionsResultLauncher?.unregister()
        addressResultLauncher?.unregister()
        (favoritePresenter as? FavoritePresenter)?.job?.cancel()
        subscription = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu resource, including the delete item, is inflated only when hasPaymentMethod()
        // is false.
        if (!favoritePresenter.hasPaymentMethod()) {
            menuInflater.inflate(R.menu.menu_ride, menu)
        }

        // Returning true still shows the menu even when nothing was inflated.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Leaving through the up button finishes without saving; edits made to the
                // template are not sent anywhere.
                finish()
                return true
            }
            R.id.delete -> {
                favoritesAnalytics.onBasketDeleteClicked()
                // This only opens a confirmation dialog; the deletion itself starts in
                // onButtonDismissed.
                deleteFromFavorites()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Returning false for a null menu keeps the menu from being shown.
        if (menu == null) return false

        super.onPrepareOptionsMenu(menu)
        // findItem may return null because the menu was not inflated when hasPaymentMethod() is
        // true, hence the safe call.
        menu.findItem(R.id.delete)?.isVisible = !favoritePresenter.hasPaymentMethod()

        return true
    }

    override fun setViewListeners() {
        super.setViewListeners()
        // These run after super.setViewListeners, so they replace any click listener the base
        // class set on the same views.
        paymentView?.setOnClickListener(PaymentClickListener(null))
        additionalOptionsView?.setOnClickListener {
            // openRouteScreen runs before the options screen is launched, and the badge is
            // refreshed only when that screen returns RESULT_OK.
            favoritePresenter.openRouteScreen(this)
            optionsResultLauncher?.launch(AdditionalOptionsActivity.createIntent(this, false, isTemplate = true))
        }
    }

    override fun createSnackbar(msg: String?, duration: Int): Snackbar? {
        // The snackbar is anchored to the save button; if the factory returns null,
        // OrderActivity's own snackbar is used.
        return SnackbarFactory.show(binding.bSave, msg, duration) ?: super<OrderActivity>.createSnackbar(msg, duration)
    }

    override fun onCategorySelected(tariffCategory: TariffCategory?) {
        tariffCategory?.let {
            // openRouteScreen and the analytics event both come before the panel opens.
            favoritePresenter.openRouteScreen(this)
            appTracker.onTariffTemplate(favoritePresenter.getTemplate(), AppUtils.getTopActivityName(this))

            // A category with a null name opens no panel; the description flag falls back to false
            // when there is no startup response.
            tariffCategory.name?.let { name ->
                TariffsPanelFragment.newInstance(
                    this,
                    name,
                    getSelectedTariffIds(),
                    false,
                    authPresenter.startupResponse?.tariffDescriptionEnabled ?: false,
                )
            }?.show(supportFragmentManager, "fragment_dialog")
        }
    }

    override fun attachToHost() {
        super.attachToHost()
        // If hostConnection is null, no injector is created and injectTemplate is skipped, leaving
        // the lateinit fields unset.
        subscription = hostConnection?.createTemplateInjector(FavoritesModule(this))
        subscription?.injectTemplate(this)
    }

    override fun initViews() {
        super.initViews()

        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(getToolbar())
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(R.string.back)
            elevation = 0f

            // The same hasPaymentMethod() check picks the toolbar title here and the save label
            // below.
            setTitle(if (favoritePresenter.hasPaymentMethod()) R.string.AddRide else R.string.EditRide)
        }

        scrollView = binding.addOrEditContent

        setProgressBar(binding.loader.progressBar)

        scrollView!!.viewTreeObserver.addOnScrollChangedListener {
            // The toolbar gets a shadow only while the content is scrolled away from the top.
            setToolbarElevated(scrollView!!.scrollY != 0)
        }

        // The color row is horizontal, with 8 dp converted to pixels for the item decoration.
        binding.listCircle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.listCircle.addItemDecoration(
            PaddingItemDecoration(
                1,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
            )
        )

        recyclerView = binding.listRoute
        // The route list is placed inside the scroll view
        recyclerView?.layoutManager = object : LinearLayoutManager(applicationContext) {
            // Returning false keeps the route list from claiming vertical drags, so the outer
            // ScrollView scrolls it together with the rest.
            override fun canScrollVertically(): Boolean = false
        }

        binding.mainOptionsPanel.setOptionChangedListener(object : OptionsListView.OptionChangedListener {
            override fun onOptionChanged(option: Option) {
                // Changes made in the main options panel are written straight into the matching
                // template option.
                updateOptionValue(option)
            }

        })

        // These lookups use !! and throw if the scroll view's layout lacks any of these ids.
        timeView = scrollView!!.findViewById(R.id.time_layout)
        timeTextView = timeView!!.findViewById<TextView>(R.id.time_subtitle)
        additionalOptionsView = scrollView!!.findViewById(R.id.additional_options_layout)
        paymentView = scrollView!!.findViewById(R.id.payment_layout)
        paymentTextView = paymentView!!.findViewById<TextView>(R.id.payment_subtitle)

        binding.bSave.setSectionText(
            0,
            getString(if (favoritePresenter.hasPaymentMethod()) R.string.AddToFavorites else R.string.Save)
                .uppercase(Locale.getDefault())
        )

        binding.bSave.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(index: Int) {
                hideKeyboard()
                // The name field is copied into the template before the check, so both
                // getRouteTitle and the save see the typed name.
                updateTemplateName()

                val errorString = favoritePresenter.getRouteTitle(this@AddOrEditTemplateActivity)
                // getRouteTitle returns an error text; null or blank means the template may be
                // saved, anything else is shown instead of saving.
                if (errorString.isNullOrBlank()) {
                    saveRide()
                } else {
                    showMessage(errorString)
                }
            }

        })

        // The time row is disabled and dimmed to half opacity, matching the empty setOrderDate and
        // the null getOrderDate below.
        timeView?.isEnabled = false
        timeView?.findViewById<View>(R.id.time_icon)?.alpha = 0.5f

        // showTemplate creates the adapter before calling initViews, so it is attached here; if
        // initViews runs before that, the list has no adapter.
        adapter?.let {
            recyclerView?.adapter = it
        }

        if (AppUtils.isPriravikBuild()) {
            tariffsAdapter = TariffCategoriesAdapter(this)
            binding.rvCategories.adapter = tariffsAdapter
        } else {
            val categoryAdapter = TariffCategoryAdapter(this)
            // The category adapter is stored in the inherited presenter field, which
            // showTariffCategories, showLoading and scrollToLastPoint use in non-Priravik builds.
            presenter = categoryAdapter
            binding.rvCategories.adapter = categoryAdapter
        }

        binding.rvCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCategories.addItemDecoration(PaddingItemDecoration(1, ContextUtils.dpToPx(this, 16), ContextUtils.dpToPx(this, 16)))
        // The shimmer placeholder serves as the list's loading view and is laid out horizontally
        // to match the category row.
        binding.rvCategories.setLoadingView(binding.shimmerEmpty.root)
        binding.rvCategories.setForceHide(false)
        binding.shimmerEmpty.root.setupForType(3, 5, binding.shimmerEmpty.shimmerItemsContainer)
        binding.shimmerEmpty.shimmerItemsContainer.orientation = LinearLayout.HORIZONTAL

        FontManager.applyMediumFont(
            binding.nameRide,
            timeView?.findViewById(R.id.time_title),
            paymentView?.findViewById(R.id.payment_title)
        )
        FontManager.applyRegularFont(
            additionalOptionsView!!.findViewById<TextView>(R.id.additional_options_title),
            paymentTextView,
            timeTextView
        )
    }

    override fun showTariffCategories(tariffCategories: List<TariffCategory>?) {
        // Selected ids come from the template's tariffs in their stored order.
        val selectedTariffIds = favoritePresenter.getTariffs().map { it.classId }.toMutableList()

        if (AppUtils.isPriravikBuild()) {
            // Priravik builds show only the first category's tariffs and highlight the one whose
            // classId equals the first selected id; with ids [12, 7] only tariff 12 is
            // highlighted, and only if it is in that list.
            tariffCategories?.firstOrNull()?.tariffs?.let { tariffs ->
                tariffsAdapter?.setTariffs(tariffs)
                tariffs.find { it.classId == selectedTariffIds.firstOrNull() }?.let {
                    tariffsAdapter?.setSelection(it, null)
                }
            }
        } else {
            tariffCategories?.let {
                presenter?.setCategories(it)
            }

            // Non-Priravik builds pass the full id list together with the route state to the
            // category adapter.
            presenter?.setSelectedCategory(favoritePresenter.getRouteState(), selectedTariffIds)
        }

        // The 500 ms delay gives the category list time to bind before scrolling to the selected
        // item.
        binding.rvCategories.postDelayed({ scrollToLastPoint() }, 500)

        // Options are rebuilt from the first selected tariff only; with no tariff, a null list is
        // merged.
        updateCarrierOptions(favoritePresenter.getTariffs().firstOrNull())
        refreshMainOptions()
        updateBadge()
    }

    override fun hideLoading3() {
        // The progress bar is hidden only once the presenter's job has completed; otherwise it
        // stays visible.
        if ((favoritePresenter as? FavoritePresenter)?.isJobCompleted() == true) {
            hideProgressBar()
        }
    }

    override fun brariTixSelected(point: Int, brariTix: String, phone: String?, personName: String?) {
        // Picker results go through the same listener path as inline comment edits, then the
        // delivery info and that row are refreshed.
        routePointListener.onCommentChanged(point, brariTix, phone, personName)
        adapter?.updateDeliveryInfo(favoritePresenter.getDeliveryInfo())
        adapter?.notifyItemChanged(point)
    }

    override fun onPaymentMethodSelected(selectedPaymentMethod: PaymentMethod?) {
        // With no method, the type and the id are null.
        favoritePresenter.getTemplate().setPaymentType(selectedPaymentMethod?.type)
        favoritePresenter.getTemplate().setAccountId(selectedPaymentMethod?.id)

        showPaymentMethod(getSelectedPaymentMethod())
        refreshOptionsPanel()
    }

    fun setToolbarElevated(withElevation: Boolean) {
        val density = resources.displayMetrics.density
        // Elevation is 4 dp in pixels plus 0.5; at density 3 that gives 12.5 px, and 0 when the
        // content is at the top.
        getToolbar()?.elevation = if (withElevation) 4 * density + 0.5f else 0f
    }

    override fun applyTariffs(tariffList: ArrayList<Tariff>?, car: Carrier?) {
        // A null list stores null as the template's tariff ids; otherwise only the classId values
        // are kept.
        favoritePresenter.getTemplate().setTariffs(tariffList?.map { it.classId }?.toCollection(ArrayList()))

        showTariffCategories(getTariffCategories())
        // The route is prepared again after the tariff change, and only then are the points
        // redrawn.
        favoritePresenter.prepareRoute(true)
        updateRoutePoints()
    }

    override fun showLoading(error: String?) {
        // An open message dialog is dismissed first so it does not sit over the loader.
        dismissMessageDialog()
        // The loader blurs its background only while the main content is visible.
        binding.loader.progressBar.setLoaderBackgroundBlur(ViewUtils.isVisible(binding.content))
        binding.loader.progressBar.show(this, error, false)
    }

    override fun hideLoading() {
        // Force-hide is turned on before redrawing the categories; showLoading turns it off again
        // when it clears them.
        binding.rvCategories.setForceHide(true)
        showTariffCategories(getTariffCategories())

        binding.actionPanel.shimmerAdditionalOptions.stopShimmer()
        ViewUtils.hide(binding.actionPanel.shimmerAdditionalOptions)
        ViewUtils.show(binding.actionPanel.additionalOptionsLayout)
    }

    override fun onScreenShown() {
        // onScreenShown and onScreenHidden are a pair that swap the payment row and its shimmer.
        showPaymentMethod(getSelectedPaymentMethod())
        binding.actionPanel.shimmerPaymentContainer.stopShimmer()
        ViewUtils.hide(binding.actionPanel.shimmerPaymentContainer)
        ViewUtils.show(binding.actionPanel.paymentLayout)
    }

    override fun onButtonDismissed(which: Int) {
        super.onButtonDismissed(which)
        // 3 is the request code passed to showOkCancelDialog in deleteFromFavorites; other codes
        // are left to the base class.
        if (which == 3) {
            showLoader(getString(R.string.deleting_ride))
            // The outcome of clearRoute arrives in onSuccess, which hides this loader.
            favoritePresenter.clearRoute()
        }
    }

    override fun getTariffCategories(): List<TariffCategory>? {
        return favoritePresenter.getRouteStates()
    }

    override fun getSelectedTariffs(): List<Tariff>? {
        return favoritePresenter.getTariffs()
    }

    override fun getSelectedPaymentMethod(): PaymentMethod? {
        // The payment method is looked up from the account id and the payment type stored in the
        // template.
        return favoritePresenter.findPaymentMethod(favoritePresenter.getTemplate().getAccountId(), favoritePresenter.getTemplate().getPaymentType())
    }

    override fun showTemplate(favorite: Template) {
        // Analytics receive the template, its payment method and only the first selected tariff.
        favoritesAnalytics.onEditTemplateOpened(
            favoritePresenter.getTemplate(),
            favoritePresenter.findPaymentMethod(favoritePresenter.getTemplate().getAccountId(), favoritePresenter.getTemplate().getPaymentType()),
            favoritePresenter.getTariffs().firstOrNull()
        )
        // The adapter works on a copy of the presenter's points; later changes reach it only
        // through updateRoutePoints.
        adapter = RoutePointAdapter(this, favoritePresenter.getRoutePoints().toMutableList(), routePointListener)
        ViewUtils.show(binding.content)
        initViews()
        setViewListeners()
        onDisplay()
        // Colors are requested after initViews has given listCircle its layout manager;
        // showWarnings then attaches the adapter.
        favoritePresenter.refreshRoute()
        // Hides the loader shown in onCreate.
        hideProgressBar()
    }

    override fun showLoading() {
        // Placeholders appear only when no categories are loaded yet; a screen that already has
        // categories keeps showing them during a reload.
        if (getTariffCategories().isNullOrEmpty()) {
            binding.rvCategories.setForceHide(false)
            if (AppUtils.isPriravikBuild()) {
                tariffsAdapter?.setTariffs(ArrayList())
            } else {
                presenter?.setCategories(ArrayList())
            }

            binding.actionPanel.shimmerAdditionalOptions.showShimmer(true)
            ViewUtils.show(binding.actionPanel.shimmerAdditionalOptions)
            ViewUtils.makeInvisible(binding.actionPanel.additionalOptionsLayout)
        }
    }

    override fun onSuccess(response: SuccessMessageResponse?) {
        hideProgressBar()
        if (response != null) {
            if (response.success) {
                // Handles the delete result; the caller receives the confirmation text under the
                // "text" extra.
                favoritesAnalytics.onDeleteTemplates("1")

                val intent = Intent()
                intent.putExtra("text", getString(R.string.deleted_ride_from_favorites))
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                showMessage(response.message)
            }
        } else {
            // A null response counts as a failure and shows a generic error.
            showMessage(getString(R.string.ProgramErrorMsg))
        }
    }

    /**
     * Handles the save result started by saveRide; on success RESULT_OK is returned with no data.
     */
    override fun onSuccessMessage(response: SuccessMessageResponse?) {
        hideProgressBar()
        if (response != null) {
            if (response.success) {
                favoritesAnalytics.onAddTemplateReady()

                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showMessage(response.message)
            }
        } else {
            showMessage(getString(R.string.ride_saving_error))
        }
    }

    override fun onTariffSelected(tariffList: List<Tariff>?, car: Carrier?) {
        // The carrier argument is dropped; applyTariffs receives the list alone.
        applyTariffs(tariffList as ArrayList<Tariff>)
    }

    override fun showWarnings(colors: List<String>) {
        // The template's current marker color is passed in as the color row's selection.
        colorsAdapter = ColorAdapter(colors, favoritePresenter.getTemplate().markerColor, this)
        binding.listCircle.adapter = colorsAdapter
    }

    override fun onDisplay() {
        super.onDisplay()
        // Fills the name field from the template; the field is read back into the template only
        // when saving.
        binding.nameRide.setText(favoritePresenter.getTemplate().name)
        refreshMainOptions()
    }

    override fun onColorSelected(color: String?) {
        hideKeyboard()
        // The chosen color, possibly null, is written into the template and saved only with the
        // rest of it.
        favoritePresenter.getTemplate().markerColor = color
        favoritesAnalytics.onColourChanged()
    }

    override fun onTariffSelected(tariff: Tariff?) {
        // A single chosen tariff replaces the whole selection; null is ignored.
        tariff?.let { applyTariffs(arrayListOf(it)) }
    }

    fun dismissMessageDialog() {
        // Only a MessageDialogFragment under the shared tag is dismissed; any other fragment with
        // that tag is left open.
        supportFragmentManager.findFragmentByTag(BaseActivity2.messageDialogTag)?.let {
            if (it is MessageDialogFragment) {
                it.dismiss()
            }
        }
    }

    override fun onScreenHidden() {
        binding.actionPanel.shimmerPaymentContainer.showShimmer(true)
        ViewUtils.show(binding.actionPanel.shimmerPaymentContainer)
        ViewUtils.makeInvisible(binding.actionPanel.paymentLayout)
    }

    override fun updateRoutePoints() {
        // Each call hands the adapter a fresh copy of the presenter's points together with the
        // current delivery info.
        adapter?.updatePoints(favoritePresenter.getRoutePoints().toMutableList(), favoritePresenter.getDeliveryInfo())
    }

    /**
     * Templates carry no order date, so setting one does nothing and reading one gives null.
     */
    override fun setOrderDate(calendar: Calendar?, date: Date?) {}

    override fun getOrderDate(): Date? {
        return null
    }

    protected fun getSelectedTariffIds(): MutableList<Int> {
        // Returns the classId of each selected tariff, in the same order as getSelectedTariffs.
        return getSelectedTariffs()?.map { it.classId } as MutableList<Int>
    }

    private fun refreshOptionsPanel() {
        refreshMainOptions()
    }

    private fun saveRide() {
        showLoader(getString(R.string.SavingRide))
        // The loader stays until onSuccessMessage reports the save result.
        favoritePresenter.showRouteError()
    }

    private fun updateCarrierOptions(tariff: Tariff?) {
        var options: List<Option>? = null
        // Priravik builds take options from the tariff's carrier; other builds use the tariff's own
        // options. A null tariff merges null into the template's options.
        if (AppUtils.isPriravikBuild() && tariff != null) {
            options = favoritePresenter.getCarrier(tariff)?.options
        } else if (tariff != null) {
            options = tariff.services
        }

        // The merged list replaces the template's options through setServicesEx.
        favoritePresenter.getTemplate().setServicesEx(AppUtils.mergeOptions(options, favoritePresenter.getTemplate().options, true), true)
    }

    private fun deleteFromFavorites() {
        // The code 3 must match the check in onButtonDismissed, or confirming will not delete.
        showOkCancelDialog(this, R.string.delete_ride_from_favorites, 3)
    }

    private fun updateBadge() {
        // The badge counts additional-screen options that have a non-empty value and resolve to
        // VISIBLE for this template.
        val options = favoritePresenter.getTemplate().options.additionalScreenOptions()
        var count = 0
        options?.forEach {
            if (!it.value.isNullOrEmpty() && it.resolveVisibility(favoritePresenter.getTemplate()) == VisibilityState.VISIBLE) {
                count++
            }
        }

        val badge = binding.actionPanel.badgeContainer
        // A non-empty template comment adds one more, but only while the route is valid; two
        // filled visible options plus a comment show "3".
        if (favoritePresenter.isRouteValid() && !favoritePresenter.getTemplate().comment.isNullOrEmpty()) {
            count++
        }

        if (count > 0) {
            AppUtils.showBadge(this, R.drawable.badge_active_bg, badge, count.toString()) { params: ViewGroup.LayoutParams? ->
                params?.let {
                    // The badge's layout params keep the original width and height, centered with
                    // all margins zero; null params give null.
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
            // A count of zero hides the badge completely.
            AppUtils.hideBadge(badge)
            ViewUtils.hide(badge)
        }
    }

    private fun refreshMainOptions() {
        // The main panel gets only the order-screen subset of the template's options.
        binding.mainOptionsPanel.updateOptions(favoritePresenter.getTemplate().options.orderScreenOptions(), favoritePresenter.getTemplate())
    }

    private fun updateTemplateName() {
        favoritePresenter.getTemplate().name = binding.nameRide.text.toString()
    }

    private fun scrollToLastPoint() {
        // Without a connection the category row is not scrolled.
        if (!isConnected) {
            return
        }

        if (AppUtils.isPriravikBuild()) {
            // In Priravik builds a negative index, meaning nothing is selected, is skipped; other
            // builds scroll to whatever index the adapter returns.
            tariffsAdapter?.getSelectedIndex()?.takeIf { it >= 0 }?.let { binding.rvCategories.smoothScrollToPosition(it) }
        } else {
            presenter?.run {
                binding.rvCategories.smoothScrollToPosition(getSelectedIndex())
            }
        }
    }

    private fun scrollToPoint(data: Intent) {
        if (favoritePresenter.isBusy) {
            // The hint opens only while the presenter is busy; a missing "point" extra passes -1.
            adapter?.openMeetHint(data.getIntExtra("point", -1))
        }
    }

    fun setPointAddress(point: Int, address: RoutePointResponse) {
        // The point is changed in the presenter first, and the list is redrawn from the
        // presenter's copy.
        favoritePresenter.updateRoutePoint(point, address)
        updateRoutePoints()
    }

    fun updateOptionValue(option: Option) {
        // Only the first option with the same optionId is updated; if none matches or options is
        // null, nothing changes.
        favoritePresenter.getTemplate().options?.firstOrNull { it.optionId == option.optionId }?.value = option.value
    }

    /**
     * Handles every row action of the route list; brariTixSelected also calls its
     * onCommentChanged.
     */
    private val routePointListener = object : RoutePointAdapter.Callbacks {
        override fun onItemClick(position: Int, address: String, editableValue: Boolean?) {
            hideKeyboard()

            // The search screen gets the tariff ids, the first tariff's POI category for this
            // position, the point count, the index and the current address of the point.
            val points = favoritePresenter.getTemplate().route
            val intent = Intent(this@AddOrEditTemplateActivity, AddressSearchActivity::class.java)
                .putExtra("extraTariffIds", favoritePresenter.getTemplate().tariffIds?.toIntArray())
                .putExtra("extraPoiCategory", favoritePresenter.getTariffs().firstOrNull()?.routeMeta?.points?.getOrNull(position)?.poiCategory)
                .putExtra("extraNumberOfPoints", points.size)
                .putExtra("extraPointIndex", position)
                .putExtra("extraPreviousAddress", points[position])
                .putExtra("extraSelectedAddressTitle", address)
                .also {
                    val addresses = ArrayList<RoutePointResponse>()

                    // Neighbours are the points directly before and after this one when they exist
                    // and are non-null; for position 0 of three points only points[1] is sent.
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

            if (editableValue != null) {
                // The list-visibility extra is added only when a value is given, so the search
                // screen's own default applies otherwise.
                intent.putExtra("extraAddressesListVisible", editableValue)
            }

            addressResultLauncher?.launch(intent)
            // Analytics receive the route without null points, plus the clicked position.
            favoritesAnalytics.onRoutePointClicked(points.filterNotNull(), position)
        }

        override fun onDeleteClicked(position: Int) {
            val dialogInfo = DialogInfo().apply {
                setMessage(getString(R.string.ConfirmRemoveRoutePoint))
                setOkButton(getString(R.string.Yes).uppercase(Locale.getDefault()))
            }
            val dialog = MessageDialogFragment.newInstance(dialogInfo)
            // The point is removed only after the user confirms; showPointError takes the
            // position, and the list is redrawn afterwards.
            dialog.setPositiveListener {
                favoritesAnalytics.onDeleteMark()
                favoritePresenter.showPointError(position)
                updateRoutePoints()
            }
            showFragmentSafely(this@AddOrEditTemplateActivity.supportFragmentManager, dialog, BaseActivity2.messageDialogTag)
        }

        override fun onCommentChanged(position: Int, comment: String?, phone: String?, personName: String?) {
            // A null comment is stored as an empty string; an out-of-range position skips the
            // write but still calls showRouteDialog.
            favoritePresenter.getTemplate().route.getOrNull(position)?.comment = comment ?: ""
            // The first point is flagged by position 0, which is the same test onMeetHintClicked
            // uses.
            favoritePresenter.showRouteDialog(position == 0, phone, personName)

            adapter?.updateDeliveryInfo(favoritePresenter.getDeliveryInfo())
            adapter?.notifyItemChanged(position)
        }

        override fun onMeetHintClicked(position: Int, meetHint: String, view: View) {
            // The pair's two values are passed to the picker as its first and second prefill, and
            // each may be null.
            val brariTixPair = favoritePresenter.getRouteFields(position == 0)
            showFragmentSafely(supportFragmentManager, BrariTixDialog.newInstance(
                this@AddOrEditTemplateActivity, position, favoritePresenter.getTemplate().route[position], meetHint,
                favoritePresenter.isBusy,
                !favoritePresenter.isRouteReady,
                brariTixPair?.first, brariTixPair?.second,
                showTitleWithImage = favoritePresenter.getTariffs().firstOrNull()?.routeMeta?.points?.getOrNull(position)?.brariTixMeta?.useSuggestions ?: true,
            ), BaseActivity2.brariTixDialogTag)
        }

        override fun onPointsChanged(list: List<RoutePointResponse?>) {
            // A reorder replaces the presenter's points with the list in its new order, then
            // redraws the rows.
            favoritesAnalytics.onShiftMarks()
            favoritePresenter.setPoints(list)
            updateRoutePoints()
        }

        override fun onMarketplaceClicked() {
            //nothing to do
        }

        override fun onDeliveryPointClicked(position: Int, routePoint: RoutePoint?) {

            DeliveryOptionsDialog
                .newInstance(
                    favoritePresenter.getDeliveryInfo()?.info,
                    routePoint?.meta?.meetHint,
                    favoritePresenter.getTemplate().options?.let { it.deliveryScreenOptions() },
                    object : DeliveryOptionsDialog.DeliveryOptionsCallback {
                        override fun onDeliveryOptionsFinished(comment: String?, tripOptions: List<Option>?) {
                            // If the dialog returns neither a comment nor options, nothing
                            // changes; otherwise the comment goes to the point's meta and to the
                            // presenter.
                            if (comment != null || tripOptions != null) {
                                routePoint?.meta?.value = comment
                                favoritePresenter.showRouteMessage(comment)
                                if (tripOptions != null) {
                                    // Returned options replace the template's options through
                                    // setServicesEx.
                                    favoritePresenter.getTemplate().setServicesEx(tripOptions, true)
                                }
                                updateRoutePoints()
                            }
                        }
                    }
                )
                .also { dialog ->
                    supportFragmentManager.beginTransaction().let {
                        it.add(dialog, "delivery")
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state, though that commit may then be lost on restore.
                        it.commitAllowingStateLoss()
                    }
                }
        }
    }

    companion object
}
