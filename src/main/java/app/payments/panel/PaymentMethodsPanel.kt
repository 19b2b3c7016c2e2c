/*
 * Shows a bottom sheet dialog that lists payment methods and reports the user's choice to a
 * PanelListener. In onCreate, the injected presenter is set up from the fragment arguments. From
 * then on it drives the panel through the PaymentsPanelView calls: loader and empty-state toggles,
 * the list of methods, and opening the account screen. Tapping a row notifies the listener and
 * dismisses the panel. Closing without a tap still reports the presenter's current method from
 * onDestroy, followed by onPanelClosed. Three activity-result launchers chain the account,
 * onboarding and wallet-creation screens, and height animations on the list and loader container
 * resize the sheet as content arrives.
 */
package app.payments.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.birthday.BottomSheetFragment
import app.di.ProcessorInjector
import app.di2.PaymentsModule
import app.map.DividerItemDecoration
import app.ui.PaymentMethodsAdapter
import app.wear.ExternalLinks
import app.wear.ViewUtils
import analytics.events.PaymentsAnalytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.feature.calsavo.CreateCalsavoWalletActivity
import com.priravik.priravik.feature.onboarding.OnboardingActivity
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity
import com.priravik.priravik.struct.OnboardingConfig
import com.priravik.priravik.struct.PaymentMethod
import javax.inject.Inject
import kotlinx.coroutines.launch
import onboarding.ProgressStep

class PaymentMethodsPanel : BottomSheetFragment(), PaymentsPanelView, PaymentMethodsAdapter.AdapterListener {

    /**
     * Kept only on this instance and not in the arguments; it is cleared in onDetach, which runs
     * after onDestroy, so the closing callbacks still reach it.
     */
    private var listener: PanelListener? = null

    @Inject
    lateinit var paymentsPanelPresenter: PaymentsPanelPresenter

    @Inject
    lateinit var paymentsAnalytics: PaymentsAnalytics

    lateinit var paymentsFragmentComponent: ProcessorInjector

    /**
     * Inflated in onCreate rather than onCreateView because setupDialog installs it as the
     * dialog's content, so onCreate must have run first.
     */
    private lateinit var contentView: View
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var recyclerView: RecyclerView? = null
    private var loaderContainer: FrameLayout? = null
    private var smallLoader: View? = null

    private var paymentMethodsAdapter: PaymentMethodsAdapter? = null
    private var listAnimator: ValueAnimator? = null
    private var loaderAnimator: ValueAnimator? = null

