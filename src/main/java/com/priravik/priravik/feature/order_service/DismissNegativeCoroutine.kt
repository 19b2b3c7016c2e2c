/*
 * Closes the extra-options dialog, then asks the fragment's order view model to create the order.
 */
package com.priravik.priravik.feature.order_service

import app.birthday.ExtraOptionsDialog

suspend fun dismissNegativeCoroutine(dialog: ExtraOptionsDialog, fragment: OrderServiceFragment) {
    dialog.dismiss()
    fragment.orderViewModel().createOrder()
}
