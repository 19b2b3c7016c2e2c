/*
 * Lists the account movements of one payment method, with an empty-state view when there are none.
 * The payment method arrives through newInstance arguments and is carried across recreation in
 * saved state. Once the view exists, the list is set up and the injected presenter is asked for
 * movements by the method's id. The presenter answers through showAccountMovements, which appends
 * the rows and hides the host's loading indicator. The error path, restartAppIfNeeded, also hides
 * loading and shows a snackbar. The host context must implement Callbacks, or attaching throws.
 */
package payment.history

import app.ui.AccountMovementAdapter
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.birthday.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.struct.AccountMovement
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.ui.widgets.RecyclerViewEmptySupport
import com.priravik.tools.ui.PaddingItemDecoration
import app.ui.binding.PaymentHistoryBinding
import app.map.DividerItemDecoration
import app.di.ServiceDataInjector
import app.ui3.FontManager
import app.di2.PaymentHistoryModule
import app.ui2.SnackbarFactory

class PaymentHistoryFragment : BaseFragment(), PaymentHistoryView {

    companion object {

        private const val KEY_PAYMENT_METHOD = "payment_method"

        fun newInstance(paymentMethod: PaymentMethod?): PaymentHistoryFragment {
            return PaymentHistoryFragment().apply {
                arguments = bundleOf(
                    KEY_PAYMENT_METHOD to paymentMethod
                )
            }
        }
    }

    interface Callbacks {
        fun setTitle(title: String?)
        fun hideLoading()
    }

    /**
     * This is filled by injectDependencies through the ServiceDataInjector built from
     * PaymentHistoryModule. It must be set before requestHistory runs.
     */
    lateinit var paymentHistoryPresenter: PaymentHistoryPresenter

    private var callbacks: Callbacks? = null
    private var paymentMethod: PaymentMethod? = null

    private lateinit var binding: PaymentHistoryBinding

    private var adapter: AccountMovementAdapter? = null
    private var subscription: ServiceDataInjector? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaymentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation, saved state takes precedence. On first creation the arguments must
        // exist, which newInstance ensures.
        paymentMethod = if (savedInstanceState == null) {
            arguments!!.getParcelable(KEY_PAYMENT_METHOD)
        } else {
            savedInstanceState.getParcelable(KEY_PAYMENT_METHOD)
        }

        binding.emptyLayout.text.setText(R.string.history_balance_empty)

        setViewListeners()
        // This runs after setViewListeners so that the adapter exists when results arrive.
        // Otherwise showAccountMovements would drop them quietly through adapter?.
        requestHistory()

        FontManager.applyRegularTo(binding.emptyLayout.text)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PAYMENT_METHOD, paymentMethod)
    }

    override fun setViewListeners() {
        super.setViewListeners()

        val list: RecyclerViewEmptySupport = binding.historyList
        list.layoutManager = LinearLayoutManager(list.context)

        // The adapter starts with null data, and rows are added later by showAccountMovements.
        adapter = AccountMovementAdapter(list.context, null)
        list.attachAdapter(adapter, false)

        list.setEmptyView(
            binding.emptyLayout.root)

        list.addItemDecoration(DividerItemDecoration(list.context))
        // 16dp is converted to pixels using the display density; for example, density 2.0 gives
        // 32px, passed as the middle of three padding values.
        list.addItemDecoration(
            PaddingItemDecoration(
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, list.resources.displayMetrics).toInt(),
            0))
    }

    private fun requestHistory() {
        callbacks?.setTitle(null)

        // Both paymentMethod and its id must be non-null, or the !! throws.
        paymentHistoryPresenter.getAccountMovements(paymentMethod!!.id!!)
    }

    /**
     * After the base handling, this stops the host's loading indicator and shows a generic error
     * message for the long duration.
     */
    override fun restartAppIfNeeded(t: Exception?) {
        super<BaseFragment>.restartAppIfNeeded(t)
        callbacks?.hideLoading()

        showSnackbar(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_LONG)
    }

    override fun injectDependencies() {
        super.injectDependencies()
        subscription = component?.createServiceDataInjector(PaymentHistoryModule(this))
        subscription?.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing fast here means callbacks is set for the whole span from onAttach to onDetach.
        if (context is Callbacks) {
            callbacks = context
        } else {
            throw RuntimeException("Context must implement PaymentHistoryFragment.Callbacks")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached context is no longer held or called.
        callbacks = null
    }

    override fun createSnackbar(text: String?, length: Int): Snackbar? {
        // A snackbar from SnackbarFactory anchored on the list is preferred; the base class is
        // used only when that returns null.
        val snack = SnackbarFactory.show(binding.historyList, text, length)
        if (snack != null) return snack
        return super<BaseFragment>.createSnackbar(text, length)
    }

    override fun showAccountMovements(movements: List<AccountMovement>?) {
        // A null result skips the adapter but still hides loading. Results are appended, so
        // another request would add to the earlier rows.
        movements?.let { adapter?.addMovements(it) }

        callbacks?.hideLoading()
    }
}
