/*
 * Lets the user fill in and place a service order. onCreateView inflates the form, wires each
 * control to OrderServiceViewModel and binds observers that redraw the form from the view model's
 * LiveData; only after that does viewModel.init receive the tariffs argument. Route taps arrive
 * through the RouteAdapter.Listener callbacks and go to the address search activity, a picker
 * dialog or the view model; address and login results come back through launchers registered in
 * onAttach. A check the order fails arrives as an OrderState through navigationEvent and opens a
 * snackbar or dialog, while a placed order is handed to the host activity before the fragment pops
 * itself.
 */
package com.priravik.priravik.feature.order_service

import analytics.events.OrderScreenListener
import analytics.events.RoutePointPickerListener
import analytics.events.WishEventListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import app.birthday.AlertDialogFragment
import app.birthday.BaseFragment
import app.birthday.ExtraOptionsDialog
import app.birthday.InputDialogFragment
import app.birthday.TimeWheelDialog
import app.braritix.BrariTixDialog
import app.di.OrderServiceFragmentInjector
import app.di2.OrderServiceModule
import app.model.OrderPlacement
import app.model.OrderState
import app.model.paymentIcon
import app.model.paymentTitle
import app.order.DataCallback
import app.orderservice.OrderServiceFragmentArgs
import app.orderservice.OrderServiceViewModel
import app.ui.binding.FragmentOrderServiceBinding
import app.wear.setVisible
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.options.OptionsListView
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import kotlinx.coroutines.launch
import route.adapter.RouteAdapter
import route.adapter.RouteAdapterItem
import java.util.Calendar
import java.util.Date

/**
 * The order service (delivery) form: the route of the service as a list, its options, payment,
 * time and price, and the order button. The tariffs come as the "tariffs" argument; the order
 * itself goes through OrderServiceViewModel.
 */
class OrderServiceFragment : BaseFragment(), RouteAdapter.Listener {

    lateinit var D: OrderScreenListener
    lateinit var F: WishEventListener
    lateinit var E: RoutePointPickerListener

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentOrderServiceBinding
    /**
     * viewModels() scopes the view model to this fragment: it outlives a configuration change and
     * is cleared only when the fragment is destroyed for good.
     */
    private val viewModel: OrderServiceViewModel by viewModels()
    /**
     * Null until onCreateView builds it; the routeInfo observer reaches it through ?. and so does
     * nothing before then.
     */
    private var routeAdapter: RouteAdapter? = null
    /**
     * Holds the injector built in injectDependencies; it stays null when the base class has no
     * component, and then inject is never called.
     */
    private var subscription: OrderServiceFragmentInjector? = null

    /**
     * Declared internal so code in this module outside the class can launch through it;
     * onOrderClick uses it for the login screen, and an OK result reloads the order.
     */
    internal var paymentMethodLauncher: ActivityResultLauncher<Intent>? = null
    private var addressLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Gives callers outside the class the same view model instance that the fragment observes.
     */
    fun orderViewModel(): OrderServiceViewModel = viewModel

