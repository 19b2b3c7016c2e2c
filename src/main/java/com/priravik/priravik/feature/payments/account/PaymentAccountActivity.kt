/*
 * Runs a payment account screen that shows one of five fragments in a single container: details,
 * history, replenishment, bonus info or premium program. The integer currentFragment picks the
 * fragment; showCurrentFragment swaps it in and then sets the action bar text through updateTitle.
 * onCreate gets paymentMethod from the intent or saved state and registers the WebViewActivity
 * result callback. onStart runs onDisplay only for an authorized user, and onDisplay reads deep
 * link query parameters before showing the fragment. Back navigation from any other fragment
 * returns to details.
 */
package com.priravik.priravik.feature.payments.account

import analytics.PaymentsAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.other.web.WebViewActivity
import com.priravik.priravik.feature.premium.PremiumProgramFragment
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.utils.typeface.XCustomTypefaceSpan
import feature.core.BaseActivity2
import app.ui.binding.ActivityPaymentAccountBinding
import app.payments.details.PaymentDetailsFragment
import app.di.PaymentAccountActivityInjector
import app.ui3.FontManager
import payment.history.PaymentHistoryFragment
import javax.inject.Inject
import app.di2.PaymentAccountModule
import payments.PaymentMethodProvider
import payments.PaymentView
import app.birthday.PremialInfoFragment
import payments.replenish.ReplenishAccountFragment
import app.ui2.SnackbarFactory

