/*
 * Keeps a list of push notifications on screen and applies delayed deletions and read marks to it.
 * init shows a cached list or loads one on the IO dispatcher. Pushes, opens and removals arrive
 * through the listener, which hideProgress registers and showProgress unregisters. Removals and
 * share marks are scheduled as delayed jobs keyed by message uuid in two concurrent maps, so a
 * repeated event for a uuid with an active job is ignored. getNotifications hides messages whose
 * deletion is still pending, and showProgress runs pending deletions at once before detaching.
 */
package app.notifications

import app.debug2.DebugTagStore
import app.interactor.PushMessageInteractor
import app.interactor.PushMessageRepository
import com.priravik.priravik.struct.PushMessage
import feature.core.Presenter
import feature.core.ServiceHost
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.viewScope

class NotificationsPresenterImpl(
    private val memoryCache: DebugTagStore,
    private val notificationsInteractor: PushMessageRepository,
    private val pushMessagesInteractor: PushMessageInteractor,
    view: NotificationsPresenter
) : Presenter<NotificationsPresenter>(viewScope(view), view),
    PushMessageRepository.PushListener,
    NotificationsView {
    /**
     * Pending mark-as-shown jobs keyed by message uuid; a new job for a uuid is stored only when
     * the current one is no longer active.
     */
    private val markReadJobs = ConcurrentHashMap<String, Job>()
    /**
     * Pending deletion jobs keyed by uuid; an active entry blocks a second schedule and hides the
     * message from getNotifications.
     */
    private val deleteJobs = ConcurrentHashMap<String, Job>()

    /**
     * Used only for the GlobalScope deletions in showProgress, which run outside the presenter
     * scope, so failures there are printed here.
     */
    class NotificationExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Handles uncaught [exception] in the given [context]. It is invoked
         * if coroutine has an uncaught exception.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    override fun <V : ServiceHost> init(view: V, arg: Any?): Job {
        val result = view as? NotificationsPresenter
        if (result != null) {
            val list =
                memoryCache.get("Notifications") as? List<PushMessage>
            if (list != null) {
                result.showNotifications(list)
            } else {
                val job = scope.launch(Dispatchers.IO) {
                    // Passes false, so messages with a null or empty uuid are kept here, unlike in
                    // the later refreshes.
                    val notifications = getNotifications(false)
                    runWithView { view -> view.showNotifications(notifications) }
                }
                jobInternal = job
                // A non-null cause covers both failure and cancellation; either way the stack
                // trace is printed and the view is switched to its content state.
                job.invokeOnCompletion {
                    if (it != null) it.printStackTrace()
                    if (it != null) launchWithView(scope) { view ->
                        view.showContent()
                    }
                }
            }
        }
        return jobInternal
    }

    override fun showProgress() {
        // Pending deletions are finished right away instead of waiting for their delay
        deleteJobs.forEach { (id, job) ->
            if (job.isActive) {
                job.cancel()
                GlobalScope.launch(Dispatchers.IO + NotificationExceptionHandler(CoroutineExceptionHandler.Key)) {
                    // The messageId is read before deleteMessage runs, so it is still available
                    // for the removal from pushMessagesInteractor.
                    val orderId = notificationsInteractor.getPushMessages().find { it.uuid == id }?.messageId
                    notificationsInteractor.deleteMessage(id)
                    // The entry is removed by messageId only when pushMessagesInteractor has no
                    // message for the uuid and the messageId is non-empty.
                    if (pushMessagesInteractor.hasMessage(id)
                            .not() && !orderId.isNullOrEmpty()
                    ) pushMessagesInteractor.removeMessage(orderId)
                }
            }
        }

        // Stops push and notification callbacks until hideProgress registers the listener again.
        notificationsInteractor.removeListener(this)
    }

    override fun onPushReceived(message: PushMessage) {
        launchWithView(scope) { view ->
            val notifications = getNotifications()
            view.showNotifications(notifications)
        }
    }

    override fun onNotificationOpened(message: PushMessage?) {
        val id = message?.uuid
        if (!id.isNullOrEmpty()) {
            // Cancelling an active deletion undoes the removal, and the refresh then includes the
            // message again because its job is no longer active.
            if (deleteJobs[id]?.isActive == true) {
                deleteJobs[id]?.cancel()

                launchWithView(scope) { view ->
                    val notifications = getNotifications()
                    view.showNotifications(notifications)
                }
            }
        }
    }

    override fun onNotificationRemoved(message: PushMessage?) {
        val id = message?.uuid
        val orderId = message?.messageId

        if (!id.isNullOrEmpty()) {
            // A removal repeated within the 5 second window does not restart the timer.
            if (deleteJobs[id]?.isActive == true) return

            deleteJobs[id] = scope.launch(Dispatchers.IO) {
                // For 5000 ms the message stays hidden from refreshes, and onNotificationOpened or
                // showProgress can cancel the job during this delay.
                delay(5000)
                runWithView { view ->
                    notificationsInteractor.deleteMessage(id)
                    if (pushMessagesInteractor.hasMessage(id)
                            .not() && !orderId.isNullOrEmpty()
                    ) pushMessagesInteractor.removeMessage(orderId)

                    val notifications = getNotifications()
                    view.showNotifications(notifications)
                }
            }
        }
    }

    override fun hideProgress() {
        notificationsInteractor.addListener(this)
    }

    override fun showEmptyState() {
        launchWithView(scope) { view ->
            val notifications = getNotifications()
            view.showNotifications(notifications)
        }
    }

    private suspend fun getNotifications(dropScheduledForDeleting: Boolean = true): List<PushMessage> {
        // Example: with an active deletion job for "a" and messages with uuids "a", "b" and null,
        // the filtered result holds only "b". An entry with no job or a finished job is kept.
        if (!dropScheduledForDeleting) return notificationsInteractor.getPushMessages()

        // Messages whose deletion is still pending are hidden
        return notificationsInteractor.getPushMessages()
            .filter { !it.uuid.isNullOrEmpty() && deleteJobs[it.uuid]?.isActive?.not() ?: true }
    }

    override fun onNotificationShared(message: PushMessage?) {
        val id = message?.uuid
        val orderId = message?.messageId
        // Only messages not yet shown are marked, and a repeated share for the same uuid is
        // ignored while its 2000 ms job is active.
        if (!id.isNullOrEmpty() && !message!!.isShown()) {
            if (markReadJobs[id]?.isActive == true) return

            markReadJobs[id] = scope.launch(Dispatchers.IO) {
                delay(2000)
                runWithView { view ->
                    message.setShown(true)
                    notificationsInteractor.savePushMessage(message, true)

                    if (pushMessagesInteractor.hasMessage(id)
                            .not() && !orderId.isNullOrEmpty()
                    ) pushMessagesInteractor.removeMessage(orderId)
                    // Only the single changed message is sent to the view, not the whole list.
                    view.showNotification(message)
                }
            }
        }
    }

}
