/*
 * Runs LoginCodePresenterImpl over a faked AuthRepository and LoginCodeView. After initialize has
 * read the phone, channel and code response from the Bundle, each call to showPhoneMessage is
 * judged by the announced code length. A code of that length is confirmed at once, and the
 * server's message or the login success is passed back to the view.
 */
package login

import android.content.Context
import android.os.Bundle
import analytics.events.RegistrationTracker
import app.interactor.AuthRepository
import app.network.NetworkManager
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.ConfirmAuthKeyResponse
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Fake

@RunWith(RobolectricTestRunner::class)
class LoginCodePresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aCodeOfTheAnnouncedLengthIsSubmittedAtOnceAndAWrongOneShowsTheServersMessage() {
        val user = User()
        // confirmAuthKey receives the entered code as its fourth argument, and only "4321"
        // succeeds; any other code gets a failure carrying the server's message.
        val auth = Fake(AuthRepository::class.java, mapOf(
            "getUser" to { _ -> user },
            "confirmAuthKey" to { args ->
                if (args[3] == "4321") ConfirmAuthKeyResponse().apply { success = true }
                else ConfirmAuthKeyResponse().apply { message = "Wrong code, 2 attempts left" }
            }
        ))
        // The view answers the host calls a presenter makes, with an active state and an
        // Unconfined context, so the presenter's coroutines run inline.
        val view = Fake(LoginCodeView::class.java, mapOf(
            "getCoroutineContext" to { _ -> Job() + Dispatchers.Unconfined },
            "isActive" to { _ -> true },
            "getAppContext" to { _ -> context },
            "asContext" to { _ -> context }
        ))
        val presenter = LoginCodePresenterImpl(context, NetworkManager(context), auth.instance,
            Fake(RegistrationTracker::class.java).instance, view.instance)
        presenter.initialize(view.instance, Bundle().apply {
            putString("extraPhone", "+7 900 123-45-67")
            putParcelable("extraSendCodeType", SendCodeType(type = SendCodeType.SendCodeChannel.Sms))
            putParcelable("extraCodeResponse", CodeResponse(success = true, message = "Code sent",
                type = SendCodeType.SendCodeChannel.Sms, length = 4, authKey = "key"))
        })
        // The length of 4 comes from the CodeResponse in the Bundle.
        assertEquals(listOf<Any?>(4), view.argumentsOf("showCodeLength").single())

        // Three digits, one short of the announced 4: only the length is reported, and nothing is
        // sent to the server.
        presenter.showPhoneMessage("432")
        assertEquals(listOf<Any?>(3), view.awaitCall("showCodeLength"))
        assertTrue(auth.argumentsOf("confirmAuthKey").isEmpty())

        // No separate submit step: a fourth digit alone makes the presenter confirm the code.
        presenter.showPhoneMessage("1111")
        assertEquals(listOf<Any?>("Wrong code, 2 attempts left"), view.awaitCall("showMessage"))
        presenter.showPhoneMessage("4321")
        assertEquals(listOf<Any?>(user), view.awaitCall("onLoginSuccess"))

        val sent = auth.argumentsOf("confirmAuthKey").last()
        assertEquals(SendCodeType.SendCodeChannel.Sms, sent[1])
        // The phone was stored in the Bundle as "+7 900 123-45-67"; after success the user holds
        // it as bare digits, together with the authKey from the code response.
        assertEquals("79001234567", user.phone)
        assertEquals("key", user.authKey)
    }
}
