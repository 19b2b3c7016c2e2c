/*
 * Keeps payment methods in local storage and mirrors them under "PaymentMethods" in a debug tag
 * store. Each operation updates storage first and the store second, so if the storage call throws,
 * the store is left unchanged.
 */
package app.data.local

import app.debug2.DebugTagStore
import com.priravik.priravik.struct.PaymentMethod

class PaymentsRepositoryImpl(private val localDataSource: LocalDataSource,
                             private val memoryCache: DebugTagStore) : PaymentsRepository {

    override suspend fun clearPaymentMethods() {
        localDataSource.clearPaymentMethods()
        memoryCache.clear("PaymentMethods")
    }

    override suspend fun savePaymentMethods(paymentMethods: List<PaymentMethod>) {
        localDataSource.savePaymentMethods(paymentMethods)
        memoryCache.put("PaymentMethods", paymentMethods)
    }

}
