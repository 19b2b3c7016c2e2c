/*
 * The single card payment method in request JSON: type CARD, with the default card parameters and
 * gateway tokenization.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class CardMethod(
    @SerializedName("type")
    private val type: String = "CARD",
    @SerializedName("parameters")
    private val parameters: CardMethodParameters = CardMethodParameters(),
    @SerializedName("tokenizationSpecification")
    private val tokenizationSpecification: TokenizationSpecification = TokenizationSpecification()
)
