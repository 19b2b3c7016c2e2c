package utils

import app.ui2.DateFormats
import java.text.SimpleDateFormat

object DateUtils {
    /** A fresh copy of the app's server date format (DateFormats.dateFormat), so a caller may change its time zone. */
    @JvmStatic
    fun serverFormat(): SimpleDateFormat = DateFormats.dateFormat.clone() as SimpleDateFormat
}
