/*
 * Builds a UTC time-of-day stamp by packing hour, minute and second into one decimal number and
 * formatting it as text with milliseconds.
 */
package com.priravik.priravik.api

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AppTimestamp constructor(val value: String, timestamp: Long) {

    companion object {
        private val utcTimezone: TimeZone = TimeZone.getTimeZone("UTC")

        // Текущее время UTC в виде HHmmss.SSS
        fun create(): AppTimestamp {
            val calendar = Calendar.getInstance(utcTimezone)
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            val second = calendar[Calendar.SECOND]
            val ms = calendar[Calendar.MILLISECOND]
            // Fields are packed as decimal digits: 13:05:09.042 gives 130509, which becomes
            // "130509.042", and the long is 130509042.
            val timestamp = hour * 100 * 100 + minute * 100 + second
            val timestampStr = "%06d.%03d".format(Locale.ENGLISH, timestamp, ms)
            return AppTimestamp(
                timestampStr,
                (timestamp * 1000 + ms).toLong()
            )
        }
    }
}
