/*
 * Passes the given calendar and date straight to the order view model's setDate.
 */
package com.priravik.priravik.feature.order_service

import java.util.Calendar
import java.util.Date

suspend fun selectDateCoroutine(fragment: OrderServiceFragment, calendar: Calendar, date: Date) {
    fragment.orderViewModel().setDate(calendar, date)
}