class PaymentAccountActivity : BaseActivity2(), PaymentView,
    PaymentDetailsFragment.Callbacks, PaymentHistoryFragment.Callbacks,
    ReplenishAccountFragment.Callbacks {
    /**
     * Registered in onCreate and unregistered in onDestroy. It stays null if setContentViewSafely
     * fails, and then onCardsChanged launches nothing.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds one of the Fragments codes. It is written to saved state and read back in onCreate, so
     * the chosen fragment survives recreation.
     */
    private var currentFragment = Fragments.FRG_DETAILS
    private var actionBar: ActionBar? = null
    private var paymentMethod: PaymentMethod? = null

    //workaround для обновления методов оплаты, которые могли быть добавлены в WebViewActivity
    private var needReloadMethods = false
    /**
     * Keeps the injector created in attachToHost; stays null when hostConnection is null.
     */
    private var builder: PaymentAccountActivityInjector? = null

    /**
     * Must be injected before onCreate reads it for an "owned_payment" intent, or the lateinit
     * access throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var paymentAccountPresenter: PaymentMethodProvider
    @Inject lateinit var paymentsAnalytics: PaymentsAnalytics
    private lateinit var binding: ActivityPaymentAccountBinding

    /**
     * Each show method follows the same pattern. It does nothing while finishing, and the tag
     * lookup stops a second copy from being added when showCurrentFragment runs again on every
     * onStart. replace removes whatever fragment is in the container, so going back to details
     * builds a fresh details fragment.
     */
    private fun showDetailsFragment() {
        if (isFinishing) return
        if (supportFragmentManager.findFragmentByTag("details") == null) {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = PaymentDetailsFragment.newInstance(paymentMethod)
            ft.replace(R.id.fragment_container, fragment, "details")
            ft.commit()
        }
    }

    private fun showHistoryFragment() {
        if (isFinishing) return
        if (supportFragmentManager.findFragmentByTag("history") == null) {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = PaymentHistoryFragment.newInstance(paymentMethod)
            ft.replace(R.id.fragment_container, fragment, "history")
            ft.commit()
        }
    }

    private fun showPremiumInfoFragment() {
        if (isFinishing) return
        if (supportFragmentManager.findFragmentByTag("premial_info") == null) {
            val ft = supportFragmentManager.beginTransaction()
            // paymentMethod!! throws if the method is null; this path runs only for FRG_INFO.
            val fragment = PremialInfoFragment.newInstance(paymentMethod!!.bonusPrompt)
            ft.replace(R.id.fragment_container, fragment, "premial_info")
            ft.commit()
        }
    }

    private fun showPremiumProgramFragment() {
        if (isFinishing) return
        if (supportFragmentManager.findFragmentByTag("premium_program") == null) {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = PremiumProgramFragment.newInstance(true)
            ft.replace(R.id.fragment_container, fragment, "premium_program")
            ft.commit()
        }
    }

    private fun showReplenishmentFragment() {
        if (isFinishing) return
        if (supportFragmentManager.findFragmentByTag("replenishment") == null) {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = ReplenishAccountFragment.newInstance()
            ft.replace(R.id.fragment_container, fragment, "replenishment")
            ft.commit()
        }
    }

    /**
     * Returns null whenever another fragment has replaced details, so callers skip the refresh in
     * that case.
     */
    private fun findDetailsFragment(): PaymentDetailsFragment? {
        return supportFragmentManager.findFragmentByTag("details") as PaymentDetailsFragment?
    }

    private fun setupActionBar() {
        actionBar = supportActionBar
        actionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(R.string.back)
        }
    }

    /**
     * For details, the title is the formatted method id and the subtitle is the description in the
     * regular typeface. If building the span throws, for example when getRegularTypeface returns
     * null and the !! fails, the plain description is used instead. FRG_INFO and any unknown
     * restored code fall into the else branch.
     */
    private fun updateTitle() {
        if (actionBar == null) return
        when (currentFragment) {
            Fragments.FRG_DETAILS -> {
                actionBar!!.title =
                    String.format(getString(R.string.account_title_with_number_sign), paymentMethod!!.id.toString())

                try {
                    val sb = SpannableStringBuilder(paymentMethod!!.description)
                    // The span covers the whole text, from 0 to sb.length.
                    sb.setSpan(XCustomTypefaceSpan("", FontManager.getRegularTypeface()!!), 0, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    actionBar!!.subtitle = sb
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    actionBar!!.subtitle = paymentMethod!!.description
                }
            }

            Fragments.FRG_HISTORY -> {
                actionBar!!.setTitle(R.string.history_balance_title)
                actionBar!!.subtitle = ""
            }

            Fragments.FRG_REPLENISHMENT -> {
                actionBar!!.setTitle(R.string.account_replenishment)
                actionBar!!.subtitle = ""
            }

            Fragments.FRG_PREMIUM_PROGRAM -> {
                actionBar!!.setTitle(R.string.premium_program)
                actionBar!!.subtitle = ""
            }
            else -> {
                actionBar!!.setTitle(R.string.info)
                actionBar!!.subtitle = ""
            }
        }
    }

    /**
     * Hides the progress bar first, then swaps the fragment, then updates the title. A code not
     * listed here shows no fragment but still gets the "info" title from updateTitle.
     */
    private fun showCurrentFragment() {
        if (isFinishing) return
        hideProgressBar()
        when (currentFragment) {
            Fragments.FRG_DETAILS -> showDetailsFragment()
            Fragments.FRG_HISTORY -> showHistoryFragment()
            Fragments.FRG_REPLENISHMENT -> showReplenishmentFragment()
            Fragments.FRG_INFO -> showPremiumInfoFragment()
            Fragments.FRG_PREMIUM_PROGRAM -> showPremiumProgramFragment()
        }
        updateTitle()
    }

    /**
     * SnackbarFactory.show may return null; in that case the BaseActivity2 implementation builds
     * the snackbar.
     */
    override fun createSnackbar(s: String, i: Int): Snackbar {
        val v = SnackbarFactory.show(binding.contentFrame, s, i)
        return v ?: super<BaseActivity2>.createSnackbar(s, i)
    }

    override fun onPaymentInfoRequested() {
        currentFragment = Fragments.FRG_INFO
        showCurrentFragment()
    }

    override fun onAddCardRequested() {
        currentFragment = Fragments.FRG_PREMIUM_PROGRAM
        showCurrentFragment()
    }

    override fun onReplenishRequested() {
        paymentsAnalytics.trackReplenishClick()
        currentFragment = Fragments.FRG_REPLENISHMENT
        showCurrentFragment()
    }

    /**
     * paymentMethodID is ignored, so every payment request opens the history fragment.
     */
    override fun onPayWithMethod(paymentMethodID: Int) {
        currentFragment = Fragments.FRG_HISTORY
        showCurrentFragment()
    }

    /**
     * The result is handled by the callback registered in onCreate.
     */
    override fun onCardsChanged() {
        val intent = Intent(this, WebViewActivity::class.java)
        resultLauncher?.launch(intent)
    }

    /**
     * The PaymentView title is shown as loader text, not as the action bar title.
     */
    override fun setTitle(title: String?) {
        showLoader(title)
    }

    override fun hideLoading() {
        hideProgressBar()
    }

    override fun initViews() {
        super.initViews()
        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(toolbar)
        setupActionBar()
        setProgressBar(binding.loader.progressBar)
        progressBar?.setLoaderBackgroundBlur(false)
    }

    /**
     * Injection is skipped when hostConnection is null, which leaves the lateinit fields unset.
     */
    override fun attachToHost() {
        super.attachToHost()
        val hostConnection = hostConnection
        builder = hostConnection?.createPaymentAccountInjector(PaymentAccountModule(this))
        builder?.inject(this)
    }

    /**
     * Reads deep link parameters. For example, a link with action=account&history=1 selects
     * FRG_HISTORY. action=addbankcard opens WebViewActivity only when payments are available and
     * the method is both owned and personal; a null owned or personal value throws at !!. Clearing
     * intent.data stops the same link from being handled again on the next onStart.
     */
    override fun onDisplay() {
        super.onDisplay()
        val intent = intent
        val data = intent?.data
        if (intent != null && data != null) {
            val action = data.getQueryParameter("action")
            if ("account" == action) {
                // u is the same Uri as data, which is already checked for null.
                val u = intent.data
                val history = u!!.getQueryParameter("history")
                if (!TextUtils.isEmpty(history)) {
                    currentFragment = Fragments.FRG_HISTORY
                }
            }
            if ("addbankcard" == action) {
                if (paymentAccountPresenter.isPaymentAvailable
                    && paymentMethod!!.owned!! && paymentMethod!!.personal!!
                ) {
                    onCardsChanged()
                }
            }
            intent.data = null
        }
        showCurrentFragment()
    }

    /**
     * Any fragment other than details steps back to details. From details, the default handling
     * runs.
     */
    override fun onBackPressed() {
        if (currentFragment == Fragments.FRG_HISTORY || currentFragment == Fragments.FRG_REPLENISHMENT || currentFragment == Fragments.FRG_INFO || currentFragment == Fragments.FRG_PREMIUM_PROGRAM) {
            currentFragment = Fragments.FRG_DETAILS
            showCurrentFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentAccountBinding.inflate(layoutInflater)
        // If this fails, the method returns before the launcher is registered, before
        // paymentMethod is set and before initViews runs.
        if (!setContentViewSafely(binding.root)) return
        // With RESULT_OK and a "message" extra, the message is shown and a card addition is
        // tracked. RESULT_OK without that extra sets needReloadMethods for onResume. For any
        // result code, the details fragment refreshes if it is present.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null && data.hasExtra("message")) {
                    showMessage(data.getStringExtra("message"))
                    paymentsAnalytics.trackPayAdd()
                } else {
                    needReloadMethods = true
                }
            }
            findDetailsFragment()?.refreshPaymentDetails()
        }
        paymentsAnalytics.trackAccountOpen()
        // On a fresh start, the "owned_payment" extra (set by newIntent) takes the method from the
        // presenter; otherwise the "payment_method" parcelable is used. On recreation, the keys
        // written in onSaveInstanceState are read back.
        if (savedInstanceState == null) {
            val intent = intent
            paymentMethod = if (intent.hasExtra("owned_payment")) {
                paymentAccountPresenter.paymentMethod
            } else {
                intent.getParcelableExtra("payment_method")
            }
        } else {
            paymentMethod = savedInstanceState.getParcelable("payment_method")
            currentFragment = savedInstanceState.getInt("current_fragment")
            needReloadMethods = savedInstanceState.getBoolean("need_reload_methods")
        }
        // finish() does not stop this method, so initViews still runs; the isFinishing checks in
        // the show methods keep any fragment from being added.
        if (paymentMethod == null) {
            finish()
        }
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        resultLauncher?.unregister()
    }

    /**
     * The home arrow goes through onBackPressed, so it follows the same step back to details.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * While the flag is set, every resume refreshes the details fragment if it is shown.
     */
    override fun onResume() {
        super.onResume()
        if (needReloadMethods) {
            findDetailsFragment()?.refreshPaymentDetails()
        }
    }

    /**
     * The keys must match the ones onCreate reads on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_fragment", currentFragment)
        outState.putParcelable("payment_method", paymentMethod)
        outState.putBoolean("need_reload_methods", needReloadMethods)
    }

    /**
     * Runs on every start for an authorized user, which is why onDisplay clears the deep link data
     * after using it.
     */
    override fun onStart() {
        super.onStart()
        if (authPresenter.isAuthorized()) {
            onDisplay()
        }
    }

    /**
     * Integer codes kept in currentFragment and in saved state; unlike an enum, they can be put
     * straight into the Bundle as Int.
     */
    private object Fragments {
        const val FRG_INFO = 3
        const val FRG_REPLENISHMENT = 2
        const val FRG_HISTORY = 1
        const val FRG_DETAILS = 0
        const val FRG_PREMIUM_PROGRAM = 4
    }

    companion object {
        /**
         * Marks the intent with "owned_payment" so onCreate takes the method from the presenter
         * rather than from a parcelable extra.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, PaymentAccountActivity::class.java)
            intent.putExtra("owned_payment", true)
            return intent
        }
    }
}
