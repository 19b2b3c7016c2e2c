/*
 * Holds the gateway token string, or null when the JSON has none.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class TokenizationData(
    @SerializedName("token")
    val token: String? = null
)
