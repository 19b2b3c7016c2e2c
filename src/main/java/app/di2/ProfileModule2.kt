/*
 * Supplies the profile fields fragment as a ProfileEditView and builds a ProfilePresenterImpl2
 * from the auth, profile and phone services and the debug tag store, returned as a
 * ProfileDataStore.
 */
package app.di2

import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.ProfileService
import app.profile.ProfileDataStore
import app.profile.ProfileEditView
import app.profile.ProfileFieldsFragment
import app.profile.ProfilePresenterImpl2

class ProfileModule2(private val profileFragment: ProfileFieldsFragment) {

    /**
     * This is a getter, not a stored value, and each read returns the same fragment reference held
     * by the module.
     */
    val view: ProfileEditView
        get() {
            return profileFragment;
        }

    fun createProfilePresenter(
            authInteractor: AuthRepository,
            profileInteractor: ProfileService,
            phoneInteractor: PhonesProvider,
            memoryCache: DebugTagStore,
            view: ProfileEditView) : ProfileDataStore {
        return ProfilePresenterImpl2(authInteractor, profileInteractor, phoneInteractor, memoryCache, view)
    }
}
