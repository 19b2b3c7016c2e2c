/*
 * Room access to the hello table, which holds the StartupResponse wrapped by HelloWrapper.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HelloDao {

    @Query("SELECT * FROM hello")
    suspend fun getHello(): HelloWrapper

    @Query("DELETE FROM hello")
    suspend fun clearHello()

    /**
     * HelloWrapper.fromHello always uses id 0, so REPLACE keeps a single row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveHello(hello: HelloWrapper)

}
