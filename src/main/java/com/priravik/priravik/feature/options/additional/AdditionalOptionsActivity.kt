/*
 * Hosts the screen where a user edits an order's extra options, a free-text comment and an
 * alternate phone number while a price is recalculated. onCreate reads its flags from saved state
 * or the launching intent, registers the contact picker, initialises the presenter, builds the
 * views and asks for a first calculation. The presenter answers through showOrder,
 * showCalculation, setButtonsEnabled and showEmptyState. Each option edit comes back through
 * onOptionValueChanged and triggers a new calculation. The comment reaches the presenter after a
 * one-second typing pause, and onPause saves both the comment and the phone.
 */
package com.priravik.priravik.feature.options.additional

import analytics.events.WishEventListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.VisibilityState
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.tools.AbsTextWatcher
import app.config2.AppConfig
import feature.core.BaseActivity2
import app.ui.binding.AdditionalOptionsBinding2
import app.di.AdditionalOptionsActivityInjector
import app.wear.ViewUtils
import app.ui3.FontManager
import app.order2.ExtraOptionsHelper
import javax.inject.Inject
import app.model.OrderObject
import app.di2.TripDetailsModule
import app.options.additional.AdditionalOptionsPresenter
import app.options.additional.AdditionalOptionsView
import app.ui2.AppUtils
import app.ui2.SnackbarFactory
import app.map.DelayedTextChangeListener

class AdditionalOptionsActivity : BaseActivity2(), AdditionalOptionsView, ExtraOptionsHelper.OptionChangeListener {

    /* Injection */

    @Inject lateinit var additionalOptionsPresenter: AdditionalOptionsPresenter
    @Inject lateinit var eopAnalytics: WishEventListener
    /**
     * Created in attachToHost; stays null when hostConnection is null, in which case inject is
     * never called and the lateinit fields stay unset.
     */
    private var optionsSubscription: AdditionalOptionsActivityInjector? = null

    /* Views */

    private lateinit var binding: AdditionalOptionsBinding2

    /* Data */

    private var blockedOptions = arrayListOf<Int>()
    /**
     * Registered in initPicker and unregistered in onDestroy.
     */
    private var pickContactLauncher: ActivityResultLauncher<Intent>? = null

    /* Builder */

    companion object IntentBuilder {
        /**
         * These keys are shared by the intent extras and the saved-state bundle, but
         * onSaveInstanceState only writes OPTIONS, so the boolean flags are in practice always
         * read from the intent.
         */
        private const val OPTIONS = "options"
        private const val ORDER = "order"
        private const val CAN_CALCULATE = "canCalculate"
        private const val TEMPLATE = "template"
        private const val IS_ALL_OPTIONS = "all_options"

        /**
         * Never puts ORDER, so a screen opened this way reads order as false.
         */
        fun createIntent(
                activity: Activity, canCalculate: Boolean,
                blockedOptions: ArrayList<Int> = arrayListOf(), isTemplate: Boolean = false, isAllOptions: Boolean = false): Intent =
            Intent(activity, AdditionalOptionsActivity::class.java)
                    .putIntegerArrayListExtra(OPTIONS, blockedOptions)
                    .putExtra(CAN_CALCULATE, canCalculate)
                    .putExtra(TEMPLATE, isTemplate)
                    .putExtra(IS_ALL_OPTIONS, isAllOptions)

        /**
         * Never puts TEMPLATE, so template reads as false.
         */
        fun createIntentFromFragment(
                fragment: Fragment, order: Boolean, canCalculate: Boolean,
                blockedOptions: ArrayList<Int>, isAllOptions: Boolean = false): Intent =
            Intent(fragment.context, AdditionalOptionsActivity::class.java)
                    .putExtra(ORDER, order)
                    .putIntegerArrayListExtra(OPTIONS, blockedOptions)
                    .putExtra(CAN_CALCULATE, canCalculate)
                    .putExtra(IS_ALL_OPTIONS, isAllOptions)
    }

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AdditionalOptionsBinding2.inflate(layoutInflater)

        val view = binding.root
        // When the content view cannot be set, everything below is skipped: no picker, no
        // presenter init, no calculation.
        if (!setContentViewSafely(view))
            return

