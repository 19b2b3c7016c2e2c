package app.util

import app.ui2.DateFormats
import java.text.SimpleDateFormat
import java.util.Date

/** Checks on the text values of orders. */
object StringUtils {

    /**
     * True when [date], in the orders' date format, names a time that has come: the order is
     * due now rather than later. A date that doesn't parse is not relevant.
     */
    @JvmStatic
    fun isDateRelevant(date: String): Boolean {
        val parsed = runCatching { (DateFormats.dateFormat.clone() as SimpleDateFormat).parse(date) }.getOrNull()
        return parsed != null && !parsed.after(Date())
    }
}
