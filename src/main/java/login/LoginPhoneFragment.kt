/*
 * Runs the phone-number step of login. It shows country, phone and promo-code inputs, sends the
 * entered number to the injected presenter, and passes the presenter's results on to an external
 * listener. The presenter drives the screen through the view methods. These switch between an
 * editable form, a loader in place of the next button, and a hidden form with its own loader. The
 * next button's tag records that a loading state hid it. Dependencies arrive through
 * injectDependencies, and the hint launcher lives from onAttach to onDetach. The input listeners
 * are added only after the presenter has restored state from the arguments.
 */
package login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.transition.TransitionManager
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.AbsTextWatcher
import analytics.events.CountryTracker
import analytics.events.PhoneInputEvents
import analytics.events.PromoEvents
import app.birthday.BaseFragment
import app.ui.binding.FragmentLoginPhoneBinding
import app.di.BillingInjector
import app.ui3.FontManager
import host.LoginHost
import app.map.SafeLinkMovementMethod
import app.di2.LoginPhoneModule
import transitions.ErrorTextTransition
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.SnackbarFactory
import app.wear.ViewUtils
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

class LoginPhoneFragment : BaseFragment(), PhoneView {

    /**
     * Held only in this instance, not in any bundle, so a newly created fragment instance starts
     * at true again.
     */
    private var canRequestHint: Boolean = true
    /**
     * Assigned in onCreateView; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoginPhoneBinding

    @Inject
    lateinit var promoCodeAnalytics: PromoEvents

    @Inject
    lateinit var loginAnalytics: CountryTracker

    @Inject
    lateinit var loginPhoneAnalytics: PhoneInputEvents

    @Inject
    lateinit var presenter: CredentialsCallback

    /**
     * Set through setCallbackListener (newInstance uses it too) and cleared in onDetach. Every
     * call through it is null-safe, so results produced after detaching are dropped.
     */
    private var callback: LoginResultListener? = null

    private var billingInjector: BillingInjector? = null

