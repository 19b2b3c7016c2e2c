package app.data.local

import com.priravik.priravik.struct.PaymentMethod

/**
 * Write-only contract for stored payment methods: clearing and saving.
 */
interface PaymentsRepository {

    /**
     * Clear payment methods
     */
    suspend fun clearPaymentMethods()

    /**
     * Save and/or update payment methods
     */
    suspend fun savePaymentMethods(paymentMethods: List<PaymentMethod>)
}
