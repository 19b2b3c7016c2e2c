/*
 * Defines what the auth screen's host must provide: login and loading controls, city changes,
 * access to the current user and startup response, and sign-in or sign-out handling. It also
 * receives trip action callbacks.
 */
package auth

import androidx.annotation.StringRes
import app.config.StartupResponse
import app.interactor.TripActionCallback
import com.priravik.priravik.struct.User

interface AuthView : TripActionCallback {
    fun setLoginEnabled(loginEnabled: Boolean)
    fun changeCity(cityId: Int?)
    fun createOrderFromFavorite(cityId: Int)
    fun showLoading()
    fun hideLoading()

    val user: User?
    fun auth(user: User?, type: String?)
    /**
     * Suspends, so callers must invoke it from a coroutine; isSuspended is false unless the caller
     * passes it.
     */
    suspend fun resetAuthData(skipLogoutRequest: Boolean, isSuspended: Boolean = false)
    val startupResponse: StartupResponse?
    fun isAuthorized() : Boolean
    fun isLoggedIn() : Boolean
    /** Whether the app's windows draw under the status bar, so screens pad their tops themselves. */
    fun isEdgeToEdge(): Boolean
    /**
     * Unless told otherwise, observer registration asks for the fallback dialog.
     */
    fun addAuthObserver(showFallbackDialog: Boolean = true)

    fun settings(callback: (() -> Unit)?)
}
