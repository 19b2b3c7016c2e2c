/*
 * getToken reads the gateway token from the tokenizationData of Google Pay's PaymentData JSON, and
 * JSON cut off mid-object yields an empty string rather than an exception.
 */
package googlepay

import com.google.android.gms.wallet.PaymentData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentTokenExtractorTest {

    @Test
    fun theTokenIsReadFromGooglePaysAnswerAndABrokenAnswerGivesNone() {
        val answer = """{"apiVersion":2,"paymentMethodData":{"type":"CARD","tokenizationData":{"type":"PAYMENT_GATEWAY","token":"tok-42"}}}"""
        assertEquals("tok-42", PaymentData.fromJson(answer).getToken())
        assertEquals("", PaymentData.fromJson("""{"paymentMethodData":""").getToken())
    }
}
