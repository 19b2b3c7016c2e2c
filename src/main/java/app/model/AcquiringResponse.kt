/*
 * Gson-mapped acquiring reply holding a form URL, an inside flag, a post parameter and an error
 * message, all nullable.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AcquiringResponse(
    @SerializedName("FormUrl") var formUrl: String? = null,
    @SerializedName("Inside") var inside: Boolean? = null,
    @SerializedName("PostParameter") var postParameter: String? = null,
    @SerializedName("ErrorMessage") var errorMessage: String? = null
)
