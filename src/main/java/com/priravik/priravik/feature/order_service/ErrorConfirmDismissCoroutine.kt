/*
 * Passes the promoCode string to setComment, closes the input dialog, then asks the order view
 * model to create the order.
 */
package com.priravik.priravik.feature.order_service

import app.birthday.InputDialogFragment

suspend fun errorConfirmDismissCoroutine(fragment: OrderServiceFragment, promoCode: String, dialog: InputDialogFragment) {
    fragment.orderViewModel().setComment(promoCode)
    dialog.dismiss()
    fragment.orderViewModel().createOrder()
}
