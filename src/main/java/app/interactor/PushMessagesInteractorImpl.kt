/*
 * Puts a push-message repository and the server API behind PushMessageInteractor. Each suspend
 * method runs its repository call on Dispatchers.IO and returns that call's result. storeMessage
 * instead starts a GlobalScope coroutine that sends the message, status and source to the server
 * and returns at once.
 */
package app.interactor

import app.data.local.PushMessagesRepository
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.PushMessage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushMessagesInteractorImpl(private val serverApi: ApiService,
                                 private val repository: PushMessagesRepository): PushMessageInteractor {

    override suspend fun getMessages(): List<PushMessage> = withContext(Dispatchers.IO) {
        repository.getPushMessages()
    }

    override fun storeMessage(pushMessage: PushMessage, status: String?, source: String?) {
        val handler = PushMessagesExceptionHandler()
        // The caller gets no result from the server call, and the coroutine is not tied to any
        // caller scope; failures are only printed.
        GlobalScope.launch(handler) {
            serverApi.handlePushMessage(pushMessage, status, source)
        }
    }

    /**
     * Returns whatever markPushMessageRead reports for this uuid.
     */
    override suspend fun hasMessage(uuid: String):Boolean = withContext(Dispatchers.IO) {
        repository.markPushMessageRead(uuid)
    }

    override suspend fun hasMessages(uuids: List<String>):Boolean = withContext(Dispatchers.IO) {
        repository.markPushMessagesRead(uuids)
    }


    override suspend fun saveMessages(messages: List<PushMessage>) = withContext(Dispatchers.IO) {
        repository.saveList(messages)
    }

    override suspend fun removeMessage(messageId: String):Boolean = withContext(Dispatchers.IO) {
        repository.deletePushMessage(messageId)
    }

    private class PushMessagesExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