        // Lookup order is saved state first, then the intent, then an empty list.
        blockedOptions = savedInstanceState?.getIntegerArrayList(OPTIONS) ?: intent.getIntegerArrayListExtra(OPTIONS) ?: arrayListOf()
        // The containsKey check matters because getBoolean returns false for a missing key, which
        // would otherwise override the intent value.
        val order = savedInstanceState?.takeIf { it.containsKey(ORDER) }?.getBoolean(ORDER) ?: intent.getBooleanExtra(ORDER, false)
        val template = savedInstanceState?.takeIf { it.containsKey(TEMPLATE) }?.getBoolean(TEMPLATE) ?: intent.getBooleanExtra(TEMPLATE, false)
        val canCalculate = savedInstanceState?.takeIf { it.containsKey(CAN_CALCULATE) }?.getBoolean(CAN_CALCULATE) ?: intent.getBooleanExtra(CAN_CALCULATE, false)
        val allOptions = savedInstanceState?.takeIf { it.containsKey(IS_ALL_OPTIONS) }?.getBoolean(IS_ALL_OPTIONS) ?: intent.getBooleanExtra(IS_ALL_OPTIONS, false)

        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, so this must stay in onCreate.
        initPicker()
        // Must run before initViews, which reads tariff, note, phone and comment state from the
        // presenter.
        additionalOptionsPresenter.init(this, order, canCalculate, template, allOptions)
        initViews()

        if (!canCalculate) {
            // With both flags false this only calls setLoading(false) on the price button.
            setButtonsEnabled(false, false)
        }

