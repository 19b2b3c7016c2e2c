/*
 * Presenter for the profile screen that reaches its view only through launchWithView or
 * runWithView. Logging out runs the logout trigger and then an auth job. The loggingOut flag stays
 * true from the dismiss request until that job completes or fails to launch.
 */
package app.profile

import app.interactor.AuthRepository
import app.interactor.CalculateTrigger
import utils.unboxBoolean
import app.extensions.wrap
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * loggingOut is the state hasPendingAction reports; onDismissRequested sets it to true and it is
 * cleared once the auth job completes or could not be launched.
 */
class ProfilePresenterImpl(
        private val authInteractor: AuthRepository,
        private val logoutInteractor: CalculateTrigger,
        view: ProfileView,
        private var loggingOut: Boolean = false
) : Presenter<ProfileView>(wrap(view), view), GenderDialogListener {

    private fun showProfile() {
        launchWithView(scope) { with(it) {
            showProfileFragment()
        }}
    }

    override fun onRetry() {
        showProfile()
    }

    override fun hasPendingAction(): Boolean {
        return loggingOut
    }

    override fun onDismissRequested() {
        loggingOut = true
        // loggingOut is already true before this block starts, so hasPendingAction reports true
        // while the trigger and the job run.
        launch(Dispatchers.IO) {
            runWithView { with(it) {
                setLoading(true)
            }}
            logoutInteractor.run()
            val job = authInteractor.launchAuthJob(null)
            // A null job never reaches invokeOnCompletion, so the flag and loading state are reset
            // here, or the screen would stay loading.
            if (job == null) {
                loggingOut = false
                launchWithView(scope) { with(it) {
                    setLoading(false)
                }}
            }
            job?.invokeOnCompletion {  e ->
                loggingOut = false
                // A non-null cause skips the profile check and opens login with clearTask true.
                if (e == null) {
                    val profile = authInteractor.profile
                    launchWithView(scope) { with(it) {
                        setLoading(false)
                        if (profile != null) {
                            // Only a non-null profile whose success unboxes to true shows the
                            // logout error.
                            if (unboxBoolean(profile.success)) {
                                showLogoutError()
                            } else {
                                openLoginActivity(true)
                            }
                        } else {
                            openLoginActivity(true)
                        }
                    }}
                } else {
                    launchWithView(scope) { with(it) {
                        openLoginActivity(true)
                    }}
                }
            }
        }
    }

    override fun onClearSelection() {
        launchWithView(scope) { with(it) {
            if (authInteractor.isLoggedIn) {
                showLogoutDialog()
            } else {
                openLoginActivity()
            }
        }}
    }
}
