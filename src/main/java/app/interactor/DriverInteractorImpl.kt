package app.interactor

import android.location.Location
import app.data.local.AuthDataRepository
import app.data.local.TripsRepository
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.DriverPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the server for the cars near a location in the user's city.
 */
class DriverInteractorImpl(
    private val serverApi: ApiService,
    private val authDataRepository: AuthDataRepository,
    private val tripsRepository: TripsRepository,
    private val settingsInteractor: SettingsInteractor
) : BaseInteractor(), DriverInteractor {

    override suspend fun getNearDrivers(location: Location?, tariffIds: IntArray?): List<DriverPosition>? =
        withContext(Dispatchers.IO) {
            serverApi.getNearbyDrivers(location, authDataRepository.getCurrentUser().location?.id)
        }
}
