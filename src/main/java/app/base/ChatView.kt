package app.base

import com.priravik.priravik.struct.Message
import com.priravik.priravik.struct.SuccessMessageResponse
import feature.core.ServiceHost

/**
 * The chat screen as ChatPresenter drives it: the trip loaded or not, messages polled and sent,
 * and the answer to a call-method choice.
 */
interface ChatView : ServiceHost {
    /** The trip is loaded: the chat opens. */
    fun onReady()
    /** No trip to chat about. */
    fun onClose()
    fun showLoader()
    /** A poll ended. */
    fun onCallDialogClosed()
    fun updateMessages(messages: List<Message>)
    fun updateEmptyViewVisibility()
    /** true while a message is being sent. */
    fun setCallButtonState(chatIsEnabled: Boolean)
    fun onMessageSent(response: SuccessMessageResponse?)
    fun showError(message: String?)
}
