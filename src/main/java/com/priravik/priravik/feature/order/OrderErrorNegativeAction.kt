/*
 * Dismisses the extra options dialog, then calls createOrderDefault on the order panel's view
 * model.
 */
package com.priravik.priravik.feature.order

import app.birthday.ExtraOptionsDialog

class OrderErrorNegativeAction(private val dialog: ExtraOptionsDialog,
                               private val fragment: OrderPanelFragment
) {
    suspend fun execute() {
        dialog.dismiss()
        fragment.viewModel.createOrderDefault()
    }
}
