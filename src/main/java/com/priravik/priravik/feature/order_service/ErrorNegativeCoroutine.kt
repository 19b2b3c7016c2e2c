/*
 * Sets the order view model's option flag to true, then requests order creation.
 */
package com.priravik.priravik.feature.order_service

suspend fun errorNegativeCoroutine(fragment: OrderServiceFragment) {
    fragment.orderViewModel().setOptionFlag(true)
    fragment.orderViewModel().createOrder()
}
