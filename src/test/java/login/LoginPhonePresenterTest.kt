/*
 * Runs LoginPhonePresenterImpl with one country and its single international format, where every
 * collaborator but NetworkManager is faked. After the saved state is loaded, showCredentialDialog
 * is called for an empty, a partial and a complete number, and the test checks which of the view's
 * calls each one produces.
 */
package login

import android.content.Context
import android.os.Looper
import analytics.events.PhoneInputEvents
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.PhonesProvider
import app.interactor.SettingsInteractor
import app.network.NetworkManager
import app.ui2.DeviceIdentity
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.PhoneFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Fake

@RunWith(RobolectricTestRunner::class)
class LoginPhonePresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theNextStepIsOfferedOnlyForAFullNumber() {
        val russia = CountryInfo("RU", "250", "Russia", listOf(PhoneFormat(listOf("+# (###) ###-##-##"), "7", "international")))
        val view = Fake(PhoneView::class.java, mapOf(
            "getCoroutineContext" to { _ -> Job() + Dispatchers.Unconfined },
            "isActive" to { _ -> true },
            "getAppContext" to { _ -> context }
        ))
        // DebugTagStore hands back the one-country list, and filterList returns its third argument
        // unchanged, so the country list reaches the presenter unfiltered.
        val presenter = LoginPhonePresenterImpl(
            context,
            Fake(DebugTagStore::class.java, mapOf("get" to { _ -> listOf(russia) })).instance,
            NetworkManager(context),
            Fake(AuthRepository::class.java).instance,
            Fake(PhonesProvider::class.java, mapOf("getPhones" to { _ -> PhoneFormatter(DeviceIdentity(context, null), listOf(russia)) })).instance,
            Fake(CountryInteractor::class.java, mapOf("filterList" to { args -> args[2] })).instance,
            Fake(SettingsInteractor::class.java).instance,
            Fake(PhoneInputEvents::class.java).instance,
            view.instance,
            null
        )
        // Loading runs off the main thread while this loop keeps idling the main looper, so any
        // work it posts there can run and the coroutine can finish.
        val loading = GlobalScope.launch(Dispatchers.IO) { presenter.handleSavedState(null) }
        while (!loading.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        for ((phone, offered) in listOf("" to false, "7912" to false, "79123456789" to true)) {
            // The recorded calls are cleared for each number, so each assertion sees only the
            // calls that this input caused.
            view.calls.clear()
            presenter.showCredentialDialog(view.instance, phone)
            // Only "79123456789" fills the mask, so only it enables the send button; for "" and
            // "7912" the presenter calls setLoadingVisible instead.
            assertEquals(phone, offered, view.argumentsOf("setSendButtonEnabled").isNotEmpty())
            assertEquals(phone, !offered, view.argumentsOf("setLoadingVisible").isNotEmpty())
        }
        // The country set on the view last is the one from the list.
        assertEquals(listOf<Any?>(russia), view.argumentsOf("setCountry").last())
    }
}
