/*
 * Copies the dialog's options into the view model before dismissing the dialog, then calls
 * createOrderDefault.
 */
package com.priravik.priravik.feature.order

import app.birthday.ExtraOptionsDialog

class OrderErrorPositiveAction(private val fragment: OrderPanelFragment,
                               private val dialog: ExtraOptionsDialog
) {
    suspend fun execute() {
        fragment.viewModel.setAdditionalOptions(dialog.options)
        dialog.dismiss()
        fragment.viewModel.createOrderDefault()
    }
}
