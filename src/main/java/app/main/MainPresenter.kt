package app.main

import android.net.Uri
import android.os.Bundle
import app.model.BaseTypedItem
import app.status.filter.StatusFilter
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.api.RetryPredicate

class MainPresenter {

    fun updateCity(id: CityId) {
        remoteConfigManager.updateConfig{
            cityId = id
            // Both view steps are awaited inside the config update and after cityId is set, so the
            // updating state always shows before the done state.
            launchAwait(UpdateCityLambda())
            launchAwait(UpdateCityDoneLambda())
        }
    }

    fun handleNavigation(bundle: Bundle) {
        launchAwait(HandleNavigationLambda(bundle, this))
    }

    fun showActiveTripsCount(items: List<BaseTypedItem>) {
        launchAwait(NotifyActiveTripsLambda(items))
    }

    fun showUpdateCanceled() {
        launchAwait(UpdateCanceledLambda())
    }

    fun showUpdateDownloaded() {
        launchAwait(UpdateDownloadedLambda())
    }

    fun saveDeepLinkOrder() {
        launchAwait(SaveDeepLinkOrderLambda())
    }

    private class HandleNavigationLambda(val bundle: Bundle, val presenter: MainPresenter) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView): Unit {
            view.openTrips()
            // A missing "ride_id" reads as -1, so the ride opens only when an id was put in the
            // bundle; a stored value of -1 is treated as absent too. The trips screen opens first
            // in every case.
            if (bundle.getLong("ride_id", -1) != -1L) {
                presenter.runWithView { it.openRide(bundle) }
            }
        }
    }

    private class NotifyActiveTripsLambda(val items: List<BaseTypedItem>) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
          // Active trips are counted when the lambda runs, over the items held at that time.
          view.showActiveTripsCount(StatusFilter.countActive(items))
        }
    }

    private class ShowDeepLinkLambda(val uri: Uri) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.showDeepLink(uri)
        }
    }

    private class ShowDeepLinkErrorLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.showDeepLinkError()
        }
    }

    private class UpdateCanceledLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.showUpdateCanceled()
        }
    }

    private class UpdateDownloadedLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.showUpdateDownloaded()
        }
    }

    private class SaveDeepLinkOrderLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.openOrder()
        }
    }

    private class OpenOrderFromLinkLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.openOrder()
        }
    }

    // Opens the screen named by the link's "id" query parameter
    private class DeepLinkIdLambda(val uri: Uri) : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
          val uri2 = uri.getQueryParameter("id")
            if (uri2 != null) {
                // A missing id or any value other than these four does nothing. Matching is
                // case-sensitive.
                when (uri2) {
                    "favorites" -> view.openFavorites()
                    "menu" -> view.openMenu()
                    "order" -> view.openOrder()
                    "trips" -> view.openTrips()
                }
            }
        }
    }

    // On 401 (when enabled in remote config) logs out and notifies the view; the request is always retried
    private inner class UnauthorizedHandler : RetryPredicate {

        override suspend fun shouldRetry(
            action: ApiAction,
            headers: Map<String, String>,
            code: Int?,
            body: Any?,
            error: Throwable?
        ): Boolean {
            // Handling stays off unless the cached flag is exactly "1". A null code, when no
            // response arrived, never triggers logout, and the request is retried either way.
            if (remoteConfigManager.getCachedString("enable401ErrorHandling") == "1" && code == 401) {
                logoutInteractor.run()
                runWithView { view ->
                    view.onUnauthorized()
                }
            }
            return true
        }
    }

    private class UpdateCityLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.setCityUpdating(true)
        }
    }

    private class UpdateCityDoneLambda : suspend (MainView) -> Unit {
        override suspend fun invoke(view: MainView) {
            view.finishCityUpdate()
        }
    }

    private class OpenOrderLambda : suspend (MainView) -> Unit {
        override suspend operator fun invoke(view: MainView) {
            view.openOrder()
        }
    }
}
