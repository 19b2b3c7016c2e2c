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
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import com.priravik.tools.StringExtension
import feature.core.Presenter
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginCodePresenterImpl(
    private val context: Context,
    private val networkManager: NetworkManager,
    private val authInteractor: AuthRepository,
    private val loginCodeAnalytics: RegistrationTracker,
    view: LoginCodeView
) : Presenter<LoginCodeView>(view.wrap(), view), LoginNavigator {

    @Volatile
    private var user: User? = null

    @Volatile
    private var countryInfo: CountryInfo? = null

    @Volatile
    private var promoCode: String? = null

    @Volatile
    private var sendCodeTypes: MutableList<SendCodeType> = ArrayList()

    @Volatile
    private var sendCodeType: SendCodeType? = null

    @Volatile
    private var codeResponse: CodeResponse? = null

    @Volatile
    private var lastFirebaseError: Exception? = null

    @Volatile
    private var redirectToActivity: Boolean = false

    @Volatile
    private var phone = ""

    override fun initialize(view: LoginCodeView, bundle: Bundle?) {
        user = bundle?.getParcelable("extraUser")
        countryInfo = bundle?.getParcelable("extraCountry")
        phone = bundle?.getString("extraPhone") ?: ""
        promoCode = bundle?.getString("extraPromoCode")
        sendCodeType = bundle?.getParcelable("extraSendCodeType")
        // This appends into the existing list rather than replacing it.
        bundle?.getParcelableArrayList<SendCodeType>("extraSendCodeTypes")?.toCollection(sendCodeTypes)
        lastFirebaseError = bundle?.getSerializable("extraLastFirebaseError") as? Exception
        codeResponse = bundle?.getParcelable("extraCodeResponse")
        redirectToActivity = bundle?.getBoolean("extraRedirectToActivity", false) ?: false
        loginCodeAnalytics.trackCodeScreen(codeResponse?.resultCode)
        // The shown channel depends on sendCodeType, so the response's channel has to be picked
        // before showCodeResponse runs.
        pickSendCodeTypeFromResponse()
        showCodeResponse(view, sendCodeType?.type)

        codeResponse?.takeIf { it.success == true }?.let {
            if (sendCodeType?.type == SendCodeType.SendCodeChannel.Firebase) {
                // A code already received for the same phone is reused instead of a new verification
                if (getFormattedPhone() != VerificationCache.getPhoneNumber() || VerificationCache.getPendingCode().isNullOrEmpty()) {
                    VerificationCache.clearSelected(false)
                    view.showLoading(show = true)
                    startPhoneVerification(view)
                } else {
                    view.hideProgress()
                    view.applyPendingCode()
                }
            }
        }
    }

    override fun getCountry(): CountryInfo? = countryInfo

    override fun handleResult(intent: Intent?) {
        // Only SMS Retriever broadcasts are handled. A status code of 0 means the message was
        // retrieved.
        if (intent?.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            try {
                val extras = intent.extras
                val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status
                if (status?.statusCode == 0) {
                    val message = intent.extras?.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as? String
                    // This takes the first four-digit group surrounded by whitespace, e.g. "code
                    // 1234 for" gives "1234". A code at the very start or end of the message does
                    // not match.
                    val pattern = Pattern.compile("\\s([0-9]{4})\\s")
                    val matcher = pattern.matcher(message ?: "")
                    val codeFromMessage = if (matcher.find()) {
                        matcher.group(1)
                    } else ""
                    if (codeFromMessage?.isNotEmpty() == true) {
                        launchWithView(scope) {
                            it.setCode(codeFromMessage)
                        }
                    }
                }
            } catch (ex: Throwable) {
                // a malformed broadcast is ignored
            }
        }
    }

    override fun showPhoneMessage(code: String) {
        // Only a code of exactly the length the server announced is submitted. Any other non-empty
        // input resets the code length to its own length.
        if ((codeResponse != null) && (code.length == codeResponse!!.length)) {
            // Any failure inside the IO coroutine ends the progress and shows the generic error.
            val handler = CoroutineExceptionHandler { _, _ ->
                launchWithView(scope) {
                    it.hideProgress()
                    it.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
            launch(Dispatchers.IO + handler) {
                withView {
                    tryLogin(code, null)
                }
            }
        } else if (code.isNotEmpty()) {
            launchWithView(scope) {
                it.setCodeLength(code.length)
                it.hideKeyboard()
            }
        }
    }

    /**
     * Falls back to the stored user when none was passed in. A null response and a false one both
     * end with an error message.
     */
    private suspend fun tryLogin(smsCode: String? = null, fcm: String? = null) {
        val u = user ?: authInteractor.getUser()
        // Only digits are sent, e.g. "+7 900 12" becomes "790012".
        u.phone = phone.filter { it in '0'..'9' }
        u.authKey = codeResponse?.authKey
        val response = authInteractor.confirmAuthKey(u, sendCodeType?.type, fcm, smsCode)
        when (response?.success) {
            true -> withView {
                it.hideProgress()
                it.onLoginSuccess(u)
            }
            false -> withView {
                it.hideProgress()
                it.showMessage(response?.message ?: getString(R.string.ProgramErrorMsg))
            }
            else -> withView {
                it.hideProgress()
                it.showMessage(getString(R.string.ProgramErrorMsg))
            }
        }
    }

    private fun advanceSendCodeType(): Boolean {
        // indexOfLast gives -1 when the current type is absent, so the search restarts at the
        // first entry. For [Sms, Call, Firebase] with Call selected, the next type is Firebase.
        // After the last entry getOrNull yields null and false is returned.
        val indexOf = sendCodeTypes.indexOfLast { it.type == sendCodeType?.type } + 1
        val nextItem = sendCodeTypes.getOrNull(indexOf)
        if (nextItem != null) {
            sendCodeType = nextItem
            return true
        }
        return false
    }

    override fun handleResendTimerStop() {
        launchWithView(scope) { view ->
            view.onResendTimerStopped {
                view.hideLoading()
                view.showSendCodeTypes(sendCodeTypes)
            }
        }
    }

    /**
     * A null item clears the phone. The error is then shown only while the network is connected.
     */
    override fun onSendCodeTypeSelected(item: SendCodeType?) {
        sendCodeType = item
        if (sendCodeType != null) {
            val handler = CoroutineExceptionHandler { _, _ ->
                launchWithView(scope) {
                    it.hideProgress()
                    it.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
            launch(Dispatchers.IO + handler) {
                withView {
                    it.showLoading(show = true)
                }
                loginCodeAnalytics.trackResendCode(sendCodeType)
                val response = authInteractor.requestCode(
                    user,
                    phone.filter { it in '0'..'9' },
                    sendCodeType?.type,
                    false,
                    true,
                    lastFirebaseError
                )
                if (response != null) {
                    // The new response replaces the old one and may switch the channel in use.
                    codeResponse = response
                    pickSendCodeTypeFromResponse()
                    withView {
                        it.hideProgress()
                        showCodeResponse(it, sendCodeType?.type)
                    }
                } else {
                    withView {
                        it.hideProgress()
                        it.showMessage(getString(R.string.ProgramErrorMsg))
                    }
                }
            }
        } else {
            launchWithView(scope) {
                it.onTapClearPhone()
                if (networkManager.isConnected()) {
                    it.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
        }
    }

    /**
     * True only when the profile has a non-empty call center number.
     */
    override val isInProgress: Boolean
        get() {
            val config = authInteractor.getProfile()
            return (!config?.callCenterNumber.isNullOrEmpty())
        }

    override fun openCallCenterDialer() {
        val number = authInteractor.getProfile()?.callCenterNumber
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
     * A missing profile is tracked with "?" as its auth error code.
     */
    override fun handleAuth() {
        val profile = authInteractor.getProfile()
        if (profile != null) {
            if (profile.success.unbox()) {
                loginCodeAnalytics.trackAuthSuccess(sendCodeType)
                // A blank promo code is treated as absent.
                val code = promoCode?.takeUnless { it.isBlank() }
                if (code != null) {
                    val handler = CoroutineExceptionHandler { _, _ ->
                        launchWithView(scope) {
                            it.hideProgress()
                            it.showMessage(getString(R.string.ProgramErrorMsg))
                        }
                    }
                    launch(Dispatchers.IO + handler) {
                        val response = authInteractor.activatePromoCode(code)
                        launchWithView(scope) {
                            it.onPromoCodeActivated(response)
                        }
                        // A message about the promo code is shown first, otherwise the screen closes at once
                        if (!response?.message.isNullOrBlank()) {
                            launchWithView(scope) {
                                it.showPromoCodeMessage(response)
                            }
                        } else {
                            finishScreen()
                        }
                    }
                } else {
                    finishScreen()
                }
            } else {
                showError(AuthException(details = profile))
            }
            return
        }
        loginCodeAnalytics.trackAuthError("?")
        launchWithView(scope) {
            it.hideProgress()
            it.showMessage(getString(R.string.ProgramErrorMsg))
        }
    }

    override fun onBack() {
        launchWithView(scope) {
            if (!it.handleBackPressed()) {
                it.openEnterPhone(countryInfo, phone, sendCodeTypes, lastFirebaseError)
            }
        }
    }

    override fun showError(ex: Exception?) {
        if (ex is AuthException) {
            val code = ex.details?.authCode
            val text = code?.toString() ?: "?"
            loginCodeAnalytics.trackAuthError(text)
            launchWithView(scope) {
                it.hideProgress()
                it.showMessage(ex.message ?: getString(R.string.ProgramErrorMsg))
            }
        }
    }

    override fun finishScreen() {
        // Nothing happens without a profile. In that case the verification cache is not cleared
        // either.
        val profile = authInteractor.getProfile() ?: return
        VerificationCache.clearSelected()
        launchWithView(scope) {
            it.hideProgress()
            it.openNextScreen(profile, redirectToActivity)
        }
    }

    private fun startPhoneVerification(view: LoginCodeView) {
        // The SMS language follows the override language, otherwise English.
        FirebaseAuth.getInstance().setLanguageCode(LanguageHandler.getInstance().getOverrideInfo()?.languageCode ?: Locale.US.language)

        // Callbacks can arrive after the view has detached, so the view is touched only while
        // attached. An empty type list is passed as null.
        val errorToView = { v: LoginCodeView, exception: Throwable ->
            if (v.isAttached()) {
                v.hideProgress()
                v.setInputEnabled(false)
                v.hideLoading()
                v.updateInfo(getErrorMessage(context, exception))
                v.showSendCodeTypes(sendCodeTypes.ifEmpty { null })
                v.toggleSuggestCallView(true)
            }
        }

        val builder = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
        val formattedPhone = getFormattedPhone()
        builder.setPhoneNumber(formattedPhone)
        // The server's remaining seconds become the Firebase timeout. It falls back to 60 seconds
        // when no response is present.
        builder.setTimeout((codeResponse?.remainingSeconds ?: 60).toLong(), TimeUnit.SECONDS)
        (view.getViewContext() as? Activity)?.let { builder.setActivity(it) }
        // Reusing the stored resend token forces Firebase to send a new SMS to the same number.
        VerificationCache.getResendToken()?.let { builder.setForceResendingToken(it) }
        builder.setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                launchWithView(scope) {
                    VerificationCache.setVerificationId(verificationId)
                    it.hideProgress()
                }
            }

            override fun onCodeSent(verificationId: String, resendingToken: PhoneAuthProvider.ForceResendingToken) {
                launchWithView(scope) {
                    // Saving the formatted phone with the verification data lets a later
                    // initialize for the same number reuse a pending code.
                    VerificationCache.savePhoneVerificationData(formattedPhone, verificationId, resendingToken)
                    it.hideProgress()
                }
            }

            // Firebase verified the number by itself, so Firebase sign-in must succeed before the
            // server login runs. tryLogin is called with neither an SMS code nor an fcm value. Any
            // failure in either step goes to errorToView.
            override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                launchWithView(scope) {
                    try {
                        verifyCredential(phoneAuthCredential)
                        tryLogin()
                    } catch (e: Throwable) {
                        errorToView(it, e)
                    }
                }
            }

            override fun onVerificationFailed(exception: FirebaseException) {
                launchWithView(scope) {
                    // Kept so the next requestCode call and the phone entry screen receive this
                    // error.
                    lastFirebaseError = exception
                    it.hideProgress()
                    it.updateInfo(getErrorMessage(context, exception))
                    // Falls back to the next way of sending the code
                    if (advanceSendCodeType()) {
                        // If no further type exists, the screen stays on the error text.
                        onSendCodeTypeSelected(sendCodeType)
                    }
                }
            }
        })

        PhoneAuthProvider.verifyPhoneNumber(builder.build())
    }

    private fun getErrorMessage(context: Context, ex: Throwable): String {
        return when (ex) {
            is FirebaseApiNotAvailableException -> context.getString(R.string.ApiNotAvailableError)
            is FirebaseNetworkException -> context.getString(R.string.NetworkProblemsError)
            is FirebaseTooManyRequestsException -> context.getString(R.string.TooManyRequestsError)
            else -> context.getString(R.string.ProgramErrorMsg)
        }
    }

    private fun pickSendCodeTypeFromResponse() {
        val responseType = codeResponse?.type ?: return
        // The current type is kept when it already matches. Otherwise the first listed type with
        // the response's channel is chosen. If none is listed, the current type is left unchanged.
        if (sendCodeType?.type != codeResponse?.type) {
            sendCodeType = sendCodeTypes.firstOrNull { it.type == responseType } ?: sendCodeType
        }
    }

    private fun showCodeResponse(view: LoginCodeView, sendCodeChannel: SendCodeType.SendCodeChannel?) {
        // Without a response the code length is 0 and the message is empty.
        view.setCodeLength(codeResponse?.length ?: 0)
        view.updateInfo(StringExtension.fromHtml(codeResponse?.message ?: ""))
        val remainingSeconds = codeResponse?.remainingSeconds ?: 0
        when (sendCodeChannel) {
            SendCodeType.SendCodeChannel.Firebase -> {
                // While the resend time runs, the channel choices stay hidden. Once it is over,
                // they are shown at once.
                if (remainingSeconds > 0) {
                    view.showSendCodeTypes(null)
                    view.startResendTimer(remainingSeconds)
                } else {
                    view.hideLoading()
                    view.showSendCodeTypes(sendCodeTypes)
                }
            }

            else -> if (codeResponse?.resultCode == "-2") {
                view.showSendCodeTypes(null)
                view.toggleSuggestCallView(codeResponse?.suggestToCallForOrdering.unbox(), false)
            } else if (codeResponse?.suggestToCallForOrdering == true) {
                view.showSendCodeTypes(null)
                view.toggleSuggestCallView(true)
            } else {
                view.toggleSuggestCallView(false)
                if (remainingSeconds > 0) {
                    view.showSendCodeTypes(null)
                    view.startResendTimer(remainingSeconds)
                }
            }
        }
    }

    /**
     * Tasks.await blocks, so it runs on the IO dispatcher. A failed sign-in task makes it throw,
     * and the caller catches that.
     */
    private suspend fun verifyCredential(credential: PhoneAuthCredential): Any? = withContext(Dispatchers.IO) {
        Tasks.await(FirebaseAuth.getInstance().signInWithCredential(credential))
    }

    /**
     * For example, "7 900 123-45-67" becomes "+79001234567".
     */
    private fun getFormattedPhone() = "+" + phone.filter { it in '0'..'9' }

}
