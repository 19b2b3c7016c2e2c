/*
 * Stores the given comment in the view model, dismisses the input dialog, and only then calls
 * createOrderDefault, so the comment is set first.
 */
package com.priravik.priravik.feature.order

import app.birthday.InputDialogFragment

class OrderErrorPositiveSelectAction(private val fragment: OrderPanelFragment,
                                     private val comment: String,
                                     private val dialog: InputDialogFragment
) {
    suspend fun execute() {
        fragment.viewModel.setComment(comment)
        dialog.dismiss()
        fragment.viewModel.createOrderDefault()
    }
}
