/*
 * Holds optional image URLs that Gson fills from JSON keys, each null when the key is absent.
 */
package app.config

import app.ui2.AppUtils
import com.google.gson.annotations.SerializedName

data class ImageResources(
    @SerializedName("CreateOrderMascotUrl")
    val createOrderMascotUrl: String? = null,

    @SerializedName("OrdersEmptyUrl")
    val ordersEmptyUrl: String? = null,

    @SerializedName("FavoritesEmptyUrl")
    val favoritesEmptyUrl: String? = null,

    @SerializedName("FeedbackEmptyUrl")
    val feedbackEmptyUrl: String? = null,

    @SerializedName("NotificationsEmptyUrl")
    val notificationsEmptyUrl: String? = null
) {
    companion object {
        /**
         * The getter runs again on every read, so the fixed URL comes back only while
         * AppUtils.isMascotEnabled() is true, and null otherwise.
         */
        val handUpImageUrl: String? get() = if (AppUtils.isMascotEnabled()) "https://cdn.example/m/img/mascot/handup.png" else null
    }
}
