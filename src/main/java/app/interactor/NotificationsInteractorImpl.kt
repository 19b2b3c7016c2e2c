package app.interactor

import android.content.Context
import app.data.local.AuthDataRepository
import app.data.local.NotificationsRepository
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.PushMessage
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The notifications list: the push messages kept in NotificationsRepository. Listeners hear of
 * each message that is saved.
 */
class NotificationsInteractorImpl(
    private val context: Context,
    private val notificationsRepository: NotificationsRepository,
    private val authDataRepository: AuthDataRepository,
    private val serverApi: ApiService
) : BaseInteractor(), PushMessageRepository {

    private val listeners = CopyOnWriteArraySet<PushMessageRepository.PushListener>()

    override suspend fun getPushMessages(): List<PushMessage> = notificationsRepository.getAll()

    override suspend fun getPushMessage(uuid: String): PushMessage? =
        getPushMessages().firstOrNull { it.uuid == uuid }

    override fun addListener(listener: PushMessageRepository.PushListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: PushMessageRepository.PushListener) {
        listeners.remove(listener)
    }

    /** A new message is stored as it is; updateTime replaces the stored copy of a known one. */
    override suspend fun savePushMessage(pushMessage: PushMessage, updateTime: Boolean) {
        val saved = if (updateTime) notificationsRepository.update(pushMessage) else notificationsRepository.save(pushMessage)
        if (saved) listeners.forEach { it.onPushReceived(pushMessage) }
    }

    override suspend fun deleteMessage(uuid: String) {
        notificationsRepository.removeById(uuid)
    }
}
