/*
 * Runs the phone-code confirmation step of login. It restores the user, phone, country, promo
 * code, delivery channels and the server's code response from a Bundle, renders that response on a
 * LoginCodeView, and confirms the entered code through AuthRepository. For the Firebase channel it
 * starts phone verification with FirebaseAuth and keeps the verification id, resend token and
 * phone in VerificationCache. A failed verification moves to the next channel and asks the server
 * to send again. Fields are @Volatile because IO coroutines, Firebase callbacks and view
 * coroutines all write them, and initialize must run first since every other method reads what it
 * fills.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.interactor.AuthRepository
import app.network.NetworkManager
import app.ui2.LanguageHandler
import app.wear.IntentUtils
import app.wear.unbox
import app.wear.wrap
import analytics.events.RegistrationTracker
import auth2.VerificationCache
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApiNotAvailableException
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.priravik.base.R
import com.priravik.priravik.exceptions.AuthException
import app.config.StartupResponse
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import com.priravik.tools.StringExtension
import feature.core.Presenter
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import utils.isTrue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Besides the view, the presenter keeps context for strings, error texts and the dialer, and
 * networkManager to decide whether an error is shown when no channel is chosen.
 */
class LoginCodePresenterImpl(
    internal val context: Context,
    internal val networkManager: NetworkManager,
    private val authInteractor: AuthRepository,
    private val loginCodeAnalytics: RegistrationTracker,
    view: LoginCodeView
) : Presenter<LoginCodeView>(view.wrap(), view), LoginNavigator {

    /**
     * Restored from the bundle; when still null, tryLogin falls back to authInteractor.user.
     */
    @Volatile
    private var user: User? = null

    @Volatile
    private var countryInfo: CountryInfo? = null

    @Volatile
    private var promoCode: String? = null

    /**
     * Ordered fallback list of delivery channels; advanceSendCodeType walks it forward and the
     * view receives it to offer manual choice.
     */
    @Volatile
    internal var sendCodeTypes: MutableList<SendCodeType> = ArrayList()

    /**
     * The active channel, which decides between the Firebase path and the plain server code path.
     */
    @Volatile
    internal var sendCodeType: SendCodeType? = null

    /**
     * Latest server answer; its length gates auto-submit, its authKey is sent on confirmation and
     * its remainingSeconds drives the resend timer and the Firebase timeout.
     */
    @Volatile
    internal var codeResponse: CodeResponse? = null

    /**
     * Kept so the next sendAuthCode call and showSendCodeError can both receive the last Firebase
     * failure.
     */
    @Volatile
    internal var lastFirebaseError: Exception? = null

    /**
     * Chooses, after login, between showing a route point or hiding suggestions, and closing the
     * screen.
     */
    @Volatile
    private var redirectToActivity: Boolean = false

    /**
     * Kept as typed; every use filters it down to digits.
     */
    @Volatile
    private var phone = ""

    override fun initialize(view: LoginCodeView, bundle: Bundle?) {
        // All fields are filled before any view call, so the rendering below sees the restored
        // state.
        user = bundle?.getParcelable("extraUser")
        countryInfo = bundle?.getParcelable("extraCountry")
        phone = bundle?.getString("extraPhone") ?: ""
        promoCode = bundle?.getString("extraPromoCode")
        sendCodeType = bundle?.getParcelable("extraSendCodeType")
        // toCollection appends to the existing list instead of replacing it.
        bundle?.getParcelableArrayList<SendCodeType>("extraSendCodeTypes")?.toCollection(sendCodeTypes)
        lastFirebaseError = bundle?.getSerializable("extraLastFirebaseError") as? Exception
        codeResponse = bundle?.getParcelable("extraCodeResponse")
        // A null bundle yields false, the same as a missing key.
        redirectToActivity = bundle?.getBoolean("extraRedirectToActivity", false) ?: false
        loginCodeAnalytics.trackCodeLogin(codeResponse?.resultCode)
        // Runs before showCodeResponse so the channel named by the server response is the one
        // rendered.
        pickSendCodeTypeFromResponse()
        showCodeResponse(view, sendCodeType?.type)

        // Verification only starts when the restored response reports success.
        codeResponse?.takeIf { it.success == true }?.let {
            if (sendCodeType?.type == SendCodeType.SendCodeChannel.Firebase) {
                // A code already received for the same phone is reused instead of a new verification
                if (getFormattedPhone() != VerificationCache.phoneNumber || VerificationCache.pendingCode.isNullOrEmpty()) {
                    // Old verification data is cleared so the new run does not reuse an id from
                    // another number.
                    VerificationCache.clearSelected(false)
                    view.showLoading(showMapProgress = true)
                    startPhoneVerification(view)
                } else {
                    view.clearCodeInput()
                    // The cached value goes in as the second tryLogin argument, on an IO
                    // coroutine.
                    VerificationCache.pendingCode?.let { launch(Dispatchers.IO) { tryLogin(null, it) } }
                }
            }
        }
    }

    override val country: CountryInfo?
        get() = countryInfo

    /**
     * Handles the SMS Retriever broadcast; any other action is ignored.
     */
    override fun handleResult(intent: Intent?) {
        if (intent?.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            try {
                val extras = intent.extras
                val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status
                // Status code 0 is the Play services success code; other statuses are dropped.
                if (status?.statusCode == 0) {
                    val message = intent.extras?.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as? String
                    // Takes the first four-digit run bounded by whitespace on both sides, so "Code
                    // 1234 is" gives "1234" while "Code:1234." gives no match.
                    val pattern = Pattern.compile("\\s([0-9]{4})\\s")
                    val matcher = pattern.matcher(message ?: "")
                    val codeFromMessage = if (matcher.find()) {
                        matcher.group(1)
                    } else ""
                    // An empty result means no match, and then the view is left untouched.
                    if (codeFromMessage?.isNotEmpty() == true) {
                        launchWithView(scope) {
                            it.showPhone(codeFromMessage)
                        }
                    }
                }
            } catch (ex: Throwable) {
                // a malformed broadcast is ignored
            }
        }
    }

    /**
     * Submits on its own once the typed length equals the expected length; with an expected length
     * of 4, "123" only updates the length display and restarts the timer.
     */
    override fun showPhoneMessage(code: String) {
        if ((codeResponse != null) && (code.length == codeResponse!!.length)) {
            // Any exception from tryLogin is turned into a cleared input and the generic error
            // message.
            val handler = CoroutineExceptionHandler { _, _ ->
                launchWithView(scope) {
                    it.clearCodeInput()
                    it.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
            launch(Dispatchers.IO + handler) {
                tryLogin(code, null)
            }
        } else if (code.isNotEmpty()) {
            launchWithView(scope) {
                it.showCodeLength(code.length)
                it.resetTimer()
            }
        }
    }

    /**
     * Fills the user object with the digit-only phone and the server auth key, then asks the
     * repository to confirm; a null response is treated like an unknown failure.
     */
    internal suspend fun tryLogin(smsCode: String? = null, fcm: String? = null) {
        val u = user ?: authInteractor.user
        // The user object is changed in place, so the same instance is later passed to
        // onLoginSuccess.
        u.phone = phone.filter { it in '0'..'9' }
        u.authKey = codeResponse?.authKey
        val response = authInteractor.confirmAuthKey(u, sendCodeType?.type, fcm, smsCode)
        when (response?.success) {
            true -> runWithView {
                it.clearCodeInput()
                it.onLoginSuccess(u)
            }
            false -> runWithView {
                it.clearCodeInput()
                // A failure without a server message falls back to the generic text.
                it.showMessage(response?.message ?: getString(R.string.ProgramErrorMsg))
            }
            else -> runWithView {
                it.clearCodeInput()
                it.showMessage(getString(R.string.ProgramErrorMsg))
            }
        }
    }

    /**
     * Moves to the entry after the last one with the current type and reports whether one exists.
     */
    internal fun advanceSendCodeType(): Boolean {
        // With [Firebase, Sms, Call] and current Sms, the index is 2 and Call is chosen; if the
        // current type is absent, indexOfLast gives -1, so the first entry is taken.
        val indexOf = sendCodeTypes.indexOfLast { it.type == sendCodeType?.type } + 1
        val nextItem = sendCodeTypes.getOrNull(indexOf)
        if (nextItem != null) {
            sendCodeType = nextItem
            return true
        }
        return false
    }

    /**
     * Installs a click callback that hides the loader and shows the channel list again.
     */
    override fun hideKeyboard() {
        launchWithView(scope) { view ->
            view.setOnClickCallback {
                view.hideLoading()
                view.setSendCodeTypes(sendCodeTypes)
            }
        }
    }

    /**
     * A null choice only clears the input, and the error message is shown only while the network
     * is up.
     */
    override fun onSendCodeTypeSelected(item: SendCodeType?) {
        sendCodeType = item
        if (sendCodeType != null) {
            val handler = CoroutineExceptionHandler { _, _ ->
                launchWithView(scope) {
                    it.clearCodeInput()
                    it.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
            launch(Dispatchers.IO + handler) {
                runWithView {
                    it.showLoading(showMapProgress = true)
                }
                loginCodeAnalytics.trackReCode(sendCodeType)
                // Asks the server to send a new code over the chosen channel, passing the last
                // Firebase error along.
                val response = authInteractor.sendAuthCode(
                    user,
                    phone.filter { it in '0'..'9' },
                    sendCodeType?.type,
                    false,
                    true,
                    lastFirebaseError
                )
                if (response != null) {
                    // The response is stored before picking the type, so a channel named by the
                    // server replaces the one just chosen.
                    codeResponse = response
                    pickSendCodeTypeFromResponse()
                    runWithView {
                        it.clearCodeInput()
                        showCodeResponse(it, sendCodeType?.type)
                    }
                } else {
                    runWithView {
                        it.clearCodeInput()
                        it.showMessage(getString(R.string.ProgramErrorMsg))
                    }
                }
            }
        } else {
            launchWithView(scope) {
                it.clearCodeInput()
                if (networkManager.isNetworkConnected()) {
                    it.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
        }
    }

    /**
     * True whenever the cached profile carries a non-empty call center number.
     */
    override val isInProgress: Boolean
        get() {
            val config = authInteractor.profile
            return (!config?.callCenterNumber.isNullOrEmpty())
        }

    /**
     * Opens the dialer with the call center number; a missing number or a dialer failure both end
     * in the generic message.
     */
    override fun onCodeSent2() {
        val number = authInteractor.profile?.callCenterNumber
        if (number != null) {
            launchWithView(scope) {
                try {
                    IntentUtils.openDialer(context, number)
                } catch (e: Throwable) {
                    it.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
        } else {
            launchWithView(scope) {
                it.showMessage(getString(R.string.ProgramErrorMsg))
            }
        }
    }

    /**
     * Called once the profile is known; a null profile counts as a failed login with code "?".
     */
    override fun showEnterPhone() {
        val profile = authInteractor.profile
        if (profile != null) {
            if (profile.success.unbox()) {
                loginCodeAnalytics.trackLoginReady(sendCodeType)
                // A blank promo code counts as none, so the screen finishes at once.
                val code = promoCode?.takeUnless { it.isBlank() }
                if (code != null) {
                    val handler = CoroutineExceptionHandler { _, _ ->
                        launchWithView(scope) {
                            it.clearCodeInput()
                            it.showMessage(getString(R.string.ProgramErrorMsg))
                        }
                    }
                    launch(Dispatchers.IO + handler) {
                        val response = authInteractor.activatePromoCode(code)
                        // The activation response goes to the view on every path, even when it
                        // carries no message.
                        launchWithView(scope) { PromoCodeActivatedAction(response)(it) }
                        // A message about the promo code is shown first, otherwise the screen closes at once
                        if (!response?.message.isNullOrBlank()) {
                            launchWithView(scope) { PromoSuccessMessageAction(response)(it) }
                        } else {
                            finishScreen()
                        }
                    }
                } else {
                    finishScreen()
                }
            } else {
                // An unsuccessful profile is wrapped in an AuthException so showError can report
                // its auth code.
                showError(AuthException(details = profile))
            }
            return
        }
        loginCodeAnalytics.trackLoginFailed("?")
        launchWithView(scope) {
            it.clearCodeInput()
            it.showMessage(getString(R.string.ProgramErrorMsg))
        }
    }

    /**
     * The send-code error dialog appears only while the view reports invalid input.
     */
    override fun showEnterCode() {
        launchWithView(scope) {
            if (!it.isInputValid()) {
                it.showSendCodeError(countryInfo, phone, sendCodeTypes, lastFirebaseError)
            }
        }
    }

    /**
     * Only AuthException is handled; any other exception, or null, is ignored.
     */
    override fun showError(ex: Exception?) {
        if (ex is AuthException) {
            val code = ex.details?.authCode
            // A missing auth code is tracked as "?".
            val text = code?.toString() ?: "?"
            loginCodeAnalytics.trackLoginFailed(text)
            launchWithView(scope) {
                it.clearCodeInput()
                it.showMessage(ex.message ?: getString(R.string.ProgramErrorMsg))
            }
        }
    }

    /**
     * Without a profile nothing happens; otherwise the cached verification is cleared before
     * navigation.
     */
    override fun finishScreen() {
        val profile = authInteractor.profile ?: return
        VerificationCache.clearSelected()
        launchWithView(scope) {
            it.clearCodeInput()
            it.finishNavigateCoroutine(profile)
        }
    }

    /**
     * Starts Firebase phone verification for "+" and the digits of the phone, with callbacks that
     * update VerificationCache and the view.
     */
    internal fun startPhoneVerification(view: LoginCodeView) {
        // Falls back to Locale.US.language, which is "en", when no language override is set.
        FirebaseAuth.getInstance().setLanguageCode(LanguageHandler.getInstance().getOverrideInfo()?.languageCode ?: Locale.US.language)

        // Shared error display; it skips views that are no longer active and passes null instead
        // of an empty channel list.
        val errorToView = { v: LoginCodeView, exception: Throwable ->
            if (v.isActive) {
                v.clearCodeInput()
                v.setResendEnabled(false)
                v.hideLoading()
                v.updateInfo(getErrorMessage(context, exception))
                v.setSendCodeTypes(sendCodeTypes.ifEmpty { null })
                v.toggleSuggestCallView(true)
            }
        }

        val builder = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
        val formattedPhone = getFormattedPhone()
        builder.setPhoneNumber(formattedPhone)
        // Uses the server's remaining seconds as the timeout, or 60 seconds when there is no
        // response.
        builder.setTimeout((codeResponse?.remainingSeconds ?: 60).toLong(), TimeUnit.SECONDS)
        (view.asContext() as? Activity)?.let { builder.setActivity(it) }
        // Reusing the cached resend token lets Firebase treat this as a resend.
        VerificationCache.resendToken?.let { builder.setForceResendingToken(it) }
        builder.setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                launchWithView(scope) {
                    // The id is kept so a code typed by hand can still be checked after
                    // auto-retrieval gives up.
                    VerificationCache.verificationId = verificationId
                    it.clearCodeInput()
                }
            }

            override fun onCodeSent(verificationId: String, resendingToken: PhoneAuthProvider.ForceResendingToken) {
                launchWithView(scope) {
                    // Storing the phone lets initialize later recognise the same number and reuse
                    // a pending code.
                    VerificationCache.savePhoneVerificationData(formattedPhone, verificationId, resendingToken)
                    it.clearCodeInput()
                }
            }

            override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                launchWithView(scope) {
                    try {
                        // Signs in first and confirms with the server only if that succeeds; a
                        // failure goes to errorToView.
                        verifyCredential(phoneAuthCredential)
                        tryLogin()
                    } catch (e: Throwable) {
                        errorToView(it, e)
                    }
                }
            }

            override fun onVerificationFailed(exception: FirebaseException) {
                launchWithView(scope) {
                    // Saved so the resend request below can report the failure.
                    lastFirebaseError = exception
                    it.clearCodeInput()
                    it.updateInfo(getErrorMessage(context, exception))
                    // Falls back to the next way of sending the code
                    if (advanceSendCodeType()) {
                        onSendCodeTypeSelected(sendCodeType)
                    }
                }
            }
        })

        PhoneAuthProvider.verifyPhoneNumber(builder.build())
    }

    /**
     * Maps three known Firebase failures to their own texts; every other exception gets the
     * generic message.
     */
    internal fun getErrorMessage(context: Context, ex: Throwable): String {
        return when (ex) {
            is FirebaseApiNotAvailableException -> context.getString(R.string.ApiNotAvailableError)
            is FirebaseNetworkException -> context.getString(R.string.NetworkProblemsError)
            is FirebaseTooManyRequestsException -> context.getString(R.string.TooManyRequestsError)
            else -> context.getString(R.string.ProgramErrorMsg)
        }
    }

    /**
     * Aligns the active channel with the one named in codeResponse; without a response type
     * nothing changes.
     */
    private fun pickSendCodeTypeFromResponse() {
        val responseType = codeResponse?.type ?: return
        if (sendCodeType?.type != codeResponse?.type) {
            // If the list has no matching entry, the current channel is kept.
            sendCodeType = sendCodeTypes.firstOrNull { it.type == responseType } ?: sendCodeType
        }
    }

    /**
     * Renders the expected code length, the server message and channel controls for the given
     * channel.
     */
    internal fun showCodeResponse(view: LoginCodeView, sendCodeChannel: SendCodeType.SendCodeChannel?) {
        // With no response, a length of 0 is shown.
        view.showCodeLength(codeResponse?.length ?: 0)
        view.updateInfo(StringExtension.fromHtml(codeResponse?.message ?: ""))
        val remainingSeconds = codeResponse?.remainingSeconds ?: 0
        when (sendCodeChannel) {
            SendCodeType.SendCodeChannel.Firebase -> {
                // While seconds remain the channel list is hidden and the seconds go to the
                // countdown display; at 0 the list comes back.
                if (remainingSeconds > 0) {
                    view.setSendCodeTypes(null)
                    view.showErrorResId(remainingSeconds)
                } else {
                    view.hideLoading()
                    view.setSendCodeTypes(sendCodeTypes)
                }
            }

            else -> if (codeResponse?.resultCode == "-2") {
                view.setSendCodeTypes(null)
                view.toggleSuggestCallView(codeResponse?.suggestToCallForOrdering.unbox(), false)
            } else if (codeResponse?.suggestToCallForOrdering == true) {
                view.setSendCodeTypes(null)
                view.toggleSuggestCallView(true)
            } else {
                view.toggleSuggestCallView(false)
                if (remainingSeconds > 0) {
                    view.setSendCodeTypes(null)
                    view.showErrorResId(remainingSeconds)
                }
            }
        }
    }

    /**
     * Blocks an IO thread until sign-in finishes; Tasks.await rethrows a failed task as an
     * exception to the caller.
     */
    internal suspend fun verifyCredential(credential: PhoneAuthCredential): Any? = withContext(Dispatchers.IO) {
        Tasks.await(FirebaseAuth.getInstance().signInWithCredential(credential))
    }

    /**
     * For "8 (912) 345-67" this gives "+891234567".
     */
    private fun getFormattedPhone() = "+" + phone.filter { it in '0'..'9' }


    /**
     * Clears the input and shows the generic error on the view it extends.
     */
    private fun LoginCodeView.tryLoginCoroutine() {
        launchWithView(scope) {
            clearCodeInput()
            showMessage(getString(R.string.ProgramErrorMsg))
        }
    }

    /**
     * Sends any uncaught coroutine exception to checkCodeErrorCoroutine, ignoring the exception
     * itself.
     */
    private inner class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            checkCodeErrorCoroutine()
        }
    }

    /**
     * Resets and clears the input before showing the generic error.
     */
    private fun checkCodeErrorCoroutine() {
        launchWithView(scope) { with(it) {
            resetCodeInput()
            clearCodeInput()
            showMessage(getString(R.string.ProgramErrorMsg))
        }}
    }

    /**
     * Checks a typed code after a 500 ms pause; on the Firebase channel it signs in with a
     * credential built from the cached id, otherwise it confirms the code with the server
     * directly.
     */
    private fun LoginCodeView.checkCodeCoroutine(code: String) {
        launch(ExceptionHandler(CoroutineExceptionHandler)) { runWithView {
            resetTimer()
            showLoading(getString(R.string.authorization))

            delay(500)
            if (sendCodeType?.type == SendCodeType.SendCodeChannel.Firebase) {

                try {
                    // Signing with the credential
                    val verificationId = VerificationCache.verificationId
                    // A missing cached id becomes an empty string here.
                    val credential = PhoneAuthProvider.getCredential(verificationId ?: "", code);

                    when (val result = FirebaseIdTokenFetcher(credential)()) {
                        is String -> {
                            // Caching the result lets initialize skip a new verification for the
                            // same phone.
                            VerificationCache.pendingCode = result
                            tryLogin(null, result)
                        }
                        is Exception -> {
                            result.printStackTrace()
                            when {
                                // An expired session falls back to a previously cached non-empty
                                // pending code; without one the normal error text is shown.
                                result is FirebaseAuthException && result.errorCode == "ERROR_SESSION_EXPIRED" -> {
                                    VerificationCache.pendingCode?.takeIf { it.isNotEmpty() }?.apply {
                                        tryLogin(null, this)
                                    } ?: run {
                                        clearCodeInput()
                                        clearError()
                                        // An invalid-credentials error shows the wrong-code text;
                                        // other errors show the general one.
                                        showErrorMessage(getString(if (result is FirebaseAuthInvalidCredentialsException) R.string.WrongCode else R.string.error))
                                    }
                                }

                                else ->  {
                                    clearCodeInput()
                                    clearError()
                                    showErrorMessage(getString(if (result is FirebaseAuthInvalidCredentialsException) R.string.WrongCode else R.string.error))
                                }
                            }
                        }

                        else -> {
                            clearCodeInput()
                            showMessage(getString(R.string.ProgramErrorMsg))
                        }

                    }
                } catch (e: Throwable) {
                    // Any failure while building the credential or signing in ends with the
                    // general error text.
                    e.printStackTrace()
                    clearCodeInput()
                    clearError()
                    showErrorMessage(getString(R.string.error))
                }
            }else {
                tryLogin(code)
            }
        } }
    }

    /**
     * Input longer than the expected length is reset before resend is enabled and the input
     * cleared.
     */
    private fun LoginCodeView.checkCodeResponseCoroutine(code: String) {
        launchWithView(scope) {
            if(code.length > (codeResponse?.length ?: 0)) {
                resetCodeInput()
            }
            setResendEnabled(true)
            clearCodeInput()
        }
    }

    /**
     * Profile fields checked on the profile with strict filling must be shown before anything
     * else; only when none remain does redirectToActivity decide the exit.
     */
    private fun LoginCodeView.finishNavigateCoroutine(startup: StartupResponse) {
        launchWithView(scope) {
            val list = startup.profileRequiredFields?.filter {
                it.placeOfCheck == "profile" && it.fillingDegree == "strict"
            }
            if (!list.isNullOrEmpty()) {
                clearCodeInput()
                showRequiredFields(list)
            } else {
                if (redirectToActivity) {
                    if (startup.openSearchSourcePoint.isTrue()) {
                        showRoutePoint(startup.suggestedLocation)
                    } else {
                        hideSuggestions()
                    }
                } else {
                    closeScreen()
                }
            }
        }
    }

    /**
     * Records the id and phone of a timed-out auto-retrieval and drops any pending code, only
     * while the view is active.
     */
    private fun LoginCodeView.autoRetrievalTimeOutCoroutine(verificationId: String, phone: String) {
        launchWithView(scope) {
            if (isActive) {
                VerificationCache.apply {
                    this.verificationId = verificationId
                    phoneNumber = phone
                    pendingCode = null
                }
            }
        }
    }

    /**
     * Like autoRetrievalTimeOutCoroutine but also stores the resend token and clears the view's
     * error and input.
     */
    private fun LoginCodeView.codeSentCoroutine(
        token: PhoneAuthProvider.ForceResendingToken?,
        verificationId: String,
        phone: String
    ) {
        launchWithView(scope) {
            if (isActive) {
                VerificationCache.apply {
                    resendToken = token
                    this.verificationId = verificationId
                    phoneNumber = phone
                    pendingCode = null
                }

                clearCodeInput()
                clearError()
            }
        }
    }
}
