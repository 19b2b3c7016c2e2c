/*
 * Presenter for a trip confirmation screen that finds a trip by the order id in the launch Intent
 * and then shows its status or short details, or closes the view. init first searches the "Trips"
 * list in the DebugTagStore; if the trip is not there, it loads it on the IO dispatcher, and
 * either way it stores the result in currentTrip. Later callbacks read and refresh currentTrip
 * through tripsInteractor.fetchTrip. showRetry and showSuccess add and remove the presenter as a
 * trips observer, so onItemsLoaded re-checks the trip on each update while it is registered.
 */
package app.feature.confirmdriver

import android.content.Context
import android.content.Intent
import com.priravik.base.R
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.TripType
import com.priravik.priravik.struct.status.Status
import feature.core.Presenter
import feature.core.ServiceHost
import app.debug2.DebugTagStore
import app.interactor.ItemsListener
import app.interactor.TripsInteractor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.BaseTypedItem
import util.wrap

class ConfirmDriverPresenter(
    context: Context,
    private val memoryCache: DebugTagStore,
    val tripsInteractor: TripsInteractor,
    view: DorteNexView
) : Presenter<DorteNexView>(wrap(view), view), ItemsListener, TripPanelView {

    @Volatile
    private var currentTrip: BaseTypedItem? = null

    @Volatile
    private var notificationJob: Job? = null

    override fun <V : ServiceHost> init(host: V, arg: Any?): Job {
        // A missing extra or non-Intent arg gives null and takes the plain empty-state branch; a
        // non-numeric extra makes toLong throw.
        val orderId = (arg as? Intent)?.getStringExtra("extraOrderId")?.toLong()
        (host as? DorteNexView)?.let { view ->
            if (orderId != null) {
                @Suppress("UNCHECKED_CAST")
                val list = memoryCache.get("Trips") as? List<BaseTypedItem>
                // The cached trip matches when its getEndTime value equals the order id.
                val result = list?.find { it.getEndTime() == orderId }
                if (result != null) {
                    currentTrip = result
                    view.showEmptyState()
                } else {
                    view.showLoading()
                    // Trip is not cached: load it in the background
                    val loadJob = scope.launch(Dispatchers.IO) {
                        // fetchTrip is tried first and getTrip(orderId, true) only when it returns
                        // null; currentTrip may still end up null.
                        val it = tripsInteractor.fetchTrip(orderId) ?: tripsInteractor.getTrip(orderId, true)
                        currentTrip = it
                    }
                    jobInternal = loadJob
                    // The completion handler runs on success, failure or cancellation, so the
                    // empty state is shown whether or not the load worked.
                    loadJob.invokeOnCompletion {
                        launchWithView(scope) { loadedView -> loadedView.showEmptyState() }
                    }
                }
            } else {
                view.showEmptyState()
            }
        }
        return job
    }

    override fun attachPresenter(view: DorteNexView) {
        try {
            val current = currentTrip
            // A missing or non-cancelable trip closes the screen instead of showing it.
            if (current != null && current.isCancelable()) {
                when (current.getType()) {
                    // A failed as? cast yields null, so the view can receive null for a mismatched
                    // item.
                    TripType.COMMON_TRIP -> view.showStatus(runCatching { current as? Status }.getOrNull())
                    TripType.SHORT_JOINT_TRIP -> view.showDorteNex(runCatching { current as? ShortDorteNex }.getOrNull())
                    else -> view.close()
                }
            } else {
                view.close()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Clearing currentTrip makes later showEmpty calls skip the fetch and close the view.
            currentTrip = null
            view.close()
        }
    }

    override fun showError() {
        notificationJob.let {
            // An active job means a retry loop is already running, so a second one is not started.
            if (it != null && it.isActive) {
                return
            }
        }
        notificationJob = launch(Dispatchers.IO) {
            runWithView {
                it.showRetryState()
            }
            // The job shows the retry state and then waits 5000 ms before it completes normally.
            delay(5000)
        }
        // Starts again after every normal completion
        notificationJob?.invokeOnCompletion {
            // A non-null cause, such as the cancellation from hideProgress, ends the loop; a
            // normal completion re-enters showError, so the retry state repeats about every five
            // seconds.
            it?.let {
                return@invokeOnCompletion
            }
            showError()
        }
    }

    override fun hideProgress() {
        // Cancelling hands the completion handler a cause, which stops the repeating showError
        // chain.
        notificationJob?.cancel()
        notificationJob = null
    }

    override fun showProgress() {
        // showEmpty refreshes currentTrip in its own coroutine, so this fetch may read either the
        // old or the refreshed trip.
        showEmpty()
        launchWithView(scope) { view ->
            currentTrip?.let { trip ->
                tripsInteractor.fetchTrip(trip.getEndTime())?.let {
                    when (it.getType()) {
                        TripType.COMMON_TRIP -> view.showStatus(runCatching { it as? Status }.getOrNull())
                        TripType.SHORT_JOINT_TRIP -> view.showDorteNex(runCatching { it as? ShortDorteNex }.getOrNull())
                        else -> {}
                    }
                }
            }
        }
    }

    override fun showEmpty() {
        launchWithView(scope) { view ->
            currentTrip = currentTrip?.let { tripsInteractor.fetchTrip(it.getEndTime()) }
            currentTrip?.let {
                if (!it.isCancelable()) {
                    view.close()
                }
            } ?: run {
                view.close()
            }
        }
    }

    override fun showRetry() {
        // Pairs with showSuccess; the presenter receives onItemsLoaded only between these calls.
        tripsInteractor.addTripsUpdatesObserver(this)
    }

    override fun showSuccess() {
        tripsInteractor.removeTripsUpdatesObserver(this)
    }

    override fun onItemsLoaded(items: List<BaseTypedItem>) {
        // Each trips update re-fetches the current trip and closes the view if it is gone or no
        // longer cancelable.
        showEmpty()
    }

    override fun showContent() {
        // Uncaught failures in the launch below fall back to showing the success state, the
        // refreshed trip and the error message.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            launchWithView(scope) { view ->
                view.showSuccessState()
                currentTrip?.let { trip ->
                    tripsInteractor.fetchTrip(trip.getEndTime())?.let {
                        when (it.getType()) {
                            TripType.COMMON_TRIP -> view.showStatus(runCatching { it as? Status }.getOrNull())
                            TripType.SHORT_JOINT_TRIP -> view.showDorteNex(runCatching { it as? ShortDorteNex }.getOrNull())
                            else -> {}
                        }
                    }
                }
                view.showMessage(getString(R.string.ProgramErrorMsg))
            }
        }
        val context = Dispatchers.IO + exceptionHandler
        launch(context) {
            runWithView {
                it.hideLoading()
            }
            // A null trip or a false result counts as "no review", so only a confirmed review
            // closes the screen.
            if (currentTrip?.let { tripsInteractor.hasTripReview(it.getEndTime()) } != true) {
                runWithView { view ->
                    view.showSuccessState()
                    currentTrip?.let { trip ->
                        tripsInteractor.fetchTrip(trip.getEndTime())?.let {
                            when (it.getType()) {
                                TripType.COMMON_TRIP -> view.showStatus(runCatching { it as? Status }.getOrNull())
                                TripType.SHORT_JOINT_TRIP -> view.showDorteNex(runCatching { it as? ShortDorteNex }.getOrNull())
                                else -> {}
                            }
                        }
                    }
                    view.showMessage(getString(R.string.ProgramErrorMsg))
                }
            } else {
                runWithView { it.close() }
            }
        }
    }
}
