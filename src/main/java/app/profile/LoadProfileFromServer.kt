/*
 * Shows the loading panel, fetches and applies the profile, marks required fields from extraUri,
 * then hides the panel.
 */
package app.profile

internal suspend fun ProfilePresenterImpl2.loadProfileFromServer(view: ProfileEditView) {
    view.showLoadingPanel(true)
    profileInteractor.fetchProfile().also { applyProfileResponse(it, view) }
    markRequiredFromUri(view, arguments?.getParcelable("extraUri"))
    view.showLoadingPanel(false)
}
