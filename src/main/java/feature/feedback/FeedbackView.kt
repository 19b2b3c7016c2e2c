/*
 * Lists what a feedback screen must display on top of ServiceHost: a ticket list, a message, a
 * selection and one opened ticket.
 */
package feature.feedback

import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Ticket
import feature.core.ServiceHost

interface FeedbackView : ServiceHost {

    fun showTickets(tickets: List<Ticket>)

    fun showMessage(message: String?)

    fun showSelection(keyValue: KeyValue?, afterCallMethod: Long?)

    fun openTicket(ticket: Ticket?)

}
