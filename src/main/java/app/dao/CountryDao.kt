/*
 * Room reads, row counts and batch inserts for two country tables: CountryInfoWrapper rows holding
 * JSON, and CountryWrapper rows.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
public interface CountryDao {
    @Query("SELECT * FROM CountryInfoWrapper")
    public suspend fun getCountries(): List<CountryInfoWrapper>

    @Query("SELECT COUNT(*) FROM CountryInfoWrapper")
    public suspend fun getCountryCount(): Int

    /**
     * Strategy 2 is Room's ROLLBACK, so a batch containing an id that is already stored fails
     * instead of overwriting that row.
     */
    @Insert(onConflict = 2)
    public suspend fun insertCountries(countries: List<CountryInfoWrapper>): List<Long>

    @Query("SELECT * FROM CountryWrapper")
    public suspend fun getCountryEntities(): List<CountryWrapper>

    @Query("SELECT COUNT(*) FROM CountryWrapper")
    public suspend fun getCountryEntityCount(): Int

    /**
     * Strategy 5 is IGNORE, so conflicting rows are skipped and get -1 as their returned row id.
     */
    @Insert(onConflict = 5)
    public suspend fun insertCountryEntities(countries: List<CountryWrapper>): List<Long>
}
