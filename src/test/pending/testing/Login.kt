package testing

import android.os.Looper
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.ui.widgets.LogoImageVIew
import com.priravik.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Logs the phone in through the app's own auth interactor (as the component hands it to its views)
 * with the code the server sent, as the login screens do: send, confirm, save the user in the city
 * the screens chose, start.
 */
fun logIn(app: PriravikApplication, server: StubServer, phone: String) {
    val auth = LogoImageVIew(app).authInteractor
    val user = auth.user
    // The start step posts to the main thread: run it on a background one and keep the main looper going.
    val job = GlobalScope.async(Dispatchers.IO) {
        val sent = auth.sendAuthCode(user, phone, SendCodeType.SendCodeChannel.Sms, false, true, null)!!
        user.phone = phone
        user.authKey = sent.authKey
        user.location = City("dc-volga", 1, 1, "Kazan")
        assertTrue(auth.confirmAuthKey(user, SendCodeType.SendCodeChannel.Sms, null, server.codeFor(phone)).success == true)
        auth.saveUser(user)
        auth.authenticate(user, "manual").join()
    }
    val end = System.currentTimeMillis() + 30_000
    while (!(job.isCompleted && auth.isLoggedIn) && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    job.getCompleted()
    assertTrue(auth.isLoggedIn)
}
