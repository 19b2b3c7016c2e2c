/*
 * Saves one record through each family of LocalDataSourceImpl's save methods and reads it back by
 * its key, on a Robolectric application context. The steps share one store and run in order. The
 * notification removed partway through must stay gone, because the later push-message listing
 * relies on that.
 */
package app.data.local

import android.app.Application
import android.content.Context
import app.config.StartupResponse
import app.model.OnboardingData
import app.model.TariffCategory
import app.settings.Settings2
import com.google.gson.Gson
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.status.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The local store as the app opens it (LocalDataSourceImpl: Room's builder on AppDatabase with
 * AppMigrations), one entity through each DAO family and back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun eachDaoFamilyStoresAndReadsBack() = runBlocking {
        // One store serves every step below, so earlier saves and removals can change what later
        // reads return.
        val store = LocalDataSourceImpl(context)

        // Settings2 is built from JSON with Gson, so the check below also covers the mapping from
        // DefaultLocale and ServerCode to defaultLocale.serverCode.
        val settings = Gson().fromJson("""{"DefaultLocale":{"Name":"Farsi","ServerCode":"fa","LanguageCode":"fa","CountryCode":"IR"}}""", Settings2::class.java)
        assertTrue(store.saveSettings(settings))
        assertEquals("fa", store.getSettings()?.defaultLocale?.serverCode)

        store.saveCountriesInfo(listOf(CountryInfo(code = "IR", mcc = "432", name = "Iran")))
        assertEquals(listOf("IR"), store.getCountriesInfo().map { it.code })

        assertTrue(store.saveLoginResponse(StartupResponse().apply { currency = "IRR" }))
        assertEquals("IRR", store.getLoginResponse()?.currency)

        // saveStatuses takes a second argument, passed as null here; getStatus then finds the
        // status by its id, 7.
        assertTrue(store.saveStatuses(listOf(Status(id = 7, cityId = 1, statusCode = "DRIVER_WAIT")), null))
        assertEquals("DRIVER_WAIT", store.getStatus(7)?.statusCode)
        // A short joint trip is read back by id; the comparison uses 9L, so the id is a Long.
        assertTrue(store.saveShortJointTrips(listOf(ShortDorteNex(id = 9, statusCode = "CLOSED_OK"))))
        assertEquals(9L, store.getShortTrip(9)?.id)

        // Favorites are saved with the flag set to true and looked up by templateId.
        assertTrue(store.saveFavorites(listOf(Template(templateId = 3, name = "Home")), true))
        assertEquals("Home", store.getFavorite(3)?.name)

        assertTrue(store.savePushMessage(PushMessage(messageId = "m1", messageText = "hi", uuid = "u1")))
        // The notification is found by its uuid, u1, not by its message id.
        assertEquals("m1", store.getNotification("u1")?.messageId)
        // A notification goes by its message id as well as by its uuid.
        assertTrue(store.removeFavorite("m1"))
        // After the removal above, the uuid lookup returns null.
        assertNull(store.getNotification("u1"))

        assertTrue(store.savePushMessages(listOf(PushMessage(messageId = "m2", uuid = "u2"))))
        // Only u2 is listed: m1/u1 was removed two steps earlier, so moving this check before that
        // removal would change the expected list.
        assertEquals(listOf("u2"), store.getPushMessages().map { it.uuid })
        // A message count is stored per key and read back as the same number.
        assertTrue(store.updateMessageCount("promo", 2))
        assertEquals(2, store.getMessageCount("promo"))

        assertTrue(store.saveOnboarding(OnboardingData(type = "WALLET", title = "Wallet")))
        // Onboarding records are keyed by their type.
        assertEquals("Wallet", store.getOnboarding("WALLET")?.title)

        assertTrue(store.saveItems(listOf(TariffCategory(code = "CAR", name = "Car"))))
        assertEquals(listOf("CAR"), store.getItems().map { it.code })
        // saveLocation and getMenuItemsClicks are tied together here only by the shared argument
        // 5; one saved entry gives a list of size 1.
        assertTrue(store.saveLocation("trips", 1000L, 5))
        assertEquals(1, store.getMenuItemsClicks(5).size)
    }
}
