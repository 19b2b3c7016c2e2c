/*
 * Maps Status objects to rows of the trips table. Each row holds the full Gson JSON, and the id,
 * city id, an open flag and the creation timestamp are also copied into their own columns.
 * StorageDao can therefore count trips by open flag and delete them by id without parsing JSON.
 * fromStatuses converts lists row by row through fromStatus, and toStatuses parses rows back
 * through toStatus, skipping any that fail.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.status.Status

@Entity(tableName = "trips")
data class TripWrapper(
        @PrimaryKey
        @ColumnInfo(name = "trip_id", index = true)
        val id: String= "",

        @ColumnInfo(name = "base_id")
        val baseId: Int = 0,
        @ColumnInfo(name = "trip_is_active")
        val isActive: Int = 0,
        @ColumnInfo(name = "trip_create_timestamp")
        val createTimestamp: String? = null,
        @ColumnInfo(name = "trip_json")
        val tripJson: String? = null

) {
        companion object Converter {
                fun fromStatus(value: Status?): TripWrapper {
                        // A null status, or any failure while building the row (after its stack
                        // trace is printed), gives TripWrapper() with id "" and null JSON.
                        return runCatching {
                                if (value != null)
                                        // closed = true gives isActive 0, and closed = false gives
                                        // 1. The id and timestamp go through string templates, so
                                        // a dateCreateTimeStamp of 12345 is stored as the text
                                        // "12345".
                                        TripWrapper(
                                                id = "${value.id}",
                                                baseId = value.cityId,
                                                isActive = if (value.closed) 0 else 1,
                                                createTimestamp = "${value.dateCreateTimeStamp}",
                                                tripJson = Gson().toJson(value)
                                        )
                                else TripWrapper()

                        }.onFailure { it.printStackTrace() }.getOrElse { TripWrapper() }
                }

                fun fromStatuses(value: List<Status>?): List<TripWrapper> {
                        return runCatching {
                                ArrayList<TripWrapper>().apply {
                                        value?.forEach {
                                                // fromStatus catches its own failures, so a status
                                                // that fails adds an empty-id row instead of being
                                                // skipped.
                                                add(fromStatus(it))
                                        }
                                }
                        }.onFailure { it.printStackTrace() }.getOrElse { ArrayList() }
                }

                fun toStatus(fs: TripWrapper?, gson: Gson? = null): Status? {
                        val json = fs?.tripJson
                        // A null wrapper, null JSON and "" give null, as does JSON that Gson fails
                        // to parse.
                        if (json.isNullOrEmpty()) {
                                return null
                        }
                        return runCatching {
                                val jsonSafe = gson ?: Gson()
                                jsonSafe.fromJson<Status>(json, object : TypeToken<Status>() {}.type)
                        }.getOrNull()
                }

                fun toStatuses(values: List<TripWrapper>?, gson: Gson? = null): List<Status> {
                        if (values != null && values.isNotEmpty()) {
                                return runCatching {
                                        ArrayList<Status>().apply {
                                                values.forEach {
                                                        // With no gson argument, a new Gson is created for
                                                        // each row, and rows for which toStatus returns null
                                                        // are left out.
                                                        toStatus(it, gson ?: Gson())?.let {
                                                                add(it)
                                                        }
                                                }
                                        }
                                }.getOrElse { ArrayList() }
                        }
                        return ArrayList()
                }

        }
}
