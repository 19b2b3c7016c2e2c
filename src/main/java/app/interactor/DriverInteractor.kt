package app.interactor

import android.location.Location
import com.priravik.priravik.struct.DriverPosition

/**
 * The free cars near a place, as the address search map shows them.
 */
interface DriverInteractor {
    suspend fun getNearDrivers(location: Location?, tariffIds: IntArray?): List<DriverPosition>?
}
