/*
 * Provides the phone-entry view held since construction and builds a LoginPresenterImpl from a
 * navigate interactor, an auth repository and a view, returned as LoginPresenter.
 */
package app.di2

import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import login.LoginPresenter
import login.LoginPresenterImpl
import login.PhoneView2

class NavigationModule(private val view: PhoneView2) {

    fun createNavigationPresenter(
        navigateInteractor: NavigateInteractor,
        authInteractor: AuthRepository,
        view: PhoneView2
    ): LoginPresenter {
        return LoginPresenterImpl(navigateInteractor, authInteractor, view)
    }

    fun providesView(): PhoneView2{
        return view
    }
}
