/*
 * Room queries for the favorites table, whose rows are FavoriteWrapper objects holding Template
 * JSON.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FavoriteDao {

    @Query("SELECT * FROM favorites")
    suspend fun getFavorites(): List<FavoriteWrapper>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM favorites WHERE favorite_id = :id")
    suspend fun getFavoriteById(id: String): FavoriteWrapper?

    @Query("SELECT count(*) FROM favorites")
    suspend fun countFavorites(): Int

    /**
     * REPLACE overwrites a row with the same favorite_id; the result holds one row id per wrapper.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorites(files: List<FavoriteWrapper>): List<Long>

}
