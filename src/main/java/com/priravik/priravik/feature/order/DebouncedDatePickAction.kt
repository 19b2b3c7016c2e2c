/*
 * Shows a time wheel dialog from the order panel and hands the picked time to the view model.
 * Before showing it calls showRetry on analytics. A non-null date is passed to setOrderDate, while
 * a null date or a cancel calls hideKeyboard.
 */
package com.priravik.priravik.feature.order

import app.birthday.TimeWheelDialog
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class DebouncedDatePickAction(private val fragment: OrderPanelFragment) {
    suspend fun execute() {
        fragment.analytics.showRetry()
        val dialog = fragment.viewModel.createTimeDialog(object : TimeWheelDialog.Listener {
            override fun onTimeSelected(start: Calendar?, date: Date?) {
                if (date != null) fragment.analytics.setOrderDate(date) else fragment.analytics.hideKeyboard()
                // The listener callback cannot suspend, so the setter runs in a coroutine launched
                // in the fragment's scope.
                fragment.launch {
                    fragment.viewModel.setScheduledDate(start, date)
                }
            }

            override fun onCancelled() {
                fragment.analytics.hideKeyboard()
            }
        })
        dialog.show(fragment.parentFragmentManager, "fragment_dialog")
    }
}
