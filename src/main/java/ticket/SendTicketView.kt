/*
 * Declares the callbacks that a send-ticket screen offers on top of ServiceHost: send start and
 * finish, refresh state, the title, the send result, the message list, and ticket or city trip
 * info.
 */
package ticket

import app.model.BoundTripInfo

import com.priravik.priravik.struct.SendTicketResponse
import com.priravik.priravik.struct.TicketMessage

import feature.core.ServiceHost

interface SendTicketView : ServiceHost {

    fun onSendStarted()

    fun setRefreshing(refreshing: Boolean)

    fun showTitle(topic: String?)

    fun showSendResult(resp: SendTicketResponse)

    fun showMessages(messages: List<TicketMessage>?)

    fun showTicketInfo(authInteractor: BoundTripInfo)

    fun showCityInfo(authInteractor: BoundTripInfo?)

    fun initViews()

    fun onSendFinished()

}
