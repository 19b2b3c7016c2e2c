package trip

import app.config.StartupResponse
import app.wear.CommonUtils
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Each nested class is one step run against TripView through launchWithView on the presenter
 * scope.
 */
internal class TripPresenterImpl {

    private class RemoveFromFavoritesCoroutine : suspend TripView.() -> Unit {
        override suspend fun invoke(view: TripView) {
            view.setFavoriteState(true, true)
        }
    }

    private class RemoveFromFavoritesResultCoroutine(private val response: SuccessMessageResponse?, private val mPresenter: TripPresenterImpl) : suspend TripView.() -> Unit {
        override suspend fun invoke(view: TripView) {
            // A null response counts as a failure: the button goes back to its favorite state, and
            // the message, which may be null, is shown.
            if (response == null || !response.success) {
                view.updateAddToFavoritesButton(true)
                view.showMessage(response?.message)
                return
            }

            // The trip is still a favorite while a template exists for its status
            val templateInteractor = mPresenter.favoritesInteractor
            val status = mPresenter.status
            val template = templateInteractor.getTemplateForStatus(status)
            view.updateAddToFavoritesButton(template != null)
        }
    }

    private class RemoveFromFavoritesDoneCoroutine : suspend TripView.() -> Unit {
        override suspend fun invoke(view: TripView) {
            view.updateAddToFavoritesButton(true)
        }
    }

    inner class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Every exception caught here, whatever it is, only hides the loading indicator
            // through SaveDestAddressFailedCoroutine; the exception and context are not passed on
            // or shown.
            launchWithView(scope, SaveDestAddressFailedCoroutine())
        }
    }

    private class DeclineOfferCoroutine(private val response: SuccessMessageResponse?) : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            if (response != null && response.success) {
                view.finishOffer()
            }

            // The message is shown on success and on failure; finishOffer runs only when the
            // response is non-null and successful.
            view.showMessage(response?.message)
        }
    }

    private class SaveDestAddressFailedCoroutine : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showLoading(false)
        }
    }

    private class EditTripStartCoroutine : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showLoading(true)
        }
    }

    private class EditTripSuccessCoroutine(private val message: String, private val isEdited: Boolean) : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showEditResult(message, isEdited)
        }
    }

    private class EditTripFailureHandler(private val mPresenter: TripPresenterImpl, private val message: String, private val isEdited: Boolean) : (Throwable) -> Unit {

        /**
         * The throwable is not inspected; what the view shows depends only on the current startup
         * response from authInteractor.
         */
        override fun invoke(throwable: Throwable) {
            val response = mPresenter.authInteractor.startupResponse
            mPresenter.launchWithView(mPresenter.scope, EditTripFetchCoroutine(response, message, isEdited))
        }

        private class EditTripFetchCoroutine(private val response: StartupResponse?, private val message: String, private val isEdited: Boolean) : suspend TripView.() -> Unit {

            override suspend fun invoke(view: TripView) {
                // Loading is hidden before the null check, so a missing startup response still
                // clears the indicator and shows nothing else.
                view.showLoading(false)
                if (response == null) return

                if (CommonUtils.unboxBoolean(response.success)) {
                    view.showEditResult(message, isEdited)
                } else {
                    view.showError()
                }
            }
        }
    }

    private class SaveDestAddressStartCoroutine : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showLoading(true)
        }
    }

    private class SaveDestAddressEndCoroutine(private val mPresenter: TripPresenterImpl) : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            // The reload is requested before the loading indicator is hidden.
            mPresenter.reloadTrip(false)
            view.showLoading(false)
        }
    }

    private class ExpireOfferCoroutine : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            view.finishOffer()
        }
    }

    private class HandleTripCoroutine : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            view.refreshTrip()
        }
    }

    private class SendReceiptCoroutine(private val response: SuccessDoubleMessageResponse, private val clientPayed: Boolean) : suspend TripView.() -> Unit {

        override suspend fun invoke(view: TripView) {
            view.showReceiptResult(response, clientPayed)
        }
    }
}