    /**
     * Set once a row is tapped, so that onDestroy does not report a second, fallback choice to the
     * listener.
     */
    private var paymentSelected = false

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Dismisses with state loss allowed because a swipe to hidden can finish after the
            // fragment's state was saved, where a plain dismiss would throw.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) dismissAllowingStateLoss()
        }

        override fun onSlide(bottomSheet: View, v: Float) {}
    }

    private var accountLauncher: ActivityResultLauncher<Intent>? = null
    private var onboardingLauncher: ActivityResultLauncher<Intent>? = null
    private var calsavoLauncher: ActivityResultLauncher<Intent>? = null

    interface PanelListener {
        fun onPanelClosed()
        fun onPaymentMethodChosen(paymentMethod: PaymentMethod?)
    }

    fun setListener(listener: PanelListener?) {
        this.listener = listener
    }

    override fun initComponent() {
        super.initComponent()

        paymentsFragmentComponent = component.createProcessorInjector(PaymentsModule(this))
        paymentsFragmentComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Launchers are registered during attach because the Activity Result API requires
        // registration before the fragment is started. The account screen's result always asks the
        // presenter to refresh, whatever its result code.
        accountLauncher = registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            onAccountResult(result)
        }
        // The onboarding result goes to onCalsavoWalletResult, which may continue into wallet
        // creation through calsavoLauncher.
        onboardingLauncher = registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            onCalsavoWalletResult(result)
        }
        // The wallet-creation result goes to onTabResult, which dismisses the panel.
        calsavoLauncher = registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            onTabResult(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        contentView = View.inflate(context, R.layout.fragment_payment_methods_panel, null)
        recyclerView = contentView.findViewById(R.id.rvPayments)
        loaderContainer = contentView.findViewById(R.id.flLoaderContainer)
        smallLoader = contentView.findViewById(R.id.pbSmallLoader)

        recyclerView?.addItemDecoration(DividerItemDecoration(requireContext()))
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        paymentMethodsAdapter = PaymentMethodsAdapter(requireContext(), this, null).apply {
            setSelectable(true)
        }
        recyclerView?.adapter = paymentMethodsAdapter

        // Keep the loader's original height for the show/hide animation
        loaderContainer?.let {
            // Stored as a boxed Int or null; readers cast it with as? Int and fall back to 0 when
            // no height was recorded.
            it.tag = it.layoutParams?.height
        }

        // The presenter receives the raw arguments bundle built by newInstance (trip id, selected
        // method, tariffs) and this panel as its view.
        paymentsPanelPresenter.init(arguments, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        paymentsPanelPresenter.destroy()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        // Closing without a row tap (swipe, back or close()) still reports the presenter's current
        // selection, so the listener gets one onPaymentMethodChosen before onPanelClosed.
        if (!paymentSelected) {
            listener?.onPaymentMethodChosen(paymentsPanelPresenter.selectedPaymentMethod)
        }
        listener?.onPanelClosed()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        accountLauncher?.unregister()
        onboardingLauncher?.unregister()
        calsavoLauncher?.unregister()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(contentView)
        // The content's parent is the sheet container supplied by the dialog;
        // BottomSheetBehavior.from throws if that view's layout params carry no
        // BottomSheetBehavior.
        val bottomSheetView = contentView.parent as View
        val sheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        sheetBehavior.isHideable = true
        // Skipping the collapsed state makes a downward drag go straight to hidden, which the
        // callback turns into a dismiss.
        sheetBehavior.setSkipCollapsed(true)
        sheetBehavior.isFitToContents = true
        sheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = sheetBehavior

        // Expansion is posted 200 ms later, and expandSheet rechecks isFragmentUsable because the
        // panel can be dismissed during that gap.
        contentView.postDelayed(Runnable { this.expandSheet() }, 200)
    }

    private fun onCalsavoWalletResult(result: ActivityResult) {
        // Only the LargeStep and SmallStep progress codes continue into wallet creation; any other
        // onboarding result leaves the panel open as it was.
        if (result.resultCode == ProgressStep.LargeStep.value || result.resultCode == ProgressStep.SmallStep.value) {
            CreateCalsavoWalletActivity.createIntent(requireContext())?.let { calsavoLauncher?.launch(it) }
        }
    }

    private fun onAccountResult(result: ActivityResult) {
        paymentsPanelPresenter.onAccountUpdated()
    }

    private fun onTabResult(result: ActivityResult) {
        // The panel is dismissed for every wallet-creation result; only RESULT_OK also opens the
        // menu tab through a deep link.
        dismissAllowingStateLoss()
        if (result.resultCode == Activity.RESULT_OK) {
            ExternalLinks.openDeepLink(requireContext(), "tab", mapOf("id" to "menu"))
        }
    }

    private fun expandSheet() {
        if (isFragmentUsable()) bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun animateListVisibility(animate: Boolean) {
        if (!animate) {
            ViewUtils.show(recyclerView)
            return
        }

        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the list's unconstrained
        // content height, which becomes the animation target.
        recyclerView?.measure(0, 0)

        val fromHeight = 0
        val toHeight = recyclerView?.measuredHeight ?: 0

        recyclerView?.layoutParams?.height = 0
        recyclerView?.requestLayout()
        ViewUtils.show(recyclerView)

        listAnimator?.cancel()

        listAnimator = ValueAnimator.ofInt(fromHeight, toHeight)
        listAnimator?.interpolator = FastOutSlowInInterpolator()
        listAnimator?.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        listAnimator?.addUpdateListener { this.updateListHeight(it) }
        listAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Returning to WRAP_CONTENT lets the list resize for later item changes instead of
                // staying at the measured pixel height. For example, a list measured at 480 px
                // animates from 0 to 480 over config_longAnimTime and then wraps its content.
                recyclerView?.layoutParams?.height = WRAP_CONTENT
                recyclerView?.requestLayout()
            }
        })
        listAnimator?.start()
    }

    private fun updateListHeight(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        recyclerView?.layoutParams?.height = value
        recyclerView?.requestLayout()
    }

    private fun animateLoaderVisibility(show: Boolean, animate: Boolean) {
        // Cancelling also fires the old animator's onAnimationEnd, so its final show or hide runs
        // before the new state is applied.
        loaderAnimator?.cancel()
        if (!animate) {
            if (show) {
                ViewUtils.show(loaderContainer)
            } else {
                ViewUtils.hide(loaderContainer)
            }
            return
        }

        val fromHeight: Int
        val toHeight: Int

        if (show) {
            fromHeight = 0
            loaderContainer?.layoutParams?.height = fromHeight
            // Showing grows from 0 to the height saved in the tag during onCreate; hiding shrinks
            // from that height to 0.
            toHeight = loaderContainer?.tag as? Int ?: 0
            ViewUtils.show(loaderContainer)
        } else {
            loaderContainer?.layoutParams?.height = loaderContainer?.tag as? Int ?: 0
            fromHeight = loaderContainer?.layoutParams?.height ?: 0
            toHeight = 0
        }

        loaderAnimator = ValueAnimator.ofInt(fromHeight, toHeight)
        loaderAnimator?.interpolator = FastOutSlowInInterpolator()
        loaderAnimator?.duration = 200
        loaderAnimator?.addUpdateListener { this.updateLoaderHeight(it) }
        loaderAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (show) {
                    ViewUtils.show(loaderContainer)
                } else {
                    ViewUtils.hide(loaderContainer)
                    // After hiding, the saved height is restored so that the next non-animated
                    // show displays the loader at full size.
                    loaderContainer?.layoutParams?.height = loaderContainer?.tag as? Int ?: 0
                    loaderContainer?.requestLayout()
                }
            }
        })
        loaderAnimator?.start()
    }

    private fun updateLoaderHeight(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        loaderContainer?.layoutParams?.height = value
        loaderContainer?.requestLayout()
    }

    override fun showPaymentMethods(paymentMethods: List<PaymentMethod?>) {
        var shouldAnimate = false
        // Only the first fill is animated: the adapter is empty, at least one item is incoming,
        // and the loader is still visible. For example, 0 rows with 3 incoming while loading
        // animates; later updates just show the list.
        if ((paymentMethodsAdapter?.itemCount ?: 0) == 0 && (paymentMethods?.size ?: 0) > 0 && ViewUtils.isVisible(loaderContainer)) {
            shouldAnimate = true
        }
        // The presenter's current selection is passed so the adapter can mark that row.
        paymentMethodsAdapter?.setItems(paymentMethods, paymentsPanelPresenter.selectedPaymentMethod)
        animateListVisibility(shouldAnimate)
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        paymentsAnalytics.trackPaymentMethodChanged(paymentsPanelPresenter.selectedPaymentMethod, paymentMethod)
        paymentSelected = true
        listener?.onPaymentMethodChosen(paymentMethod)
        dismiss()
    }

    override fun onCalsavoRegisterClick() {
        // Runs in a coroutine because isWalletLinked suspends. When it returns true for that
        // domain, onboarding runs first and its result decides whether wallet creation follows.
        launch {
            if (paymentsPanelPresenter.isWalletLinked("WALLET_NEED_CONNECT")) {
                OnboardingActivity.createIntent(
                    requireContext(),
                    "WALLET_NEED_CONNECT", OnboardingConfig(true)
                )?.let { onboardingLauncher?.launch(it) }
            } else {
                CreateCalsavoWalletActivity.createIntent(requireContext())?.let { calsavoLauncher?.launch(it) }
            }
        }
    }

    override fun openPaymentAccount(paymentMethod: PaymentMethod) {
        val i = Intent(requireActivity(), PaymentAccountActivity::class.java)
        i.putExtra("payment_method", paymentMethod)
        accountLauncher?.launch(i)
    }

    override fun close() {
        dismiss()
    }

    override fun showContent() {
        animateLoaderVisibility(false, true)
        ViewUtils.hide(smallLoader)
    }

    override fun showEmptyState() {
        // The loader is animated only when rows are already listed; with an empty list it appears
        // at once.
        animateLoaderVisibility(true, (paymentMethodsAdapter?.itemCount ?: 0) != 0)
    }

    override fun hideEmptyState() {
        ViewUtils.show(smallLoader)
    }

    companion object {
        fun newInstance(listener: PanelListener?, tripId: Long?, selectedPaymentMethod: PaymentMethod?, selectedTariffs: ArrayList<Int>): PaymentMethodsPanel {
            val fragment = PaymentMethodsPanel()
            fragment.setListener(listener)

            val args = Bundle()
            // The trip id is stored only when present, so the key is absent rather than holding a
            // placeholder when no trip is given.
            if (tripId != null) {
                args.putLong("extraTripId", tripId)
            }
            args.putParcelable("extraSelectedPaymentMethod", selectedPaymentMethod)
            args.putIntegerArrayList("extraSelectedTariffs", selectedTariffs)
            fragment.arguments = args

            return fragment
        }
    }
}
