/*
 * Runs a chat screen tied to one ride. init works out the ride id from the incoming Intent, takes
 * the trip's Status from the cached "Trips" list or fetches it in the background, then tells the
 * view it is ready or should close. Later calls read the rideId and tripStatus that init sets, to
 * load messages, refresh the status and send feedback. View updates go through launchWithView and
 * runWithView. Trip-update listeners are added and removed on TripsInteractor.
 */
package app.base

import android.content.Intent
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CallContactService
import app.interactor.ItemsListener
import app.interactor.TripsInteractor
import app.model.BaseTypedItem
import app.voip.VoIpInteractor
import app.wear.IntentUtils
import app.wear.filterStatuses
import com.priravik.priravik.api.ServerApi
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.status.Status
import feature.core.Presenter
import feature.core.ServiceHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatPresenter(
    private val serverApi: ServerApi,
    private val memoryCache: DebugTagStore,
    private val tripsContactsInteractor: CallContactService,
    private val voIpInteractor: VoIpInteractor,
    private val tripsInteractor: TripsInteractor,
    private val authInteractor: AuthRepository,
    chatView: ChatView
) : Presenter<ChatView>(IntentUtils.wrap(chatView), chatView), BaseView {

    /**
     * Stays null until init receives an Intent. -1 marks an Intent that gave no usable id, and
     * hideProgress and job skip that value.
     */
    private var rideId: Long? = null
    private var tripStatus: Status? = null

    /**
     * Unregisters the listener from trip updates; showRoute registers it.
     */
    override fun showDriver(tripsUpdatesListener: ItemsListener) {
        tripsInteractor.removeTripsUpdatesObserver(tripsUpdatesListener)
    }

    override fun showRoute(tripsUpdatesListener: ItemsListener) {
        tripsInteractor.addTripsUpdatesObserver(tripsUpdatesListener)
    }

    /**
     * Uses the rideId passed in by the caller, not the stored one. The call button is set true
     * before the request and false once the result reaches the view.
     */
    override fun showStatusMessage(rideId: Long, text: String) {
        launchWithView(scope) {
            runWithView {
                it.setCallButtonState(true)
            }
            val result = serverApi.updateTicket(rideId, text)
            runWithView {
                it.onMessageSent(result)
                it.setCallButtonState(false)
            }
        }
    }

    override fun <V : ServiceHost> init(view: V, arg: Any?): Job {
        // The ride id comes from a deep link's "id" parameter or from the "ride_id" extra
        rideId = if (rideId == null || arg is Intent) {
            // A new Intent re-resolves the id, while any other arg keeps an id already set. For
            // example, a logged-out user's deep link gives -1, and so does ?id=abc, because
            // toLongOrNull returns null.
            var id: Long? = null
            (arg as? Intent)?.let { intent ->
                intent.data?.let { uri ->
                    if (!authInteractor.isLoggedIn)
                        id = -1
                    else if (uri.queryParameterNames.contains("id"))
                        id = uri.getQueryParameter("id")?.toLongOrNull() ?: -1
                    else
                        id = -1
                } ?: run {
                    // When the Intent has no data Uri, a missing ride_id extra also gives -1.
                    id = intent.getLongExtra("ride_id", -1)
                }
            }
            id
        } else rideId

        (view as? ChatView)?.also { chatView ->
            val id = rideId
            // -1 is not null, so an unresolved id still goes through the cache lookup and fetch.
            // Only a null id closes the view here.
            if (id != null) {
                (memoryCache["Trips"] as? List<BaseTypedItem>).filterStatuses()?.firstOrNull {
                    it.id == id
                }?.also {
                    tripStatus = it.clone()
                    chatView.onReady()
                } ?: run {
                    chatView.showLoader()
                    // Uses fetchTrip's result when it is a Status. Otherwise it falls back to
                    // getTrip(id, true).
                    scope.launch(Dispatchers.IO) {
                        val trips = tripsInteractor.fetchTrip(id)
                        (trips as? Status)?.let {
                            tripStatus = it
                        } ?: run {
                            tripStatus = tripsInteractor.getTrip(id, true) as? Status
                        }
                    }.also { job ->
                        jobInternal = job
                        // The completion handler runs even if the job fails or is cancelled. So a
                        // fetch that leaves tripStatus null closes the view.
                        job.invokeOnCompletion {
                            launchWithView(scope) {
                                if (tripStatus == null)
                                    it.onClose()
                                else
                                    it.onReady()
                            }
                        }
                    }
                }
            } else {
                chatView.onClose()
            }
        }

        // jobInternal is assigned here only when the cache lookup missed.
        return jobInternal
    }

    override fun hideProgress() {
        launchWithView(scope) {
            // For -1 or null no messages are requested, but the empty-view and call-dialog updates
            // below still run.
            val messages = rideId?.takeIf {
                it != -1L
            }?.let { id ->
                serverApi.getMessages(id)
            }
            messages?.let {
                runWithView { view ->
                    view.updateMessages(it)
                }
            }
            runWithView {
                it.updateEmptyViewVisibility()
                it.onCallDialogClosed()
            }
        }
    }

    override val status: Status?
        get() = tripStatus

    /**
     * Each read launches a new coroutine that refreshes tripStatus. A null or -1 rideId sets it to
     * null.
     */
    override val job: Job
        get() = launch {
            tripStatus = rideId?.takeIf {
                it != -1L
            }?.let { id ->
                tripsInteractor.fetchTrip(id)
            } as? Status
        }

    override fun showError(typeContact: String, typeMethod: String) {
        launchWithView(scope) {
            val status = tripStatus
            // With no status the view gets a null message and no feedback is sent.
            if (status == null) {
                it.showError(null)
            } else {
                val orderId = status.id
                val result: SuccessMessageResponse? = serverApi.sendFeedback(orderId, typeContact, typeMethod)
                it.showError(result?.message)
            }
        }
    }

}
