/*
 * Converts a list of payment methods into DAO wrappers and inserts them through the page DAO,
 * returning false on a null list or any thrown error.
 */
package app.data.local

import app.dao.PaymentMethodWrapper
import com.priravik.priravik.struct.PaymentMethod

class SavePaymentMethodsLambda(
    private val paymentMethods: List<PaymentMethod>?,
    private val dataSource: LocalDataSourceImpl
) {
    suspend operator fun invoke(): Boolean {
        return try {
            paymentMethods?.let {
                val database = dataSource.database
                val methods = PaymentMethodWrapper.toWrappers(it)
                database.pageDao.insertPaymentMethods(methods)
                true
            } ?: return false
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }
}
