/*
 * Stores ShortDorteNex objects in the Room table joint_trips as an id plus the whole object
 * serialized to JSON with Gson, and converts them back. The companion functions pair up: toWrapper
 * and toWrappers serialize on the way into the database, while toTrip and toTrips parse the stored
 * JSON on the way out. Every conversion catches Throwable and falls back to an empty wrapper, null
 * or an empty list instead of throwing.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.ShortDorteNex

@Entity(tableName = "joint_trips")
data class DorteNexWrapper(
    @PrimaryKey @ColumnInfo(name = "id") val id: String = "",
    @ColumnInfo(name = "trip_json") val tripJson: String? = null,
) {
    companion object {
        /**
         * A null list gives an empty list; a null element still yields a default wrapper with id
         * "" because toWrapper never returns null.
         */
        fun toWrappers(list: List<ShortDorteNex>?): List<DorteNexWrapper> {
            return try {
                ArrayList<DorteNexWrapper>().apply {
                    list?.forEach { trip -> add(toWrapper(trip)) }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                ArrayList()
            }
        }

        fun toWrapper(trip: ShortDorteNex?): DorteNexWrapper {
            return try {
                if (trip != null) {
                    DorteNexWrapper(
                        id = trip.id.toString(),
                        tripJson = Gson().toJson(trip),
                    )
                } else {
                    DorteNexWrapper()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                DorteNexWrapper()
            }
        }

        /**
         * Returns null when the wrapper is null, its JSON is null or empty, or parsing fails; a
         * supplied Gson is reused, otherwise a new one is created.
         */
        fun toTrip(wrapper: DorteNexWrapper?, gson: Gson?): ShortDorteNex? {
            val tripJson = wrapper?.tripJson
            return if (wrapper == null || tripJson.isNullOrEmpty()) {
                null
            } else {
                try {
                    val typeToken = object : TypeToken<ShortDorteNex>() {}
                    val mGson = gson ?: Gson()
                    mGson.fromJson(tripJson, typeToken.type)
                } catch (e: Throwable) {
                    null
                }
            }
        }

        /**
         * Entries that parse to null are skipped, so the result can be shorter than the input.
         */
        fun toTrips(list: List<DorteNexWrapper>?, gson: Gson?): List<ShortDorteNex> {
            return when {
                list.isNullOrEmpty() -> ArrayList()
                else -> {
                    try {
                        ArrayList<ShortDorteNex>().apply {
                            list.forEach { wrapper ->
                                toTrip(wrapper, gson = gson ?: Gson())?.let { trip ->
                                    add(trip)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        ArrayList()
                    }
                }
            }
        }
    }
}
