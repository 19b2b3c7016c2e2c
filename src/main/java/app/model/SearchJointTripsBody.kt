/*
 * Request body whose four nullable fields Gson writes under the From, To, DateTime and CacheGuid
 * keys.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SearchJointTripsBody(
    @SerializedName("From")
    val from: DorteNexRoutePoint? = null,

    @SerializedName("To")
    val to: DorteNexRoutePoint? = null,

    @SerializedName("DateTime")
    val dateTime: String? = null,

    @SerializedName("CacheGuid")
    val cacheGuid: String? = null
) {

    /**
     * Prints all four fields, and each route point appears in its own toString form.
     */
    override fun toString(): String {
        return "SearchJointTripsBody(isEmulator=$from, ssid=$to, dateTime=$dateTime, cacheGuid=$cacheGuid)"
    }
}
