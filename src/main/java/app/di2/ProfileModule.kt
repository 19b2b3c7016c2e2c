/*
 * Wires the profile screen: ProfileActivity is returned as ProfileView. ProfilePresenterImpl,
 * typed as GenderDialogListener, is built from an auth repository, a CalculateTrigger and a view.
 */
package app.di2

import app.interactor.AuthRepository
import app.interactor.CalculateTrigger
import app.profile.GenderDialogListener
import app.profile.ProfilePresenterImpl
import app.profile.ProfileView
import com.priravik.priravik.feature.profile.ProfileActivity

class ProfileModule(private val profileActivity: ProfileActivity) {

    /**
     * The arguments are passed through in the order received.
     */
    fun createProfilePresenter(
        authInteractor: AuthRepository,
        logoutInteractor: CalculateTrigger,
        view: ProfileView
    ): GenderDialogListener {
        return ProfilePresenterImpl(authInteractor, logoutInteractor, view)
    }

    fun providesProfileActivity(): ProfileView{
        return profileActivity
    }

}
