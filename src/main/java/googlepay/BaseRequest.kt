/*
 * Gson writes these private fields into request JSON, so every request, subclasses included,
 * carries API version 2.0 and one card payment method.
 */
package googlepay

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

open class BaseRequest {

    @SerializedName("apiVersion")
    private val apiVersion = 2

    @SerializedName("apiVersionMinor")
    private var apiVersionMinor = 0

    @SerializedName("allowedPaymentMethods")
    private val allowedPaymentMethods = listOf(CardMethod())

    open fun toJson2(): String {
        return Gson().toJson(this)
    }
}
