/*
 * Base date format that installs the given calendar as the format's calendar and keeps a context
 * for subclasses.
 */
package app.ui2

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar

open class CalendarDateFormat(calend: Calendar, protected val context: Context): SimpleDateFormat() {
    init { calendar = calend }
}
