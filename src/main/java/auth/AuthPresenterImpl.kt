/*
 * Presenter for the city and login flow that passes view events to the auth, order, route, address
 * and settings interactors and opens screens through the navigator. Most entry points start a
 * coroutine, often on the main dispatcher, and reach the view only through launchWithView or
 * runWithView. The authInProgress flag links the methods: auth sets it before authenticating,
 * onClose clears it, and onError reads it to decide whether an AuthException may open the login
 * screen. Required profile fields come from the startup response, which is read from the auth
 * repository's profile on each access.
 */
package auth

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.address.AddressInteractor
import app.bundle.toBundle
import app.config.StartupResponse
import app.debug.DebugPreferencesProvider
import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import app.interactor.OrderInteractor
import app.interactor.RouteSession
import app.interactor.SettingsInteractor
import app.order.design.FlagSource
import app.ui2.AppUtils
import app.wear.unbox
import app.wear.wrap
import com.priravik.priravik.exceptions.AuthException
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.User
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements AuthView, so hideLoading and addAuthObserver can pass this presenter to the
 * repository's listener methods.
 */
class AuthPresenterImpl(
    private val context: Context?,
    private val settingsInteractor: SettingsInteractor,
    private val authInteractor: AuthRepository,
    private val suggestAddressInteractor: RouteSession,
    private val orderInteractor: OrderInteractor,
    private val navigateInteractor: NavigateInteractor,
    private val addressInteractor: AddressInteractor,
    debugManagerWrapper: DebugPreferencesProvider,
    private val newOrderController: FlagSource,
    authView: CityView
) : Presenter<CityView>(authView.wrap(), authView), AuthView {
    private var localUser: User? = null

    /**
     * While true, onError still passes errors to the view but opens no login screen.
     */
    private var authInProgress: Boolean = false

    override fun onAction(action: String, data: Uri?) {
        launchWithView(scope) {
            it.openCityLink(action, data)
        }
    }

    /**
     * The user is saved back and the city list is shown before the required-field check, so the
     * profile screen opens on top of the list.
     */
    override fun onClose() {
        launch(Dispatchers.Main) {
            authInProgress = false
            authInteractor.saveUser(authInteractor.user)
            launchWithView(scope) {
                it.showCityList()
                // Profile fields that must be filled before the user can go on
                val requiredFields =
                    startupResponse?.profileRequiredFields?.filter { field -> field.placeOfCheck == "profile" && field.fillingDegree == "strict" }
                // Example: fields (profile, strict) and (order, strict) leave only the first, so
                // the screen opens with one field, and only for an authorized user.
                if (authInteractor.isAuthorized && requiredFields?.isNotEmpty() == true) {

                    // With no context, or with the login screen already in front, the
                    // required-profile screen is not opened.
                    if (context != null && !AppUtils.isActivityOnTop(context, LoginActivity::class.java)) {
                        navigateInteractor.openScreen(
                            "REQUIRED_PROFILE",
                            toBundle(Pair("required_fields_extra", requiredFields))
                        )
                    }
                }
            }
        }
    }

    /**
     * The callback runs only after loadSettings returns, on the main dispatcher.
     */
    override fun settings(callback: (() -> Unit)?) {
        launch(Dispatchers.Main) {
            settingsInteractor.loadSettings()
            callback?.invoke()
        }
    }

    override fun showLoading() {
        authInteractor.clearAuthState()
    }

    override fun addAuthObserver(lifecycle: Boolean) {
        authInteractor.notifyAuthListeners(this, lifecycle)
    }

    override fun createOrderFromFavorite(cityId: Int) {
        launch(Dispatchers.Main) {
            // The route session is started and refreshed before the order is built from the
            // favourite.
            suggestAddressInteractor.start()
            suggestAddressInteractor.refresh()
            orderInteractor.createOrderFromFavorite(cityId, null)
        }
    }

    override fun onError(ex: Exception) {
        // Uses the scope's default dispatcher, not the main one used elsewhere.
        launch {
            if (!authInProgress) {
                if (ex is AuthException) {
                    authInProgress = false
                    // takeIf yields null when the exception has no user, the context is null or
                    // the login screen is on top, and then no screen is opened.
                    ex.user?.takeIf {
                        context != null && !AppUtils.isActivityOnTop(
                            context,
                            LoginActivity::class.java
                        )
                    }
                        ?.let {
                            val data = Bundle()
                            data.putParcelable("user", it)
                            data.putBoolean(
                                "promocode_available",
                                ex.details?.needShowPromoViewInAuth.unbox()
                            )

                            navigateInteractor.openScreen(
                                "LOGIN",
                                data
                            )
                        }
                }
            }

            // The view gets every error, whether or not the login screen was opened.
            runWithView {
                it.onError(ex)
            }
        }
    }

    override fun onRetry() {
    }

    override fun onCitySelected(city: City, autodetection: Boolean) {
        launchWithView(scope) {
            it.selectCity(city, autodetection)
        }
    }

    /**
     * A user set locally takes precedence; otherwise the repository's current user is returned on
     * each read.
     */
    override val user: User
        get() = localUser ?: authInteractor.user

    override fun auth(user: User?, type: String?) {
        launch(Dispatchers.Main) {
            // Only a manual login keeps the current order and route
            if (type != "manual") {
                // Every type other than "manual", null included, clears the order and resets the
                // route.
                orderInteractor.clearOrder()
                suggestAddressInteractor.reset()
            }
            authInProgress = true
            authInteractor.authenticate(user, type)
        }
    }

    override fun setLoginEnabled(enabled: Boolean) {
        authInteractor.setBlocked(enabled)
    }

    override fun showMessage(message: String, link: String) {
        launchWithView(scope) {
            // The stored user is cleared only when the view's check returns true.
            if (it.checkCityCode(message, link)) {
                authInteractor.clearUser()
            }
        }
    }

    /**
     * A suspend function, so the caller waits for these three steps, which run in order:
     * addresses, profile refresh, then order.
     */
    override suspend fun resetAuthData(showOrderAfter: Boolean, openMap: Boolean) {
        addressInteractor.clear()
        authInteractor.refreshProfile(showOrderAfter, openMap)
        orderInteractor.clearOrder()
    }

    override fun changeCity(cityId: Int?) {
        launch(Dispatchers.Main) {
            // The order and route are kept only for a user who is not logged in and needs cash
            // payment; the auth job starts in every case, even for a null id.
            if (isLoggedIn() || !orderInteractor.needCashPayment())
                run {
                    orderInteractor.clearOrder()
                    suggestAddressInteractor.reset()
                }
            authInteractor.launchAuthJob(cityId)
        }
    }

    override fun hideLoading() {
        authInteractor.addAuthListener(this)
    }

    override fun isLoggedIn(): Boolean {
        return authInteractor.isLoggedIn
    }

    override fun isAuthorized(): Boolean = authInteractor.isAuthorized

    // Android 15 draws the windows of apps that target it edge to edge.
    override fun isEdgeToEdge(): Boolean =
        Build.VERSION.SDK_INT >= 35 && (context?.applicationInfo?.targetSdkVersion ?: 0) >= 35

    /**
     * Computed on each access, so onClose sees the profile the repository holds at that moment.
     */
    override val startupResponse: StartupResponse?
        get() = authInteractor.profile

}
