/*
 * Lets the user top up the payment account. When the view is created it asks the presenter for the
 * replenishment terms, shows them, and on the done button sends the typed sum with the currency
 * those terms gave. The presenter answers through showReplenishmentInfo and showPaymentPage; the
 * second opens a web screen or shows an error. The hosting context's Callbacks set the title and
 * hide its loading indicator, and the fragment holds them only between attach and detach.
 */
package payments.replenish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.events.ReplenishTracker
import app.birthday.BaseFragment
import app.di.ReviewInjector
import app.di2.ReplenishAccountModule
import app.model.AcquiringResponse
import app.ui.binding.FragmentReplenishAccountBinding
import app.ui3.FontManager
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.other.web.WebViewActivity
import com.priravik.priravik.struct.ReplenishmentInfo
import javax.inject.Inject

/**
 * Tops the payment account up: shows the server's replenishment terms, takes a sum and opens the
 * payment page the server answers with. The host must implement Callbacks.
 */
class ReplenishAccountFragment : BaseFragment(), ReplenishAccountView {

    interface Callbacks {
        fun setTitle(title: String?)
        fun hideLoading()
    }

    @Inject
    lateinit var presenter: ReplenishAccountPresenter

    @Inject
    lateinit var tracker: ReplenishTracker

    /**
     * Set in onCreateView; any use before then throws.
     */
    private lateinit var binding: FragmentReplenishAccountBinding
    private var callbacks: Callbacks? = null
    private var injector: ReviewInjector? = null
    /**
     * Stays empty until the terms arrive; a click before they load sends an empty currency with
     * the sum.
     */
    private var currency: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReplenishAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontManager.applyRegularTo(binding.replenishDescription, binding.replenishSum)
        // Listeners are set before loading starts, so the button already works while the terms are
        // on their way.
        setViewListeners()
        callbacks?.setTitle(null)
        presenter.loadReplenishmentInfo()
    }

    override fun setViewListeners() {
        super.setViewListeners()
        binding.replenishDoneButton.setOnClickListener {
            // An empty filtered sum makes the click do nothing: no tracking, no keyboard change,
            // no request.
            val sum = binding.replenishSum.getFilteredText(true)
            if (sum.isNotEmpty()) {
                tracker.onReplenishClick()
                hideKeyboard(binding.replenishSum)
                callbacks?.setTitle(null)
                presenter.replenish(sum, currency)
            }
        }
    }

    override fun showReplenishmentInfo(info: ReplenishmentInfo?) {
        callbacks?.hideLoading()
        // A null info clears the description and hint and leaves the currency empty.
        currency = info?.currency ?: ""
        binding.replenishDescription.text = info?.text
        binding.replenishSum.hint = info?.hint
        binding.replenishSum.setCurrency(info?.currency)
    }

    /**
     * The server's error is shown as is; a form URL opens in the web screen as a replenishment.
     */
    override fun showPaymentPage(response: AcquiringResponse?) {
        callbacks?.hideLoading()
        val url = response?.formUrl
        // A null response and a response without a form URL both take this path; the generic
        // message is used when the server gave none.
        if (url.isNullOrEmpty()) {
            showSnackbar(response?.errorMessage ?: getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_LONG)
            return
        }
        // url is non-empty here, so response is non-null; the web screen gets the URL, the POST
        // parameters to send, and a flag marking it as a replenishment.
        startActivity(
            Intent(requireContext(), WebViewActivity::class.java)
                .putExtra("web_url", url)
                .putExtra("post_params", response.postParameter)
                .putExtra("replenishment", true)
        )
    }

    override fun restartAppIfNeeded(e: Exception?) {
        // The base class decides whether to restart; the host's loading indicator is hidden either
        // way.
        super<BaseFragment>.restartAppIfNeeded(e)
        callbacks?.hideLoading()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // The injector comes from the fragment's component with a module that holds this fragment;
        // with no component nothing is injected, and the lateinit fields stay unset.
        injector = component?.createReviewInjector(ReplenishAccountModule(this))
        injector?.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without Callbacks fails at attach, instead of later when the fragment calls back.
        callbacks = context as? Callbacks ?: throw RuntimeException("Context must implement ReplenishAccountFragment.Callbacks")
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that presenter answers arriving after detach do not reach the old host.
        callbacks = null
    }

    companion object {
        fun newInstance(): ReplenishAccountFragment = ReplenishAccountFragment()
    }
}
