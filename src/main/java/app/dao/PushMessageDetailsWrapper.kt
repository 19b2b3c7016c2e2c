/*
 * Room row in push_details counting shows per type; the count column maps to showCount.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "push_details")
data class PushMessageDetailsWrapper(
    @PrimaryKey
    @ColumnInfo(name = "type") val type: String = "unknown",
    @ColumnInfo(name = "count") val showCount: Int = 0,
)
