/*
 * Lists what a feedback screen asks of its presenter: loading and opening tickets, resolving
 * ticket types by key, and contacting about an optional order.
 */
package feature.feedback

import com.priravik.priravik.struct.KeyValue

interface FeedBackPresenter {
    fun callTo(typeContact: String, typeMethod: String, orderId: Long?)

    fun loadTickets(orderId: Long?)

    suspend fun findTicketType(string: String?): KeyValue?

    fun getHasTickets(): Boolean

    suspend fun isTicketTypesNullOrEmpty(): Boolean

    fun isContactAllowed(orderId: Long?): Boolean

    fun clearContact(orderId: Long?)

    fun openTicket(ticketActionId: Long)

    fun openTicketType(typeId: String, tripID: Long?)
}
