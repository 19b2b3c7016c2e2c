package app.interactor

import android.location.Location
import com.priravik.priravik.struct.DriverPosition

/**
 * The free drivers around a point, shown on the address search map.
 */
interface DriverInteractor {
    suspend fun getNearDrivers(location: Location?, tariffIds: IntArray?): List<DriverPosition>?
}
