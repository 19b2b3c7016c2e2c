/*
 * Gives the default payment method, possibly null, and whether any payment is available.
 */
package payments

import com.priravik.priravik.struct.PaymentMethod

interface PaymentMethodProvider {

    val paymentMethod: PaymentMethod?

    val isPaymentAvailable: Boolean

}
