package login

import app.config.StartupResponse
import auth2.VerificationCache
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthProvider
import com.priravik.base.R
import com.priravik.priravik.struct.SendCodeType
import feature.core.Presenter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import utils.isTrue

class LoginCodePresenterImpl : Presenter<LoginCodeView>() {

    private fun LoginCodeView.tryLoginCoroutine() {
        launchWithView(getScope()) {
            clearCodeInput()
            showMessage(getString2(R.string.ProgramErrorMsg))
        }
    }

    private inner class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            checkCodeErrorCoroutine()
        }
    }

    private fun checkCodeErrorCoroutine() {
        launchWithView(getScope()) {
            resetCodeInput()
            clearCodeInput()
            showMessage(getString2(R.string.ProgramErrorMsg))
        }
    }

    private fun LoginCodeView.checkCodeCoroutine(code: String) {
        // Uncaught failures in this block go to ExceptionHandler, which resets and clears the code
        // input and shows a generic error. The Firebase branch has its own catch, so this mainly
        // covers the non-Firebase path and the steps before it.
        launchWithView(getScope(), callbackDispatcher(), UnconfinedContext() + ExceptionHandler(CoroutineExceptionHandler)) {
            resetTimer()
            showLoading(getString2(R.string.authorization))

            delay(500)
            if (getSendCodeType()?.type == SendCodeType.SendCodeChannel.Firebase) {

                try {
                    // Signing with the credential
                    val verificationId = VerificationCache.getVerificationId()
                    val credential = PhoneAuthProvider.getCredential(verificationId ?: "", code);

                    when (val result = signInWithFirebase(credential)) {
                        is String -> {
                            // The signed-in result is cached so that a later ERROR_SESSION_EXPIRED
                            // failure can log in with it again without a new Firebase sign-in.
                            VerificationCache.setPendingCode(result)
                            loginWithCredentials(null, result)
                        }
                        is Exception -> {
                            result.printStackTrace()
                            when {
                                // On an expired session, a non-empty cached pending code is
                                // reused. A null or empty one falls through to the same error
                                // handling as other failures.
                                result is FirebaseAuthException && result.errorCode == "ERROR_SESSION_EXPIRED" -> {
                                    VerificationCache.getPendingCode()?.takeIf { it.isNotEmpty() }?.apply {
                                        loginWithCredentials(null, this)
                                    } ?: run {
                                        clearCodeInput()
                                        clearError()
                                        showErrorMessage(getString2(if (result is FirebaseAuthInvalidCredentialsException) R.string.WrongCode else R.string.error))
                                    }
                                }

                                else ->  {
                                    clearCodeInput()
                                    clearError()
                                    showErrorMessage(getString2(if (result is FirebaseAuthInvalidCredentialsException) R.string.WrongCode else R.string.error))
                                }
                            }
                        }

                        else -> {
                            clearCodeInput()
                            showMessage(getString2(R.string.ProgramErrorMsg))
                        }

                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    clearCodeInput()
                    clearError()
                    showErrorMessage(getString2(R.string.error))
                }
            }else {
                loginWithCredentials(code)
            }
        }
    }

    private fun LoginCodeView.checkCodeResponseCoroutine(code: String) {
        launchWithView(getScope()) {
            // A null code response counts as length 0, so any non-empty code resets the input in
            // that case.
            if(code.length > (getCodeResponse()?.length ?: 0)) {
                resetCodeInput()
            }
            setResendEnabled(true)
            clearCodeInput()
        }
    }

    private fun LoginCodeView.finishNavigateCoroutine(startup: StartupResponse) {
        launchWithView(getScope()) {
            // Only fields checked on "profile" with "strict" filling block navigation. A null or
            // empty list continues to the redirect or close path.
            val list = startup.profileRequiredFields?.filter {
                it.placeOfCheck == "profile" && it.fillingDegree == "strict"
            }
            if (!list.isNullOrEmpty()) {
                clearCodeInput()
                showRequiredFields(list)
            } else {
                if (isRedirectToActivity()) {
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

    private fun LoginCodeView.autoRetrievalTimeOutCoroutine(verificationId: String, phone: String) {
        launchWithView(getScope()) {
            // Cache writes happen only while the screen is active. Clearing the pending code stops
            // a value tied to an older verification id from being reused.
            if (isScreenActive()) {
                VerificationCache.apply {
                    setVerificationId(verificationId)
                    setPhoneNumber(phone)
                    setPendingCode(null)
                }
            }
        }
    }

    private fun LoginCodeView.codeSentCoroutine(
        token: PhoneAuthProvider.ForceResendingToken?,
        verificationId: String,
        phone: String
    ) {
        launchWithView(getScope()) {
            // The new verification id replaces the old one here, so the pending code is cleared
            // with it, as in autoRetrievalTimeOutCoroutine.
            if (isScreenActive()) {
                VerificationCache.apply {
                    setResendToken(token)
                    setVerificationId(verificationId)
                    setPhoneNumber(phone)
                    setPendingCode(null)
                }

                clearCodeInput()
                clearError()
            }
        }
    }
}
