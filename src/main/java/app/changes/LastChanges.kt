package app.changes

import com.google.gson.annotations.SerializedName

/**
 * When the client last saw the trips and the favorites change (-1 for never). The startup response
 * brings the server's values; the socket's status request sends the client's.
 */
data class LastChanges(
    @SerializedName("Trips") val trips: Long = -1L,
    @SerializedName("Favorites") val favorites: Long = -1L,
)
