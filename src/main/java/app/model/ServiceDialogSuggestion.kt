/*
 * Pairs an order id, zero by default, with a required services dialog that Gson reads from OrderId
 * and ServiceDialog.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.status.ServicesDialog

data class ServiceDialogSuggestion(

    @SerializedName("OrderId")
    val orderId: Long = 0,

    @SerializedName("ServiceDialog")
    val servicesDialog: ServicesDialog
)
