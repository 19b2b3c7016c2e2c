/*
 * Declares ticket access: clearing held tickets, fetching all tickets or those of one order, and
 * ticket types, where forced defaults to false. TicketsInteractor names the same interface.
 */
package app.interactor

import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Ticket

interface TicketsRepository {

    fun clearTickets()
    suspend fun fetchTicketsByOrder(orderId: Long?): List<Ticket>?
    suspend fun fetchTickets(): List<Ticket>?

    suspend fun getTicketTypes(forced: Boolean = false): List<KeyValue>?

}

typealias TicketsInteractor = TicketsRepository
