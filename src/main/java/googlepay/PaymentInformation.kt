/*
 * Root of the parsed payment data; only the path to the token is kept.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class PaymentInformation(
    @SerializedName("paymentMethodData")
    val paymentMethodData: PaymentMethodData? = null
)
