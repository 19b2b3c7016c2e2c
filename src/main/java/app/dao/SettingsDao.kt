/*
 * Stores settings as a single SettingsWrapper row: a save replaces the row with the same id, and a
 * read returns the first row or null.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
public interface SettingsDao {
    @Query("SELECT * FROM SettingsWrapper LIMIT 1")
    public suspend fun getSettings(): SettingsWrapper?

    @Insert(onConflict = 1)
    public suspend fun saveSettings(settings: SettingsWrapper)

    @Query("DELETE FROM SettingsWrapper")
    public suspend fun clearSettings()
}
