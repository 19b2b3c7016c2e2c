/*
 * Serves the notifications screen: the NotificationsActivity given at construction is handed out
 * as a NotificationsPresenter. NotificationsPresenterImpl is built from a debug tag store, two
 * push-message sources and that value.
 */
package app.di2

import app.debug2.DebugTagStore
import app.interactor.PushMessageInteractor
import app.interactor.PushMessageRepository
import app.notifications.NotificationsPresenter
import app.notifications.NotificationsPresenterImpl
import app.notifications.NotificationsView
import com.priravik.priravik.feature.notifications.NotificationsActivity

class NotificationsModule(private val notificationsView: NotificationsActivity) {

    /**
     * The view-side argument is typed NotificationsPresenter and the result NotificationsView;
     * callers must match these types as declared.
     */
    fun createNotificationsPresenter(
        memoryCache: DebugTagStore,
        notificationsInteractor: PushMessageRepository,
        pushMessagesInteractor: PushMessageInteractor,
        view: NotificationsPresenter
    ): NotificationsView {
        return NotificationsPresenterImpl(memoryCache, notificationsInteractor, pushMessagesInteractor, view)
    }

    fun providesNotificationsView(): NotificationsPresenter{
        return notificationsView
    }
}
