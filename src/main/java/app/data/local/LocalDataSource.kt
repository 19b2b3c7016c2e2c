/*
 * Declares the suspend calls that repositories use to read, save and remove each kind of local
 * data: settings, push messages and their counts, countries, the startup response, statuses and
 * short records, track orders, tariff items, favorites, payment methods, menu clicks and
 * onboarding. Listener registration is the only part that does not suspend. Every write except
 * clear returns a Boolean, and most writes accept null input. What null or false means is up to
 * the implementing class.
 */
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
import kotlinx.coroutines.Dispatchers

/**
 * The app's local store (the Room database), as LocalDataSourceImpl gives it; listeners hear of changes by DataType.
 */
interface LocalDataSource {
    fun removeListener(listener: DataChangeListener)
    /**
     * Each call names one DataType. When the caller leaves out the context, it defaults to
     * Dispatchers.IO.
     */
    fun addListener(listener: DataChangeListener, dataType: DataType, coroutineContext: CoroutineContext = Dispatchers.IO)
    suspend fun getSettings(): Settings?
    suspend fun saveSettings(settings: Settings?): Boolean
    suspend fun getPushMessages(): List<PushMessage>
    suspend fun getAllNotifications(): List<PushMessage>
    /**
     * Looks a message up by uuid. getNotificationById looks one up by a separate id string.
     */
    suspend fun getNotification(uuid: String?): PushMessage?
    suspend fun getNotificationById(id: String?): PushMessage?
    suspend fun savePushMessage(message: PushMessage?): Boolean
    suspend fun savePushMessages(messages: List<PushMessage>?): Boolean
    suspend fun removeByIds(uuid: List<String>?): Boolean
    suspend fun removePushMessage(uuid: String?): Boolean
    suspend fun removeAllMessages(): Boolean
    /**
     * Counts are read and written per string key. The count given to updateMessageCount may be
     * null.
     */
    suspend fun getMessageCount(key: String?): Int
    suspend fun updateMessageCount(key: String?, count: Int?): Boolean
    suspend fun removePushMessagesShowCount(): Boolean
    suspend fun getCountries(): List<Country>
    suspend fun saveCountries(countries: List<Country>?): Boolean
    suspend fun getCountriesInfo(): List<CountryInfo>
    suspend fun saveCountriesInfo(countries: List<CountryInfo>?): Boolean
    suspend fun getLoginResponse(): StartupResponse?
    suspend fun saveLoginResponse(hello: StartupResponse?): Boolean
    suspend fun getStatuses(): List<Status>
    suspend fun getStatus(id: Long): Status?
    suspend fun removeMessages(id: List<String?>?): Boolean
    suspend fun deleteAllCommonTrips(): Boolean
    suspend fun deleteStatus(trip: Status?): Boolean
    /**
     * Here dataType is a nullable Int, not the DataType enum that listeners use.
     */
    suspend fun saveStatuses(trips: List<Status>?, dataType: Int?): Boolean
    suspend fun getShortTrip(id: Long): ShortDorteNex?
    suspend fun getShortJointTrips(): List<ShortDorteNex>
    suspend fun deleteAllShortJointTrips(): Boolean
    suspend fun saveShortJointTrips(profiles: List<ShortDorteNex>?): Boolean
    suspend fun deleteShortDorteNex(profile: ShortDorteNex?): Boolean
    suspend fun getTrackOrder(id: Long): TrackOrder?
    suspend fun getDorteNexDetails(id: Long): DorteNexInfo?
    suspend fun saveTrackOrder(order: TrackOrder?): Boolean
    suspend fun saveDorteNex(order: DorteNexInfo?): Boolean
    suspend fun getItems(): List<TariffCategory>
    suspend fun saveItems(tariffs: List<TariffCategory>?): Boolean
    suspend fun clearItems(): Boolean
    suspend fun getFavorites(): List<Template>
    /**
     * Favorites are read by a nullable Int id here but removed by a nullable String id.
     */
    suspend fun getFavorite(id: Int?): Template?
    suspend fun saveFavorites(templates: List<Template>?, removeAll: Boolean): Boolean
    suspend fun removeFavorite(id: String?): Boolean
    suspend fun markPushMessagesRead(id: List<String?>?): Boolean
    suspend fun clearFavorites(): Boolean
    suspend fun savePaymentMethods(paymentMethods: List<PaymentMethod>?): Boolean
    suspend fun clearPaymentMethods(): Boolean
    /**
     * All three arguments may be null.
     */
    suspend fun saveLocation(path: String?, orderId: Long?, status: Int?): Boolean
    suspend fun getMenuItemsClicks(cityId: Int?): List<MenuItemLastClick>
    suspend fun clearAllMenuItemsClicks(): Boolean
    /**
     * Onboarding data is looked up by a version string.
     */
    suspend fun getOnboarding(version: String?): OnboardingData?
    suspend fun saveOnboarding(data: OnboardingData?): Boolean
    /**
     * The only write that returns no Boolean, so callers cannot learn from it whether it
     * succeeded.
     */
    suspend fun clear()
}
