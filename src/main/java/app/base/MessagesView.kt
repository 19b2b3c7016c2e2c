/*
 * Contract for a messages screen, also a ServiceHost, that takes calls to show progress, loading,
 * network errors, a message list or empty state, refreshing, success results and toasts.
 */
package app.base

import com.priravik.priravik.struct.Message
import com.priravik.priravik.struct.SuccessMessageResponse
import feature.core.ServiceHost

interface MessagesView : ServiceHost {
    fun showProgress()

    fun showNetworkError()

    fun showMessages(items: List<Message>?)

    fun showEmpty()

    fun setRefreshing(load: Boolean)

    fun showLoading()

    fun hideLoading()

    fun showSuccess(res: SuccessMessageResponse?)

    fun showToast(text: String?)
}
