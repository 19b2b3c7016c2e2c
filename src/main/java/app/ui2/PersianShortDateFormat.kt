/*
 * Formats a date in the Persian calendar, converting through PersianDateTime, as a two-digit day,
 * a space and a short month name. For example, day 5 prints "05".
 */
package app.ui2

import android.content.Context
import com.priravik.base.R
import com.priravik.tools.PersianDateTime
import java.text.FieldPosition
import java.util.Calendar
import java.util.Date

class PersianShortDateFormat(calendar: Calendar, context: Context): CalendarDateFormat(calendar, context) {

    override fun format(date: Date, buffer: StringBuffer, fieldPos: FieldPosition): StringBuffer {
        calendar.time = date

        val persianDateTime = PersianDateTime.valueOf(calendar)

        buffer.append(String.format("%02d", persianDateTime.day))
        buffer.append(' ')
        // The month is treated as 1-based, so month 1 reads entry 0 of the same months_short array
        // the Gregorian format uses.
        buffer.append(context.resources.getStringArray(R.array.months_short)[persianDateTime.month - 1])

        return buffer
    }
}
