/*
 * Sets the order view model's delivery flag to true, then requests order creation.
 */
package com.priravik.priravik.feature.order_service

suspend fun errorPositiveCoroutine(fragment: OrderServiceFragment) {
    fragment.orderViewModel().setDeliveryFlag(true)
    fragment.orderViewModel().createOrder()
}
