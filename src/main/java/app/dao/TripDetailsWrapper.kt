/*
 * Wraps a TrackOrder as JSON in a Room row keyed by its order id as text, and parses it back.
 * Conversion failures become an empty row or null rather than exceptions.
 */
package app.dao

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.TrackOrder

@Entity
data class TripDetailsWrapper(
    @PrimaryKey val orderId: String = "",
    val tripDetailsJson: String? = null
) {
    companion object {
        private class TripDetailsTypeToken : TypeToken<TrackOrder>()

        fun fromTrackOrder(trackOrder: TrackOrder?): TripDetailsWrapper {
            return runCatching {
                trackOrder?.let {
                    // A null orderId gives an empty key. A null trackOrder or a Gson failure gives
                    // a row with an empty key and null JSON, which toTrackOrder maps back to null.
                    TripDetailsWrapper(it.orderId?.toString() ?: "", Gson().toJson(it))
                } ?: TripDetailsWrapper()
            }.getOrElse { TripDetailsWrapper() }
        }

        fun toTrackOrder(wrapper: TripDetailsWrapper?, gson: Gson? = null): TrackOrder? {
            return wrapper?.tripDetailsJson?.takeIf { it.isNotEmpty() }?.let { str ->
                runCatching {
                    val g = gson ?: Gson()
                    g.fromJson<TrackOrder>(
                        str,
                        TripDetailsTypeToken().type
                    )
                }.getOrNull()
            }
        }
    }
}