    /**
     * Builds the injector from the base class's component with a new OrderServiceModule and
     * injects this fragment into it.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        subscription = component?.createOrderServiceInjector(OrderServiceModule())
        subscription?.inject(this)
    }

    /**
     * Both launchers are registered here, before the fragment reaches STARTED, because
     * registerForActivityResult throws if it is called once the lifecycle is at least STARTED.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The login opened from the payment button comes back here: the order is read again.
        paymentMethodLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) launch { viewModel.reloadOrder(requireContext()) }
        }
        addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAddressResult(it)
        }
    }

    /**
     * Unregisters both launchers, so the next onAttach registers a fresh pair.
     */
    override fun onDetach() {
        super.onDetach()
        paymentMethodLauncher?.unregister()
        addressLauncher?.unregister()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentOrderServiceBinding.inflate(inflater, container, false)

        // The adapter reports every tap on a route row back to this fragment, which acts as its
        // Listener.
        routeAdapter = RouteAdapter(requireContext(), this)
        binding.routeList.layoutManager = NonScrollingLayoutManager(requireContext())
        binding.routeList.adapter = routeAdapter

        // Section 1 holds the order label; the price text is filled in later by the orderSummary
        // observer.
        binding.orderButton.setSectionText(1, getString(R.string.DoOrder))
        // Both halves of the button place the order in the same way.
        binding.orderButton.setCallbacks(object : PriceTextAccentButton.Callbacks {
            override fun onPrimary() {
                onOrderClick()
            }

            override fun onSecondary() {
                onOrderClick()
            }
        })
        binding.paymentButton.setOnClickListener { launch { paymentMethodsCoroutine(this@OrderServiceFragment) } }
        // openDatePanel is a suspend function, so the time button starts it inside a coroutine.
        binding.timeButton.setOnClickListener { launch { openDatePanel() } }
        // A single listener serves both option panels, so a change made in either one reaches
        // viewModel.setOption.
        val optionListener = object : OptionsListView.OptionChangedListener {
            override fun onOptionChanged(_option: Option) {
                viewModel.setOption(_option)
            }
        }
        binding.mainOptionsPanel.setOptionChangedListener(optionListener)
        binding.optionsPanel.setOptionChangedListener(optionListener)

        // tariffs may be null; the toolbar title is then null, and init receives null as well.
        // With tariffs present, the title is the name of the first tariff.
        val tariffs = OrderServiceFragmentArgs.fromBundle(requireArguments()).tariffs
        binding.toolbar.toolbar.title = tariffs?.tariffs?.firstOrNull()?.name
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.back_button)
        binding.toolbar.toolbar.setNavigationContentDescription(R.string.back)
        // The toolbar's back arrow behaves like the system back button.
        binding.toolbar.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        bindObservers()
        viewModel.init(requireContext(), this, tariffs)
        return binding.root
    }

    private fun bindObservers() {
        // Forwards every lifecycle event of the view together with the current context, which is
        // null once the fragment is detached.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            viewModel.onNewLifecycleEvent(context, event)
        })
        viewModel.orderLoading.observe(viewLifecycleOwner) { binding.initLoader.setVisible(it) }
        // routeInfo carries a pair whose two halves go to updateItems in order.
        viewModel.routeInfo.observe(viewLifecycleOwner) { routeAdapter?.updateItems(it.first, it.second) }
        viewModel.options.observe(viewLifecycleOwner) { binding.mainOptionsPanel.updateOptions(it.options, it.order) }
        viewModel.tariffSummary.observe(viewLifecycleOwner) { binding.optionsPanel.updateOptions(it.options, it.order) }
        // While the payment method is loading, the button is disabled and the shimmer is fully
        // opaque; otherwise the button is enabled and the shimmer is hidden by an alpha of 0 while
        // it stays in the layout.
        viewModel.paymentLoading.observe(viewLifecycleOwner) { loading ->
            binding.paymentButton.isEnabled = !loading
            binding.paymentShimmer.alpha = if (loading) 1f else 0f
        }
        viewModel.paymentMethod.observe(viewLifecycleOwner) { method ->
            binding.paymentButton.setIconResource(method.paymentIcon())
            binding.paymentButton.text = method.paymentTitle(requireContext())
        }
        // orderDate is a pair, and only its first half is shown on the button.
        viewModel.orderDate.observe(viewLifecycleOwner) { binding.timeButton.text = it.first }
        viewModel.loading.observe(viewLifecycleOwner) { binding.orderButton.setLoadingState(it) }
        // A null summary clears both price lines to null; the title is a function of the context,
        // so it is resolved here.
        viewModel.orderSummary.observe(viewLifecycleOwner) { summary ->
            binding.orderButton.setLoading(summary?.hasPrice == true)
            binding.orderButton.priceTitleText = summary?.priceTitle?.invoke(requireContext())
            binding.orderButton.priceSubtitleText = summary?.priceSubtitle
        }
        viewModel.tariffNote.observe(viewLifecycleOwner) { showSnackbar(it, 0) }
        viewModel.createOrderState.observe(viewLifecycleOwner) { onCreateOrderState(it) }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { onOrderStatus(it) }
    }

    private fun onOrderClick() {
        // A null authorized value counts as signed out, so the login screen opens instead of
        // placing the order.
        if (viewModel.authorized.value == true) {
            // The form's own comment goes with the order.
            launch { viewModel.setComment(binding.optionsFooter.extraComment.text?.toString()); viewModel.createOrder() }
        } else {
            // The login result returns to the paymentMethodLauncher callback, which on OK only
            // reloads the order; the order is not placed until the button is tapped again.
            paymentMethodLauncher?.launch(LoginActivity.createIntent(requireActivity()))
        }
    }

    /**
     * Ties the order button's spinner to placement: Pending turns it on, Toggle and Closed turn it
     * off, and any other state leaves it alone.
     */
    private fun onCreateOrderState(state: OrderPlacement) {
        when (state) {
            is OrderPlacement.Pending -> binding.orderButton.setLoadingState(true)
            is OrderPlacement.Toggle, is OrderPlacement.Closed -> binding.orderButton.setLoadingState(false)
            is OrderPlacement.OrderSelection -> {
                // The placed order goes to the main screen, which opens its trip; the form closes.
                (activity as? DataCallback)?.onResultReady(state)
                // The as? cast yields null when the host activity is not a DataCallback; the
                // result is then not handed on, but the form still closes.
                findNavController().popBackStack()
            }
            else -> {}
        }
    }

    /**
     * A check the order did not pass: each asks the user for what is missing, and the order is
     * made again once it is given.
     */
    private fun onOrderStatus(status: OrderState) {
        // A status that arrives after the fragment is detached is dropped.
        val context = context ?: return
        // Subheader prefers the view model's route warning over its own text, and Counter opens
        // the panel for point 0 when its value is null.
        when (status) {
            is OrderState.Warning -> showSnackbar(status.message?.toString() ?: getString(R.string.error), 0)
            is OrderState.Header -> showSnackbar(status.text(context)?.toString(), 0)
            is OrderState.Subheader -> showSnackbar(viewModel.getRouteWarning(context) ?: status.text(context)?.toString(), 0)
            is OrderState.Hint -> showSnackbar(status.text(context)?.toString(), 0)
            is OrderState.Label -> showSnackbar(status.text(context)?.toString(), 0)
            is OrderState.Placeholder -> showSnackbar(status.text(context)?.toString(), 0)
            is OrderState.Tooltip -> showSnackbar(status.text(context)?.toString(), 0)
            is OrderState.Counter -> launch { openAddressPanel(status.value ?: 0) }
            is OrderState.Note -> InputDialogFragment.newInstance(
                object : InputDialogFragment.ListenerAdapter() {
                    override fun onPositive(dialog: InputDialogFragment, which: Int, text: String?) {
                        // A null answer from the dialog is passed on as an empty string.
                        launch { errorConfirmDismissCoroutine(this@OrderServiceFragment, text ?: "", dialog) }
                    }

                    // Declining or taking the neutral button only closes the dialog, and the order
                    // is not retried.
                    override fun onNegative(dialog: InputDialogFragment, which: Int) {
                        dialog.dismiss()
                    }

                    override fun onNeutral(dialog: InputDialogFragment, which: Int, text: String?) {
                        dialog.dismiss()
                    }
                },
                getString(R.string.additional_information), null, -1, getString(R.string.Ok), getString(R.string.Close),
                null, status.message?.toString(), true, 268435456, 0
            ).showDialog(parentFragmentManager, "fragment_dialog")
            is OrderState.OptionList -> ExtraOptionsDialog.newInstance(
                object : ExtraOptionsDialog.OptionsListenerAdapter() {
                    override fun onPositiveClick(dialog: ExtraOptionsDialog, which: Int) {
                        launch { dismissPositiveCoroutine(this@OrderServiceFragment, dialog) }
                    }

                    override fun onNegativeClick(dialog: ExtraOptionsDialog, which: Int) {
                        launch { dismissNegativeCoroutine(dialog, this@OrderServiceFragment) }
                    }

                    override fun onNeutralClick(dialog: ExtraOptionsDialog, which: Int) {
                        dialog.dismiss()
                    }
                },
                getString(R.string.ExtraOptions), null, null, getString(R.string.Ok), getString(R.string.Cancel), null,
                ArrayList(status.options.orEmpty()), 0
            ).showDialog(parentFragmentManager, "fragment_dialog")
            is OrderState.Message2 -> AlertDialogFragment.newInstance(
                object : AlertDialogFragment.DialogListenerAdapter() {
                    override fun onPositiveClicked(listenerId: Int) {
                        launch { errorNegativeCoroutine(this@OrderServiceFragment) }
                    }
                },
                null, null, getString(R.string.Attention), status.message, getString(R.string.next), getString(R.string.Close),
                null, true, 0
            ).showDialog(parentFragmentManager, "fragment_dialog")
            is OrderState.Cancelled -> AlertDialogFragment.newInstance(
                object : AlertDialogFragment.DialogListenerAdapter() {
                    override fun onNegativeClicked(listenerId: Int) {
                        launch { errorPositiveCoroutine(this@OrderServiceFragment) }
                    }
                },
                null, null, getString(R.string.CreationOrder), getString(R.string.CreationOrderDescription),
                getString(R.string.NotCreate), getString(R.string.Create), null, true, 0
            ).showDialog(parentFragmentManager, "fragment_dialog")
            else -> {}
        }
    }

    private suspend fun openDatePanel() {
        viewModel.getDatePanel(object : TimeWheelDialog.Listener {
            override fun onTimeSelected(currentDate: Calendar?, selectedTime: Date?) {
                // A null date falls back to the current moment.
                launch { viewModel.setDate(currentDate ?: Calendar.getInstance(), selectedTime) }
            }

            override fun onCancelled() {}
        }).showDialog(parentFragmentManager, "fragment_dialog")
    }

    /** The comment of a point, and for a delivery its contact. */
    private suspend fun openAddressPanel(index: Int) {
        // The point's comment is always saved, but the contact is set only when a name or a phone
        // was given. For example, point 0 with only a phone calls setDeliveryContact(true, null,
        // phone), since the flag marks the first point.
        viewModel.getAddressPanel(index, getString(R.string.meet_point_hint), object : BrariTixDialog.PickerListener {
            override fun brariTixSelected(pointIndex: Int, message: String, contactName: String?, contactPhone: String?) {
                viewModel.setPointComment(pointIndex, message)
                if (contactName != null || contactPhone != null) {
                    viewModel.setDeliveryContact(pointIndex == 0, contactName, contactPhone)
                }
            }
        }).show(childFragmentManager, "meet_points")
    }

    /**
     * The view model builds the search extras from the index and the row; the chosen address
     * returns through addressLauncher to onAddressResult.
     */
    private fun openAddressSearch(index: Int, item: RouteAdapterItem) {
        val intent = Intent(activity, AddressSearchActivity::class.java)
        intent.putExtras(viewModel.getPointArgs(requireContext(), index, item))
        addressLauncher?.launch(intent)
    }

    /**
     * A result that was not OK, has no "address" extra or has no "point" extra (read as -1) is
     * ignored; for example, point 2 calls setRoutePoint(2, point, false).
     */
    private fun onAddressResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val point = result.data?.getParcelableExtra<RoutePointResponse>("address") ?: return
        val index = result.data?.getIntExtra("point", -1) ?: -1
        if (index > -1) launch { viewModel.setRoutePoint(index, point, false) }
    }

    /**
     * A point with no meta, or with any type other than "delivery", opens the address search.
     */
    override fun onItemClicked(index: Int, item: RouteAdapterItem) {
        // A delivery point holds the parcel's comment and options, not an address.
        if (item.routePoint.meta?.type == "delivery") {
            viewModel.getDeliveryPanel(item.routePoint).show(childFragmentManager, "delivery")
        } else {
            openAddressSearch(index, item)
        }
    }

    override fun onItemEdited(index: Int, item: RouteAdapterItem) {
        // Editing a row opens the comment and contact panel for that index rather than the address
        // search.
        launch { openAddressPanel(index) }
    }

    override fun onItemAdded(index: Int, item: RouteAdapterItem) {
        // A new point uses the same address search, and it is stored only when the search returns
        // OK.
        openAddressSearch(index, item)
    }

    override fun onItemRemoved(index: Int, item: RouteAdapterItem) {
        // The point is removed straight away, without asking the user to confirm.
        viewModel.removePoint(index)
    }

    override fun onItemMoved(index: Int, item: RouteAdapterItem) {
    }
}
