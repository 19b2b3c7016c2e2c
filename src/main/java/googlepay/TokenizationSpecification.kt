/*
 * Requests a payment gateway token, set up by TokenizationParameters, as the tokenization result.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class TokenizationSpecification(
    @SerializedName("type")
    private val type: String = "PAYMENT_GATEWAY",
    @SerializedName("parameters")
    private val parameters: TokenizationParameters = TokenizationParameters()
)
