/*
 * Gateway name and merchant id for tokenization; the requests built here always use these
 * defaults.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class TokenizationParameters(
    @SerializedName("gateway")
    private val gateway: String = "best2pay",
    @SerializedName("gatewayMerchantId")
    private val gatewayMerchantId: String = "YOUR_GATEWAY_MERCHANT_ID"
)
