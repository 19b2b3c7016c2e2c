/*
 * Runs the logout steps as a CalculateTrigger. It signs out of Firebase, then refreshes the
 * profile and resets addresses, menu, favorites and the order, and finally stops tracking.
 */
package app.interactor

import com.google.firebase.auth.FirebaseAuth
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.feature.services.tracking.TrackingService

class LogoutInteractorImpl(
    private val authInteractor: AuthInteractor,
    private val suggestAddressInteractor: SuggestAddressInteractor,
    private val menuInteractor: MenuInteractor,
    private val favoritesInteractor: FavoritesInteractor,
    private val orderInteractor: OrderInteractor): CalculateTrigger {

    override suspend fun run() {
        try {
            FirebaseAuth.getInstance().signOut()
        } catch (ignored: Throwable) {
            // a failed Firebase sign-out does not stop the logout
        }
        authInteractor.refreshProfile(true, true)
        suggestAddressInteractor.reset()
        menuInteractor.refreshMenu()
        favoritesInteractor.clearFavorites()
        orderInteractor.clearOrder()

        // Tracking stops last, after the local data is reset, and uses the application context.
        TrackingService.stop(PriravikApplication.context)
    }
}
