package com.priravik.priravik.feature.order

import app.birthday.TimeWheelDialog
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class DebouncedDatePickAction(private val fragment: OrderPanelFragment) {
    suspend fun execute() {
        fragment.analytics.showCalendar()
        val dialog = fragment.viewModel.buildRouteSearch(object : TimeWheelDialog.Listener {
            override fun onDateSelected(start: Calendar, date: Date?) {
                fragment.analytics.setOrderDate(date)
                // Analytics fires at once, but saving the date suspends, so it runs in a coroutine
                // launched from the fragment.
                fragment.launch {
                    fragment.viewModel.setScheduledDate(start, date)
                }
            }

            override fun onCancelled() {
                fragment.analytics.hideKeyboard()
            }
        })
        // Uses the parent fragment manager under a fixed tag.
        dialog.show(fragment.parentFragmentManager, "fragment_dialog")
    }
}
