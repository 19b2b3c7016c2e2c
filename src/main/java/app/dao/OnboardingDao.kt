/*
 * Room access to the onboardings table: save inserts or replaces the row with the same type, and
 * getByType and countByType look a row up by that key.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OnboardingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(onboarding: OnboardingWrapper)

    @Query("SELECT * FROM onboardings WHERE type = :type")
    suspend fun getByType(type: String): OnboardingWrapper?

    @Query("SELECT COUNT(*) FROM onboardings WHERE type = :type")
    suspend fun countByType(type: String): Int
}
