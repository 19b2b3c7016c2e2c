package app.passcode

import app.interactor.AuthRepository

/** The copyright page's address comes with the profile the server sent; without it, none. */
class PasscodePresenterImpl(private val authInteractor: AuthRepository) : AboutPresenter {
    override fun getCopyrightUrl(): String = authInteractor.profile?.copyrightUrl.orEmpty()
}
