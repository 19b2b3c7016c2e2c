/*
 * Formats a date as the day of month, a space and a short month name. For example, January 5th
 * gives "5 " followed by the first months_short entry.
 */
package app.ui2

import android.content.Context
import com.priravik.base.R
import java.text.FieldPosition
import java.util.Calendar
import java.util.Date

class GregorianShortDateFormat(calendar: Calendar, context: Context): CalendarDateFormat(calendar, context) {

    override fun format(date: Date, buffer: StringBuffer, fieldPos: FieldPosition): StringBuffer {
        calendar.time = date

        buffer.append(calendar.get(Calendar.DATE))
        buffer.append(' ')
        // Calendar.MONTH counts from 0, so January reads entry 0.
        buffer.append(context.resources.getStringArray(R.array.months_short)[calendar.get(Calendar.MONTH)])

        return buffer
    }
}
