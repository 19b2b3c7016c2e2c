package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.DorteNexInfo

@Entity(tableName = "joint_trip_details")
data class DorteNexDetailsWrapper(
    @PrimaryKey
    @ColumnInfo(name = "trip_details_id", index = true)
    val id: String = "",

    @ColumnInfo(name = "trip_details_json")
    val tripDetailsJson: String? = null
) {
    companion object Converter {
        /**
         * An info object with a null id is keyed "-1". A null input or a serialization failure
         * gives id "" and null JSON.
         */
        fun fromDorteNexInfo(value: DorteNexInfo?): DorteNexDetailsWrapper {
            return runCatching {
                if (value != null) DorteNexDetailsWrapper("${value.id ?: -1L}", Gson().toJson(value))
                else DorteNexDetailsWrapper()
            }.onFailure { it.printStackTrace() }.getOrElse { DorteNexDetailsWrapper() }
        }

        /**
         * Null for a missing row, empty JSON or text that does not parse as DorteNexInfo.
         */
        fun toDorteNexInfo(fs: DorteNexDetailsWrapper?, gson: Gson? = null): DorteNexInfo? {
            val json = fs?.tripDetailsJson
            if (json.isNullOrEmpty()) {
                return null
            }
            return runCatching {
                val jsonSafe = gson ?: Gson()
                jsonSafe.fromJson<DorteNexInfo>(json, object : TypeToken<DorteNexInfo>() {}.type)
            }.getOrNull()
        }
    }
}
