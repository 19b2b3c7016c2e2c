package trip

import app.config.StartupResponse
import app.wear.CommonUtils

internal class BackToCityStopCoroutine(private val startupResponse: StartupResponse?) : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.setBackToCityLoading(false)
        // Loading is always switched off first; with a null response nothing else is shown.
        startupResponse?.let {
            // Without a successful startup response the load error is shown instead
            if (CommonUtils.isTrue(it.success)) {
                view.showBackToCity(true)
            } else {
                view.showNetworkError()
            }
        }
    }
}
