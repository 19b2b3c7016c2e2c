/*
 * Runs the order-entry screen. The injected OrderPresenter reports state through the TaxiOrderView
 * callbacks: route points, tariff categories, price, payment method, pickup time and options. The
 * fragment draws that state and passes user actions from adapters, dialogs and bottom sheets back
 * to the presenter, which is then often asked to calculate() again. Screens opened for a result
 * (login, address search, payment method, tariffs, extra options, identity) use launchers
 * registered in onAttach and unregistered in onDetach, and the awaitingResult flag decides whether
 * a picked address triggers a recalculation. Loading states swap shimmer placeholders for the real
 * panels with short fade-and-slide animations, controlled by wasHidden and actionPanelShowPending.
 * On API 30 and later, a window-insets animation callback lifts the price button and pads the
 * category list while the keyboard opens, and pauses while another fragment sits on top.
 */
package com.priravik.priravik.feature.main.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowInsetsAnimation

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.events.OrderScreenListener
import analytics.events.WishEventListener
import app.tariffs.TariffCategoryAdapter
import clicks.DebouncedClickListener
import clicks.DialogButtonsListener
import app.di.OrderFragmentInjector
import app.ui.binding.AdditionalOptionsBinding
import app.ui.binding.OrderBinding
import deliveryoptions.DeliveryOptionsDialog
import extensions.BooleanUtils
import extensions.Navigation
import extensions.openUrl
import app.wear.ViewUtils
import app.ui3.FontManager
import app.birthday.AlertDialogFragment
import app.birthday.BaseFragment
import app.birthday.ExtraOptionsDialog
import app.birthday.InputDialogFragment
import app.birthday.TimeWheelDialog
import googlepay.PaysManager
import app.braritix.BrariTixDialog
import app.model.OrderPlacement
import app.model.TariffCategory
import app.model.paymentIcon
import app.model.paymentTitle
import app.di2.OrderModule
import app.order2.additionalScreenOptions
import app.order2.deliveryScreenOptions
import app.order2.orderScreenOptions
import orderpresenter.MapHost
import app.order.OrderPresenter2
import app.order.DataCallback
import app.order.OrderPresenter
import app.order.TaxiOrderView
import app.location.LocationSource
import pictures.PictureListener
import app.payments.panel.PaymentMethodsPanel
import app.pricedetails.PriceDetailsBottomSheet
import app.pricepanel.PriceBottomSheetDialog
import app.main.ReadyCheck
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.RoutePointAdapter
import tariff.TariffsPanelFragment
import app.carriers.CarriersBottomSheetDialog
import app.carriers.TariffCategoriesAdapter
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.SnackbarFactory

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.cpf.CPFActivity
import com.priravik.priravik.feature.cpf.ConfirmIdentityActivity
import com.priravik.priravik.feature.joint_trip.DorteNexActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.options.OptionsListView
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.VisibilityState
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.ui.widgets.DialogInfo
import com.priravik.priravik.ui.widgets.MessageDialogFragment
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.tools.ui.PaddingItemDecoration

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * Implements many listener interfaces so dialogs, sheets and adapters created here with `this` can
 * call straight back into the fragment. The presenter is bound twice: through attach(this) in
 * onViewCreated when it is an OrderPresenter2, and through attachView(this) on several refresh
 * paths.
 */
