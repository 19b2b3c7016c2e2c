/*
 * Payment sheet request: Gson writes the inherited version and card fields, plus transactionInfo,
 * into one JSON object.
 */
package googlepay

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PaymentRequest(
    @SerializedName("transactionInfo")
    private val transactionInfo: TransactionInfo? = null
) : BaseRequest() {

    override fun toJson2(): String {
        return Gson().toJson(this)
    }
}
