/*
 * Hands the chosen payment method, possibly null, and the fragment's context to the order view
 * model; requireContext throws if the fragment is detached.
 */
package com.priravik.priravik.feature.order_service

import com.priravik.priravik.struct.PaymentMethod

suspend fun paymentMethodSelectedCoroutine(fragment: OrderServiceFragment, method: PaymentMethod?) {
    fragment.orderViewModel().setPaymentMethod(fragment.requireContext(), method)
}
