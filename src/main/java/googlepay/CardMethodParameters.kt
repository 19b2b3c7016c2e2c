/*
 * Limits accepted cards to both listed authentication methods and only the two listed networks.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class CardMethodParameters(
    @SerializedName("allowedAuthMethods")
    private val allowedAuthMethods: List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS"),
    @SerializedName("allowedCardNetworks")
    private val allowedCardNetworks: List<String> = listOf("MASTERCARD", "VISA")
)
