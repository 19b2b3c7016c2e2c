/*
 * Contract for per-order call contacts: fetching them remotely, checking for and reading cached
 * lists by order and language, and clearing them per order.
 */
package app.interactor

import com.priravik.priravik.exceptions.DataNotAvailable
import com.priravik.priravik.struct.status.CallContactResponse

/** Получение контактов для звонка и их кэширование. */
interface CallContactService {
    fun hasCallContacts(orderId: Long?): Boolean
    /**
     * The annotation declares that fetching may throw DataNotAvailable.
     */
    @Throws(DataNotAvailable::class)
    suspend fun fetchCallContacts(orderId: Long?, checkForceFetch: Boolean, lang: String?): List<CallContactResponse>?
    fun getCachedCallContacts(orderId: Long?, lang: String?): List<CallContactResponse>?
    fun clearCallContacts(orderId: Long?)
}