    /**
     * Registered in onAttach, before the fragment is created, as registerForActivityResult
     * requires; used only by hideLoading.
     */
    private var credentialLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onScrollChanged() }

    /**
     * Fades the host toolbar in as the user scrolls. Alpha is scrollY divided by the threshold
     * while below it, and 1 from then on. For example, threshold 200 and scrollY 50 give 0.25.
     * Without a LoginHost the threshold is 0, so the division branch is not taken.
     */
    private fun onScrollChanged() {
        val threshold = (activity as? LoginHost)?.getScrollThreshold() ?: 0
        val alpha = if (binding.scrollView.scrollY < threshold) {
            binding.scrollView.scrollY / threshold.toFloat()
        } else {
            1.0f
        }
        (activity as? LoginHost)?.setToolbarAlpha(alpha)

    }

    /**
     * Bound to the country container's click. It records the presenter's current country in
     * analytics, then forwards phone and promo code through sendCodeRequest(false).
     */
    private fun onNextClicked(v: View) {
        loginAnalytics.onCountrySelected(presenter.getCountryInfo())
        sendCodeRequest(false)
    }

    /**
     * Shared by the phone and promo inputs. On IME NEXT it clicks section 0 of the next button if
     * that button is visible; otherwise it sets an error on the phone field. Returning true
     * consumes the action; any other action returns false and gets default handling.
     */
    private fun onPhoneEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (ViewUtils.isVisible(binding.nextButton)) {
                binding.nextButton.clickSection(0)
            } else {
                binding.phoneInput.setError(getString(R.string.CheckPhoneNumber))
            }
            return true
        }
        return false
    }

    /**
     * Passes the flag, the phone's interPhone and prefix, and the promo text (null when the
     * Editable is null) to the listener; does nothing when no listener is set.
     */
    fun sendCodeRequest(useCOd: Boolean) {
        callback?.onConfirmResult(useCOd, binding.phoneInput.interPhone, binding.phoneInput.phonePrefix, binding.promoCodeInput.text?.toString())
    }

    /**
     * Hides the phone error text. If the text was visible, a delayed ErrorTextTransition starts on
     * the scroll container first, because TransitionManager records the starting layout at that
     * call. The next button and loader are excluded so their own animations are left alone.
     */
    private fun updateErrorView() {
        if (ViewUtils.isVisible(binding.phoneErrorText)) {
            val container = binding.scrollContainer
            val transition = ErrorTextTransition()
            transition.excludeTarget(binding.nextButton, true)
            transition.excludeTarget(binding.nextLoader, true)
            TransitionManager.beginDelayedTransition(container, transition)
        }
        ViewUtils.hide(binding.phoneErrorText)
    }

    /**
     * On RESULT_OK with a Credential extra, the picked number is tracked and handed to
     * presenter.saveCredential. Cancelling, or getting no credential, falls back to showProgress,
     * which focuses the phone input and opens the keyboard for manual entry.
     */
    private fun onCredentialResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val credential = result.data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
            if (credential != null) {
                loginPhoneAnalytics.trackPhoneFromHint()
                presenter.saveCredential(credential)
            } else {
                showProgress()
            }
        } else {
            showProgress()
        }
    }

    /**
     * Puts the phone into the input and moves the cursor to its end; runCatching keeps an
     * exception from setSelection from propagating.
     */
    override fun showPhoneCode(phone: String, requested: Boolean) {
        binding.phoneInput.setText(phone)
        kotlin.runCatching {
            binding.phoneInput.setSelection(binding.phoneInput.length())
        }
    }

    override fun showPhoneSelector(formatter: PhoneFormatter) {
        binding.phoneInput.setPhoneFormatter(formatter)
    }

    override fun hideLoading() {
        if (canRequestHint) {
            // the hint picker is offered only once, later calls just focus the phone input
            canRequestHint = false
            // The picker's outcome arrives in onCredentialResult. If the launcher is null or
            // building or launching the request throws, nothing is shown, and the flag stays false
            // so no second attempt is made.
            kotlin.runCatching {
                credentialLauncher?.launch(
                        IntentSenderRequest.Builder(
                                Credentials.getClient(requireContext()).getHintPickerIntent(
                                        HintRequest.Builder()
                                                .setHintPickerConfig(
                                                        CredentialPickerConfig.Builder()
                                                                .setPrompt(2)
                                                                .setShowCancelButton(false)
                                                                .build()
                                                )
                                                .setPhoneNumberIdentifierSupported(true)
                                                .build()
                                )
                        ).build()
                )
            }
        } else {
            showProgress()
        }
    }

    override fun showPhoneError(error: String?) {
        binding.promoCodeInput.setText(error)
        ViewUtils.show(binding.promoCodeLayout)
    }

    /**
     * Undoes showResendTimer. Running fades are cancelled first so an earlier animator cannot
     * fight the new one. Country and phone then fade back to full opacity over 200 ms, are
     * re-enabled, and the phone loader is hidden.
     */
    override fun showEmptyState() {
        binding.countryContainer.animate().cancel()
        binding.phoneInput.animate().cancel()

        binding.countryContainer.animate().alpha(1f).setDuration(200).start()
        binding.phoneInput.animate().alpha(1f).setDuration(200).start()
        binding.countryContainer.isEnabled = true
        binding.phoneInput.isEnabled = true
        ViewUtils.hide(binding.phoneLoader)
    }

    /**
     * Undoes showNextScreen. Inputs are re-enabled. If the next loader is showing, it shrinks to
     * zero over 200 ms, and only at the end is it made invisible and the send button restored, so
     * loader and button do not overlap. Otherwise the button is restored at once.
     */
    override fun hideProgress() {
        binding.countryContainer.isEnabled = true
        binding.countryContainer.isClickable = true
        binding.countryContainer.isFocusable = true
        binding.phoneInput.isEnabled = true
        binding.promoCodeInput.isEnabled = true
        if (ViewUtils.isVisible(binding.nextLoader)) {
            binding.nextLoader.animate().cancel()
            binding.nextLoader.animate().scaleX(0f).scaleY(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ViewUtils.invisible(binding.nextLoader)
                    setSendButtonEnabled(true)
                }

            }).start()
        } else {
            setSendButtonEnabled(true)
        }
    }

    /**
     * Does nothing unless isActive() holds; otherwise it only hides the keyboard from the phone
     * input.
     */
    override fun clearCodeInput() {
        if (!isActive()) {
            return
        }
        hideKeyboard(binding.phoneInput)
    }

    /**
     * Loads the flag from assets at countries/<code>.png, with the code lowercased under
     * Locale.US; for example, "DE" gives countries/de.png. Locale.US keeps the lowercasing
     * independent of the device locale. Any failure, such as a missing asset, is printed and
     * leaves the flag hidden. A null country shows the PickCountry string.
     */
    override fun setCountry(countryInfo: CountryInfo?) {
        var flag: Drawable? = null
        if (!countryInfo?.code.isNullOrEmpty()) {
            try {
                // The !! operators cannot throw here: the isNullOrEmpty check above already
                // required both country and code to be non-null.
                val code = countryInfo!!.code!!.lowercase(Locale.US)
                flag = resources.assets.open("countries/$code.png").use {
                    Drawable.createFromResourceStream(
                            resources,
                            TypedValue(),
                            it,
                            null
                    )
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        binding.countryNameText.text =
                countryInfo?.name ?: getString(R.string.PickCountry)

        if (flag != null) {
            binding.countryFlag.background = flag
            ViewUtils.show(binding.countryFlag)
        } else {
            ViewUtils.hide(binding.countryFlag)
        }
    }

    /**
     * Reveals the button only when it is hidden or still marked by setLoadingVisible, and tracks
     * the country and phone each time it does so. When enabled and the button is at rest (alpha 1,
     * offset 0), it is set transparent and 16 dp low, then animated back over 200 ms. Otherwise it
     * is simply shown in place.
     */
    override fun setSendButtonEnabled(enabled: Boolean) {
        // tag 4 is set by setLoadingVisible while the button is hidden
        if (!ViewUtils.isVisible(binding.nextButton) || binding.nextButton.tag == 4) {
            val info = presenter.getCountryInfo()
            loginPhoneAnalytics.trackCodeCountry(info, binding.phoneInput.phone)
            binding.nextButton.animate().cancel()
            if (enabled && binding.nextButton.alpha == 1f && binding.nextButton.translationY == 0f) {
                binding.nextButton.alpha = 0f
                binding.nextButton.translationY = ContextUtils.dpToPx(requireContext(), 16).toFloat()
                ViewUtils.show(binding.nextButton)
                binding.nextButton.animate().cancel()
                binding.nextButton.animate().alpha(1f).translationY(0f).setDuration(200).setListener(null).start()
            } else {
                ViewUtils.show(binding.nextButton)
            }
        }
        // Clearing the mark means a later call on a visible button only resets the tag, until
        // setLoadingVisible marks it again.
        binding.nextButton.tag = 0
    }

    override fun showMessage(message: String) {
        showSnackbar(message, Snackbar.LENGTH_LONG)
    }

    override fun showCodeScreen() {
        binding.promoCodeInput.setText("")
        ViewUtils.hide(binding.promoCodeLayout)
    }

    /**
     * Locks every input while a request is pending and swaps the next button for its loader. The
     * loader grows from scale 0 to 1 over 200 ms, and only when it was not already visible, so
     * repeated calls do not restart the animation.
     */
    override fun showNextScreen() {
        binding.countryContainer.isEnabled = false
        binding.countryContainer.isClickable = false
        binding.countryContainer.isFocusable = false
        binding.phoneInput.isEnabled = false
        binding.promoCodeInput.isEnabled = false
        ViewUtils.invisible(binding.nextButton)
        if (!ViewUtils.isVisible(binding.nextLoader)) {
            binding.nextLoader.animate().cancel()
            binding.nextLoader.scaleX = 0f
            binding.nextLoader.scaleY = 0f
            ViewUtils.show(binding.nextLoader)
            binding.nextLoader.animate().scaleX(1f).scaleY(1f).setDuration(200).setListener(null).start()
        }
    }

    /**
     * Hides country and phone at once by setting alpha 0, disables them and shows the phone
     * loader; showEmptyState brings them back with a fade.
     */
    override fun showResendTimer() {
        binding.countryContainer.animate().cancel()
        binding.phoneInput.animate().cancel()
        binding.countryContainer.alpha = 0f
        binding.phoneInput.alpha = 0f
        binding.countryContainer.isEnabled = false
        binding.phoneInput.isEnabled = false
        ViewUtils.show(binding.phoneLoader)
    }

    /**
     * When the button is visible and at rest and loading is requested, it fades out while sliding
     * 16 dp down over 200 ms. It is then hidden and its alpha and offset are reset to 1 and 0, so
     * that setSendButtonEnabled later sees it at rest and animates the reveal. In any other
     * visible case it is hidden at once. Tag 4 is set in every case.
     */
    override fun setLoadingVisible(visible: Boolean) {
        if (ViewUtils.isVisible(binding.nextButton)) {
            if (visible && binding.nextButton.alpha == 1f
                    && binding.nextButton.translationY == 0f) {
                binding.nextButton.animate().cancel()
                binding.nextButton.animate().alpha(0f).translationY(ContextUtils.dpToPx(requireContext(), 16).toFloat()).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        ViewUtils.hide(binding.nextButton)
                        binding.nextButton.alpha = 1f
                        binding.nextButton.translationY = 0f
                    }
                }).start()
            } else {
                ViewUtils.hide(binding.nextButton)
            }
        }
        binding.nextButton.tag = 4
    }

    /**
     * The shake offset is 1/50 of the input's measured width; for example, 500 px gives 10 px.
     * CycleInterpolator(2f) makes two back-and-forth cycles within 450 ms. The error transition
     * starts only when the text was hidden, so replacing a visible message does not animate.
     */
    override fun showCodeMessage(message: String) {
        // shake the phone input
        val animation = TranslateAnimation(0f, binding.phoneInput.measuredWidth / 50f, 0f, 0f)
        animation.duration = 450
        animation.interpolator = CycleInterpolator(2f)
        binding.phoneInput.startAnimation(animation)
        if (!ViewUtils.isVisible(binding.phoneErrorText)) {
            val container = binding.scrollContainer
            val transition = ErrorTextTransition()
            transition.excludeTarget(binding.nextButton, true)
            transition.excludeTarget(binding.nextLoader, true)
            TransitionManager.beginDelayedTransition(container, transition)
        }
        binding.phoneErrorText.text = message
        ViewUtils.show(binding.phoneErrorText)
    }

    override fun injectDependencies() {
        super.injectDependencies()
        billingInjector = component?.createBillingInjector(LoginPhoneModule(this))
        billingInjector?.inject(this)
    }

    override
    /**
     * Focuses the phone input and opens the keyboard, but only while isActive() holds. This is the
     * fallback whenever the hint picker is not used.
     */
    fun showProgress() {
        if (!isActive()) {
            return
        }
        binding.phoneInput.requestFocus()
        showKeyboard(binding.phoneInput)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        credentialLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onCredentialResult(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets ADJUST_PAN on the activity's window, so the keyboard pans rather than resizes.
        // Because the window is shared, this holds for every screen in that activity.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = FragmentLoginPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

        val policyText = AppUtils.buildTermsText(requireContext(), authPresenter.startupResponse)
        if (policyText != null) {
            binding.privacyPolicyText.text = policyText
            // Links in the terms text become tappable only when a browser is available.
            if (AppUtils.hasBrowser(requireContext())) {
                binding.privacyPolicyText.movementMethod = SafeLinkMovementMethod.getInstance()
            }
            ViewUtils.show(binding.privacyPolicyText)
        } else {
            ViewUtils.hide(binding.privacyPolicyText)
        }
        binding.countryContainer.setOnClickListener(::onNextClicked)

        val listener = TextView.OnEditorActionListener(::onPhoneEditorAction)
        binding.phoneInput.setOnEditorActionListener(listener)
        binding.promoCodeInput.setOnEditorActionListener(listener)
        // Appends AllCaps to the existing filters instead of replacing them, so filters already
        // set on the field stay in force.
        binding.promoCodeInput.filters = binding.promoCodeInput.filters
                .plus(InputFilter.AllCaps())

        // A tap on any section clears the error and sends phone and promo code to the presenter;
        // onPhoneEditorAction reaches this same path by clicking section 0.
        binding.nextButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(action: Int) {
                updateErrorView()
                presenter.onAuthResult(binding.phoneInput.interPhone, binding.promoCodeInput.text?.toString())
            }
        })
        FontManager.applyRegularTo(
                binding.countryNameText,
                binding.phoneInput,
                binding.promoCodeInput,
                binding.customLoginText,
                binding.privacyPolicyText
        )
        FontManager.applyMediumTo(
                binding.titleText
        )

        // Watchers and analytics are set up in invokeOnCompletion, after handleSavedState has run,
        // so values restored into the inputs do not fire the watchers. invokeOnCompletion also
        // runs if the job is cancelled or fails.
        launch {
            presenter.handleSavedState(arguments)
        }.invokeOnCompletion {
            loginAnalytics.onLoginScreenOpened(presenter.getCountryInfo())
            loginPhoneAnalytics.setPhone(binding.phoneInput.phone)
            // On each phone edit, the presenter re-evaluates the credential dialog, and the
            // country read before that call is compared with the one after it for analytics. Any
            // shown error is then cleared.
            binding.phoneInput.addTextChangedListener(object : AbsTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    val countryInfo = presenter.getCountryInfo()
                    presenter.showCredentialDialog(this@LoginPhoneFragment, binding.phoneInput.phone)
                    loginPhoneAnalytics.trackCountryChange(binding.phoneInput.phone, countryInfo, presenter.getCountryInfo())
                    updateErrorView()

                }
            })
            binding.promoCodeInput.addTextChangedListener(object : AbsTextWatcher() {
                // Starts as an empty string so the first typed text counts. The event fires each
                // time the field goes from blank to non-blank; clearing the field and typing again
                // fires it again.
                private var lastText: String? = ""
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                        count: Int) {
                    // count > 0 means characters were inserted, so deletions never fire the event.
                    if ((lastText.isNullOrBlank()) && count > 0) {
                        promoCodeAnalytics.trackPromoCodeScreen(requireActivity().javaClass.simpleName)
                    }
                    lastText = s?.toString()
                }
            })
            presenter.showCredentialDialog(this@LoginPhoneFragment, binding.phoneInput.phone)
        }
    }

    /**
     * Prefers a snackbar anchored to snackbarBorder and uses the base implementation when the
     * factory returns null.
     */
    override fun showSnackbar(message: String?, duration: Int): Snackbar? {
        val snackbar = SnackbarFactory.show(binding.snackbarBorder, message, duration)
        return snackbar ?: super.showSnackbar(message, duration)
    }

    override fun onDestroyView() {
        // The scroll view has left the window by now; the listener sits in the window's observer.
        requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
    }

    /**
     * Drops the listener so later results go nowhere, and unregisters the launcher registered in
     * onAttach.
     */
    override fun onDetach() {
        callback = null
        credentialLauncher?.unregister()
        super.onDetach()
    }

    fun setCallbackListener(fragment: LoginResultListener?) {
        callback = fragment
    }

    /**
     * Hands the presenter's send-code outcome to the listener unchanged; nothing is shown on this
     * screen.
     */
    override fun showSendCodeResult(user: User?, countryInfo: CountryInfo?, phone: String?, code: String?, type: SendCodeType?, types: List<SendCodeType>?, exception: Exception?, response: CodeResponse?) {
        callback?.onAuthResult(user, countryInfo, phone, code, type, types, exception, response)
    }

    companion object {

        /**
         * Each value is put into the bundle only when non-null, so handleSavedState finds no key
         * for a null. extraFirstCountry is stored only together with a country, and the presenter
         * flag goes under extraNeedShowPromo. The listener is held in a field rather than in the
         * arguments, so only this instance has it.
         */
        fun newInstance(user: User?, countryInfo: CountryInfo?, firstCountry: Boolean, phone: String?, sendCodeTypes: List<SendCodeType>?, exception: Exception?, presenter: Boolean?, promoCode: String?, fragment: LoginResultListener?) =
                LoginPhoneFragment().apply {
                    arguments = Bundle().apply {
                        if (user != null) {
                            putParcelable("extraUser", user)
                        }
                        if (countryInfo != null) {
                            putParcelable("extraCountry", countryInfo)
                            putBoolean("extraFirstCountry", firstCountry)
                        }
                        if (phone != null) {
                            putString("extraPhone", phone)
                        }
                        if (sendCodeTypes != null) {
                            // Copied into an ArrayList because putParcelableArrayList accepts only
                            // that type.
                            putParcelableArrayList("extraSendCodeTypes", ArrayList(sendCodeTypes))
                        }
                        if (presenter != null) {
                            putBoolean("extraNeedShowPromo", presenter)
                        }
                        if (promoCode != null) {
                            putString("extraPromoCode", promoCode)
                        }
                        if (exception != null) {
                            putSerializable("extraLastFirebaseError", exception)
                        }
                    }
                    fragment?.let {
                        setCallbackListener(fragment)
                    }
                }
    }
}
