/*
 * Gives the login-code screen its LoginCodeView and a LoginCodePresenterImpl, typed as
 * LoginNavigator. The presenter is built from a context, a network manager, an auth repository, a
 * registration tracker and a view.
 */
package app.di2

import android.content.Context
import analytics.events.RegistrationTracker
import app.interactor.AuthRepository
import app.network.NetworkManager
import login.LoginCodePresenterImpl
import login.LoginCodeView
import login.LoginNavigator

class LoginCodeModule(private val view: LoginCodeView) {

    /**
     * The arguments are forwarded in the order received, and a new presenter is made on each call.
     */
    fun createLoginCodePresenter(
        context: Context,
        networkManager: NetworkManager,
        authInteractor: AuthRepository,
        loginCodeAnalytics: RegistrationTracker,
        view: LoginCodeView
    ): LoginNavigator {
        return LoginCodePresenterImpl(context, networkManager, authInteractor, loginCodeAnalytics, view)
    }

    fun providesView(): LoginCodeView{
        return view
    }
}
