/*
 * Turns a failed login attempt into code-screen state. The AuthException details decide whether to
 * stop at an error or to fall through to the presenter's code response. That response then picks
 * between the server message, a call suggestion, and either the channel list or a countdown.
 */
package login

import com.priravik.base.R
import com.priravik.priravik.exceptions.AuthException
import com.priravik.tools.StringExtension
import app.wear.CommonUtils

suspend fun LoginCodeView.handleErrorSuspend(e: Exception, presenter: LoginCodePresenterImpl) {
    clearCodeInput()
    (e as AuthException).let { authException ->
        val result = authException.details
        // Auth codes -4 and -2 show the server message, or the generic error if it has none, and
        // continue below; e must be an AuthException, since the cast has no other branch.
        if (result != null && (result.authCode == -4 || result.authCode == -2)) {
            clearError()
            showErrorMessage(result.message ?: presenter.getString(R.string.error))
            // continues with the code response state below
            return@let
        } else if (result != null && result.authCode != 0) {
            // Any other nonzero code locks resend and leaves only the call suggestion.
            setResendEnabled(false)
            hideLoading()
            updateInfo(StringExtension.fromHtml(result.message.orEmpty()))
            setSendCodeTypes(null)
            toggleSuggestCallView(true)
            return
        } else {
            // Missing details, or code 0, shows only the generic error.
            clearError()
            showErrorMessage(presenter.getString(R.string.error))
            return
        }
    }
    val codeResponse = presenter.codeResponse
    when {
        codeResponse?.resultCode == "-2" -> {
            updateInfo(StringExtension.fromHtml(codeResponse.message.orEmpty()))
            setSendCodeTypes(null)
            toggleSuggestCallView(CommonUtils.orFalse(codeResponse.suggestToCallForOrdering))
        }
        codeResponse?.suggestToCallForOrdering == true -> {
            updateInfo(StringExtension.fromHtml(codeResponse.message.orEmpty()))
            setSendCodeTypes(null)
            toggleSuggestCallView(true)
        }
        else -> {
            toggleSuggestCallView(false)
            val remainingSeconds = presenter.codeResponse?.remainingSeconds ?: 0
            // A null response counts as zero seconds, so the channels are offered again; 30
            // seconds left hides the channels and passes 30 to showErrorResId.
            if (remainingSeconds == 0) {
                setSendCodeTypes(presenter.sendCodeTypes)
            } else {
                val infoView = this
                setSendCodeTypes(null)
                infoView.showErrorResId(remainingSeconds)
            }
        }
    }
}
