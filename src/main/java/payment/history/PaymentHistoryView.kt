/*
 * View contract that receives a possibly null list of fetched account movements.
 */
package payment.history

import com.priravik.priravik.struct.AccountMovement
import feature.core.ServiceHost

interface PaymentHistoryView: ServiceHost {
    fun showAccountMovements(movements: List<AccountMovement>?)
}
