package com.priravik.tools

import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersianDateTimeTest {
    private fun PersianDateTime.ymd() = listOf(year, month, day)

    @Test
    fun daysBeforeNowruzBelongToThePreviousPersianYearAndDatesRoundTrip() {
        // 15 January 2024 is 25 Dey 1402: before the spring equinox, so still year 1402.
        assertEquals(listOf(1402, 10, 25), PersianDateTime.valueOf(GregorianCalendar(2024, Calendar.JANUARY, 15)).ymd())
        // 1 June 2023 is 11 Khordad 1402, both ways.
        assertEquals(listOf(1402, 3, 11), PersianDateTime.valueOf(GregorianCalendar(2023, Calendar.JUNE, 1)).ymd())
        // 20 March 2024, the equinox's day 80 of a leap year, is 1 Farvardin 1403: the new year.
        assertEquals(listOf(1403, 1, 1), PersianDateTime.valueOf(GregorianCalendar(2024, Calendar.MARCH, 20)).ymd())
        val gregorian = PersianDateTime(1402, 3, 11).toGregorianDate()
        assertEquals(listOf(2023, Calendar.JUNE, 1), listOf(gregorian[Calendar.YEAR], gregorian[Calendar.MONTH], gregorian[Calendar.DAY_OF_MONTH]))
    }
}
