/*
 * Loads tickets and ticket types from ApiService on the IO dispatcher. Ticket types are cached in
 * memory after the first non-null response, and the cache is replaced only when a load is forced
 * or the cache is empty.
 */
package app.interactor

import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Ticket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TicketsInteractorImpl(private val serverApi: ApiService) :
    BaseInteractor(),
    TicketsRepository {

    /**
     * This holds the cached ticket types. It is emptied by clearTickets and refilled by
     * getTicketTypes.
     */
    private var ticketTypes: CopyOnWriteArrayList<KeyValue> = CopyOnWriteArrayList()

    override fun clearTickets() {
        ticketTypes.clear()
    }

    override suspend fun fetchTicketsByOrder(orderId: Long?): List<Ticket> =
        withContext(Dispatchers.IO) {
            // An id of -1 is sent as null, which makes this the same request as fetchTickets.
            val orderParam = if (orderId == -1L)  null else orderId
            serverApi.getTickets(orderParam)
        }
    override suspend fun getTicketTypes(forceUpdate: Boolean): List<KeyValue>? =
        withContext(Dispatchers.IO) {
            when {
                // A snapshot copy is returned, so the caller cannot change the cache.
                !forceUpdate && ticketTypes.isNotEmpty() -> ticketTypes.toList()
                else -> {
                    // This branch is reached with an empty cache or a forced update. A null
                    // response is returned as null and leaves the cache as it was.
                    val response = serverApi.getKeyValues()
                    if (response != null) {
                        // The cache is cleared first so that the new types replace the old ones
                        // instead of being appended.
                        clearTickets()
                        ticketTypes.addAll(response)
                    }
                    response
                }
            }
        }
    override suspend fun fetchTickets(): List<Ticket> =
        withContext(Dispatchers.IO) {
            serverApi.getTickets(null)
        }


}
