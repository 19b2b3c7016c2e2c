/*
 * Caches, in a concurrent map, the contact list that the server's getCallTypes returns, keyed by
 * trip id and language. fetchCallContacts always asks the server and overwrites the entry; the
 * other members only read or drop entries.
 */
package app.interactor

import com.priravik.priravik.api.ApiService
import com.priravik.priravik.exceptions.DataNotAvailable
import com.priravik.priravik.struct.status.CallContactResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * The ways to reach the driver (or another party, by lang) of a trip, fetched from the server and
 * kept per trip until cleared.
 */
class TripContactsInteractorImpl(private val serverApi: ApiService) : BaseInteractor(), CallContactService {

    private val contacts = ConcurrentHashMap<Pair<Long, String?>, List<CallContactResponse>>()

    /**
     * True if any language is cached for the trip; a null id matches nothing.
     */
    override fun hasCallContacts(orderId: Long?): Boolean = contacts.keys.any { it.first == orderId }

    @Throws(DataNotAvailable::class)
    override suspend fun fetchCallContacts(orderId: Long?, checkForceFetch: Boolean, lang: String?): List<CallContactResponse>? {
        orderId ?: throw DataNotAvailable("no trip")
        // A null lang is sent as an empty string but cached under null.
        val response = withContext(Dispatchers.IO) { serverApi.getCallTypes(orderId, checkForceFetch, lang.orEmpty()) }
        return response.callTypes.also { contacts[orderId to lang] = it }
    }

    override fun getCachedCallContacts(orderId: Long?, lang: String?): List<CallContactResponse>? =
        orderId?.let { contacts[it to lang] }

    override fun clearCallContacts(orderId: Long?) {
        // Drops the trip's entries in every language.
        contacts.keys.removeAll { it.first == orderId }
    }
}
