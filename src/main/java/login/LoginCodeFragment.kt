/*
 * Runs the screen where the user types a login verification code: view events go to the injected
 * LoginNavigator presenter, and the presenter's view commands are carried out on the bound layout.
 * Each edit of the code field is converted to Latin digits and sent on to the presenter. An SMS
 * retriever receiver, started in onStart and stopped on state save or detach, hands incoming
 * intents to the presenter. A resend countdown runs on a Handler that reposts itself each second.
 * While the host's progress view shows, click callbacks wait in pendingTasks and run when
 * clearCodeInput hides it; results and navigation leave through the optional RequiredFieldsView
 * callbacks that the companion factory attaches.
 */
package login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.graphics.ColorUtils
import androidx.transition.TransitionManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.struct.ActivatePromoCodeResponse
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import com.priravik.priravik.ui.widgets.PriravikProgressBar
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.AbsTextWatcher
import com.priravik.tools.StringExtension
import auth2.SendCodeTypeAdapter
import analytics.events.PromoEvents
import analytics.events.RegistrationTracker
import app.birthday.BaseFragment
import app.ui.binding.FragmentLoginCodeBinding
import app.di.PriceInjector
import app.ui3.FontManager
import host.LoginHost
import host.ProgressHostActivity
import app.main.ReadyCheck
import app.di2.LoginCodeModule
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.DigitConverter
import app.ui2.LanguageHandler
import app.ui2.SnackbarFactory
import app.wear.ViewUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class LoginCodeFragment : BaseFragment(), LoginCodeView, ReadyCheck {
    @Inject
    lateinit var presenter: LoginNavigator
    @Inject
    lateinit var loginCodeAnalytics: RegistrationTracker
    @Inject
    lateinit var promoCodeAnalytics: PromoEvents
    private lateinit var binding: FragmentLoginCodeBinding

    private var subscription: PriceInjector? = null
    /**
     * Receiver for results and navigation; set by the factory or setCallbacks and cleared in
     * onDetach, so every use goes through a null-safe call.
     */
    private var callbacks: RequiredFieldsView? = null
    /**
     * Non-null only while a receiver is registered; startSmsRetriever2 uses this to avoid
     * registering twice.
     */
    private var smsReceiver: BroadcastReceiver? = null
    /**
     * Distinct request codes let the shared dialog callbacks (onButtonDismissed, onCancelled,
     * onDismissed) tell the login-problems dialog from the message dialog.
     */
    private val loginProblemsRequestCode: Int = 10
    private val messageRequestCode: Int = 20
    private var popupWindow: ListPopupWindow? = null
    /**
     * Replaced on each countdown start and cleared in onDetach; removeCallbacksAndMessages(null)
     * on it cancels any pending tick.
     */
    private var uiHandler: Handler? = null
    /**
     * Callbacks deferred while the progress view shows; drained by runPendingTasks.
     */
    private var pendingTasks = mutableListOf<() -> Unit>()
    /**
     * Kept as a field so the same instance that onViewCreated adds can be removed in
     * onDestroyView.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateToolbarAlpha() }

    /**
     * Original code-field dimensions, cached on the first showCodeLength call; all three at zero
     * means not yet cached.
     */
    private var itemWidth: Int = 0
    private var itemSpacing: Int = 0
    private var textSize: Float = 0f

    /**
     * Builds the injector with a module that receives this fragment, then injects the presenter
     * and trackers into it.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        subscription = component?.createPriceInjector(LoginCodeModule(this))
        subscription?.inject(this)
    }

    private fun onSupportClicked(view: View) {
        loginCodeAnalytics.trackUnableLog()
        showLoginProblems()
    }

    override fun onLoginSuccess(user: User) {
        authPresenter.auth(user, "manual")
    }

    /**
     * When the flag is set, the text change is animated through a delayed transition on the root
     * layout; otherwise it is applied at once.
     */
    override fun updateInfo(cls: CharSequence, z: Boolean) {
        if (z) {
            TransitionManager.beginDelayedTransition(binding.rootLayout)
        }
        binding.infoText.text = cls
    }

    override fun showMessage(i: String) {
        showSnackbar(i, 0)
    }

    override fun hideSuggestions() {
        // Hands the host an intent aimed at the main activity through the callbacks; nothing
        // happens when no callbacks are set.
        callbacks?.onActivityResult(-1, Intent(requireActivity(), MainActivityV2::class.java))
    }

    override fun showRequiredFields(list: List<RequiredProfileField>) {
        callbacks?.showRequiredFields(list)
    }

    override fun showSendCodeError(countryInfo: CountryInfo?, str: String?, list: List<SendCodeType>?, exc: Exception?) {
        callbacks?.showSendCodeError(countryInfo, str, list, exc)
    }

    override fun showLoading(str: String?, z: Boolean) {
        // Returns early when the host's progress bar is already showing, so its colors are not
        // reset while it is on screen.
        if (((activity as? ProgressHostActivity)?.getProgressView() as? PriravikProgressBar)?.isShowing() == true) {
            return
        }
        // With the flag set, the themed panel color gets alpha forced to full, making the loader
        // fully opaque; otherwise the themed color is used as it is.
        val themeColor = AppUtils.resolveThemeInt(requireActivity(), R.attr.BackgroundLoadingPanel, -0x1)
        ((activity as? ProgressHostActivity)?.getProgressView() as? PriravikProgressBar)?.setLoaderBackgroundColor(if (z) ColorUtils.setAlphaComponent(themeColor, 0xFF) else themeColor)
        ((activity as? ProgressHostActivity)?.getProgressView() as? PriravikProgressBar)?.setLoaderBackgroundBlur(false)
        (activity as? ProgressHostActivity)?.showProgress(str, false)
        // Hides the countdown by alpha only, keeping it visible for runPendingTasks, which
        // restores alpha 1.
        clearResendAlpha()
    }

    override fun setSendCodeTypes(list: List<SendCodeType>?) {
        // Only types whose isVisible is exactly true are kept; a null list becomes empty, and an
        // empty result hides the resend button.
        val filteredList = list?.filter { it.isVisible == true } ?: listOf()
        if (filteredList.isNullOrEmpty()) {
            ViewUtils.hide(binding.bResend)
        } else {
            binding.bResend.setCallbacks(ResendTypeCallback(filteredList))
            ViewUtils.show(binding.bResend)
        }
    }

    /**
     * Starts the resend countdown from a number of seconds. The first text uses a date pattern
     * chosen by size: 90 gives "mm:ss" and shows 01:30, while 3700 (over one hour) adds "kk:" and
     * shows 01:01:40. Later ticks format with AppUtils.formatDuration instead.
     */
    override fun showErrorResId(i: Int) {
        val atomicInteger = AtomicInteger(i)
        val format = getString(R.string.ResendTimerFmt)
        // True from 25 hours on (90000 seconds), which adds a day field to the pattern.
        var b = atomicInteger.get() / 60.0f / 60.0f >= 25.0f

        val time = SimpleDateFormat(
                (if (b) "DD:" else "") +
                (if (atomicInteger.get() / 60.0f / 60.0f >= 1.0f) "kk:" else "") +
                "mm:ss",
            Locale.US
        ).apply {
            // GMT keeps the seconds-since-epoch Date free of any local offset, so the fields show
            // the raw duration.
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(Date(atomicInteger.get() * 1000L))
        val text = String.format(format, time)

        binding.resendTimerText.text = if (LanguageHandler.useLocalDigits()) DigitConverter.toPersianDigits(text) else text
        binding.resendTimerText.alpha = 1f
        ViewUtils.show(binding.resendTimerText)

        // Cancels any earlier countdown before a new Handler is created, so only one chain of
        // ticks runs.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler =
            Handler(Looper.myLooper() ?: Looper.getMainLooper())
        uiHandler?.postDelayed(object : Runnable {
            override fun run() {
                // The chain ends quietly once the fragment is inactive or the timer text is hidden
                // (hideLoading); no further tick is posted.
                if (isActive()) {
                    if (ViewUtils.isVisible(binding.resendTimerText)) {
                        atomicInteger.set(atomicInteger.get() - 1)
                        // At zero the presenter is told and no further tick is posted; otherwise
                        // the text is refreshed and the same runnable reposts itself.
                        if (atomicInteger.get() <= 0) {
                            presenter.hideKeyboard()
                        } else {
                            val timerText = String.format(
                                getString(R.string.ResendTimerFmt),
                                AppUtils.formatDuration(atomicInteger.get())
                            )
                            binding.resendTimerText.text = if (LanguageHandler.useLocalDigits()) {
                                DigitConverter.toPersianDigits(timerText)
                            } else {
                                timerText
                            }
                            uiHandler?.postDelayed(this, 1000)
                        }
                    }
                }
            }
        }, 1000)
    }

    /**
     * Always asks the presenter to show the code entry and always returns false.
     */
    override fun isAvailable(): Boolean {
        presenter.showEnterCode()
        return false
    }

    override fun clearError() {
        // Focuses the code field and raises the keyboard, only while active and while the field is
        // visible.
        if (isActive()) {
            if (ViewUtils.isVisible(binding.pvCode)) {
                binding.pvCode.requestFocus()
                showKeyboard(binding.pvCode)
            }
        }
    }

    override fun isInputValid(): Boolean {
        // Despite its name, reports whether the host's progress view is on screen: a
        // PriravikProgressBar answers through isShowing, any other view through its visibility,
        // and a host that is not a ProgressHostActivity yields false.
        return (activity as? ProgressHostActivity)?.getProgressView()?.let { if (it is PriravikProgressBar) it.isShowing() else ViewUtils.isVisible(it) } ?: false
    }

    override fun showErrorMessage(text: String) {
        binding.codeErrorText.text = text
        binding.codeErrorText.alpha = 1f
        ViewUtils.show(binding.codeErrorText)
    }

    override fun hideLoading() {
        ViewUtils.hide(binding.resendTimerText)
    }

    override fun onError(exception: Exception?) {
        super<BaseFragment>.onError(exception)
        presenter.showError(exception)
    }

    override fun resetTimer() {
        if (isActive()) {
            hideKeyboard(binding.pvCode)
        }
    }

    override fun showPhone(str: String) {
        // Setting the text also fires the code watcher, so the presenter receives this value; any
        // exception is swallowed.
        runCatching {
            binding.pvCode.setText(str)
        }
    }

    override fun showCityList() {
        super.showCityList()
        presenter.showEnterPhone()
    }

    override fun showSentMessage(s: String?) {
        if (s != null) {
            // Shown with messageRequestCode, so dismissing its button ends the screen in
            // onButtonDismissed.
            showConfirmDialog(this, s, false, getString(R.string.Ok), null, null, messageRequestCode)
        }
    }

    override fun closeScreen() {
        callbacks?.onActivityResult(-1, null)
    }

    /**
     * For the login-problems dialog, the positive button is the call option only when the
     * presenter reports isInProgress (see showLoginProblems); otherwise it was Close and is
     * tracked as a refusal.
     */
    override fun onButtonDismissed(i: Int) {
        if (i == loginProblemsRequestCode) {
            if (presenter.isInProgress) {
                loginCodeAnalytics.trackOperatorCall()
                presenter.onCodeSent2()
            } else {
                loginCodeAnalytics.trackUnableLogNo()
            }
        } else if (i == messageRequestCode) {
            presenter.finishScreen()
        }
    }

    override fun getAppContext(): Context? {
        return activity
    }

    /**
     * Restores the countdown alpha that clearResendAlpha zeroed, then runs each queued task once.
     */
    private fun runPendingTasks() {
        if (ViewUtils.isVisible(binding.resendTimerText)) {
            binding.resendTimerText.alpha = 1f
        }
        // The queue is copied and cleared before running, so tasks queued during the loop wait for
        // the next drain; runCatching keeps one failing task from stopping the rest.
        val tasks = ArrayList(pendingTasks)
        pendingTasks.clear()
        for (task in tasks) {
            runCatching {
                task()
            }
        }
    }

    override fun setOnClickCallback(aVar: () -> Unit) {
        // While the progress view shows, the callback waits for clearCodeInput; otherwise it runs
        // right away.
        if (isInputValid()) {
            pendingTasks.add(aVar)
        } else {
            aVar()
        }
    }

    override fun resetCodeInput() {
        // Clearing also fires the code watcher with empty text.
        runCatching {
            binding.pvCode.setText("")
        }
    }

    /**
     * Fades the host toolbar in as the content scrolls: with a toolbar height of 200 and scrollY
     * 50, alpha is 0.25; from scrollY 200 on, it stays at 1.
     */
    private fun updateToolbarAlpha() {
        var alpha = 1.0f
        val toolbarHeight: Int = (this.activity as? LoginHost)?.getToolbarHeight() ?: 0
        if (binding.scrollView.scrollY < toolbarHeight) {
            alpha = binding.scrollView.scrollY.toFloat() / toolbarHeight.toFloat()
        }
        (this.activity as? LoginHost)?.setToolbarAlpha(alpha)
    }

    /**
     * False hides the error at once after cancelling any fade; true fades it to transparent over
     * 300 ms and then hides it.
     */
    override fun setResendEnabled(bool: Boolean) {
        if (!bool) {
            binding.codeErrorText.animate().cancel()
            ViewUtils.hide(binding.codeErrorText)
            return
        }
        binding.codeErrorText.animate().alpha(0f).setDuration(300L).withEndAction { hideHintView() }
            .start()
    }

    /**
     * Registers once, and only when Google Play services are available; each SMS-retrieved
     * broadcast intent goes to the presenter.
     */
    private fun startSmsRetriever2() {
        if (smsReceiver == null && AppUtils.isGooglePlayAvailable(requireContext())) {
            this.smsReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    presenter.handleResult(intent)
                }
            }
            runCatching {
                // The permission argument limits accepted broadcasts to senders holding
                // SmsRetriever.SEND_PERMISSION.
                requireContext().registerReceiver(
                    smsReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null
                )
                SmsRetriever.getClient(requireContext()).startSmsRetriever().addOnFailureListener {
                    onSmsRetrieverFailed(
                        it
                    )
                }
            }.onFailure {
                // Any failure in registering or starting unregisters and clears the receiver, so
                // the next onStart can try again.
                stopSmsRetriever()
            }
        }
    }

    /**
     * An asynchronous start failure gets the same cleanup as a synchronous one.
     */
    private fun onSmsRetrieverFailed(exc: Exception) {
        stopSmsRetriever()
    }

    private fun clearResendAlpha() {
        if (ViewUtils.isVisible(binding.resendTimerText)) {
            binding.resendTimerText.alpha = 0f
        }
    }

    override fun onCancelled(i: Int) {
        if (i == loginProblemsRequestCode) {
            loginCodeAnalytics.trackUnableLogNo()
        }
    }

    override fun onDismissed(i: Int) {
        if (i == loginProblemsRequestCode) {
            loginCodeAnalytics.trackUnableLogNo()
        }
    }

    /**
     * Applies a new code length, then fits the cells to the screen. The original dimensions are
     * cached once and restored on each call, so the shrinking does not compound across calls.
     */
    override fun showCodeLength(i: Int) {
        loginCodeAnalytics.setCodeLength(i)
        var codeLength = i
        binding.pvCode.itemCount = codeLength
        binding.pvCode.setFilters(arrayOf(InputFilter.LengthFilter(i)))
        if (this.itemWidth == 0 && this.itemSpacing == 0 && this.textSize == 0.0f) {
            this.itemWidth = binding.pvCode.itemWidth
            this.itemSpacing = binding.pvCode.itemSpacing
            this.textSize = binding.pvCode.textSize
        }
        // Fitting runs only when all three cached values are positive.
        if (this.itemWidth > 0 && this.itemSpacing > 0 && this.textSize > 0.0f) {
            binding.pvCode.itemWidth = this.itemWidth
            binding.pvCode.itemSpacing = this.itemSpacing
            binding.pvCode.setTextSize(0, this.textSize)
            // Skipped in multi-window mode, where the full screen width would not match the
            // window; the API check keeps isInMultiWindowMode from running below 27.
            if (Build.VERSION.SDK_INT < 27 || !requireActivity().isInMultiWindowMode) {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels - ((binding.pvCode.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - ((binding.pvCode.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                val fullWidth = binding.pvCode.itemWidth * binding.pvCode.itemCount + binding.pvCode.itemSpacing * (binding.pvCode.itemCount - 1)
                // Example: 6 cells of 100 px with 20 px gaps need 700 px. With 650 px free, 8
                // steps of 1% bring that to about 646 px, with cells near 92 px and gaps near 18
                // px.
                if (screenWidth > 0 && fullWidth > 0 && screenWidth < fullWidth) {
                    var fw = fullWidth.toFloat()
                    var iw = binding.pvCode.itemWidth.toFloat()
                    var isp = binding.pvCode.itemSpacing.toFloat()
                    var ts = binding.pvCode.textSize
                    // Shrink cells, spacing and text by 1% per step until the code fits the screen width
                    while(fw > screenWidth.toFloat()) {
                        iw -= iw / 100.0f;
                        isp -= isp / 100f;
                        ts -= (ts / 100.0f);
                        fw = binding.pvCode.itemCount * iw + (binding.pvCode.itemCount - 1) * isp;
                        if (fw > 0 && fw <= screenWidth) {
                            break;
                        }
                    }
                    binding.pvCode.itemWidth = iw.toInt()
                    binding.pvCode.itemSpacing = isp.toInt()
                    // Text shrinks with the cells but never below 10 sp.
                    binding.pvCode.setTextSize(0, ts.coerceAtLeast(ContextUtils.spToPx(requireContext(), 10).toFloat()))
                }
            }
        }
    }

    private fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        // Any other action code returns false, leaving default handling in place; the matching one
        // hides the keyboard and consumes the event.
        if (i != 6) {
            return false
        }
        resetTimer()
        return true
    }

    /**
     * With the first flag set, login is blocked: the keyboard is hidden, the block is tracked, the
     * code field is hidden unless the second flag is set, the cannot-login button appears, and the
     * third flag opens the problems dialog at once. Otherwise the field returns and the button
     * hides.
     */
    override fun toggleSuggestCallView(z: Boolean, z2: Boolean, z3: Boolean) {
        if (z) {
            resetTimer()
            loginCodeAnalytics.trackLoginBlocked(presenter.country)
            if (!z2) {
                ViewUtils.hide(binding.pvCode)
            }
            ViewUtils.show(binding.cannotLoginButton)
            if (z3) {
                showLoginProblems()
            }
            return
        }
        ViewUtils.show(binding.pvCode)
        ViewUtils.hide(binding.cannotLoginButton)
    }

    /**
     * Returning true consumes the touch before the field's own handling; clearError supplies the
     * focus and keyboard instead.
     */
    private fun onCodeTouch(view: View, motionEvent: MotionEvent?): Boolean {
        clearError()
        return true
    }

    private fun showLoginProblems() {
        // Chooses the dialog: with the presenter in progress, it offers a call button plus Close;
        // otherwise only Close with the text that has no call center.
        val canCall: Boolean = presenter.isInProgress
        createDialog(
            this,
            StringExtension.fromHtml(
                getString(if (canCall) R.string.LoginProblemsContent else R.string.LoginProblemsWithoutCallCenterContent)
            ),
            true,
            getString(if (canCall) R.string.call else R.string.Close),
            null,
            if (canCall) getString(R.string.Close) else null,
            loginProblemsRequestCode
        ).show(parentFragmentManager, DIALOG_TAG)
    }

    fun setCallbacks(callbacks: RequiredFieldsView?) {
        this.callbacks = callbacks
    }

    override fun showPromoActivated(response: ActivatePromoCodeResponse?) {
        val simpleName = requireActivity().javaClass.simpleName
        if (response != null && response.success) {
            promoCodeAnalytics.trackPromoOk(simpleName)
        } else {
            promoCodeAnalytics.trackPromoError(simpleName)
        }
    }

    override fun createSnackbar(str: String?, i: Int): Snackbar? {
        // Prefers a snackbar anchored to the barrier view and falls back to the base fragment's
        // snackbar when the factory returns null.
        var snackbar: Snackbar? = SnackbarFactory.show(binding.snackBorderBarrier, str, i)
        if (snackbar != null) {
            snackbar.setAnchorView(binding.snackBorderBarrier)
        } else {
            snackbar = super<BaseFragment>.createSnackbar(str, i)
        }
        return snackbar
    }

    override fun showRoutePoint(response: RoutePointResponse?) {
        // Only runs when callbacks are set; the address-search intent goes out with a null result
        // code, and the previous address is added only when a response exists.
        val callback = callbacks
        if (callback != null) {
            val intent = Intent(requireActivity(), AddressSearchActivity::class.java)
            intent.putExtra("extraNavigateToMain", true)
            intent.putExtra("extraPointIndex", 0)
            intent.putExtra("extraShowNearDrivers", true)
            if (response != null) {
                intent.putExtra("extraPreviousAddress", response as Parcelable)
            }
            callback.onActivityResult(null, intent)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Resize mode lets the window shrink for the keyboard, so the scroll view can keep the
        // code field in view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = FragmentLoginCodeBinding.inflate(layoutInflater, viewGroup, false)

        return binding.root
    }

    override fun onDestroyView() {
        // The scroll view has left the window by now; the listener sits in the window's observer.
        requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
    }

    override fun onDetach() {
        // Drops the host link, unregisters the SMS receiver and cancels countdown ticks so nothing
        // calls into a detached fragment.
        callbacks = null
        stopSmsRetriever()
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Focuses the code and raises the keyboard only when no progress view is showing.
        if (!isInputValid()) {
            clearError()
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Unregisters the receiver once state is saved; onStart registers it again.
        stopSmsRetriever()
    }

    private fun stopSmsRetriever() {
        smsReceiver?.let {
            // Unregistering is wrapped because it throws for a receiver that is not registered;
            // the field is cleared either way.
            runCatching {
                requireContext().unregisterReceiver(it)
            }
        }
        smsReceiver = null
    }

    override fun onStart() {
        super.onStart()
        // Restarted on each start; when the user is already authorized, the screen moves on right
        // away.
        startSmsRetriever2()
        if (authPresenter.isAuthorized()) {
            showCityList()
        }
    }

    override fun onStop() {
        // Closes the resend-type popup so it does not outlive the visible screen.
        popupWindow?.dismiss()
        this.popupWindow = null
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The presenter is initialized with the arguments before any listener can send it events.
        presenter.initialize(this, arguments)

        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        binding.pvCode.setOnEditorActionListener { editView, i, keyEvent ->
            onEditorAction(editView, i, keyEvent)
        }
        // The state lists are matched in order: the first two entries map to the text and hint
        // colors, and the empty set matches any other state, giving the hint color.
        binding.pvCode.setLineColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(16842913),
                    intArrayOf(16842908),
                    intArrayOf()
                ), intArrayOf(
                    binding.pvCode.currentTextColor,
                    binding.pvCode.currentHintTextColor,
                    binding.pvCode.currentHintTextColor
                )
            )
        )
        binding.pvCode.addTextChangedListener(object :
            AbsTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // With local digits on, the field shows Persian digits, and the watcher is
                // detached around setText so its own change does not reenter it.
                if (LanguageHandler.useLocalDigits()) {
                    // Replace the digits without triggering this watcher again
                    binding.pvCode.removeTextChangedListener(this)
                    val newText = DigitConverter.toPersianDigits(charSequence)
                    binding.pvCode.setText(newText)
                    binding.pvCode.addTextChangedListener(this)
                }

                // The presenter and analytics always get Latin digits, whatever the field
                // displays.
                val code = DigitConverter.toLatinDigits(charSequence).toString()
                loginCodeAnalytics.trackCodeEntered(code, i3)
                presenter.showPhoneMessage(code)
            }
        })
        binding.pvCode.setOnTouchListener { view, motionEvent ->
            onCodeTouch(
                view,
                motionEvent
            )
        }
        binding.cannotLoginButton.setOnClickListener { view -> onSupportClicked(view) }

        ((activity as? ProgressHostActivity)?.getProgressView() as? PriravikProgressBar)?.setLoaderBackgroundBlur(false)

        FontManager.applyRegular(binding.infoText, binding.pvCode, binding.codeErrorText, binding.resendTimerText)
    }

    private fun hideHintView() {
        ViewUtils.hide(binding.codeErrorText)
    }

    /**
     * Hides the host progress, then drains the callbacks queued while it showed.
     */
    override fun clearCodeInput() {
        (activity as? ProgressHostActivity)?.hideProgress()
        runPendingTasks()
    }

    internal inner class ResendTypeCallback(private val list: List<SendCodeType>) :
        TextAccentButton.OnSectionClickListener {
        /**
         * With one type it is chosen at once; with several, a popup lists them and any earlier
         * popup is dismissed first.
         */
        override fun onSectionClick(i: Int) {
            if (list.size == 1) {
                presenter.onSendCodeTypeSelected(list[0])
            } else {
                popupWindow?.dismiss()
                popupWindow = null
                popupWindow = ListPopupWindow(binding.bResend.context).apply {
                    setInputMethodMode(2)
                    anchorView = binding.bResend
                    setAdapter(SendCodeTypeAdapter(binding.bResend.context, list))
                    // A pick counts only while active and with the index inside the list; the
                    // popup closes either way.
                    setOnItemClickListener { adapterView, view, i2, j ->
                        if (isActive() && i2 >= 0 && i2 < list.size) {
                            presenter.onSendCodeTypeSelected(list[i2])
                        }
                        popupWindow?.dismiss()
                        popupWindow = null
                    }
                    show()
                }
            }
        }
    }

    companion object Factory {
        /**
         * Stores only the non-null values in the arguments; the boolean is always stored. The
         * callbacks are set on the instance itself rather than in the bundle.
         */
        public fun create(
            user: User?,
            country: CountryInfo?,
            str: String?,
            str2: String?,
            sendCodeType: SendCodeType?,
            list: List<SendCodeType>?,
            codeResponse: CodeResponse?,
            z: Boolean,
            requiredFieldsView: RequiredFieldsView?
        ): LoginCodeFragment {
            val args = Bundle()
            user?.let {
                args.putParcelable("extraUser", it)
            }
            country?.let {
                args.putParcelable("extraCountry", it)
            }
            str?.let {
                args.putString("extraPhone", it)
            }
            str2?.let {
                args.putString("extraPromoCode", it)
            }
            sendCodeType?.let {
                args.putParcelable("extraSendCodeType", it)
            }
            list?.let {
                // Copied into an ArrayList because putParcelableArrayList takes that type.
                args.putParcelableArrayList("extraSendCodeTypes", ArrayList(it))
            }
            codeResponse?.let {
                args.putParcelable("extraCodeResponse", it)
            }
            args.putBoolean("extraRedirectToActivity", z)

            val fragment = LoginCodeFragment().apply {
                this.arguments = args
            }
            requiredFieldsView?.let {
                fragment.setCallbacks(it)
            }
            return fragment
        }
    }
}
