/*
 * Transaction part of the request: status NOT_CURRENTLY_KNOWN sends no total, and callers set only
 * country and currency.
 */
package googlepay

import com.google.gson.annotations.SerializedName

data class TransactionInfo(
    @SerializedName("totalPriceStatus")
    private val totalPriceStatus: String = "NOT_CURRENTLY_KNOWN",
    @SerializedName("countryCode")
    private val countryCode: String = "RU",
    @SerializedName("currencyCode")
    private val currencyCode: String = "RUB"
)
