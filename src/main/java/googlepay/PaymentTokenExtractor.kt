/*
 * Returns the gateway token from PaymentData, or an empty string when the JSON is missing, lacks
 * any level of the path, or fails to parse.
 */
package googlepay

import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import logging.Logger

fun PaymentData.getToken(): String {
    val json = toJson() ?: return ""
    return try {
        Gson().fromJson(
            json,
            PaymentInformation::class.java
        )?.paymentMethodData?.tokenizationData?.token ?: ""
    } catch (t: Throwable) {
        Logger.d(t, "PaymentData.getToken error")
        ""
    }
}
