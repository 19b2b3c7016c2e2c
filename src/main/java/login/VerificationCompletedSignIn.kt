/*
 * Handles a phone verification that completed on its own: it gets a Firebase ID token from
 * FirebaseIdTokenFetcher and branches on the type of the value returned. A token string is cached
 * in VerificationCache and passed to presenter.tryLogin. An exception either reuses the cached
 * token when the session has expired, or moves on to the next send-code type through the
 * presenter, and goes to onError once no type is left.
 */
package login

import auth2.VerificationCache
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.PhoneAuthCredential

internal class VerificationCompletedSignIn(
    private val presenter: LoginCodePresenterImpl,
    private val credential: PhoneAuthCredential,
    private val onError: (LoginCodeView, Throwable?) -> Unit
) {
    suspend operator fun invoke(view: LoginCodeView) {
        if (!view.isActive) return
        view.hideLoading()
        when (val result = FirebaseIdTokenFetcher(credential)()) {
            is String -> {
                val idToken = result
                VerificationCache.pendingCode = idToken
                presenter.tryLogin(fcm = idToken)
            }
            is Exception -> {
                result.printStackTrace()

                // try to resend stored idToken in case of expired session error
                if ((result as? FirebaseAuthException)?.errorCode == "ERROR_SESSION_EXPIRED") {
                    // This is the token cached by an earlier successful fetch in the String branch
                    // above.
                    val pendingIdToken = VerificationCache.pendingCode
                    if (!pendingIdToken.isNullOrEmpty()) {
                        presenter.tryLogin(fcm = pendingIdToken)
                        return
                    }
                }

                VerificationCache.clearSelected()
                presenter.lastFirebaseError = result

                if (presenter.advanceSendCodeType()) {
                    presenter.onSendCodeTypeSelected(presenter.sendCodeType)
                } else {
                    onError.invoke(view, result)
                }
            }
            else -> {
                // Reached when the fetch resumed with null, so onError gets no cause.
                onError.invoke(view, null)
            }
        }
    }
}
