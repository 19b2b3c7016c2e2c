/*
 * Gson payload for a support ticket message, whose JSON keys "id" and "orderId" fill ticketId and
 * rideId.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TicketMessageGSon(
    @SerializedName("id")
    var ticketId: Long? = null,

    @SerializedName("ticketType")
    var ticketType: Int? = null,

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("orderId")
    var rideId: Long? = null
)
