/*
 * Builds a PasscodePresenterImpl, typed as AboutPresenter, from an auth repository; the module
 * holds no state.
 */
package app.di2

import app.interactor.AuthRepository
import app.passcode.AboutPresenter
import app.passcode.PasscodePresenterImpl

class PasscodeModule{

    fun providesPasscodePresenter(
        authInteractor: AuthRepository
    ): AboutPresenter {
        return PasscodePresenterImpl(authInteractor)
    }
}