        additionalOptionsPresenter.calculate()
        // callingActivity is null when the screen was not started for a result, giving an empty
        // name.
        eopAnalytics.trackWishScreen(callingActivity?.shortClassName.orEmpty())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntegerArrayList(OPTIONS, blockedOptions)
    }

    override fun onStop() {
        super.onStop()
        eopAnalytics.trackWishClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        pickContactLauncher?.unregister()
    }

    /* Menu */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The caller gets RESULT_OK on every exit path that goes through here, including the
        // toolbar Up button and the price button.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /* Injection */

    override fun attachToHost() {
        super.attachToHost()

        optionsSubscription = hostConnection
                ?.createAdditionalOptionsInjector(TripDetailsModule(this))

        optionsSubscription?.inject(this)
    }

    /* Init */

    private fun initPicker() {
        pickContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                // Only the first element of the pair returned by readContact is used as the phone
                // text.
                val number = activityResult.data?.let { AppUtils.readContact(this, it)?.first }
                binding.optionsFooter.otherPhone.setText(number)
            }
        }
    }

    override fun initViews() {
        super.initViews()

        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(R.string.back)
            setTitle(R.string.DetailsTitle)
        }

        // Any scroll of the content hides the soft keyboard.
        binding.scrollContent.viewTreeObserver.addOnScrollChangedListener { hideKeyboard() }

        ViewUtils.showIf(binding.optionsFooter.otherPanel, additionalOptionsPresenter.isTariffPriceOnly())
        binding.optionsFooter.extraComment.setText(additionalOptionsPresenter.getOrderNote())
        // Debounced by 1000 ms; each settled value goes to both setOrderComment and updateComment.
        binding.optionsFooter.extraComment.addTextChangedListener(
            DelayedTextChangeListener(1_000L, null) { v ->
                additionalOptionsPresenter.setOrderComment(v)
                additionalOptionsPresenter.updateComment(v)
            }
        )

        binding.optionsFooter.extraComment.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                eopAnalytics.trackWish()
            }
        }

        ViewUtils.showIf(binding.optionsFooter.debugMode, AppConfig.getInstance().isDebugMode)
        binding.optionsFooter.debugMode.setOnClickListener {
            // Setting this text fires the debounced listener above, so the presenter receives it
            // after the delay.
            binding.optionsFooter.extraComment.setText("!mobiledev!! Тестовый заказ!")
        }

        ViewUtils.showIf(binding.optionsFooter.otherPhoneDescription, additionalOptionsPresenter.isPhoneConfirmed())
        additionalOptionsPresenter.getPhoneInfo()?.let { binding.optionsFooter.otherPhone.setPhoneFormatter(it) }
        // The stored comment has no plus sign, so a non-blank value such as 123 is shown as +123;
        // a null or blank value gives an empty field.
        binding.optionsFooter.otherPhone.setText(
                if (!additionalOptionsPresenter.getComment().isNullOrBlank()) "+${additionalOptionsPresenter.getComment()}" else "")
        binding.optionsFooter.otherPhone.addTextChangedListener(object: AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                eopAnalytics.trackOtherPhone(s.toString())
            }
        })

        ViewUtils.show(binding.optionsFooter.addContact)
        binding.optionsFooter.addContact.setOnClickListener {
            eopAnalytics.trackSelectContact()
            try {
                pickContactLauncher?.launch(Intent(Intent.ACTION_PICK).apply {
                    type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                })
            } catch (e: Throwable) {
                showSnackbar(getString(R.string.ProgramErrorMsg), -1)
            }
        }

        binding.priceButton.setCallbacks(object: PriceTextAccentButton.Callbacks {
            override fun onSecondary() { }
            override fun onPrimary() {
                // The primary price action closes the screen the same way as Back.
                onBackPressed()
            }
        })

        FontManager.applyRegularTo(
                binding.optionsFooter.otherPhone,
                binding.optionsFooter.extraComment,
                binding.optionsFooter.otherPhoneDescription)
    }

    /* Order options */

    override fun showOrder(order: OrderObject?, options: List<Option>?) {
        val optionsContainer = binding.extraOptionsContainer
        // The list is rebuilt from scratch on each call, so repeated calls do not duplicate views.
        optionsContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        val helper = ExtraOptionsHelper(this, inflater, this)

        options?.forEach { option ->
            val optionView: View = when (option.resolveVisibility(order)) {
                VisibilityState.DISABLED -> helper.createView(optionsContainer, option, true, true)
                VisibilityState.HIDDEN -> {
                    // A hidden option's value is reset to an empty string, and its view is still
                    // added, just not shown.
                    option.value = ""
                    helper.createView(optionsContainer, option, blockedOptions.contains(option.optionId), true).also {
                        ViewUtils.hide(it)
                    }
                }
                else -> helper.createView(optionsContainer, option, blockedOptions.contains(option.optionId), true).also {
                    ViewUtils.show(it)
                }
            }

            optionView.run {
                // Each view carries its option id under the R.integer.option_id key.
                setTag(R.integer.option_id, option.optionId)
                optionsContainer.addView(this)
            }
        }

        // Runs only after every option view has been added, so it acts on the final last row.
        ExtraOptionsHelper.hideLastDivider(optionsContainer)
    }

    /* Calculation price */

    override fun showCalculation(calculate: CalculateResponse?) {
        // withLoading is false, so loading always ends. The button flag is true only for a
        // successful response with a non-blank price.
        setButtonsEnabled(false, calculate != null && calculate.success && !calculate.price.isNullOrBlank())

        // Null unless the response succeeded and has a non-blank priceString.
        val calculateSuccess = calculate?.takeIf { it.success && !it.priceString.isNullOrBlank() }

        calculateSuccess?.let { success ->
            val tariff = additionalOptionsPresenter.getTariff()
            if (tariff != null && !TextUtils.isEmpty(tariff.pricePrefix)) {
                // With a tariff prefix, R.string.price formats the prefix together with the price
                // string.
                binding.priceButton.priceTitleText =
                        getString(R.string.price, tariff.pricePrefix, success.priceString)
            } else {
                binding.priceButton.priceTitleText = success.priceString
            }

            binding.priceButton.priceSubtitleText = success.priceSubtitle
        }

        if (calculateSuccess == null) {
            // Any failed, empty or null response shows a dash and clears the subtitle.
            binding.priceButton.priceTitleText = getString(R.string.mdash)
            binding.priceButton.priceSubtitleText = null
        }
    }

    /* Options handler */

    override fun onOptionValueChanged(option: Option, value: String?) {
        // Both blank counts as no change. New blank and old set counts as a change. Otherwise it
        // is a change only when the strings differ: "2" to "2" is skipped, "" to "2" or "2" to "3"
        // recalculates.
        val changed = !(value.isNullOrBlank() && option.value.isNullOrBlank()) &&
                (value.isNullOrBlank() || value != option.value)
        if (!changed) {
            return
        }

        option.value = value
        eopAnalytics.trackOptionChanged(option)
        additionalOptionsPresenter.calculate()
    }

    /* States */

    override fun showEmptyState() {
        // Reached when there is nothing to show; the screen closes with RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /* UI */

    override fun setButtonsEnabled(withLoading: Boolean, withButton: Boolean) {
        // Three cases: loading on with loading state on; loading on with loading state off when
        // the button should be usable; otherwise loading off.
        if (withLoading) {
            binding.priceButton.setLoading(true)
            binding.priceButton.setLoadingState(true)
        } else if (withButton) {
            binding.priceButton.setLoadingState(false)
            binding.priceButton.setLoading(true)
        } else {
            binding.priceButton.setLoading(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the current field contents on every pause, so text typed within the one-second
        // debounce window is still saved.
        additionalOptionsPresenter.saveOptions(binding.optionsFooter.extraComment.text.toString(), binding.optionsFooter.otherPhone.interPhone)
    }

    /* Snackbar */

    override fun createSnackbar(text: String?, duration: Int): Snackbar? {
        // Anchors the snackbar to the price button; falls back to the base implementation when the
        // factory returns null.
        val snackbar = SnackbarFactory.show(binding.priceButton, text, duration)
        return if (snackbar != null)
            snackbar.setAnchorView(binding.priceButton)
        else
            super<BaseActivity2>.createSnackbar(text, duration)
    }
}
