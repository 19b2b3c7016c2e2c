package app.interactor

import android.location.Location
import app.data.local.AuthDataRepository
import app.data.local.TripsRepository
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.DriverPosition

/**
 * Asks the server for the drivers near the point, in the user's city. The server's call takes no
 * tariffs, so the tariff ids are not sent. A failed request shows no drivers.
 */
class DriverInteractorImpl(
    private val apiService: ApiService,
    private val authDataRepository: AuthDataRepository,
    private val tripsRepository: TripsRepository,
    private val settingsInteractor: SettingsInteractor
) : DriverInteractor {

    override suspend fun getNearDrivers(location: Location?, tariffIds: IntArray?): List<DriverPosition>? {
        if (location == null) return null
        val cityId = authDataRepository.getCurrentUser().location?.id
        return runCatching { apiService.getNearbyDrivers(location, cityId) }.getOrNull()
    }
}
