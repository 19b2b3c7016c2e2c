package ir.dorravo.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Dates as milliseconds since the epoch.
 */
class DateAdapter {
    @ToJson
    fun toJson(date: Date) = date.time

    @FromJson
    fun fromJson(millis: Long) = Date(millis)
}
