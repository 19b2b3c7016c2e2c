/*
 * Loads the auth profile and fills the view when one comes back.
 */
package app.profile

internal suspend fun ProfilePresenterImpl2.loadAuthProfile(view: ProfileEditView) {
    authInteractor.loadProfile()?.also { applyAuthProfile(it, view) }
}
