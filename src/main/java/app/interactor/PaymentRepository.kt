/*
 * Declares the payment contract. Suspend calls reach the server for sync, top-ups, card limits,
 * account history and method lists. Plain getters answer from methods already held. Listeners
 * registered here are PaymentMethodsCallback objects that take the loaded list.
 */
package app.interactor

import app.model.AcquiringResponse
import com.priravik.priravik.struct.AccountMovement
import com.priravik.priravik.struct.BankCard
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.ReplenishmentInfo
import com.priravik.priravik.struct.SuccessMessageResponse

interface PaymentRepository {

    suspend fun syncPayments()
    suspend fun fetchReplenishmentInfo(): ReplenishmentInfo?
    suspend fun fetchAccountMovements(count: Int): List<AccountMovement>?
    suspend fun fetchBankCards(status: Int): List<BankCard>?
    suspend fun updateCardLimit(id: Int, limit: Long): AcquiringResponse?
    suspend fun deletePaymentMethod(type: Int, userBankCard: Long?): SuccessMessageResponse?
    suspend fun submitTopUp(amount: String, currencyId: String): AcquiringResponse?

    suspend fun getPaymentMethods(currencyId: Long? = null, excludedPayType: List<Int>? = null): List<PaymentMethod>
    /**
     * Lookups by name, by id or currency, and the default method return null when nothing fits.
     */
    fun getPaymentMethodByName(paymentName: String?): PaymentMethod?
    fun getPaymentMethodById(id: Int? = null, currencyId: String? = null): PaymentMethod?
    fun getCachedPaymentMethods(): List<PaymentMethod>
    fun getDefaultPaymentMethod(): PaymentMethod?
    fun hasPaymentMethods(): Boolean
    /**
     * Accepts a null method, so the caller need not check first.
     */
    fun canUsePaymentMethod(methodInfo: PaymentMethod?): Boolean

    /**
     * Both listener calls accept null.
     */
    fun addPaymentMethodsListener(callback: PaymentMethodsCallback?)
    fun removePaymentMethodsListener(callback: PaymentMethodsCallback?)

}

/**
 * PaymentsInteractor names the same interface, so either name can be used.
 */
typealias PaymentsInteractor = PaymentRepository
