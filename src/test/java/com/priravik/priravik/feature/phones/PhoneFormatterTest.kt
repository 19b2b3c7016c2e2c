/*
 * Checks PhoneFormatter against one country with an international "+7" mask and a local "8" mask:
 * digits are masked as they are typed, a local number is shown and normalized in its international
 * form, and matchState tells empty, partial and complete input apart.
 */
package com.priravik.priravik.feature.phones

import app.ui2.DeviceIdentity
import com.priravik.priravik.feature.phones.PhoneFormatter.MatchResult
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.PhoneFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneFormatterTest {
    /**
     * Both formats use the same grouping and differ only in the leading digit, so "89123456789" is
     * expected to format under the "+7" mask.
     */
    private val russia = CountryInfo(
        "RU", "250", "Russia", listOf(
            PhoneFormat(listOf("+# (###) ###-##-##"), "7", "international"),
            PhoneFormat(listOf("# (###) ###-##-##"), "8", "local")
        )
    )
    private val formatter = PhoneFormatter(DeviceIdentity(RuntimeEnvironment.getApplication(), null), listOf(russia))

    @Test
    fun aNumberIsMaskedAsItIsTypedAndOnlyAFullOneMatches() {
        // The space is dropped and the mask is filled only as far as the digits go: five digits
        // stop at "3", with no trailing punctuation.
        assertEquals("+7 (912) 3", formatter.format("7912 3"))
        assertEquals("+7 (912) 345-67-89", formatter.format("79123456789"))
        assertEquals("+7 (912) 345-67-89", formatter.format("89123456789"))
        assertEquals(MatchResult.Invalid, formatter.matchState(""))
        assertEquals(MatchResult.MatchesPartially, formatter.matchState("79123"))
        assertEquals(MatchResult.MatchesCompletely, formatter.matchState("79123456789"))
    }

    @Test
    fun aLocalNumberIsSentWithTheInternationalPrefix() {
        assertEquals("79123456789", formatter.normalizeNumber("8 (912) 345-67-89"))
        assertEquals("79123456789", formatter.normalizeNumber("+7 (912) 345-67-89"))
    }
}