class OrderFragment : BaseFragment(), TaxiOrderView, ReadyCheck, PictureListener, RoutePointAdapter.Callbacks,
    TimeWheelDialog.Listener, InputDialogFragment.Listener, ExtraOptionsDialog.OptionsListener,
    BrariTixDialog.PickerListener, PaymentMethodsPanel.PanelListener,
    PriceDetailsBottomSheet.OrderCallbacks, TariffCategoryAdapter.CategorySelectionListener,
    TariffCategoriesAdapter.OnTariffCategorySelectedListener, TariffsPanelFragment.Listener,
    DialogButtonsListener, PriceBottomSheetDialog.PriceCallback {
    companion object {
        var shouldRefresh = true
    }
    /**
     * Set in onCreateView. Used only to post the delayed retry in handleDeepLink; while it is
     * null, that retry is silently dropped.
     */
    private var rootView: View? = null
    /**
     * Created in initViews with an empty list and filled by showRoute. Before initViews runs it is
     * null, which is why callers use safe calls.
     */
    internal var routeAdapter: RoutePointAdapter? = null
    /**
     * Only one of this adapter and categoryAdapter is created, chosen by AppUtils.isNewTariffsUi()
     * in initViews. The other stays null, so calls through it do nothing.
     */
    private var tariffCategoriesAdapter: TariffCategoriesAdapter? = null
    private var categoryAdapter: TariffCategoryAdapter? = null
    /**
     * Holds the coroutine started by runDelayedUpdate. Each new call cancels the previous job, so
     * this method never leaves two of its own updates running.
     */
    private var job: Job? = null
    /**
     * Inflated in onCreateView. Any method that touches it earlier, or after the view is gone and
     * recreated, works against whatever value was assigned last.
     */
    private lateinit var binding: OrderBinding
    /**
     * The same object as binding.actionPanel, cached under a second name in onCreateView. The
     * loading, payment and feed-time code reads it directly.
     */
    private lateinit var actionPanel2Binding: AdditionalOptionsBinding

    /**
     * Set by showPaymentLoading and cleared at the end of hidePaymentLoading. While it is set,
     * hidePaymentLoading fades the shimmer out instead of swapping the views instantly.
     */
    private var actionPanelShowPending: Boolean = false
    /**
     * Set by showLoading and cleared at the end of hideLoading. It picks the animated reveal of
     * categories and options over the instant swap.
     */
    private var wasHidden: Boolean = false

    /**
     * Built in injectDependencies from the base component with an OrderModule. It stays null when
     * the component is null.
     */
    private var injector: OrderFragmentInjector? = null
    @Inject lateinit var orderPresenter: OrderPresenter
    @Inject protected lateinit var orderFragmentAnalytics: OrderScreenListener
    @Inject protected lateinit var eopAnalytics: WishEventListener
    /**
     * True between onStart and onStop. isActive returns it, and refreshRoute checks it before
     * touching the adapter.
     */
    private var isActiveFlag: Boolean = false
    internal val locationSource: LocationSource get() = this.locationCenter
    /**
     * Set when a dialog sends the user to pick a departure or destination address.
     * updateRoutePointResult recalculates only while it is still set, and cancelled results from
     * the address, payment, login, tariffs and options screens clear it.
     */
    private var awaitingResult: Boolean = false
    /**
     * All six launchers are registered in onAttach, before the fragment is created, as
     * registerForActivityResult requires. They are unregistered in onDetach.
     */
    private var launcherLogin: ActivityResultLauncher<Intent>? = null
    private var launcherPaymentMethod: ActivityResultLauncher<Intent>? = null
    private var launcherAddressSearch: ActivityResultLauncher<Intent>? = null
    private var launcherTariffs: ActivityResultLauncher<Intent>? = null
    private var launcherOptions: ActivityResultLauncher<Intent>? = null
    private var launcherIdentity: ActivityResultLauncher<Intent>? = null
    /**
     * These two are kept so onDestroyView can remove the insets listeners from
     * parentFragmentManager. Otherwise they would still run for a destroyed view.
     */
    private var insetsAttachListener: FragmentOnAttachListener? = null
    private var insetsLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null
    /**
     * A single instance, so it can be removed and added again. scrollToTop removes it before
     * adding it back to avoid a double registration, and onPause removes it.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { this@OrderFragment.onScrollUpdate(this@OrderFragment) }

    override fun showContent() {
        // Fires the scroll handler once by hand, so the bottom panel alpha matches the current
        // scroll position before any real scroll event arrives.
        this.scrollListener.onScrollChanged()
        ViewUtils.gone(this.binding.loader.root)
        ViewUtils.visible(this.binding.scrollView)
        ViewUtils.visible(this.binding.priceButton)
        // scrollToTop reloads the order and reattaches the view, so it runs here only while
        // resumed. onResume covers the other case.
        if(this.isResumed) {
            this.scrollToTop()
        }
    }

    /**
     * Undoes showLoading once data is ready. It then redraws route, tariffs, badges and options
     * from the presenter's current state.
     */
    override fun hideLoading() {
        this.binding.categoriesList.setForceHide(true)
        // The animated path, used after showLoading. The category list starts 32 dp to the right
        // at alpha 0 and slides in over 300 ms. The options shimmer fades while moving a quarter
        // of its width, and it is stopped and made gone only in its end action.
        if(this.wasHidden) {
            this.binding.categoriesList.animate().cancel()
            this.binding.categoriesList.alpha = 0f
            this.binding.categoriesList.translationX = ContextUtils.dpToPx(this.requireContext(), 32).toFloat()
            this.binding.categoriesList.animate().alpha(1f).translationX(0f).setDuration(300L).start()

            val actionPanelBinding = this.actionPanel2Binding
            // Each animation is cancelled before a new one starts, so a fade still running from an
            // earlier cycle cannot overwrite these target values.
            actionPanelBinding.shimmerAdditionalOptions.animate().cancel()
            actionPanelBinding.shimmerAdditionalOptions.animate().alpha(0f)
                .translationX(actionPanelBinding.shimmerAdditionalOptions.measuredWidth / 4f)
                .setDuration(300L).withEndAction { this@OrderFragment.hideRouteIconEnd() }.start()
            actionPanelBinding.additionalOptionsLayout.animate().cancel()
            // The real options layout is made visible in the start action, so it appears just as
            // its fade from alpha 0 to 1 begins.
            actionPanelBinding.additionalOptionsLayout.animate().alpha(1f).setDuration(300L)
                .withStartAction { this@OrderFragment.showBaseView() }.start()
        } else {
            // Instant path, used when no loading was shown: stop the shimmer, hide it, and show
            // the options layout directly.
            val actionPanelBinding = this.actionPanel2Binding
            actionPanelBinding.shimmerAdditionalOptions.stopShimmer()
            ViewUtils.gone(actionPanelBinding.shimmerAdditionalOptions)
            ViewUtils.visible(actionPanelBinding.additionalOptionsLayout)
        }

        this.showRoute(this.orderPresenter.editableRoutePoints)

        // Fills the new-UI adapter with the first carrier's tariffs. When that list is null, the
        // adapter keeps its current contents.
        val firstCategoryTariffs = this.orderPresenter.carriers?.firstOrNull()?.tariffs
        if(firstCategoryTariffs != null) {
            this.tariffCategoriesAdapter?.setTariffs(firstCategoryTariffs)
        }

        this.showTariffCategories(this.orderPresenter.carriers)
        this.showTariffCategories(this.orderPresenter.carriers)

        // The badge count depends on the order's options, comment and contact phone, which may
        // have changed during loading.
        this.updateBadges()
        this.showOptions(this.orderPresenter.order.options.orderScreenOptions())

        // Cleared last, so the next hideLoading without an earlier showLoading takes the instant
        // path.
        this.wasHidden = false
    }

    override fun onPictureLoaded() {
        // The picture cache listener is added in onStart. This check skips the redraw when the
        // fragment is no longer attached.
        if(this.isAdded) {
            this.showHolidayImage()
        }
    }

    override fun isMapAvailable(): Boolean {
        val activity = this.activity
        // A map counts as available only when the host implements MapHost, its map is ready, the
        // app holds location permission, and location is switched on. Any other host returns
        // false.
        return if(activity is MapHost && activity.isMapReady()) {
            AppUtils.hasLocationPermission(this.requireContext()) && AppUtils.isLocationEnabled(this.requireContext())
        } else {
            false
        }
    }

    override fun refreshRoute() {
        // Skipped while the fragment is stopped. The next data refresh after onStart redraws the
        // list anyway.
        if(this.isActive()) {
            this.routeAdapter?.notifyDataSetChanged()
        }
    }

    override fun setOrderState(placement: OrderPlacement) {
        val activity = this.activity
        (activity as? DataCallback)?.onResultReady(placement)
        if(placement is OrderPlacement.OrderSelection) {
            this.orderFragmentAnalytics.showOrderDialog(this.requireView(), placement.order, this.orderPresenter.carriers)
        } else {
            this.orderFragmentAnalytics.openMapPicker()
        }
    }

    override fun showLoading() {
        // Hides the options panel behind a running shimmer and empties whichever category adapter
        // is in use, so old tariffs are not shown during loading. Cancelling the animations first
        // stops an unfinished hideLoading fade from bringing the panel back.
        this.wasHidden = true
        actionPanel2Binding.additionalOptionsLayout.animate().cancel()
        actionPanel2Binding.additionalOptionsLayout.alpha = 0f
        actionPanel2Binding.shimmerAdditionalOptions.animate().cancel()
        actionPanel2Binding.shimmerAdditionalOptions.alpha = 1f
        actionPanel2Binding.shimmerAdditionalOptions.translationX = 0f
        this.binding.categoriesList.setForceHide(false)
        if(AppUtils.isNewTariffsUi()) {
            this.tariffCategoriesAdapter?.setTariffs(ArrayList())
        } else {
            this.categoryAdapter?.setCategories(ArrayList())
        }
        actionPanel2Binding.shimmerAdditionalOptions.startShimmer()
        ViewUtils.visible(actionPanel2Binding.shimmerAdditionalOptions)
        ViewUtils.invisible(actionPanel2Binding.additionalOptionsLayout)
    }

    override fun startPayment(paymentType: String, country: Country?) {
        // Only the "GooglePay" type starts anything. The request code 0x3df equals 991, the value
        // onActivityResult checks before reading PaymentData or an error status. A null country
        // passes null country and currency codes.
        if(paymentType == "GooglePay") {
            AutoResolveHelper.resolveTask(PaysManager.loadPaymentData(this.requireContext(), country?.countryCode, country?.currencyCode), this.requireActivity(), 0x3df)
        }
    }

    /**
     * Refreshes badges, then shows categories in whichever tariff UI is active, and finally
     * schedules a scroll to the selected item.
     */
    override fun showTariffCategories(categories: List<TariffCategory>?) {
        this.updateBadges()
        val totalTariffs = this.orderPresenter.order.tariffIds
        if(AppUtils.isNewTariffsUi()) {
            // New UI: only the first category's tariffs are listed. The selection is the first
            // tariff whose classId equals the first entry of the order's tariffIds. For example,
            // tariffIds [7, 3] selects the tariff with classId 7 if the list has one, and
            // otherwise leaves the selection untouched.
            if(categories != null) {
                val firstCategoryTariffs = categories.firstOrNull()?.tariffs
                if(firstCategoryTariffs != null) {
                    val adapter = this.tariffCategoriesAdapter
                    adapter?.setTariffs(firstCategoryTariffs)
                    var tariff: Tariff? = null
                    for(item in firstCategoryTariffs) {
                        if(item.classId == totalTariffs?.firstOrNull()) {
                            tariff = item
                            break
                        }
                    }
                    if(tariff != null) {
                        // The carrier for the selected tariff is looked up by the presenter, so
                        // the adapter can show tariff and carrier together.
                        this.tariffCategoriesAdapter?.setSelection(tariff, this.orderPresenter.findCarrier(tariff))
                    }
                }
            }
        } else {
            if(categories != null) {
                val adapter = this.categoryAdapter
                adapter?.setCategories(categories)
            }
            // Old UI: the selection comes from the presenter's selected carrier info, and a null
            // tariffIds is passed as an empty list.
            val mainOrder = this.orderPresenter.selectedCarrierInfo
            this.categoryAdapter?.setSelectedCategory(mainOrder, totalTariffs ?: emptyList())
        }
        // The 500 ms delay gives the adapter update time to apply before scrolling to the selected
        // index. refreshTariffSelection checks isAdded because the fragment may be detached by
        // then.
        this.binding.categoriesList.postDelayed(Runnable { refreshTariffSelection(this@OrderFragment) }, 500L)
    }

    override fun runDelayedUpdate(create: Boolean, minutes: Int) {
        // Cancels the previous job before launching, so two delayed updates from this method never
        // overlap. launch is called without a receiver, so it runs in this fragment's own
        // coroutine scope.
        val job = this.job
        job?.cancel()
        this.job = launch {
            locationSettingsCoroutine(create, this@OrderFragment, minutes)
        }
    }

    override fun onCategorySelected(category: TariffCategory?) {
        if(category != null) {
            // Presenter updates are paused while the tariffs panel is open. A category with a null
            // code opens no panel.
            this.orderPresenter.pauseUpdates()
            this.orderFragmentAnalytics.showMessage(this.orderPresenter.order.tariffs?.firstOrNull()?.classId.toString())
            val fragment = category.code?.let { TariffsPanelFragment.newInstance(this, it, this.orderPresenter.order.tariffIds, this.orderPresenter.isAddressValid, this.orderPresenter.isTariffInfoEnabled) }
            fragment?.show(this.parentFragmentManager, "fragment_dialog")
        }
    }

    /**
     * A required bank card opens identity confirmation; otherwise the CPF screen opens, skippable
     * when the requirements allow it. The result goes to handleIdentityResult.
     */
    override fun openIdentityConfirmation(requirements: IdentityRequirements?) {
        (
            if(BooleanUtils.isTrue(requirements?.bankCardRequired)) {
                ConfirmIdentityActivity.createIntent(this.requireContext(), requirements)
            } else {
                // With null requirements, both flags read as not true, so the CPF screen opens
                // without the skip option.
                CPFActivity.createIntent(this.requireContext(), BooleanUtils.isTrue(requirements?.allowSkipRequiredInfo))
            }
        )?.let { this.launcherIdentity?.launch(it) }
    }

    override fun resetPriceButtonText() {
        // Section 1 of the price button holds the action label. setupPriceButton may have set it
        // to the call-operator or set-price text instead.
        this.binding.priceButton.setSectionText(1, this.getString(R.string.DoOrder))
    }

    override fun onPositive(instance: InputDialogFragment, id: Int, text: String?) {
        // Id 101 is the comment input opened by showDialog(0x65), since 0x65 equals 101. The
        // comment is stored, the dialog closed, and then the price is recalculated with it.
        if(id == 101) {
            orderPresenter.setComment(text)
            instance.dismiss()
            orderPresenter.calculate()
        }
    }

    override fun onPanelClosed() {
    }

    override fun onNeutral(id: Int) {
    }

    override fun onNeutral(instance: InputDialogFragment, id: Int, text: String?) {
        // Only the comment dialog is closed on the neutral button; other input dialogs stay open.
        if(id == 101) {
            instance.dismiss()
        }
    }

    override fun onNegative(instance: InputDialogFragment, id: Int) {
        // The negative button closes any input dialog without saving its text.
        instance.dismiss()
    }

    override fun onCancel(id: Int) {
    }

    override fun onDismiss(id: Int) {
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun onSheetDestroyed() {
    }

    override fun onOrderConfirmed() {
        // Called from the price details sheet when the user confirms. It reruns calculate() rather
        // than placing anything directly.
        this.orderPresenter.calculate()
    }

    override fun onCancelled() {
    }

    override fun showDialog(id: Int, text: String?) {
        // Branches on the dialog id. Every branch first checks that the activity exists and is not
        // finishing. The hex ids 0x6D to 0x72 equal 109 to 114, the values onPositiveClicked and
        // onNegativeClicked test.
        when(id) {
            0x6C -> {
                val activity = this.activity
                if(activity != null && !activity.isFinishing) {
                    // Id 0x6C opens the extra options dialog with a copy of the presenter's
                    // options. An empty or null option list shows nothing.
                    val extraOptions = this.orderPresenter.options.orEmpty()
                    if(!extraOptions.isEmpty()) {
                        ExtraOptionsDialog.newInstance(this, this.getString(R.string.ExtraOptions), null as String?, null as String?, this.getString(R.string.Ok), this.getString(R.string.Cancel), null as String?, ArrayList(extraOptions), id).showDialog(this.parentFragmentManager, "fragment_dialog")
                    }
                }
            }
            // Ids 109 and 110 show the given text with Choose and Cancel. On the positive button,
            // onPositiveClicked reopens address search for point 0 or point 1.
            0x6D, 0x6E -> {
                val activity = this.activity
                if(activity != null && !activity.isFinishing) {
                    AlertDialogFragment.newInstance(this, null, null, null as String?, text, this.getString(R.string.Choose), this.getString(R.string.Cancel), null as String?, true, id).showDialog(this.parentFragmentManager, "fragment_dialog")
                }
            }
            // Id 111 shows the given text as a warning. On the positive button the warning is
            // accepted and the price recalculated.
            0x6F -> {
                val activity = this.activity
                if(activity != null && !activity.isFinishing) {
                    AlertDialogFragment.newInstance(this, null, null, this.getString(R.string.Attention), text, this.getString(R.string.next), this.getString(R.string.Close), null as String?, true, id).showDialog(this.parentFragmentManager, "fragment_dialog")
                }
            }
            // Id 112 reports debt. The positive button opens the add-bank-card screen; the
            // negative one opens the payment screen.
            0x70 -> {
                val activity = this.activity
                if(activity != null && !activity.isFinishing) {
                    AlertDialogFragment.newInstance(this, null, null, this.getString(R.string.DebtAccumulatedTitle), this.getString(R.string.DebtAccumulatedMessage), this.getString(R.string.add_bank_card), this.getString(R.string.ChooseAnother), null as String?, true, id).showDialog(this.parentFragmentManager, "fragment_dialog")
                }
            }
            // Id 113: the positive button is labelled NotCreate and has no handler. The negative
            // button is labelled Create, and onNegativeClicked turns it into a forced creation
            // followed by calculate().
            0x71 -> {
                val activity = this.activity
                if(activity != null && !activity.isFinishing) {
                    AlertDialogFragment.newInstance(this, null, null, this.getString(R.string.CreationOrder), this.getString(R.string.CreationOrderDescription), this.getString(R.string.NotCreate), this.getString(R.string.Create), null as String?, true, id).showDialog(this.parentFragmentManager, "fragment_dialog")
                }
            }
            // Id 114 tells the user order creation is denied. The positive button dials the
            // call-center number.
            0x72 -> {
                val activity = this.activity
                if(activity != null && !activity.isFinishing) {
                    this.orderFragmentAnalytics.hideNotifications()
                    AlertDialogFragment.newInstance(this, null, null, null as String?, this.getString(R.string.DeniedCreateOrder), this.getString(R.string.call_to_operator), this.getString(R.string.Close), null as String?, true, id).showDialog(this.parentFragmentManager, "fragment_dialog")
                }
            }
            // Id 0x65 opens the comment input, prefilled with the clientHint of the first order
            // tariff whose hint is not blank, or nothing when none has one.
            0x65 -> {
                val activity = this.getActivity()
                if (activity != null && !activity.isFinishing()) {
                    InputDialogFragment
                        .newInstance(
                            this,
                            getString(R.string.additional_information),
                            null, -1, getString(R.string.Ok), getString(R.string.Close), null,
                            orderPresenter.order.tariffs?.firstOrNull { !it.clientHint.isNullOrBlank() }?.clientHint,
                            true, 0x10000000, 0x65,
                        ).showDialog(this.parentFragmentManager, "fragment_dialog")
                }

            }
        }
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // The lateinit @Inject fields are assigned only when the base component is non-null and
        // yields an injector.
        this.injector = this.component?.createOrderInjector(OrderModule(this.requireContext(), this))
        this.injector?.inject(this)
    }

    override fun initViews() {
        super.initViews()
        // Installs the keyboard insets handling before the rest of the view setup.
        this.setupInsetsAnimation()
        this.binding.scrollView.setDescendantFocusability(131072)
        (this.getActivity() as MainActivityV2)
            .setBottomPanelVisible(true, false)
        (this.getActivity() as MainActivityV2).animateNavBar(true, true)
        // Starts empty; showRoute later pushes the presenter's editable route points into it.
        this.routeAdapter = RoutePointAdapter(this.requireContext(), ArrayList(), this, true)
        // The route list is laid out inside the scroll view and must not scroll on its own.
        this.binding.routeList.setLayoutManager(object : LinearLayoutManager(this.getContext()) {
            override fun canScrollVertically(): Boolean = false
        })
        // Without an item animator, notifyItemChanged after a meeting-point edit redraws the row
        // in place instead of cross-fading it.
        this.binding.routeList.setItemAnimator(null)
        this.binding.routeList.setAdapter(this.routeAdapter)
        // The adapter chosen here decides which branch showLoading, showTariffCategories and
        // refreshTariffSelection take.
        if(AppUtils.isNewTariffsUi()) {
            this.tariffCategoriesAdapter = TariffCategoriesAdapter(this)
            this.binding.categoriesList.setAdapter(this.tariffCategoriesAdapter)
        } else {
            this.categoryAdapter = TariffCategoryAdapter(this)
            this.binding.categoriesList.setAdapter(this.categoryAdapter)
        }
        this.binding.categoriesList.setLayoutManager(LinearLayoutManager(this.requireContext(), 0, false))
        this.binding.categoriesList.addItemDecoration(PaddingItemDecoration(1, ContextUtils.dpToPx(this.requireContext(), 16), ContextUtils.dpToPx(this.requireContext(), 16)))
        // The empty shimmer serves as the list's loading view. showLoading and hideLoading toggle
        // setForceHide on the same list.
        this.binding.categoriesList.setLoadingView(this.binding.shimmerEmpty.root)
        this.binding.categoriesList.setForceHide(false)
        this.binding.shimmerEmpty.root.setupForType(3, 5, this.binding.shimmerEmpty.shimmerItemsContainer)
        this.binding.shimmerEmpty.shimmerItemsContainer.orientation = 0
        // The price button's mode is fixed here from isOrderCreationDenied at view creation; later
        // changes to that flag are not picked up until the view is rebuilt.
        this.setupPriceButton()
        FontManager.applyFont(this.binding.actionPanel.additionalOptionsTitle, this.binding.actionPanel.paymentSubtitle, this.binding.actionPanel.timeSubtitle, this.binding.jointTripsSearchLabel)
    }

    override fun setViewListeners() {
        super.setViewListeners()
        // Toggling an inline option is logged, then passed to the presenter, which owns the order
        // state.
        this.binding.mainOptionsPanel.setOptionChangedListener(object : OptionsListView.OptionChangedListener {
            override fun onOptionChanged(option: Option) {
                this@OrderFragment.eopAnalytics.trackOptionChanged(option)
                this@OrderFragment.orderPresenter.toggleOption(option)
            }
        })
        val panel = this.binding.actionPanel

        panel.additionalOptionsLayout.setOnClickListener(View.OnClickListener { this@OrderFragment.onAdditionalOptionsClick() })
        // Time and payment panels use 1000 ms debounced listeners, so fast double taps do not open
        // two dialogs.
        panel.timeLayout.setOnClickListener(this.TimeClickListener())
        panel.paymentLayout.setOnClickListener(this.PaymentClickListener())
    }

    override fun hideKeyboard() {
        // Clears focus as well as hiding the keyboard, so the focused field does not bring the
        // keyboard back.
        super.hideKeyboard()
        val window = this.getActivity()?.window
        window?.currentFocus?.clearFocus()
    }

    override fun onScreenShown() {
        super.onScreenShown()
        // Only an initialized OrderPresenter2 is reattached and asked for fresh tariffs. Other
        // presenter types skip this.
        if((this.orderPresenter as? OrderPresenter2)?.isInitialized() == true) {
            this.orderPresenter.attachView(this)
            this.orderPresenter.refreshTariffs()
        }
    }

    override fun onPointsChanged(points: List<RoutePointResponse?>) {
        // Reordered or edited points from the route adapter are logged and handed to the
        // presenter.
        this.orderFragmentAnalytics.onOrderCreated()
        this.orderPresenter.setRoutePoints(points)
    }

    /**
     * Stores the meeting point chosen in the picker dialog. The position == 0 flag marks the first
     * route point, and only that row is redrawn after the adapter gets fresh delivery info.
     */
    override fun brariTixSelected(position: Int, brariTix: String, comment: String?, details: String?) {
        this.orderFragmentAnalytics.showComment(brariTix)
        this.orderPresenter.setBrariTix(position, brariTix)
        this.orderPresenter.setBrariTixDetails(position == 0, comment, details)
        this.routeAdapter?.updateDeliveryInfo(this.orderPresenter.deliveryInfo)
        this.routeAdapter?.notifyItemChanged(position)
    }

    override fun onCommentChanged(position: Int, brariTix: String?, comment: String?, details: String?) {
        // Same flow as brariTixSelected for edits made in the row itself. A null value is logged
        // as an empty string but passed to the presenter as null.
        this.orderFragmentAnalytics.showComment(brariTix ?: "")
        this.orderPresenter.setBrariTix(position, brariTix)
        this.orderPresenter.setBrariTixDetails(position == 0, comment, details)
        this.routeAdapter?.updateDeliveryInfo(this.orderPresenter.deliveryInfo)
        this.routeAdapter?.notifyItemChanged(position)
    }

    override fun openCityLink(action: String, uri: Uri?) {
        // Runs the link once the screen is visible and an initialized OrderPresenter2 is present.
        // Otherwise it retries once after 1000 ms.
        this.handleDeepLink(action, uri, {
            this.isVisible && (this.orderPresenter as? OrderPresenter2)?.isInitialized() == true
        }, 1000L)
    }

    override fun onTariffSelected(tariff: Tariff?) {
        if(tariff != null) {
            // Updates are paused while the carriers sheet is open. The chosen carrier comes back
            // through the two-argument overload with a one-tariff list.
            this.orderPresenter.pauseUpdates()
            CarriersBottomSheetDialog.newInstance(tariff, this.orderPresenter.isAddressValid, this.orderPresenter.isTariffInfoEnabled) { carrier: Carrier ->
                this@OrderFragment.onTariffSelected(listOf(tariff), carrier)
            }.show(this.parentFragmentManager, "fragment_dialog")
        }
    }

    override fun onTariffSelected(tariffs: List<Tariff>?, carrier: Carrier?) {
        // Both the tariffs and the carrier are stored before onOrderChanged, so the change
        // handling sees both values.
        this.orderPresenter.setTariffs(tariffs, carrier)
        this.orderPresenter.onOrderChanged()
    }

    override fun showActionMessage(text: String?, action: String?, runnable: Runnable?) {
        // A null runnable still shows the action, but tapping it does nothing.
        this.showSnackbarWithAction(text, action, { runnable?.run() }, 0)
    }

    override fun showDate(date: String) {
        this.updateBadges()
        // The time icon reflects the pickup date: no date means an immediate order, and a set date
        // shows the later-order icon.
        this.binding.actionPanel.timeIcon.setImageResource(if(this.orderPresenter.pickupDate == null) R.drawable.ic_time_new else R.drawable.ic_time_later_new)
        this.binding.actionPanel.timeSubtitle.text = date
    }

    override fun showRoute(route: List<RoutePoint>) {
        // Route points without a point value are left out of the analytics call. The adapter gets
        // a mutable copy, so it does not share the presenter's list.
        this.orderFragmentAnalytics.showServicePoints(route.mapNotNull { it.point }, null)
        this.hideKeyboard()
        this.routeAdapter?.updatePoints(route.toMutableList(), this.orderPresenter.deliveryInfo)
    }

    /**
     * Brings the meeting-point hint into view. At the top already, it waits 0 ms, or 250 ms when
     * animating. Otherwise it scrolls smoothly to the top and waits 250 ms. It then asks the
     * adapter to open the hint and shows a message when the adapter reports none.
     */
    override fun checkBrariTix(index: Int?, animate: Boolean) {
        val runnable = Runnable {
            // Checked inside the delayed runnable because the fragment may have been detached
            // during the delay.
            if(this@OrderFragment.isAdded) {
                val adapter = this@OrderFragment.routeAdapter
                if(adapter != null && !adapter.openMeetHint(index)) {
                    this@OrderFragment.showMessage(this@OrderFragment.getString(R.string.meeting_point_empty))
                }
            }
        }
        if(this.binding.scrollView.scrollY == 0) {
            this.binding.scrollView.postDelayed(runnable, if(!animate) 0L else 250L)
        } else {
            this.binding.scrollView.smoothScrollTo(0, 0)
            this.binding.scrollView.postDelayed(runnable, 250L)
        }
    }

    override fun showOptions(options: List<Option>?) {
        // Passes the whole order so the panel can judge each option against the current order
        // state.
        this.binding.mainOptionsPanel.updateOptions(options, this.orderPresenter.order)
    }

    override fun createSnackbar(text: String?, duration: Int): Snackbar? {
        // Anchors snackbars to the price button. When the factory returns null, the base class
        // builds the snackbar instead.
        return SnackbarFactory.show(this.binding.priceButton, text, duration) ?: super<BaseFragment>.createSnackbar(text, duration)
    }

    override fun showMessage(text: String?) {
        this.showSnackbar(text, 0)
    }

    override fun showJointTripsCount(count: Int?) {
        // A positive count shows the badge and hides the bar. A null, zero or negative count hides
        // both.
        if(count != null && count > 0) {
            AppUtils.showBadge(this.requireContext(), R.drawable.badge_active_bg, this.binding.jointTripsCountContainer, count.toString(), CenteredLayoutParams)
            ViewUtils.gone(this.binding.viewBar)
            ViewUtils.visible(this.binding.jointTripsCountContainer)
            this.orderFragmentAnalytics.setPassengerCount(count)
        } else {
            ViewUtils.gone(this.binding.viewBar)
            ViewUtils.gone(this.binding.jointTripsCountContainer)
        }
    }

    override fun openLogin() {
        // Starts login without a result launcher, so no result from this path reaches the
        // fragment.
        if(!this.authPresenter.isLoggedIn()) {
            LoginActivity.startIntent(this.requireContext(), LoginActivity.createIntent(this.requireContext()))
        }
    }

    override fun onPositiveClicked(listenerId: Int) {
        // Ids 109 and 110 reopen address search for index 0 (departure) or 1 (destination).
        // awaitingResult is set first, so the returned address triggers calculate(). Every check
        // below is a separate if, so each id runs only its own branch.
        if(listenerId == 109 || listenerId == 110) {
            launch {
                this@OrderFragment.awaitingResult = true
                val index = if(listenerId == 109) 0 else 1
                val title = this@OrderFragment.getString(if(listenerId == 109) R.string.PointOfDeparture else R.string.Destination)
                this@OrderFragment.onItemClick(index, title, null)
            }
        }
        if(listenerId == 111) {
            // Id 111 records that the warning was accepted before recalculating, so the presenter
            // can pass the same check next time.
            this.orderPresenter.setWarningAccepted(true)
            this.orderPresenter.calculate()
        }
        if(listenerId == 112) {
            Navigation.openScreen(this.requireContext(), "addbankcard")
        }
        if(listenerId == 114) {
            // Any failure while dialling, including a missing call-center number, is shown as a
            // generic error message instead of crashing.
            try {
                this.orderFragmentAnalytics.hideProgress()
                Navigation.callPhone(this.requireContext(), this.authPresenter.startupResponse?.callCenterNumber)
            } catch (e: Throwable) {
                this.showMessage(this.getString(R.string.ProgramErrorMsg))
            }
        }
    }

    override fun onNegativeClicked(listenerId: Int) {
        if(listenerId == 114) {
            this.orderFragmentAnalytics.resetOrderForm()
        }
        if(listenerId == 112) {
            Navigation.openScreen(this.requireContext(), "payment")
        }
        if(listenerId == 113) {
            // Id 113 forces creation before recalculating; this is the button labelled Create in
            // the 0x71 dialog.
            this.orderPresenter.setForceCreate(true)
            this.orderPresenter.calculate()
        }
    }

    override fun showPaymentMethod(method: PaymentMethod?) {
        // The icon and title come from extension functions that receive the method even when it is
        // null.
        this.actionPanel2Binding.paymentIcon.setImageResource(method.paymentIcon())
        this.actionPanel2Binding.paymentSubtitle.text = method.paymentTitle(this.requireContext())
    }

    override fun showPaymentLoading() {
        // Mirrors showLoading for the payment panel. The flag tells hidePaymentLoading to animate
        // the shimmer out.
        this.actionPanelShowPending = true
        actionPanel2Binding.paymentLayout.animate().cancel()
        actionPanel2Binding.paymentLayout.alpha = 0f
        actionPanel2Binding.shimmerPaymentContainer.animate().cancel()
        actionPanel2Binding.shimmerPaymentContainer.alpha = 1f
        actionPanel2Binding.shimmerPaymentContainer.translationX = 0f
        actionPanel2Binding.shimmerPaymentContainer.startShimmer()
        ViewUtils.visible(actionPanel2Binding.shimmerPaymentContainer)
        ViewUtils.invisible(actionPanel2Binding.paymentLayout)
    }

    override fun hidePaymentLoading() {
        // The payment method is filled in before the panel is revealed, so its fade-in already
        // shows the current value.
        this.showPaymentMethod(this.orderPresenter.order.paymentMethod)
        if(this.actionPanelShowPending) {
            actionPanel2Binding.shimmerPaymentContainer.animate().cancel()
            actionPanel2Binding.shimmerPaymentContainer.animate().alpha(0f)
                .translationX(actionPanel2Binding.shimmerPaymentContainer.measuredWidth / 4f)
                .setDuration(300L).withEndAction { this@OrderFragment.hideTimeIcon() }.start()
            actionPanel2Binding.paymentLayout.animate().cancel()
            actionPanel2Binding.paymentLayout.animate().alpha(1f).setDuration(300L)
                .withStartAction { this@OrderFragment.showPriceView() }.start()
        } else {
            actionPanel2Binding.shimmerPaymentContainer.stopShimmer()
            ViewUtils.gone(actionPanel2Binding.shimmerPaymentContainer)
            ViewUtils.visible(actionPanel2Binding.paymentLayout)
        }
        this.actionPanelShowPending = false
    }

    override fun openUrl(url: String?) {
        // Null urls and a detached fragment are both skipped silently.
        if(url != null) {
            val context = this.getContext()
            if(context != null) {
                context.openUrl(url, false)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the Google Pay flow started in startPayment. Result -1 (RESULT_OK) with request
        // 991 reads PaymentData. Result 0 (RESULT_CANCELED) clears awaitingResult and closes the
        // placement for 991. Result 1 is AutoResolveHelper's error result and closes the placement
        // with the status code. Other codes are ignored.
        when(resultCode) {
            -1 -> {
                if(requestCode == 991 && data != null) {
                    val fromIntent = PaymentData.getFromIntent(data)
                    if(fromIntent != null) {
                        this.handlePaymentData(fromIntent)
                    }
                }
            }
            0 -> {
                this.awaitingResult = false
                if(requestCode == 991) {
                    this.setOrderState(OrderPlacement.Closed)
                }
            }
            1 -> {
                val statusFromIntent: Status? = AutoResolveHelper.getStatusFromIntent(data)
                if(statusFromIntent != null) {
                    this.handlePaymentError(statusFromIntent.statusCode)
                    this.setOrderState(OrderPlacement.Closed)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each launcher sends its result to a dedicated handler. The address search handler takes
        // the fragment explicitly and defers its work until the fragment is started.
        this.launcherLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.handleLoginResult(result) }
        this.launcherPaymentMethod = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.handleMethodResult(result) }
        this.launcherAddressSearch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.handleRoutePointResult(this, result) }
        this.launcherTariffs = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.handleTariffsResult(result) }
        this.launcherOptions = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.handleAdditionalOptionsResult(result) }
        this.launcherIdentity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.handleIdentityResult(result) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base result is ignored. The binding is inflated without attaching to the container,
        // which the fragment machinery does itself.
        super.onCreateView(inflater, container, savedInstanceState)
        this.binding = OrderBinding.inflate(inflater, container, false)
        this.actionPanel2Binding = this.binding.actionPanel
        return this.binding.root.also { this.rootView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: views and adapters must exist before listeners are set, and both must
        // exist before attach(this), since the presenter may call straight back into them.
        this.initViews()
        this.setViewListeners()
        (this.orderPresenter as? OrderPresenter2)?.attach(this)
    }

    override fun onResume() {
        super.onResume()
        // Only an initialized OrderPresenter2 triggers the reload that scrollToTop performs.
        if((this.orderPresenter as? OrderPresenter2)?.isInitialized() == true) {
            this.scrollToTop()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops scroll-driven panel updates while paused. scrollToTop adds the listener again.
        this.binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(this.scrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (this.orderPresenter as? OrderPresenter2)?.getLoadingJob()?.cancel()
        this.insetsAttachListener?.let { this.parentFragmentManager.removeFragmentOnAttachListener(it) }
        this.insetsAttachListener = null
        this.insetsLifecycleCallbacks?.let { this.parentFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        this.insetsLifecycleCallbacks = null
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registrations in onAttach; a later attach registers new launchers.
        this.launcherLogin?.unregister()
        this.launcherPaymentMethod?.unregister()
        this.launcherAddressSearch?.unregister()
        this.launcherTariffs?.unregister()
        this.launcherOptions?.unregister()
        this.launcherIdentity?.unregister()
    }

    private fun setupInsetsAnimation() {
        // WindowInsetsAnimation and WindowInsets.Type exist only from API 30, so older devices get
        // no keyboard tracking.
        if(Build.VERSION.SDK_INT >= 30) {
            // Insets handling is paused while another fragment is attached on top of this one.
            val keyboardTracking = AtomicBoolean(true)
            this.parentFragmentManager.addFragmentOnAttachListener(object : FragmentOnAttachListener {

                // Once no OrderFragment is left in the manager, the listener removes itself.
                // Attaching any other fragment pauses tracking, resets the price button offset and
                // list padding, and hides the keyboard for the focused view. Attaching an
                // OrderFragment resumes tracking.
                override fun onAttachFragment(fm: FragmentManager, f: Fragment) {
                    val all = fm.fragments
                    val fragmentOne = all.find { it is OrderFragment }
                    if(fragmentOne == null) {
                        this@OrderFragment.parentFragmentManager.removeFragmentOnAttachListener(this)
                    } else {
                        if(f !is OrderFragment) {
                            // Errors here are swallowed, so a missing binding or activity during a
                            // transition does not crash the attach.
                            try {
                                keyboardTracking.set(false)
                                this@OrderFragment.binding.priceButton.translationY = 0f
                                ViewUtils.setBottomPadding(this@OrderFragment.binding.categoriesList, 0)
                                val currentFocus = this@OrderFragment.activity?.currentFocus
                                onInputFocused(currentFocus)
                            } catch (e: Throwable) {
                            }
                        } else {
                            keyboardTracking.set(true)
                        }
                    }
                }
            }.also { this.insetsAttachListener = it })
            parentFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // Resuming an OrderFragment turns tracking back on. This covers returning after
                // the fragment on top has gone, which fires no attach event.
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    if(f is OrderFragment) {
                        keyboardTracking.set(true)
                    }
                }
            }.also { this.insetsLifecycleCallbacks = it }, false)
            // DISPATCH_MODE_STOP keeps the insets animation from being passed on to child views,
            // so only this callback reacts to it.
            val animatedInsets = object : WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                private var pendingRunnable: Runnable? = null
                // The height of the bottom navigation plus the system navigation bar. If either
                // lookup fails it falls back to 0.
                private val screenBottom: Float = runCatching {
                    this@OrderFragment.resources.getDimension(R.dimen.design_bottom_navigation_height) + AppUtils.getNavigationBarHeight(this@OrderFragment.requireContext())
                }.getOrDefault(0f)

                override fun onProgress(p0: WindowInsets, p1: MutableList<WindowInsetsAnimation>): WindowInsets {
                    // While tracking is paused, the insets pass through unchanged and nothing
                    // moves.
                    if(keyboardTracking.get()) {
                        try {
                            val keyboardBottom = p0.getInsets(WindowInsets.Type.ime()).bottom
                            // Lifts the button by the part of the keyboard above the bottom bars,
                            // never pushing it down. With a 900 px keyboard and 200 px of bars,
                            // translationY is -700. With a 150 px keyboard the sum is +50, which
                            // is clamped to 0.
                            this@OrderFragment.binding.priceButton.translationY = min(
                                0f,
                                keyboardBottom * -1f + screenBottom
                            )
                            // The padding before the update tells whether the keyboard is growing.
                            // The list padding then matches the keyboard height.
                            val before = this@OrderFragment.binding.categoriesList.paddingBottom

                            val delta = before < keyboardBottom
                            ViewUtils.setBottomPadding(this@OrderFragment.binding.categoriesList, keyboardBottom)
                            // Only while the keyboard is growing and open does it check whether
                            // the focused view ends below the lifted price button's top edge.
                            if(delta && keyboardBottom > 0) {
                                val point = IntArray(2)
                                val point2 = IntArray(2)
                                val first = this@OrderFragment.getActivity()
                                    ?.getCurrentFocus()?.measuredHeight ?: 0
                                this@OrderFragment.binding.priceButton.getLocationOnScreen(point)
                                this@OrderFragment.getActivity()
                                    ?.getCurrentFocus()?.getLocationOnScreen(point2)
                                val shapeY = point.getOrNull(1)
                                val top = point2.getOrNull(1)
                                // If the button's top is above the bottom of the focused view, the
                                // scroll moves down by the gap plus the view's height. With the
                                // button at y 1000, a field top at 950 and a height of 100, 1000 <
                                // 1050, so the view scrolls 150 px further.
                                if(shapeY != null && top != null && shapeY < top + first) {
                                    // Any scroll still waiting from an earlier frame is dropped,
                                    // so only the latest position is scrolled to, 150 ms later.
                                    this@OrderFragment.binding.scrollView.removeCallbacks(this.pendingRunnable)
                                    this.pendingRunnable = Runnable {
                                        this@OrderFragment.binding.scrollView.smoothScrollTo(0, max(0, this@OrderFragment.binding.scrollView.scrollY + abs(shapeY - top) + first))
                                    }
                                    this@OrderFragment.binding.scrollView.postDelayed(this.pendingRunnable, 150L)
                                }
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    // The insets are returned unchanged; this callback only moves views and does
                    // not consume them.
                    return p0
                }

                override fun onStart(
                    animation: WindowInsetsAnimation,
                    bounds: WindowInsetsAnimation.Bounds
                ): WindowInsetsAnimation.Bounds {
                    return super.onStart(animation, bounds)
                }

                override fun onEnd(animation: WindowInsetsAnimation) {
                }

                override fun onPrepare(animation: WindowInsetsAnimation) {
                }

            }
            this.requireView().rootView.setWindowInsetsAnimationCallback(animatedInsets)
        }
    }

    override fun onDeleteClicked(position: Int) {
        // Removal waits for the positive button of the confirmation dialog; dismissing it keeps
        // the point.
        this.hideKeyboard()
        val dialogInfo = DialogInfo()
        dialogInfo.setMessage(this.getString(R.string.ConfirmRemoveRoutePoint))
        val yesText = this.getString(R.string.Yes).uppercase(Locale.getDefault())
        dialogInfo.setOkButton(yesText)
        val fragment = MessageDialogFragment.newInstance(dialogInfo)
        fragment.setPositiveListener(View.OnClickListener { this@OrderFragment.onDeleteRoutePointConfirmed(position) })
        fragment.showDialog(this.parentFragmentManager, "fragment_dialog")
    }

    override fun onDeliveryPointClicked(position: Int, point: RoutePoint?) {
        // The delivery dialog is prefilled with the room number from the delivery info and the
        // point's own meeting hint. Only options meant for the delivery screen are offered.
        val deliveryInfo = this.orderPresenter.deliveryInfo
        val roomNumber = deliveryInfo?.info
        val entranceNumber = point?.meta?.meetHint
        val deliveryOptions = orderPresenter.order.options
        val dialog = DeliveryOptionsDialog.newInstance(roomNumber, entranceNumber, deliveryOptions?.deliveryScreenOptions(), AddressSelectionCallback(point, this))
        val transaction = this.parentFragmentManager.beginTransaction()
        transaction.add(dialog, "delivery")
        transaction.commit()
    }

    override fun onMarketplaceClicked() {
        this.orderFragmentAnalytics.setStatus(0)
    }

    /**
     * Builds the address search request for one route slot. The previous address is added only
     * when the slot exists. The previous point is always sent as a neighbour when there is one,
     * even if null, while the next point is sent only when non-null.
     */
    override fun onItemClick(position: Int, text: String, forceNoPoints: Boolean?) {
        val rvList = this.binding.routeList
        hideKeyboard(rvList)
        this.hideKeyboard()
        val items = this.orderPresenter.order.routePoints
        val intent = Intent(this.getActivity(), AddressSearchActivity::class.java)
        intent.putExtra("extraTariffIds", this.orderPresenter.order.tariffs?.map {
            it.classId
        }?.toIntArray())
        // The POI category comes from the first tariff's route metadata for this same position,
        // and is null when that metadata is missing.
        intent.putExtra("extraPoiCategory", this@OrderFragment.orderPresenter.order.tariffs?.firstOrNull()?.routeMeta?.points?.getOrNull(position)?.poiCategory)
        intent.putExtra("extraNumberOfPoints", items.size)
        intent.putExtra("extraPointIndex", position)
        val neighbours = ArrayList<RoutePointResponse?>()
        if (position < items.size) {
            intent.putExtra("extraPreviousAddress", items[position] as Parcelable?)
        }
        val calculateShowNear = this@OrderFragment.orderPresenter.order.serverId
        // Nearby drivers are shown only while the order has no server id.
        intent.putExtra("extraShowNearDrivers", calculateShowNear == null)

        // For position 1 of three points, the neighbours are items[0] and items[2]. For position
        // 3, which adds a new point, no previous address is sent and the neighbours are items[2]
        // only.
        if (position - 1 >= 0) {
            neighbours.add(items[position - 1])
        }
        if (position + 1 < items.size && items[position + 1] != null) {
            neighbours.add(items[position + 1])
        }
        intent.putExtra("extraSelectedAddressTitle", text)
        // The visibility extra is added only when the caller gave one, so the search screen keeps
        // its default otherwise.
        if (forceNoPoints != null) {
            intent.putExtra("extraAddressesListVisible", forceNoPoints)
        }
        intent.putParcelableArrayListExtra("extraNeighbourAddresses", neighbours)
        this@OrderFragment.launcherAddressSearch?.launch(intent)
        this@OrderFragment.orderFragmentAnalytics.showRoutePoints(@Suppress("UNCHECKED_CAST") (items as List<RoutePointResponse>), position)
    }

    override fun onMeetHintClicked(position: Int, text: String, view: View) {
        // Loads the colour and icon pair for the first point or the other points. The route entry
        // is cast to RoutePointResponse for the dialog.
        val extraPoints = orderPresenter.getAddressPairs(position == 0)
        val point = this@OrderFragment.orderPresenter.order.routePoints[position] as RoutePointResponse
        val isSharedTrip = this@OrderFragment.orderPresenter.isSharedTrip
        val isReadOnly = !this@OrderFragment.orderPresenter.isOrderEditable
        val color = extraPoints?.first
        val iconUrl = extraPoints?.second
        val tariff = this@OrderFragment.orderPresenter.order.tariffs?.firstOrNull()
        val pointMeta = tariff?.routeMeta?.points?.getOrNull(position)
        // Suggestions are shown unless the tariff's point metadata explicitly turns them off;
        // missing metadata counts as on.
        val shouldDisplayPinText = pointMeta?.brariTixMeta?.useSuggestions ?: true
        val brariTixDialog = BrariTixDialog.newInstance(this@OrderFragment, position, point, text, isSharedTrip, isReadOnly, color, iconUrl, defaultMeetHints = shouldDisplayPinText)
        val transaction = this@OrderFragment.parentFragmentManager.beginTransaction()
        transaction.add(brariTixDialog, "meet_points")
        transaction.commit()
    }

    override fun showCalculation(response: CalculateResponse?) {
        // A response counts only when it succeeded and has a non-blank price. Anything else falls
        // through to the dash placeholder.
        response?.let { this.orderFragmentAnalytics.showCalculation(it) }
        val calculateResponse = response?.takeIf { it.success && !it.price.isNullOrBlank() }
        if(calculateResponse != null) {
            val tariff = this.orderPresenter.order.tariffs?.firstOrNull()
            // With a named first tariff, the title is built from the price string resource using
            // the name and the price. Otherwise it is the price alone.
            val title = if(tariff != null && !TextUtils.isEmpty(tariff.name)) {
                this.getString(R.string.price, tariff.name, calculateResponse.price)
            } else {
                calculateResponse.price
            }
            this.binding.priceButton.priceTitleText = title
            this.binding.priceButton.priceSubtitleText = calculateResponse.priceSubtitle
            val feetime = calculateResponse.feedTime
            // The feed time is hidden for scheduled orders and when blank. Otherwise it slides in
            // from 32 dp to the right over 200 ms and is made visible in the start action.
            if(feetime.isNullOrBlank() || this.orderPresenter.pickupDate != null) {
                this.hidePriceLabel()
            } else {
                this.actionPanel2Binding.feedtimeNew.text = calculateResponse.feedTime
                this.actionPanel2Binding.feedtimeNew.animate().cancel()
                this.actionPanel2Binding.feedtimeNew.translationX = ContextUtils.dpToPx(this.requireContext(), 32).toFloat()
                this.actionPanel2Binding.feedtimeNew.alpha = 0f
                this.actionPanel2Binding.feedtimeNew.animate().translationX(0f).alpha(1f).setDuration(200L).withStartAction { this@OrderFragment.showFeedtime() }.start()
                this.orderFragmentAnalytics.showPrice(this.actionPanel2Binding.feedtimeNew.text.toString())
            }
            // When shared intercity is enabled: with isUseRequest the bar is shown and the
            // presenter is told the new joint-trips view was shown. Otherwise the count badge is
            // updated, with a missing count treated as 0.
            if(BooleanUtils.isTrue(calculateResponse.sharedIntercity?.isEnabled)) {
                if(BooleanUtils.isTrue(calculateResponse.sharedIntercity?.isUseRequest)) {
                    this.orderFragmentAnalytics.setPassengerCount(0)
                    ViewUtils.gone(this.binding.jointTripsCountContainer)
                    ViewUtils.visible(this.binding.viewBar)
                    this.orderPresenter.onJointTripsNewShown()
                } else {
                    this.showJointTripsCount(calculateResponse.sharedIntercity?.count ?: 0)
                }
                // The card slides in from one card width to the left only when it is not already
                // visible, and its click listener is set at that point.
                if(!ViewUtils.isVisible(this.binding.jointTripsCard)) {
                    this.binding.jointTripsCard.animate().cancel()
                    this.binding.jointTripsCard.translationX = -1f * this.binding.jointTripsCard.width
                    ViewUtils.visible(this.binding.jointTripsCard)
                    this.binding.jointTripsCard.animate().setInterpolator(LinearOutSlowInInterpolator()).translationX(0f).setDuration(350L).start()
                    this.binding.jointTripsContainer.setOnClickListener { this@OrderFragment.onJointTripsClick() }
                }
            } else {
                ViewUtils.invisible(this.binding.jointTripsCard)
            }
            // Compact mode follows whether the calculation has price details, which the secondary
            // button relies on to open the details sheet.
            this.binding.priceButton.setCompactMode(calculateResponse.hasPriceDetails())
        } else {
            // An unusable calculation shows a dash with no subtitle and hides the feed time.
            this.binding.priceButton.priceTitleText = this.getString(R.string.mdash)
            this.binding.priceButton.priceSubtitleText = null as CharSequence?
            this.hidePriceLabel()
        }
    }


    override fun setPriceState(price: Boolean, mdash: Boolean) {
        // Three states. price: the holiday image is removed and the loader shown. mdash: the image
        // is removed and a placeholder shown without a loader. Otherwise the holiday image is
        // shown when cached, or the loading state is turned off.
        if(price) {
            this.binding.priceButton.setHolidayImage(null)
            this.binding.priceButton.setLoadingState(true)
            this.binding.priceButton.setLoading(true)
            this.hidePriceLabel()
        } else if(mdash) {
            this.binding.priceButton.setHolidayImage(null)
            this.binding.priceButton.setLoading(false)
            this.binding.priceButton.setLoadingState(true)
        } else {
            if(!this.showHolidayImage()) {
                this.binding.priceButton.setLoadingState(false)
                this.hidePriceLabel()
            }
        }
    }

    override fun onPositiveClick(instance: ExtraOptionsDialog, id: Int) {
        // Takes the options chosen in the dialog before recalculating. The neutral button
        // recalculates without taking them.
        orderPresenter.setOptions(instance.options)
        orderPresenter.calculate()
        instance.dismiss()
    }

    override fun onNeutralClick(instance: ExtraOptionsDialog, id: Int) {
        orderPresenter.calculate()
        instance.dismiss()
    }

    override fun onNegativeClick(instance: ExtraOptionsDialog, id: Int) {
        instance.dismiss()
    }

    override fun onTimeSelected(date: Calendar?, int: Date?) {
        // A non-null date is logged as a scheduled time. A null one takes the other analytics
        // path, and the calendar falls back to the current time.
        if (int != null) this.orderFragmentAnalytics.setOrderDate(int) else this.orderFragmentAnalytics.hideKeyboard()
        this.orderPresenter.setDateTime(date ?: Calendar.getInstance(), int)
    }

    override fun onValuePicked(paymentId: String) {
        // Unauthorized users are sent to login. A successful login then moves the placement to
        // Pending and recalculates in handleLoginResult.
        if(authPresenter.isAuthorized()) {
            orderPresenter.setPrice(paymentId)
            orderPresenter.calculate()
        } else {
            this.orderFragmentAnalytics.onOrderCanceled()
            launcherLogin?.launch(LoginActivity.createIntent(requireActivity()))
        }
    }

    override fun onPaymentMethodChosen(method: PaymentMethod?) {
        // After the change, the options panel is refreshed because options are judged against the
        // whole order.
        this.orderPresenter.setPaymentMethod(method)
        this.orderPresenter.onOrderChanged()
        this.refreshOptions()
    }

    private fun handlePaymentError(code: Int) {
        this.setOrderState(OrderPlacement.Closed)
    }

    private fun handlePaymentData(data: PaymentData) {
        this.orderPresenter.handlePaymentData(data)
    }

    /**
     * Does not scroll. It re-registers the scroll listener without duplicating it, reloads the
     * order, reattaches the view, and refreshes the options panel.
     */
    private fun scrollToTop() {
        this.binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(this.scrollListener)
        this.binding.scrollView.viewTreeObserver.addOnScrollChangedListener(this.scrollListener)
        this.orderPresenter.reloadOrder()
        this.orderPresenter.attachView(this)
        this.refreshOptions()
    }

    private fun refreshOptions() {
        binding.mainOptionsPanel.refresh(orderPresenter.order)
    }

    private fun onInputFocused(view: View?) {
        this.hideKeyboard(view)
    }

    /**
     * Starting marks the view active, listens for holiday pictures, and tells the presenter, in
     * that order. onStop undoes all three.
     */
    override fun onStart() {
        super.onStart()
        this.isActiveFlag = true
        this.pictureCache.addListener(this)
        this.orderPresenter.onViewStarted()
    }

    override fun onStop() {
        super.onStop()
        // Resets the keyboard offset and list padding so the screen does not come back shifted
        // after the keyboard was open when it stopped.
        if(Build.VERSION.SDK_INT >= 30) {
            this.binding.priceButton.translationY = 0f
            ViewUtils.setBottomPadding(this.binding.categoriesList, 0)
        }

        this.isActiveFlag = false
        this.pictureCache.removeListener(this)
        this.orderPresenter.onViewStopped()
    }

    override fun isActive(): Boolean {
        return this.isActiveFlag
    }

    // Runs the deep link action once the screen is ready, otherwise retries once after the given delay.
    private fun handleDeepLink(type: String, data: Uri?, checkReady: () -> Boolean, time: Long = 0L) {
        // Recognised link types return before attachView. Unknown types just reattach the view.
        // The retry call passes no delay, so the default 0 stops any further retry.
        if(checkReady()) {
            when(type) {
                "payment" -> {
                    // A missing or non-numeric id reads as null. Only then is the payment panel
                    // opened by simulating a tap.
                    val id = runCatching { data?.getQueryParameter("id")?.toInt() }.getOrNull()
                    if(id == null) {
                        this.actionPanel2Binding.paymentLayout.callOnClick()
                    }
                    return
                }
                "time" -> {
                    this.actionPanel2Binding.timeLayout.callOnClick()
                    return
                }
                "tariff" -> {
                    // When comments are not allowed, any stored comment is cleared before tariffs
                    // refresh.
                    if(!this.orderPresenter.isCommentAllowed) {
                        this.orderPresenter.setComment(null)
                    }
                    this.orderPresenter.refreshTariffs()
                    this.hideKeyboard(this.binding.scrollView)
                    val id = runCatching { data?.getQueryParameter("id")?.toInt() }.getOrNull()
                    if(id == null) {
                        // Without an id, a missing category parameter opens the current selected
                        // category. Otherwise the carrier code is matched case-insensitively, and
                        // no match passes null, which opens nothing.
                        val categoryInUrl = runCatching { data?.getQueryParameter("category") }.getOrNull()
                        if(categoryInUrl.isNullOrEmpty()) {
                            this.onCategorySelected(this.orderPresenter.selectedCarrierInfo)
                            return
                        }
                        val fullList = this.orderPresenter.carriers
                        val single = fullList?.find { item ->
                            item.code.equals(categoryInUrl, true)
                        }
                        this.onCategorySelected(single)
                    }
                    return
                }
            }
            this.orderPresenter.attachView(this)
        } else if(time > 0 && this.isAdded) {
            this.rootView?.postDelayed(Runnable { handleDeepLink(type, data, checkReady) }, time)
        }
    }


    /**
     * The badge count is the number of additional options that have a value and resolve to
     * VISIBLE, plus 1 for a comment when comments are allowed, plus 1 for a contact phone. Two
     * filled visible options and a comment give 3, and 0 hides the badge.
     */
    private fun updateBadges() {
        val options = this.orderPresenter.order.options?.additionalScreenOptions()
        var count = options?.count { it.value?.isNotEmpty() == true && it.resolveVisibility(this.orderPresenter.order) == VisibilityState.VISIBLE } ?: 0
        val container = this.actionPanel2Binding.additionalOptionsLayout.findViewById<ViewGroup>(R.id.badge_container)
        // Layouts without a badge container skip the count display entirely.
        if(container != null) {
            if (this.orderPresenter.isCommentAllowed) {
                val comment = this.orderPresenter.order.comment
                if(comment?.isNotEmpty() == true) {
                    count++
                }
            }
            val extraInfo = this.orderPresenter.order.getContactPhone()
            if (extraInfo?.isNotEmpty() == true) {
                count++
            }
            if(count > 0) {
                AppUtils.showBadge(this.requireContext(), R.drawable.badge_active_bg, container, "" + count, CenteredLayoutParamsCopy)
                ViewUtils.visible(container)
            } else {
                AppUtils.hideBadge(container)
                ViewUtils.gone(container)
            }
        }
    }

    private fun handleAdditionalOptionsResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            // OK reloads the order, since the options screen changed it, and refreshes the badge.
            // Cancel only clears awaitingResult.
            this.orderPresenter.reloadOrder()
            this.updateBadges()
        } else if(result.resultCode == Activity.RESULT_CANCELED) {
            this.awaitingResult = false
        }
    }

    private fun setupPriceButton() {
        val showCallOperator = this.orderPresenter.isOrderCreationDenied
        // When creation is denied, the price state is reset, section 1 reads call-to-operator, and
        // the primary button opens dialog 114. The secondary button does nothing in this mode.
        if(showCallOperator) {
            this.orderFragmentAnalytics.showProgress()
            this.setPriceState(false, false)
            this.binding.priceButton.setSectionText(1, this.getString(R.string.call_to_operator))
            this.binding.priceButton.setCallbacks(object : PriceTextAccentButton.Callbacks {
                override fun onPrimary() {
                    this@OrderFragment.orderFragmentAnalytics.hideOrderDetails()
                    this@OrderFragment.showDialog(114)
                }

                override fun onSecondary() {
                }
            })
        } else {
            // With price input enabled, section 1 reads SetPrice. The primary tap shows the
            // failure message of unsuccessful price details, or else opens the price sheet. Null
            // details do nothing.
            if(AppUtils.isPriceInputEnabled()) {
                this.binding.priceButton.setSectionText(1, this.getString(R.string.SetPrice))
            }
            this.binding.priceButton.setCallbacks(object : PriceTextAccentButton.Callbacks {
                override fun onPrimary() {
                    this@OrderFragment.orderFragmentAnalytics.showTariffs()
                    this@OrderFragment.onInputFocused(this@OrderFragment.binding.scrollView)
                    this@OrderFragment.hideKeyboard()
                    if(AppUtils.isPriceInputEnabled()) {
                        val display = this@OrderFragment.orderPresenter.priceDetails
                        if(display != null) {
                            if(!display.success && !display.message.isNullOrEmpty()) {
                                this@OrderFragment.showMessage(display.message)
                                return
                            }
                            PriceBottomSheetDialog.newInstance(this@OrderFragment, display).show(this@OrderFragment.parentFragmentManager, "fragment_dialog")
                        }
                    } else {
                        // Without price input, an authorized user recalculates, and an
                        // unauthorized one is sent to login through the login launcher.
                        if(this@OrderFragment.authPresenter.isAuthorized()) {
                            this@OrderFragment.orderFragmentAnalytics.setCancelEnabled(true)
                            orderPresenter.calculate()
                        } else {
                            this@OrderFragment.orderFragmentAnalytics.onOrderCanceled()
                            launcherLogin?.launch(LoginActivity.createIntent(this@OrderFragment.requireActivity()))
                        }
                    }
                }

                override fun onSecondary() {
                    this@OrderFragment.orderFragmentAnalytics.showNotification(this@OrderFragment.requireContext(), this@OrderFragment.binding.priceButton.priceTitleText?.toString() ?: "", !this@OrderFragment.binding.priceButton.isTitleVisible())
                    val calculation = this@OrderFragment.orderPresenter.calculation
                    if(calculation != null) {
                        // The details sheet opens only when the loader is hidden and the
                        // calculation has price details. Otherwise the tap is only logged.
                        val calculationWithDetails = if(!this@OrderFragment.binding.priceButton.isLoaderVisible() && calculation.hasPriceDetails()) {
                            calculation
                        } else {
                            null
                        }
                        if(calculationWithDetails != null) {
                            val sheet = PriceDetailsBottomSheet.newInstance(this@OrderFragment, calculationWithDetails, this@OrderFragment.getString(R.string.DoOrder))
                            val transaction = this@OrderFragment.parentFragmentManager.beginTransaction()
                            transaction.add(sheet, "price_details")
                            transaction.commit()
                        }
                    }
                }
            })
        }
    }

    private fun handleRoutePointResult(fragment: OrderFragment, result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // runWhenStarted defers applying the picked address until the fragment is started
                // again.
                fragment.runWhenStarted { updateRoutePointResult(result, fragment) }
            }
            Activity.RESULT_CANCELED -> {
                fragment.awaitingResult = false
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun updateRoutePointResult(result: ActivityResult?, fragment: OrderFragment) {
        // The point index defaults to -1, and then nothing happens. A null address is still passed
        // to setPoint for a valid index.
        val point = result?.data?.getParcelableExtra<RoutePointResponse>("address")
        val index = result?.data?.getIntExtra("point", -1) ?: -1
        if(index > -1) {
            point?.let { fragment.orderFragmentAnalytics.updateRoutePoint(index, it) }
            fragment.orderPresenter.setPoint(index, point)
            // After 250 ms it recalculates only when awaitingResult was set by a dialog-driven
            // pick, and clears the flag so this happens once.
            fragment.binding.routeList.postDelayed(Runnable {
                if(fragment.awaitingResult) {
                    fragment.awaitingResult = false
                    fragment.orderPresenter.calculate()
                }
            }, 250L)
        }
    }

    @Suppress("DEPRECATION")
    private fun handleMethodResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            // A missing "method" extra passes null to the presenter.
            this.orderPresenter.setPaymentMethod(result.data?.getParcelableExtra<PaymentMethod>("method"))
        } else if(result.resultCode == Activity.RESULT_CANCELED) {
            this.awaitingResult = false
        }
    }

    private fun handleLoginResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            if(this.authPresenter.isAuthorized()) {
                // The user must be authorized after login; the placement goes to Pending before
                // recalculating.
                this.setOrderState(OrderPlacement.Pending)
                this.orderPresenter.calculate()
            }
        } else if(result.resultCode == Activity.RESULT_CANCELED) {
            this.awaitingResult = false
        }
    }

    private fun handleIdentityResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            // The message extra is shown on success. Any other result, cancel included, marks
            // identity as skipped.
            this.showMessage(result.data?.getStringExtra("message"))
        } else {
            this.orderPresenter.setIdentitySkipped(true)
        }
    }

    @Suppress("DEPRECATION")
    private fun handleTariffsResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            // The tariffs list and carrier come from extras and may be null. Both are passed to
            // the presenter as they are.
            val resultTariffs = result.data?.getParcelableArrayListExtra<Tariff>("tariffs")
            val carrier = result.data?.getParcelableExtra<Carrier>("carrier")
            this.orderPresenter.setTariffs(resultTariffs, carrier)
        } else if(result.resultCode == Activity.RESULT_CANCELED) {
            this.awaitingResult = false
        }
    }

    /**
     * Returns true only when startup data has a non-empty holiday image url whose picture is
     * already cached. The price texts are then cleared and the loader turned off.
     */
    private fun showHolidayImage(): Boolean {
        val holiday = this.authPresenter.startupResponse
        val holidayImageUrl = holiday?.holidayImage
        if(holiday != null && !holidayImageUrl.isNullOrEmpty()) {
            val availablePicture = this.pictureCache.getPicture(holidayImageUrl)
            if(availablePicture != null) {
                this.orderFragmentAnalytics.showCalendar()
                val context = this.getContext()
                if(context != null) {
                    this.binding.priceButton.setHolidayImage(BitmapDrawable(context.resources, availablePicture))
                }
                this.binding.priceButton.priceTitleText = null as CharSequence?
                this.binding.priceButton.priceSubtitleText = null as CharSequence?
                this.binding.priceButton.setLoadingState(false)
                this.binding.priceButton.setLoading(false)
                return true
            }
        }
        return false
    }

    private fun onJointTripsClick() {
        orderFragmentAnalytics.clickJointTripsButton()
        val location = this.requireContext()
        val order = this.requireContext()
        val points = this.orderPresenter.routePoints
        val extraPoints = this.orderPresenter.orderTime
        // Passes the route, the order time, and whether the count badge is visible, which marks
        // that joint trips were found.
        DorteNexActivity.start(location, DorteNexActivity.createIntent(order, points, extraPoints, ViewUtils.isVisible(this.binding.jointTripsCountContainer)))
    }

    private fun onDeleteRoutePointConfirmed(position: Int) {
        // Called only after the delete confirmation; the presenter removes the point and owns any
        // follow-up.
        this.orderFragmentAnalytics.openPaymentScreen()
        this.orderPresenter.removePoint(position)
    }

    private fun onAdditionalOptionsClick() {
        // Updates are paused while the additional options screen is open; its result reloads the
        // order.
        this.orderPresenter.pauseUpdates()
        this.launcherOptions?.launch(AdditionalOptionsActivity.createIntentFromFragment(this, true, this.orderPresenter.isAddressValid, ArrayList()))
    }

    private fun onScrollUpdate(context: OrderFragment) {
        val activity = context.activity ?: return
        val height = activity.resources.getDimension(R.dimen.toolbar_height)
        // The panel alpha grows with scroll up to the toolbar height. A 168 px toolbar at scrollY
        // 84 gives 0.5, and anything past 168 gives 1. The second flag is true once scrolled off
        // the top.
        val alpha = if(context.binding.scrollView.scrollY < height) {
            context.binding.scrollView.scrollY / height
        } else {
            1f
        }
        (activity as MainActivityV2).setBottomPanelVisible(true, context.binding.scrollView.scrollY != 0, alpha)
    }

    private fun hideFeedtimeView(context: OrderFragment) {
        ViewUtils.gone(context.actionPanel2Binding.feedtimeNew)
    }

    private fun showFeedtime() {
        ViewUtils.visible(this.actionPanel2Binding.feedtimeNew)
    }

    private fun hidePriceLabel() {
        // Only a visible label is animated. It slides 32 dp to the right while fading over 200 ms,
        // then becomes gone.
        if(ViewUtils.isVisible(this.actionPanel2Binding.feedtimeNew)) {
            this.actionPanel2Binding.feedtimeNew.animate().cancel()
            val singlePanelBinding = this.actionPanel2Binding
            val width = ContextUtils.dpToPx(requireContext(), 32).toFloat()
            val animation = singlePanelBinding.feedtimeNew.animate().translationX(width).alpha(0.0f).setDuration(200L)
            animation.withEndAction { hideFeedtimeView(this@OrderFragment) }
                .start()
        }
    }

    private fun refreshTariffSelection(context: OrderFragment) {
        if(context.isAdded) {
            val position = if(AppUtils.isNewTariffsUi()) {
                context.tariffCategoriesAdapter?.getSelectedIndex()
            } else {
                context.categoryAdapter?.getSelectedIndex()
            }
            // A negative or missing selected index leaves the list where it is.
            if(position != null && position >= 0) {
                context.binding.categoriesList.smoothScrollToPosition(position)
            }
        }
    }

    private fun showPriceView() {
        ViewUtils.visible(this.actionPanel2Binding.paymentLayout)
    }

    private fun showBaseView() {
        ViewUtils.visible(this.actionPanel2Binding.additionalOptionsLayout)
    }

    private fun hideTimeIcon() {
        actionPanel2Binding.shimmerPaymentContainer.stopShimmer()
        ViewUtils.gone(actionPanel2Binding.shimmerPaymentContainer)
    }

    private fun hideRouteIconEnd() {
        this.actionPanel2Binding.shimmerAdditionalOptions.stopShimmer()
        ViewUtils.gone(this.actionPanel2Binding.shimmerAdditionalOptions)
    }

    private inner class TimeClickListener : DebouncedClickListener(1000L) {
        override fun onDebouncedClick(view: View?) {
            this@OrderFragment.orderFragmentAnalytics.showRetry()
            if(this@OrderFragment.activity != null) {
                // The dialog gets the current pickup date, the startup time zone name, the user's
                // location name and the minimum pre-order time.
                val hostActivity = this@OrderFragment.activity!!
                if(!hostActivity.isFinishing) {
                    val date = this@OrderFragment.orderPresenter.pickupDate
                    val settings = this@OrderFragment.authPresenter.startupResponse
                    val locale = settings?.timeZoneName
                    val city = this@OrderFragment.authPresenter.user?.location
                    val timeZone = city?.name
                    val startupResponse = this@OrderFragment.authPresenter.startupResponse
                    TimeWheelDialog.create2(this@OrderFragment, null, date, true, locale, timeZone, startupResponse?.minPreOrderTime)
                        .showDialog(this@OrderFragment.parentFragmentManager, "fragment_dialog")
                }
            }
        }
    }

    private inner class PaymentClickListener : DebouncedClickListener(1000L) {
        override fun onDebouncedClick(view: View?) {
            this@OrderFragment.orderFragmentAnalytics.clearRoutePoints()
            // Authorized users get the payment methods panel filtered by the order's tariff types.
            // Others get a snackbar whose action starts login through launcherPaymentMethod, so
            // that result goes to handleMethodResult.
            if(this@OrderFragment.authPresenter.isAuthorized()) {
                val panel = PaymentMethodsPanel.newInstance(this@OrderFragment, null, this@OrderFragment.orderPresenter.order.paymentMethod, this@OrderFragment.orderPresenter.order.getTariffTypes())
                val transaction = this@OrderFragment.parentFragmentManager.beginTransaction()
                transaction.add(panel, "payment_methods")
                transaction.commit()
            } else {
                this@OrderFragment.showSnackbarWithAction(
                    this@OrderFragment.getString(R.string.need_auth),
                    this@OrderFragment.getString(R.string.open_update_link),
                    {
                        this@OrderFragment.orderFragmentAnalytics.showOrderError()
                        this@OrderFragment.launcherPaymentMethod?.launch(LoginActivity.createIntent(this@OrderFragment.requireActivity()))
                    }
                )
            }
        }
    }
}
