/*
 * Runs the order-entry panel that sits over a map: pickup and destination buttons, a horizontal
 * tariff category strip, payment, time and options buttons, and a combined price and order button.
 * Almost all state comes from OrderPanelViewModel through LiveData observers registered in init,
 * and each value is turned into view changes, while user actions go back to the view model in
 * coroutines started with launch. Address, payment, login, options and identity screens run
 * through activity-result launchers registered in onAttach, and their results are fed back to the
 * view model. Deep-link actions go through processDeepLink, which waits on the shimmer alphas set
 * by the loading observers before acting. Order placement states slide the panel in or out and are
 * passed on to the host activity when it implements DataCallback.
 */
package com.priravik.priravik.feature.order

import analytics.events.OrderScreenListener
import analytics.events.RoutePointsCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.marginBottom
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.birthday.AlertDialogFragment
import app.birthday.ExtraOptionsDialog
import app.birthday.InputDialogFragment
import app.di.OrderPanelFragmentInjector
import app.di2.OrderPanelModule
import app.image.ImageBase
import app.image.applyShimmer
import app.model.OrderCalculateDataset
import app.model.OrderPlacement
import app.model.OrderState
import app.model.OrderTariffsDataset
import app.model.TariffCategory
import app.model.paymentIcon
import app.model.paymentTitle
import app.order.DataCallback
import app.order.design.OrderPanelViewModel
import app.order.design.OrderServiceDirections
import app.ordermap.MapCallback
import app.pricedetails.PriceDetailsBottomSheet
import app.routeedit.RoutePointsEditSheet
import app.tariffs.TariffCategoryAdapter
import app.ui.binding.FragmentOrderPanelBinding
import app.ui2.SnackbarFactory
import app.ui2.dpToPx
import app.ui2.getColorFromAttr
import app.wear.isDisplayed
import app.wear.observeValue
import app.wear.openDeepLink
import app.wear.safeNavigate
import app.wear.setVisible
import app.wear.unboxBoolean
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.priravik.ui.widgets.ShimmerPriravikLayout
import app.widgets.DebouncedClickListener
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.cpf.CPFActivity
import com.priravik.priravik.feature.cpf.ConfirmIdentityActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.map.OrderMapFragment
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.OrderServiceDataset
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint
import com.priravik.tools.ui.PaddingItemDecoration
import kotlinx.coroutines.launch
import googlepay.PaysManager

/**
 * Implements TariffCategoryAdapter.CategorySelectionListener through onCategorySelected, which the
 * tariff button and the tariff deep link also call directly, with the adapter's selection or the
 * link's category.
 */
class OrderPanelFragment : ImageBase(), TariffCategoryAdapter.CategorySelectionListener, OrderPanelViewModel.Host {
    /**
     * Inflated in onCreateView before init runs; every view handler reads it, so none of them may
     * run before onCreateView.
     */
    internal lateinit var binding: FragmentOrderPanelBinding
    internal val viewModel: OrderPanelViewModel by viewModels()

    /**
     * Map-side callback taken from OrderMapFragment in setupMapFragment. The panel animations
     * enable and disable it, and the layout listener sends it the map area left free above the
     * panel. It is null until the map fragment is set up, so every use is a safe call.
     */
    private var bottomSheet: MapCallback? = null
    /**
     * Created in init and set on categoriesList; it is also queried for the selected category and
     * the selected index.
     */
    private var adapter: TariffCategoryAdapter? = null
    /**
     * All launchers are registered in onAttach, because AndroidX requires
     * registerForActivityResult to be called before the fragment is created. Each one routes its
     * result to a matching on...Result method.
     */
    internal var addressLauncher: ActivityResultLauncher<Intent>? = null
    internal var paymentLauncher: ActivityResultLauncher<Intent>? = null
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    private var optionsLauncher: ActivityResultLauncher<Intent>? = null
    private var identityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Both analytics fields are filled only by injector.inject(this) in injectDependencies, and
     * view handlers read them, so injection has to finish before the view is built.
     */
    lateinit var analytics: OrderScreenListener

    lateinit var panelAnalytics: RoutePointsCallback

    /**
     * Keeps the injector returned by createOrderPanelInjector; it stays null when component is
     * null.
     */
    private var subscription: OrderPanelFragmentInjector? = null

    companion object {}

    override fun injectDependencies() {
        super.injectDependencies()
        // When component is null the whole chain is skipped and nothing is injected.
        val injector = component?.createOrderPanelInjector(OrderPanelModule())
        subscription = injector
        injector?.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Every launcher uses the generic StartActivityForResult contract, so callers build the
        // Intent themselves and each handler checks resultCode and reads the extras.
        addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAddressResult(it)
        }

        paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPaymentResult(it)
        }

        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLoginResult(it)
        }

        optionsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onOptionsResult(it)
        }

        identityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onIdentityResult(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment machinery adds the returned root to
        // container.
        binding = FragmentOrderPanelBinding.inflate(inflater, container, false)

        // init wires the listeners and LiveData observers, so it runs once per created view and
        // only after binding exists.
        init()

        // Map setup and the pending deep-link check are handed to runWhenStarted instead of
        // running during view creation.
        runWhenStarted {
            setupMapFragment()
            viewModel.checkPendingDeepLink(requireContext(), this)
        }

        return binding.rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters the launchers created in onAttach; a new set is registered on the next
        // attach.
        addressLauncher?.unregister()
        paymentLauncher?.unregister()
        optionsLauncher?.unregister()
        identityLauncher?.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Order data is reloaded on every resume, so coming back from any launched screen
        // refreshes the panel.
        launch {
            viewModel.loadOrderForContext(requireContext())
        }
    }

    private fun init() {
        applyHeaderBackground()
        // Both point widgets start a panel transition just before they change layout, so their
        // size changes animate.
        binding.fromPoint.setPreLayoutChangesListener { beginPanelTransition() }
        binding.toPoint.setPreLayoutChangesListener { beginPanelTransition() }
        binding.fromPoint.setButtonEndFirstIconClickListener { onMapToolsClick(it) }
        binding.fromPoint.setButtonClickListener { onFromPointClick(it) }
        // The first lambda opens the meeting-point picker and the second clears the pickup
        // comment.
        binding.fromPoint.setCommentListeners({ onBrariTixClick(it) }, { onCommentCleared(it) })
        binding.toPoint.setButtonClickListener { onToPointClick() }
        adapter = TariffCategoryAdapter(this@OrderPanelFragment).also {
            binding.categoriesList.adapter = it
        }

        // Horizontal, non-reversed layout for the category strip.
        binding.categoriesList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Both spacings are 16 dp converted to pixels; the first argument to PaddingItemDecoration
        // is passed as 1.
        val hSpacing = requireContext().dpToPx(16)
        val vSpacing = requireContext().dpToPx(16)
        binding.categoriesList.addItemDecoration(
            PaddingItemDecoration(
                1,
                hSpacing,
                vSpacing
            )
        )
        // categoriesList shows shimmerCategories.root while loading, and updateBrariTixState
        // switches it between showLoading and showContent.
        binding.categoriesList.setLoadingView(binding.shimmerCategories.root)
        binding.categoriesList.setForceHide(false)
        // The placeholder is PLACEHOLDER_TARIFF with 5 items, laid out horizontally like the real
        // list.
        binding.shimmerCategories.root.setupForType(
            ShimmerPriravikLayout.PLACEHOLDER_TARIFF,
            5,
            binding.shimmerCategories.container
        )
        binding.shimmerCategories.container.setOrientation(LinearLayoutManager.HORIZONTAL)

        binding.paymentShimmer.applyShimmer(requireContext())
        binding.tariffShimmer.applyShimmer(requireContext())
        binding.detailsShimmer.applyShimmer(requireContext())

        // The panel buttons below use DebouncedClickListener(1000) and start their work with
        // launch, because the view model calls they make run inside a coroutine.
        binding.paymentButton.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(v: View) {
                launch {
                    openPaymentMethods()
                }
            }
        })

        binding.timeButton.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(v: View) {
                launch {
                    // createTimeDialog is awaited inside the coroutine and then shown on
                    // parentFragmentManager under the shared "fragment_dialog" tag.
                    viewModel.createTimeDialog().showDialog(parentFragmentManager, "fragment_dialog")
                }
            }
        })

        binding.tariffButton.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(v: View) {
                // The enabled check matters because updateBrariTixState disables the button while
                // tariffs load. A tap then passes the adapter's current selection, which may be
                // null.
                if (binding.tariffButton.isEnabled) {
                    onCategorySelected(adapter?.getSelectedCategory())
                }
            }
        })

        binding.detailsButton.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(v: View) {
                launch {
                    // The options screen's result comes back in onOptionsResult.
                    optionsLauncher?.launch(viewModel.createOptionsIntent(requireContext()))
                }
            }
        })

        // Forwards every event of the view lifecycle, not the fragment lifecycle, to the view
        // model.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            viewModel.onLifecycleEvent(event)
        })

        // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again when init runs for a new view.
        viewModel.addressLoadingLive.observeValue(viewLifecycleOwner) { value ->
            binding.fromPoint.setAddressLoading(value)
        }
        viewModel.firstPointTitleLive.observeValue(viewLifecycleOwner) {
            setFromTitle(it)
        }
        viewModel.firstPointAddressLive.observeValue(viewLifecycleOwner) {
            binding.fromPoint.setButtonSubtitle(it)
        }
        viewModel.firstPointHasMetaLive.observeValue(viewLifecycleOwner) { value ->
            binding.fromPoint.updateAddressIconScale(value)
        }
        viewModel.firstPointDescriptionLive.observeValue(viewLifecycleOwner) {
            setFromComment(it)
        }
        viewModel.routeSummaryLive.observeValue(viewLifecycleOwner) {
            updateRouteSummary(it)
        }
        viewModel.canAddPointLive.observeValue(viewLifecycleOwner) { value ->
            setEndIcon(value)
        }

        // Sets the label from the current callOperatorLive value before any observer fires; the
        // observer registered later keeps it in step.
        binding.orderButton.setSectionText(
            1,
            if (viewModel.callOperatorLive.value.unboxBoolean()) getString(R.string.call_to_operator) else getString(R.string.DoOrder)
        )
        binding.orderButton.setLoading(false)
        binding.orderButton.setCallbacks(object : PriceTextAccentButton.Callbacks {
            // The checks run in a fixed order. The call-operator state comes first, then an
            // authorized user places the order, and otherwise login opens and onLoginResult places
            // the order after a successful sign-in.
            override fun onPrimary() {
                analytics.showTariffs()
                if (viewModel.callOperatorLive.value.unboxBoolean()) {
                    analytics.hideOrderDetails()
                    showDeniedCreateOrderPanel(OrderPanelViewModel.DeniedReason.CallOperator)
                } else if (viewModel.authorizedLive.value.unboxBoolean()) {
                    analytics.setCancelEnabled(true)
                    launch {
                        viewModel.createOrder()
                    }
                } else {
                    analytics.onOrderCanceled()
                    loginLauncher?.launch(LoginActivity.createIntent(requireActivity()))
                }
            }

            // The price detail sheet opens only when a price exists, the button loader is hidden
            // and priceDetails is non-empty. Otherwise the tap is only reported to analytics.
            override fun onSecondary() {
                val context = requireContext()
                val priceTitle = binding.orderButton.priceTitleText?.toString() ?: ""
                analytics.showNotification(context, priceTitle, !viewModel.orderPriceLive.value?.priceDetails.isNullOrEmpty())
                val price = viewModel.orderPriceLive.value
                if (price != null) {
                    val details = price.takeIf {
                        !binding.orderButton.isLoaderVisible() && !it.priceDetails.isNullOrEmpty()
                    }
                    if (details != null) {
                        val sheet = PriceDetailsBottomSheet.newInstance(
                            PanelStateListener(this@OrderPanelFragment),
                            details.toCalculateResponse(),
                            getString(R.string.DoOrder)
                        )
                        // The sheet is added through a plain fragment transaction tagged
                        // "price_details".
                        val transaction = parentFragmentManager.beginTransaction()
                        transaction.add(sheet, "price_details")
                        transaction.commit()
                    }
                }
            }
        })

        viewModel.callOperatorLive.observeValue(viewLifecycleOwner) { isDenied ->
            onCallOperatorChanged(isDenied)
        }
        // Uses observe rather than observeValue. Each emitted reason opens the denied dialog, and
        // showDeniedCreateOrderPanel keeps that dialog to a single instance.
        viewModel.deniedReasonLive.observe(viewLifecycleOwner) { deniedReason ->
            showDeniedCreateOrderPanel(deniedReason)
        }

        binding.searchJointTripsButton.setButtonClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(v: View) {
                launch {
                    DebouncedClickCoroutine(this@OrderPanelFragment)
                }
            }
        })

        viewModel.tariffsLoadingLive.observeValue(viewLifecycleOwner) { value ->
            updateBrariTixState(value)
        }
        viewModel.orderTariffsLive.observeValue(viewLifecycleOwner) {
            updateTariffButton(it)
        }
        viewModel.paymentsLoadingLive.observeValue(viewLifecycleOwner) { value ->
            updateDoOrderState(value)
        }
        viewModel.paymentMethodLive.observeValue(viewLifecycleOwner) {
            updatePaymentMethod(it)
        }
        viewModel.deliveryInfoLive.observeValue(viewLifecycleOwner) {
            updateTimeButton(it.first, it.second)
        }
        // One value drives two views in opposite directions: true shows the action button group
        // and hides the category strip, and false does the reverse.
        viewModel.canChangeAddressLive.observeValue(viewLifecycleOwner) { value ->
            setTariffsLoading(value)
            updateTariffVisibility(!value)
        }
        viewModel.intercityStateLive.observeValue(viewLifecycleOwner) {
            // A null pair means not intercity, a count of 0 and no price loading. For example,
            // Pair(3, true) shows the joint-trips button with count 3 while the price loads.
            updateTariffState(it != null, it?.first ?: 0, it?.second.unboxBoolean())
        }
        viewModel.detailsLoadingLive.observeValue(viewLifecycleOwner) { value ->
            updateCallOperatorState(value)
        }
        viewModel.detailsCountLive.observeValue(viewLifecycleOwner) { value ->
            updateCount(value)
        }
        viewModel.showPreviewFlag.observeValue(viewLifecycleOwner) { value ->
            setDetailsVisible(value)
        }
        viewModel.calculatingLive.observeValue(viewLifecycleOwner) { value ->
            setPriceButtonVisible(value)
        }
        viewModel.orderPriceLive.observeValue(viewLifecycleOwner) {
            // Price meta is reported to analytics on every price update, before the button is
            // refreshed.
            analytics.showPrice(viewModel.router().priceMeta)
            updatePriceButton(it)
        }
        viewModel.orderStateLive.observeValue(viewLifecycleOwner) {
            onCreateOrderResult(it)
        }
        viewModel.orderStatusLive.observeValue(viewLifecycleOwner) {
            onOrderStatus(it)
        }
        viewModel.serviceDataset.observe(viewLifecycleOwner) {
            onOrderDataset(it)
        }
        viewModel.identityRequirements.observe(viewLifecycleOwner) {
            openIdentityScreen(it)
        }
    }

    private fun setFromTitle(value: CharSequence?) {
        // Route points are reported here with null meta; updateRouteSummary reports the same list
        // together with the router meta.
        analytics.showServicePoints(viewModel.router().points.mapNotNull { it.point }, null)
        // A null or empty title falls back to the departure placeholder in the secondary color,
        // while a real title uses the primary text color.
        if (value.isNullOrEmpty()) {
            binding.fromPoint.setButtonTitle(getString(R.string.PointOfDeparture))
            binding.fromPoint.setButtonTitleColor(getColorFromAttr(requireContext(), R.attr.SecondaryColor))
        } else {
            binding.fromPoint.setButtonTitle(value)
            binding.fromPoint.setButtonTitleColor(getColorFromAttr(requireContext(), R.attr.DarkPrimaryTextColor))
        }
    }

    private fun setFromComment(value: CharSequence) {
        // An empty comment shows the meeting-point hint, and the second argument tells the widget
        // that the text is that placeholder rather than a real comment.
        val text = value.takeIf { it.length > 0 } ?: getString(R.string.meet_point_hint)
        binding.fromPoint.setCommentText(text, value.length == 0)
    }

    /**
     * value holds the title, the subtitle and the stop count.
     */
    private fun updateRouteSummary(value: Triple<CharSequence, CharSequence, Int>) {
        analytics.showServicePoints(viewModel.router().points.mapNotNull { it.point }, viewModel.router().meta)
        // With a title and a count of 1 or 2, the title and subtitle are shown as they are. From 3
        // upward a plural stop label replaces them: a count of 4 gives the RouteStops quantity
        // string for 4 and an empty subtitle.
        if (value.first.length != 0 && value.third != 0) {
            if (value.third < 3) {
                binding.toPoint.setButtonTitle(value.first)
                binding.toPoint.setButtonSubtitle(value.second)
            } else {
                binding.toPoint.setButtonTitle(
                    resources.getQuantityString(R.plurals.RouteStops, value.third, value.third)
                )
                binding.toPoint.setButtonSubtitle("")
            }
            binding.toPoint.setButtonTitleColor(getColorFromAttr(requireContext(), R.attr.DarkPrimaryTextColor))
        } else {
            // A missing title or a zero count shows the given title if there is one, else the
            // Destination placeholder, always in the secondary color and with no subtitle.
            binding.toPoint.setButtonTitle(value.first.takeIf { it.length > 0 } ?: getString(R.string.Destination))
            binding.toPoint.setButtonTitleColor(getColorFromAttr(requireContext(), R.attr.SecondaryColor))
            binding.toPoint.setButtonSubtitle("")
        }
    }

    private fun setEndIcon(value: Boolean) {
        // True sets a plus icon that adds a point; false sets a chevron that acts like tapping the
        // destination button itself.
        if (value) {
            binding.toPoint.setButtonEndFirstIconResource(R.drawable.ic_plus_grey600_24dp)
            binding.toPoint.setButtonEndFirstIconClickListener { onPointAddClick(it) }
        } else {
            binding.toPoint.setButtonEndFirstIconResource(R.drawable.ic_chevron_right_white_24dp)
            binding.toPoint.setButtonEndFirstIconClickListener { onPointRemoveClick(it) }
        }
    }

    private fun onPointAddClick(v: View) {
        launch {
            // The bundle is built with the point count plus one: with routePointsCountLive at 2 it
            // is built with 3, and a null count gives 1.
            val count = viewModel.routePointsCountLive.value ?: 0
            val intent = Intent(activity, AddressSearchActivity::class.java)
            intent.putExtras(viewModel.buildOrderBundle(requireContext(), count + 1))
            addressLauncher?.launch(intent)
            panelAnalytics.onRoutePointSelectionChanged(false)
        }
    }

    private fun onPointRemoveClick(v: View) {
        // Simulates a tap, which runs onToPointClick and its route-edit or address-search branch.
        binding.toPoint.clickButton()
    }

    private fun onCallOperatorChanged(isDenied: Boolean) {
        // In the call-operator state the button loader is switched off and the primary section
        // reads call_to_operator; otherwise it reads DoOrder.
        if (isDenied) {
            analytics.showProgress()
            binding.orderButton.setLoading(false)
        }
        binding.orderButton.setSectionText(
            1,
            getString(if (isDenied) R.string.call_to_operator else R.string.DoOrder)
        )
    }

    private fun onOrderStatus(status: OrderState) {
        // Every status is reported first. Only the listed subclasses get a UI reaction, and any
        // other state is ignored.
        analytics.showDriverInfo(status)
        when (status) {
            is OrderState.Tooltip -> {
                showTooltip(status)
            }
            is OrderState.Message2 -> {
                showMessage2(status)
            }
            is OrderState.CountrySelection -> {
                onCountrySelected(status)
            }
            is OrderState.Header -> {
                showHeader(status)
            }
            is OrderState.Subheader -> {
                showSubheader(status)
            }
            is OrderState.Empty -> {
                showEmpty(status)
            }
            is OrderState.Badge -> {
                showBadge(status)
            }
            is OrderState.Counter -> {
                showCounter(status)
            }
            is OrderState.Hint -> {
                showHint(status)
            }
            is OrderState.Dismissed -> {
                showDismissed(status)
            }
            is OrderState.Placeholder -> {
                showPlaceholder(status)
            }
            is OrderState.Note -> {
                showNote(status)
            }
            is OrderState.OptionList -> {
                showOptionList(status)
            }
            is OrderState.Warning -> {
                showWarning(status)
            }
            is OrderState.Label -> {
                showLabel(status)
            }
            is OrderState.Cancelled -> {
                showCancelled(status)
            }
            is OrderState.Amount -> {
                showAmount(status)
            }
            else -> {}
        }
    }

    private fun onCreateOrderResult(state: OrderPlacement) {
        if (state is OrderPlacement.Opened) {
            // Cancels any running panel animation, so the fade-in starts from the current alpha
            // and offset.
            binding.panelContainer.animate().cancel()
            // After a 350 ms delay the panel fades to full alpha and slides back to offset 0 over
            // 250 ms. The map callback is enabled again only when the slide ends, and
            // withStartAction(null) leaves no start action for this run.
            binding.panelContainer.animate().setInterpolator(LinearOutSlowInInterpolator()).setStartDelay(350L)
                .setDuration(250L).alpha(1f).translationY(0f).withStartAction(null)
                .withEndAction { bottomSheet?.setEnabled(true) }.start()
        } else if (state is OrderPlacement.Closed) {
            binding.panelContainer.animate().cancel()
            // Hides the panel with no delay. The map callback is disabled at the start, then the
            // panel fades out and slides down by its height plus its bottom margin: 600 px plus 32
            // px gives 632 px.
            val animator = binding.panelContainer.animate().setInterpolator(FastOutLinearInInterpolator())
                .setStartDelay(0L).setDuration(250L).alpha(0f)
            val height = binding.panelContainer.measuredHeight.toFloat()
            val margin = binding.panelContainer.marginBottom
            animator.translationY(height + margin)
                .withStartAction { bottomSheet?.setEnabled(false) }.withEndAction(null).start()
        }
        // A placed order is tracked before the activity opens it.
        if (state is OrderPlacement.OrderSelection) {
            analytics.onOrderCreated()
        }
        // The activity reads Opened as an order being placed: the panel shown is its navigation shown.
        (activity as? DataCallback)?.onResultReady(if (state is OrderPlacement.Opened) OrderPlacement.Toggle() else state)
    }

    override fun onCategorySelected(category: TariffCategory?) {
        launch {
            // Reports the classId of the first tariff in the adapter's selected category as text,
            // which reads "null" when any link in that chain is missing.
            analytics.showMessage(adapter?.getSelectedCategory()?.getFirstTariff()?.classId.toString())
            // The view model may return no dialog, and then nothing is shown.
            viewModel.createOrderRequest(category, TariffSelectionListener(this@OrderPanelFragment))
                ?.show(parentFragmentManager, "fragment_dialog")
        }
    }

    private fun updatePriceButton(value: OrderCalculateDataset?) {
        // The price is shown only when call-operator mode is off and the dataset reports hasPrice;
        // in every other case the method ends with setLoading(false).
        val disabled = viewModel.callOperatorLive.value.unboxBoolean()
        if (!disabled && value?.hasPrice.unboxBoolean()) {
            binding.orderButton.setLoading(true)
            if (value != null) {
                // priceTitle is a function of Context and may be absent, in which case the mdash
                // string is shown.
                binding.orderButton.priceTitleText =
                    value.priceTitle?.invoke(requireContext()) ?: getString(R.string.mdash)
                binding.orderButton.priceSubtitleText = value.priceSubtitle
                // Compact mode is on whenever there are price details, the same condition under
                // which onSecondary opens the detail sheet.
                binding.orderButton.setCompactMode(!value.priceDetails.isNullOrEmpty())
            } else {
                binding.orderButton.priceTitleText = getString(R.string.mdash)
                binding.orderButton.priceSubtitleText = null
            }
            return
        }
        binding.orderButton.setLoading(false)
    }

    private fun showTooltip(info: OrderState.Tooltip) {
        // Tooltip, Hint, Placeholder and Label all show their resolved text as a snackbar with
        // duration 0.
        showSnackbar(info.text(requireContext())?.toString(), 0)
    }

    private fun showMessage2(info: OrderState.Message2) {
        // Dialogs are skipped while the activity is finishing, so a late status never opens one on
        // a closing screen.
        activity?.let { a ->
            if (!a.isFinishing) {
                AlertDialogFragment.newInstance(
                    object : AlertDialogFragment.DialogListenerAdapter() {
                        override fun onPositiveClicked(requestCode: Int) {
                            launch {
                                // Confirming the warning retries order creation with true as its
                                // argument.
                                viewModel.createOrder(true)
                            }
                        }
                    },
                    null,
                    null,
                    getString(R.string.Attention),
                    info.message,
                    getString(R.string.next),
                    getString(R.string.Close),
                    null,
                    true,
                    0
                ).showDialog(parentFragmentManager, "fragment_dialog")
            }
        }
    }

    private fun showHeader(info: OrderState.Header) {
        activity?.let { a ->
            if (!a.isFinishing) {
                AlertDialogFragment.newInstance(
                    object : AlertDialogFragment.DialogListenerAdapter() {
                        override fun onPositiveClicked(requestCode: Int) {
                            // Choosing acts like a tap on the pickup point button.
                            binding.fromPoint.clickButton()
                        }
                    },
                    null,
                    null,
                    null,
                    info.text(requireContext()),
                    getString(R.string.Choose),
                    getString(R.string.Cancel),
                    null,
                    true,
                    0
                ).showDialog(parentFragmentManager, "fragment_dialog")
            }
        }
    }

    private fun showSubheader(info: OrderState.Subheader) {
    }

    private fun showEmpty(info: OrderState.Empty) {
    }

    private fun showBadge(info: OrderState.Badge) {
    }

    private fun showCounter(info: OrderState.Counter) {
        // A value of 0 opens the comment editor when it is visible and otherwise shows the
        // meeting-point snackbar; any other value shows the snackbar directly.
        when (info.value) {
            0 -> {
                if (!binding.fromPoint.clickCommentIfVisible()) {
                    showSnackbar(getString(R.string.meeting_point_empty), 0)
                }
            }
            else -> {
                showSnackbar(getString(R.string.meeting_point_empty), 0)
            }
        }
    }

    private fun showHint(info: OrderState.Hint) {
        showSnackbar(info.text(requireContext())?.toString(), 0)
    }

    private fun showDismissed(info: OrderState.Dismissed) {
        activity?.let { a ->
            if (!a.isFinishing) {
                AlertDialogFragment.newInstance(
                    object : AlertDialogFragment.DialogListenerAdapter() {
                        override fun onPositiveClicked(requestCode: Int) {
                            // Positive opens the "addbankcard" deep link and negative opens the
                            // "payment" one, so both buttons lead away from the panel.
                            openDeepLink(requireContext(), "addbankcard")
                        }

                        override fun onNegativeClicked(requestCode: Int) {
                            openDeepLink(requireContext(), "payment")
                        }
                    },
                    null,
                    null,
                    getString(R.string.DebtAccumulatedTitle),
                    getString(R.string.DebtAccumulatedMessage),
                    getString(R.string.add_bank_card),
                    getString(R.string.ChooseAnother),
                    null,
                    true,
                    0
                ).showDialog(parentFragmentManager, "fragment_dialog")
            }
        }
    }

    private fun showPlaceholder(info: OrderState.Placeholder) {
        showSnackbar(info.text(requireContext())?.toString(), 0)
    }

    private fun showNote(info: OrderState.Note) {
        activity?.let { a ->
            if (!a.isFinishing) {
                // The input starts out holding info.message. Positive saves the text through
                // setComment and dismisses only after that call returns, while the other two
                // buttons just dismiss.
                InputDialogFragment.newInstance(
                    object : InputDialogFragment.ListenerAdapter() {
                        override fun onPositive(dialog: InputDialogFragment, which: Int, text: String?) {
                            launch {
                                viewModel.setComment(text)
                                dialog.dismiss()
                            }
                        }

                        override fun onNeutral(dialog: InputDialogFragment, which: Int, text: String?) {
                            dialog.dismiss()
                        }

                        override fun onNegative(dialog: InputDialogFragment, which: Int) {
                            dialog.dismiss()
                        }
                    },
                    getString(R.string.additional_information),
                    null,
                    -1,
                    getString(R.string.Ok),
                    getString(R.string.Close),
                    null,
                    info.message?.toString(),
                    true,
                    268435456,
                    0
                ).showDialog(parentFragmentManager, "fragment_dialog")
            }
        }
    }

    private fun showOptionList(info: OrderState.OptionList) {
        activity?.let { a ->
            if (!a.isFinishing && !info.options.isNullOrEmpty()) {
                ExtraOptionsDialog.newInstance(
                    object : ExtraOptionsDialog.OptionsListenerAdapter() {
                        override fun onPositiveClick(dialog: ExtraOptionsDialog, which: Int) {
                            launch {
                                // Positive applies the chosen options and neutral resets them, and
                                // each dismisses only after its view model call.
                                viewModel.updateAdditionalOptions()
                                dialog.dismiss()
                            }
                        }

                        override fun onNegativeClick(dialog: ExtraOptionsDialog, which: Int) {
                            dialog.dismiss()
                        }

                        override fun onNeutralClick(dialog: ExtraOptionsDialog, which: Int) {
                            launch {
                                viewModel.resetAdditionalOptions()
                                dialog.dismiss()
                            }
                        }
                    },
                    getString(R.string.ExtraOptions),
                    null,
                    null,
                    getString(R.string.Ok),
                    getString(R.string.Cancel),
                    null,
                    info.options as ArrayList<Option>,
                    0
                ).showDialog(parentFragmentManager, "fragment_dialog")
            }
        }
    }

    private fun showWarning(info: OrderState.Warning) {
        showSnackbar(info.message?.toString(), 0)
    }

    private fun showLabel(info: OrderState.Label) {
        showSnackbar(info.text(requireContext())?.toString(), 0)
    }

    private fun showCancelled(info: OrderState.Cancelled) {
        activity?.let { a ->
            if (!a.isFinishing) {
                AlertDialogFragment.newInstance(
                    object : AlertDialogFragment.DialogListenerAdapter() {
                        // Only the negative button acts. It is labelled Create and calls
                        // createOrder(false), while the positive NotCreate button just closes the
                        // dialog.
                        override fun onNegativeClicked(requestCode: Int) {
                            launch {
                                viewModel.createOrder(false)
                            }
                        }
                    },
                    null,
                    null,
                    getString(R.string.CreationOrder),
                    getString(R.string.CreationOrderDescription),
                    getString(R.string.NotCreate),
                    getString(R.string.Create),
                    null,
                    true,
                    0
                ).showDialog(parentFragmentManager, "fragment_dialog")
            }
        }
    }

    private fun showAmount(info: OrderState.Amount) {
        val value = info.color
        // A null color or any nonzero color gives the plain meeting-point snackbar. Only exactly 0
        // shows info.text with a specify action, which opens the comment editor or, when the
        // editor is not visible, falls back to the plain snackbar.
        if (value == null || value != 0) {
            showSnackbar(getString(R.string.meeting_point_empty), 0)
        } else {
            showSnackbarWithAction(info.text?.toString(), getString(R.string.specify), {
                if (!binding.fromPoint.clickCommentIfVisible()) {
                    showSnackbar(getString(R.string.meeting_point_empty), 0)
                }
            }, 0)
        }
    }

    private fun setPriceButtonVisible(value: Boolean) {
        // The loading state follows value, and a true value also calls setLoading(true); false
        // leaves setLoading unchanged.
        binding.orderButton.setLoadingState(value)
        if (value) {
            binding.orderButton.setLoading(true)
        }
    }

    private fun setDetailsVisible(value: Boolean) {
        // Exactly one of the order button and orderSpace is visible at any time.
        beginPanelTransition()
        binding.orderButton.setVisible(value)
        binding.orderSpace.setVisible(!value)
    }

    private fun setTariffsLoading(value: Boolean) {
        beginPanelTransition()
        binding.actionButtonsGroup.setVisible(value)
    }

    private fun updateCount(value: Int) {
        binding.detailsButton.count = value
    }

    private fun updateCallOperatorState(value: Boolean) {
        beginPanelTransition()
        // The same alpha swap as the payment button, applied to the options button and its
        // shimmer.
        if (value) {
            binding.detailsButton.alpha = 0f
            binding.detailsButton.isEnabled = false
            binding.detailsShimmer.alpha = 1f
        } else {
            binding.detailsShimmer.alpha = 0f
            binding.detailsButton.alpha = 1f
            binding.detailsButton.isEnabled = true
        }
    }

    /**
     * Loading is shown by swapping alpha between the button and its shimmer, not by changing
     * visibility. processDeepLink reads paymentShimmer alpha to decide whether loading is over,
     * so these values must stay in step.
     */
    private fun updateDoOrderState(value: Boolean) {
        if (value) {
            binding.paymentButton.alpha = 0f
            binding.paymentButton.isEnabled = false
            binding.paymentShimmer.alpha = 1f
        } else {
            binding.paymentShimmer.alpha = 0f
            binding.paymentButton.alpha = 1f
            binding.paymentButton.isEnabled = true
        }
    }

    /**
     * Same alpha swap as the payment button. processDeepLink reads tariffShimmer alpha to wait
     * for tariffs.
     */
    private fun updateBrariTixState(value: Boolean) {
        if (value) {
            binding.tariffShimmer.alpha = 1f
            binding.tariffButton.alpha = 0f
            binding.tariffButton.isEnabled = false
            binding.categoriesList.showLoading()
        } else {
            binding.tariffShimmer.alpha = 0f
            binding.tariffButton.alpha = 1f
            binding.tariffButton.isEnabled = true
            binding.categoriesList.showContent()
            // When loading ends and the adapter still has no items, it is given an explicit empty
            // list.
            if (adapter?.itemCount == 0) {
                adapter?.setCategories(ArrayList())
            }
        }
    }

    private fun onBrariTixClick(v: View) {
        launch {
            // Opens the meeting-point picker for point index 0, the pickup, and stores the picked
            // point in a new coroutine.
            val dialog = viewModel.getBrariTixDialog(0, getString(R.string.meet_point_hint)) { point ->
                launch {
                    viewModel.setBrariTix(point)
                }
            }
            // Committed as an add transaction with the tag "meet_points".
            val transaction = this@OrderPanelFragment.parentFragmentManager.beginTransaction()
            transaction.add(dialog, "meet_points")
            transaction.commit()
        }
    }

    private fun onCommentCleared(v: View) {
        launch {
            // Clearing reports an empty comment and sets the title of point 0 to null.
            analytics.showComment("")
            viewModel.setRoutePointTitle(0, null)
        }
    }

    private fun onToPointClick() {
        launch {
            val count = viewModel.routePointsCountLive.value ?: 0
            // With more than one point, the route edit sheet opens under the tag "edit_route",
            // which refreshRoutePointsFromResult looks up, and its extra callback refreshes the
            // price. With one point or none, address search opens for point 1.
            if (count > 1) {
                panelAnalytics.onRoutePointRemoved()
                val sheet = viewModel.createRouteEditSheet(PointListener(this@OrderPanelFragment)) {
                    launch {
                        viewModel.refreshPrice()
                    }
                }
                sheet.show(this@OrderPanelFragment.parentFragmentManager, "edit_route")
            } else {
                val intent = Intent(activity, AddressSearchActivity::class.java)
                intent.putExtras(viewModel.buildOrderBundle(requireContext(), 1))
                addressLauncher?.launch(intent)
                val list = viewModel.router().points.mapNotNull { it.point }
                analytics.showRoutePoints(list, 1)
            }
        }
    }

    private fun onFromPointClick(v: View) {
        launch {
            val intent = Intent(activity, AddressSearchActivity::class.java)
            // In the search bundle the pickup is always point 0.
            intent.putExtras(viewModel.buildOrderBundle(requireContext(), 0))
            addressLauncher?.launch(intent)
            val list = viewModel.router().points.mapNotNull { it.point }
            analytics.showRoutePoints(list, 0)
        }
    }

    private fun refreshRoutePointsFromResult(res: ActivityResult?) {
        // The result extras are "address" for a picked address, "service_point" for a service
        // point, and "point" for the index, which defaults to -1.
        val item = res?.data?.getParcelableExtra<RoutePointResponse>("address")
        val service = res?.data?.getParcelableExtra<ServiceRoutePoint>("service_point")
        val index = res?.data?.getIntExtra("point", -1) ?: -1

        // Read before any coroutine starts, so analytics gets the list as it stands when the
        // result arrives.
        val points = viewModel.router().points

        // An address with a valid index takes priority. A service point is applied even when the
        // index stayed -1, and with neither the selection counts as dismissed.
        if (index > -1 && item != null) {
            launch {
                analytics.updateRoutePoint(index, item)
                viewModel.setRoutePoint(index, item, false)
                // If the route edit sheet is open, its row is updated in place as well.
                val editSheet = parentFragmentManager.findFragmentByTag("edit_route")
                if (editSheet is RoutePointsEditSheet) {
                    editSheet.updatePoint(index, item)
                }
                panelAnalytics.onRoutePointsLoaded(index, item, points)
            }
        } else if (service != null) {
            launch {
                analytics.setStatus(index)
                viewModel.setServicePoint(index, service)
                panelAnalytics.onRoutePointsLoaded(index, item, points)
            }
        } else {
            panelAnalytics.onRoutePointsDismissed()
        }
    }

    private fun onAddressResult(activityResult: ActivityResult) {
        // Only RESULT_OK is applied, and through runWhenStarted as the payment result is; any
        // other code is reported as a dismissed selection.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            runWhenStarted { refreshRoutePointsFromResult(activityResult) }
        } else {
            panelAnalytics.onRoutePointsDismissed()
        }
    }

    private fun onMapToolsClick(v: View) {
        binding.fromPoint.clickButton()
    }

    private fun openIdentityScreen(identityRequirements: IdentityRequirements?) {
        identityLauncher?.launch(
            if (identityRequirements?.bankCardRequired.unboxBoolean()) {
                ConfirmIdentityActivity.createIntent(requireContext(), identityRequirements)
            } else {
                CPFActivity.createIntent(requireContext(), identityRequirements?.allowSkipRequiredInfo.unboxBoolean())
            }
        )
    }

    private fun onIdentityResult(activityResult: ActivityResult) {
        // On success only the returned "message" extra is shown, and any other result code retries
        // order creation with true.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val message = activityResult.data?.getStringExtra("message")
            showSnackbar(message, 0)
        } else {
            launch {
                viewModel.createOrder(true)
            }
        }
    }

    private fun onCountrySelected(info: OrderState.CountrySelection) {
        // Only the "GooglePay" code does anything here. The country and currency codes may be null
        // and are passed on as they are.
        if (info.code == "GooglePay") {
            val task = PaysManager.loadPaymentData(
                requireContext(),
                info.country?.countryCode,
                info.country?.currencyCode
            )

            // Request code 991 is the value onActivityResult below matches to pick up the payment
            // result.
            AutoResolveHelper.resolveTask(task, requireActivity(), 991)
        }
    }

    fun hidePanel() {
        viewModel.hidePanel()
    }

    fun refreshMapFragment() {
        // The map fragment is found by the tag setupMapFragment gives it, the class simple name.
        val mapFragment = childFragmentManager.findFragmentByTag(OrderMapFragment::class.simpleName)
        if (mapFragment is OrderMapFragment) {
            mapFragment.refresh()
        }
    }

    private fun onOrderDataset(dataset: OrderServiceDataset) {
        refreshMapFragment()
        // Navigation waits for a posted frame and then checks isActive() again before calling
        // safeNavigate.
        binding.panelContainer.post {
            if (isActive()) {
                findNavController().safeNavigate(OrderServiceDirections.toOrderService(dataset))
            }
        }
    }

    private fun onLoginResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            launch {
                // The order is reloaded first, so authorizedLive reflects the new login before the
                // order is placed.
                viewModel.loadOrderForContext(requireContext())
                if (viewModel.authorizedLive.value.unboxBoolean()) {
                    viewModel.createOrder()
                }
            }
        }
    }

    private fun onOptionsResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            launch {
                viewModel.updateAdditionalOptions()
            }
        }
    }

    private fun onPaymentResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            runWhenStarted {
                launch {
                    // The chosen method is read from the "method" extra. It may be null, and it is
                    // passed to savePaymentMethod either way.
                    val method = activityResult.data?.getParcelableExtra<PaymentMethod>("method")
                    viewModel.savePaymentMethod(requireContext(), method)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private fun setupMapFragment() {
        // Forwards map events: errors and the busy flag go to the view model, and the start of a
        // map move reports status 0 and a route point addition to analytics.
        val listener = object : OrderMapFragment.Callbacks {
            override fun onError(error: Throwable?) {
                viewModel.onMapError(error)
            }

            override fun onPointSearchStarted() {
                viewModel.setMapBusy(false)
            }

            override fun onPointResolved() {
                viewModel.setMapBusy(true)
            }

            override fun onMapMoveStarted() {
                analytics.setStatus(0)
                panelAnalytics.onRoutePointAdded()
            }

            override fun onMapMoveFinished() {
            }
        }

        // A map fragment already held by childFragmentManager is reused. It gets this call's
        // listener, bottomSheet is taken from it, and then it is attached again.
        val existingMapFragment = childFragmentManager.findFragmentByTag(OrderMapFragment::class.simpleName)
        if (existingMapFragment != null) {
            (existingMapFragment as? OrderMapFragment)?.let { f ->
                f.setCallbacks(listener)
                bottomSheet = f.asMapCallback()
            }
            childFragmentManager.beginTransaction().attach(existingMapFragment).commit()
        } else {
            // Otherwise a new map fragment is put into flMapContainer, tagged with the class
            // simple name.
            val tran = childFragmentManager.beginTransaction()
            val mapFragment = OrderMapFragment.newInstance(listener)
            bottomSheet = mapFragment.asMapCallback()
            tran.replace(R.id.flMapContainer, mapFragment, OrderMapFragment::class.simpleName).commit()
        }

        // On every layout pass, the free map height is the map container height minus the panel
        // height minus the panel's bottom margin: 1800 - 700 - 24 = 1076. It is sent with the map
        // width, and runCatching swallows any error in this step.
        binding.panelContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                runCatching {
                    val heightAbovePanel = binding.mapContainer.measuredHeight - binding.panelContainer.measuredHeight
                    val freeMapHeight = heightAbovePanel - binding.panelContainer.marginBottom
                    bottomSheet?.onPointChanged(binding.mapContainer.measuredWidth.toFloat(), freeMapHeight.toFloat())
                }
            }
        })
    }

    private fun updateTariffVisibility(value: Boolean) {
        beginPanelTransition()
        if (value) {
            // An already displayed list needs no change. Showing the list again rebinds every item
            // with notifyItemRangeChanged.
            if (binding.categoriesContainer.isDisplayed()) {
                return
            }
            binding.categoriesContainer.setVisible(true)
            adapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
        } else {
            binding.categoriesContainer.setVisible(false)
        }
    }

    private fun updateTariffButton(value: OrderTariffsDataset?) {
        beginPanelTransition()
        // The list's force-hide is set to true here, while init starts it at false.
        binding.categoriesList.setForceHide(true)
        // The entrance animation runs only for the first fill, when the adapter is empty and
        // tariffs are still loading. The list starts transparent and 64 dp to the right, then
        // moves into place over 400 ms.
        if (adapter?.itemCount == 0 && viewModel.tariffsLoadingLive.value.unboxBoolean()) {
            binding.categoriesList.animate().cancel()
            binding.categoriesList.alpha = 0f
            binding.categoriesList.translationX = requireContext().dpToPx(64).toFloat()
            binding.categoriesList.animate().alpha(1f).translationX(0f).setDuration(400L).start()
        }
        // Categories are applied on a later post. applyCategoryData checks isActive() again,
        // because the view may be gone by then.
        binding.categoriesList.post { applyCategoryData(value) }

        val category = value?.selectedCategory
        if (value != null && category != null) {
            binding.tariffButton.setIconResource(category.iconResId)
            binding.tariffButton.text = value.title ?: getString(R.string.Tariff)
            // The count badge shows only when several tariffs are selected: a size of 3 shows 3,
            // and a size of 1 or none shows 0.
            val count = value.selectedTariffs?.size?.takeIf { it > 1 } ?: 0
            binding.tariffButton.count = count
        } else {
            binding.tariffButton.icon = null
            binding.tariffButton.text = getString(R.string.Tariff)
        }
        // The scroll is delayed 500 ms, so it runs after the category update posted above.
        binding.categoriesList.postDelayed({ scrollToSelectedCategory() }, 500L)
    }

    private fun applyCategoryData(value: OrderTariffsDataset?) {
        if (!isActive()) return
        // A null dataset or null lists become empty lists, so the adapter is cleared rather than
        // left as it was.
        adapter?.setCategories(value?.categories?.toList() ?: ArrayList())
        adapter?.setSelectedCategory(value?.selectedCategory, value?.selectedTariffs ?: ArrayList())
    }

    private fun scrollToSelectedCategory() {
        if (!isActive()) return

        // Only a displayed list is scrolled, and a negative index means nothing is selected.
        if (binding.categoriesList.isDisplayed()) {
            adapter?.getSelectedIndex()?.takeIf { it >= 0 }?.let { index ->
                binding.categoriesList.scrollToPosition(index)
            }
        }
    }

    private fun updateTariffState(isIntercity: Boolean, count: Int, priceLoading: Boolean) {
        if (isIntercity) {
            // The passenger count goes to analytics only for intercity trips, but the joint-trips
            // button is updated in both cases.
            analytics.setPassengerCount(count)
        }
        beginPanelTransition()
        binding.searchJointTripsButton.setVisible(isIntercity)
        binding.searchJointTripsButton.updateTripsCount(count, priceLoading)
    }

    private fun updatePaymentMethod(method: PaymentMethod?) {
        // The icon and title helpers both accept a null method.
        binding.paymentButton.setIconResource(method.paymentIcon())
        binding.paymentButton.text = method.paymentTitle(requireContext())
    }

    private fun updateTimeButton(value: String?, message: String?) {
        // A non-empty message selects the "later" clock icon, while null or empty keeps the plain
        // one.
        val iconRes = if (message.isNullOrEmpty()) R.drawable.ic_time_new else R.drawable.ic_time_later_new
        binding.timeButton.setIconResource(iconRes)
        binding.timeButton.text = value
    }

    private fun showDeniedCreateOrderPanel(reason: OrderPanelViewModel.DeniedReason) {
        launch {
            // Only one denied dialog can exist at a time: a fragment already tagged
            // "denied_create_order" stops a second one. The dialog's action calls callOperator.
            if (parentFragmentManager.findFragmentByTag("denied_create_order") != null) {
                return@launch
            }
            val dialog = viewModel.createDeniedOrderDialog(reason) {
                launch {
                    viewModel.callOperator(requireContext())
                }
            }
            dialog.showDialog(this@OrderPanelFragment.parentFragmentManager, "denied_create_order")
        }
    }

    private fun beginPanelTransition() {
        // The transition targets the parent of the panel root and animates the next layout change
        // over 150 ms; runCatching stops any error here from propagating.
        runCatching {
            (binding.rootView.parent as? ViewGroup)?.let { group ->
                val transition: Transition = AutoTransition()
                transition.setDuration(150L)
                TransitionManager.beginDelayedTransition(group, transition)
            }
        }
    }

    /**
     * Runs the action only once isActive() and predicate both hold, and otherwise reposts itself
     * after delay. The repost passes no delay, so after the first wait each recheck uses the
     * default of 0.
     */
    private fun processDeepLink(action: String, uri: Uri?, predicate: () -> Boolean = { true }, delay: Long = 0L) {
        if (isActive() && predicate()) {
            when (action) {
                "time" -> {
                    if (binding.timeButton.isDisplayed()) {
                        binding.timeButton.callOnClick()
                    }
                }
                "payment" -> {
                    // A parseable integer id skips the payment branch entirely. A missing or
                    // non-numeric id gives null and opens the payment methods.
                    val id = runCatching { uri?.getQueryParameter("id")?.toInt() }.getOrNull()
                    if (id == null) {
                        if (binding.paymentShimmer.isDisplayed() && binding.paymentShimmer.alpha != 0f) {
                            // Retry once the payment methods have finished loading
                            processDeepLink(action, uri, {
                                !binding.paymentShimmer.isDisplayed() || binding.paymentShimmer.alpha == 0f
                            }, 1000L)
                            return
                        }
                        binding.paymentButton.callOnClick()
                    }
                }
                "tariff" -> {
                    // A displayed tariff shimmer with nonzero alpha means tariffs are still
                    // loading, because updateBrariTixState sets its alpha to 1 while loading.
                    if (binding.tariffShimmer.isDisplayed() && binding.tariffShimmer.alpha != 0f) {
                        // Retry once the tariffs have finished loading
                        processDeepLink(action, uri, {
                            !binding.tariffShimmer.isDisplayed() || binding.tariffShimmer.alpha == 0f
                        }, 1000L)
                        return
                    }
                    // Once tariffs are ready, the keyboard is hidden, tariffs are loaded if needed
                    // and an order start is tried. Then a category named by the link is selected,
                    // just as a tap on it would be.
                    hideKeyboard(binding.panelContainer)
                    launch {
                        if (!viewModel.isTariffsLoaded()) {
                            viewModel.loadTariffs(null)
                        }
                        viewModel.tryStartOrder(requireContext())
                        val category = viewModel.getCategoryFromDeepLink(uri)
                        if (category != null) {
                            onCategorySelected(category)
                        }
                    }
                }
                else -> {
                    // Any other action reloads the order.
                    launch {
                        viewModel.loadOrderForContext(requireContext())
                    }
                }
            }
        } else {
            binding.panelContainer.postDelayed({ processDeepLink(action, uri, predicate) }, delay)
        }
    }

    override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        // The snackbar is anchored to the order button and lifted by its height when the button is
        // shown: 144 px gives a translationY of -144. If the factory returns null, the base
        // implementation is used.
        var snackbar = SnackbarFactory.show(binding.orderButton, message, duration)
        if (snackbar != null) {
            if (binding.orderButton.isDisplayed()) {
                snackbar.view.translationY = -1f * binding.orderButton.measuredHeight
            } else {
                snackbar.view.translationY = 0f
            }
        } else {
            snackbar = super.createSnackbar(message, duration)
        }
        return snackbar
    }

    override fun onAuth() {
        super.onAuth()
        // After sign-in, the order reloads and an order start is tried in a single coroutine.
        launch {
            viewModel.loadOrderForContext(requireContext())
            viewModel.tryStartOrder(requireContext())
        }
    }

    override fun onAction(action: String, uri: Uri?) {
        // Deep-link actions from the view model arrive here with the default predicate and no
        // delay.
        processDeepLink(action, uri)
    }

    private fun applyHeaderBackground() {
        runCatching {
            binding.panelContainer.setBackgroundResource(R.drawable.rounded_header_with_shadow)
            // Only a nine-patch background is tinted, with the BackgroundColor tint applied in
            // MULTIPLY mode.
            binding.panelContainer.background?.let { background ->
                if (background is NinePatchDrawable) {
                    background.setTint(ContextCompat.getColor(requireContext(), R.color.BackgroundColor))
                    background.setTintMode(PorterDuff.Mode.MULTIPLY)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the Google Pay request code is handled. A cancel, an error or missing data passes
        // null to handlePaymentData.
        if (requestCode == 991) {
            launch {
                val paymentData =
                    if (resultCode == Activity.RESULT_OK && data != null) PaymentData.getFromIntent(data) else null

                viewModel.handlePaymentData(paymentData)
            }
        }
    }
}
