/*
 * Room queries over the trips, joint_trips, countries, routes and joint_trip_details tables. Each
 * insert uses REPLACE, so a row with an existing primary key overwrites the old one, and each
 * insert returns the new row id or ids.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StorageDao {

    @Query("SELECT * FROM trips")
    suspend fun getTrips(): List<TripWrapper>

    /**
     * Declared non-null, unlike getRouteById and getDorteNexDetailsById, which return null when no
     * row matches.
     */
    @Query("SELECT * FROM trips WHERE trip_id = :id")
    suspend fun getTripById(id: String): TripWrapper

    @Query("SELECT count(*) FROM trips")
    suspend fun countTrips(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrips(files: List<TripWrapper>): List<Long>

    /**
     * TripWrapper.fromStatus stores 1 in trip_is_active for an open status and 0 for a closed one,
     * so status chooses between those two.
     */
    @Query("SELECT count(*) FROM trips WHERE trip_is_active = :status")
    suspend fun countTripsByStatus(status: String): Int

    /**
     * Returns the number of deleted rows, which is 0 when the id is absent.
     */
    @Query("DELETE FROM trips WHERE trip_id = :tripId")
    suspend fun deleteTripById(tripId: String): Int

    @Query("SELECT * FROM joint_trips")
    suspend fun getProfiles(): List<DorteNexWrapper>

    @Query("SELECT * FROM joint_trips WHERE trip_id = :id")
    suspend fun getProfileById(id: String): DorteNexWrapper

    /**
     * Counts the rows of joint_trips.
     */
    @Query("SELECT count(*) FROM joint_trips")
    suspend fun countFavorites(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfiles(files: List<DorteNexWrapper>): List<Long>


    @Query("SELECT count(*) FROM countries WHERE country_id = :id")
    suspend fun countCountriesById(id: String): Int

    @Query("SELECT * FROM routes WHERE route_id = :id")
    suspend fun getRouteById(id: String): TripDetailsWrapper?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRoute(route: TripDetailsWrapper): Long

    @Query("SELECT * FROM joint_trip_details WHERE trip_details_id = :id")
    suspend fun getDorteNexDetailsById(id: String): DorteNexDetailsWrapper?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDorteNexDetails(routes: DorteNexDetailsWrapper): Long

}
