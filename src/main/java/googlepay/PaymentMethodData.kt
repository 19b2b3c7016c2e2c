/*
 * Middle step of the token path; null when the JSON has no tokenizationData.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class PaymentMethodData(
    @SerializedName("tokenizationData")
    val tokenizationData: TokenizationData? = null
)
