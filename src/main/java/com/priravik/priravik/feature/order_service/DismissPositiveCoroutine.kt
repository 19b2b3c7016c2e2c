/*
 * Stores the dialog's options in the order view model, closes the dialog, then requests order
 * creation, so the options are set before createOrder is called.
 */
package com.priravik.priravik.feature.order_service

import app.birthday.ExtraOptionsDialog

suspend fun dismissPositiveCoroutine(fragment: OrderServiceFragment, dialog: ExtraOptionsDialog) {
    fragment.orderViewModel().setOptions(dialog.options)
    dialog.dismiss()
    fragment.orderViewModel().createOrder()
}
