package app.ui2

import android.content.Context
import java.util.Date

/** AppUtils' day label under the name its caller uses. */
object DateFormatter {
    @JvmStatic
    fun formatDayLabel(context: Context?, date: Date?, timeZoneName: String?): String =
        AppUtils.formatDayLabel(context, date, timeZoneName)
}
