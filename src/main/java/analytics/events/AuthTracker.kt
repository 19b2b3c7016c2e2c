package analytics.events

/**
 * Login screen events, from opening through success, failure or password recovery.
 */
interface AuthTracker {
    fun onLoginOpened()
    fun onLoginClosed()
    fun onLoginFailed()
    fun onLoginError(messageType: String, message: String)
    fun onCodeRequested()
    fun onCodeConfirmed()
    fun onPasswordRecovery()
    fun onRememberToggled(checked: Boolean)
    fun onLoginSucceeded()
}
