package app.data.local

import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.Status
import app.config.StartupResponse
import app.settings.Settings
import app.model.MenuItemLastClick
import app.model.OnboardingData
import app.model.TariffCategory
import kotlin.coroutines.CoroutineContext

/**
 * The app's local store (the Room database), as LocalDataSourceImpl gives it; listeners hear of changes by DataType.
 */
interface LocalDataSource {
    fun removeListener(listener: DataChangeListener)
    fun registerListener(listener: DataChangeListener, dataType: DataType, coroutineContext: CoroutineContext)
    suspend fun getSettings(): Settings?
    suspend fun saveSettings(settings: Settings?): Boolean
    suspend fun getPushMessages(): List<PushMessage>
    suspend fun getAllNotifications(): List<PushMessage>
    suspend fun getNotification(uuid: String?): PushMessage?
    suspend fun getNotificationById(id: String?): PushMessage?
    suspend fun savePushMessage(message: PushMessage?): Boolean
    suspend fun savePushMessages(messages: List<PushMessage>?): Boolean
    suspend fun removeByIds(uuid: List<String>?): Boolean
    suspend fun removePushMessage(uuid: String?): Boolean
    suspend fun removePushMessages(): Boolean
    suspend fun countByKey(key: String?): Int?
    suspend fun updateTripStatus(key: String?, count: Int?): Boolean
    suspend fun removePushMessagesShowCount(): Boolean
    suspend fun getCountries(): List<Country>
    suspend fun saveCountries(countries: List<Country>?): Boolean
    suspend fun getCountriesInfo(): List<CountryInfo>
    suspend fun saveCountriesInfo(countries: List<CountryInfo>?): Boolean
    suspend fun getHello(): StartupResponse?
    suspend fun saveHello(hello: StartupResponse?): Boolean
    suspend fun getAllTrips(): List<Status>
    suspend fun getTrip(id: Long): Status?
    suspend fun removeTripsByIds(id: List<String?>?): Boolean
    suspend fun removeAllTrips(): Boolean
    suspend fun saveTrip(trip: Status?): Boolean
    suspend fun saveTrips(trips: List<Status>?, dataType: Int?): Boolean
    suspend fun getDorteNex(id: Long): ShortDorteNex?
    suspend fun getAllJointTrips(): List<ShortDorteNex>
    suspend fun removeAllJointTrips(): Boolean
    suspend fun saveJointTrips(profiles: List<ShortDorteNex>?): Boolean
    suspend fun saveShortDorteNex(profile: ShortDorteNex?): Boolean
    suspend fun getTripDetails(id: Long): TrackOrder?
    suspend fun getDorteNexDetails(id: Long): DorteNexInfo?
    suspend fun saveTripDetails(order: TrackOrder?): Boolean
    suspend fun saveDorteNex(order: DorteNexInfo?): Boolean
    suspend fun getTariffs(): List<TariffCategory>
    suspend fun saveTariffs(tariffs: List<TariffCategory>?): Boolean
    suspend fun removeAllTariffs(): Boolean
    suspend fun getFavorites(): List<Template>
    suspend fun getTemplate(id: Int?): Template?
    suspend fun saveTemplates(templates: List<Template>?, removeAll: Boolean): Boolean
    suspend fun removeFavorite(id: String?): Boolean
    suspend fun removeFavoritesByIds(id: List<String?>?): Boolean
    suspend fun removeFavorites(): Boolean
    suspend fun savePaymentMethods(paymentMethods: List<PaymentMethod>?): Boolean
    suspend fun removeAllPaymentMethods(): Boolean
    suspend fun updateTrip(path: String?, orderId: Long?, status: Int?): Boolean
    suspend fun getMenuItemsClicks(cityId: Int?): List<MenuItemLastClick>
    suspend fun removeMenuItemsClicks(): Boolean
    suspend fun getOnboarding(version: String?): OnboardingData?
    suspend fun saveOnboarding(data: OnboardingData?): Boolean
}
