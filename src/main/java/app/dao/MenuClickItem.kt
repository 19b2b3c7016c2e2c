/*
 * Room row for the menu_click table recording a click's type and cityId, keyed by its timestamp;
 * -1 marks unset numbers.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "menu_click")
data class MenuClickItem(
    @ColumnInfo(name = "timestamp") @PrimaryKey val timestamp: Long = -1,
    @ColumnInfo(name = "type") val type: String = "",
    @ColumnInfo(name = "cityId") val cityId: Int = -1
)
