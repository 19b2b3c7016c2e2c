package auth

import androidx.annotation.StringRes
import app.config.StartupResponse
import app.interactor.TripActionCallback
import com.priravik.priravik.struct.User

interface AuthView : TripActionCallback {
    fun setLoginEnabled(loginEnabled: Boolean)
    fun showMessage(@StringRes resId: Int?)
    fun showError(@StringRes resId: Int)
    fun showLoading()
    fun hideLoading()

    val user: User?
    fun saveUser(user: User, authKey: String)
    /**
     * Suspends, so it must be called from a coroutine; isSuspended defaults to false.
     */
    suspend fun resetAuthData(skipLogoutRequest: Boolean, isSuspended: Boolean = false)
    val startupResponse: StartupResponse?
    fun isAuthorized() : Boolean
    fun isLoggedIn() : Boolean
    /**
     * showFallbackDialog defaults to true when callers omit it.
     */
    fun addAuthObserver(showFallbackDialog: Boolean = true)

    fun observeAuthState(action: () -> Unit)
}
