/*
 * Gson maps the IconUrl and Types keys onto two nullable fields, which stay null when a key is
 * absent.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.KeyValue

data class CancelReasonsResponse(
    @SerializedName("IconUrl")
    val iconUrl: String? = null,

    @SerializedName("Types")
    val types: List<KeyValue>? = null
)
