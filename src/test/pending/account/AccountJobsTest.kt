package account

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.AppPreferences
import com.priravik.base.R
import com.priravik.priravik.feature.cities.CitiesActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Issue 7's city job, from a user logged in through the start's own screens. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer()
    private val phone = "79001234567"

    @Before
    fun start() {
        server.start()
        AppPreferences(app).hosts = mutableSetOf(server.baseUrl)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aCityIsFoundBySearchAndChosen() {
        logIn()
        val cities = Robolectric.buildActivity(CitiesActivity::class.java, Intent(app, CitiesActivity::class.java)).setup()
        val list = cities.get().findViewById<RecyclerView>(R.id.cities_list)
        repeat(60) { if ((list.adapter?.itemCount ?: 0) < 2) settle() }
        assertEquals(listOf("Kazakhstan", "Russia"), titles(list).sorted())
        list.findViewHolderForAdapterPosition(titles(list).indexOf("Russia"))!!.itemView.performClick()
        settle()
        assertEquals(listOf("Kazan", "Samara"), titles(list).sorted())

        firstOf(cities.get().window.decorView, EditText::class.java)!!.setText("sam")
        settle()
        assertEquals(listOf("Samara"), titles(list))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        repeat(30) { if (!cities.get().isFinishing) settle() }
        assertEquals(Activity.RESULT_OK, shadowOf(cities.get()).resultCode)
    }

    private fun logIn(): ActivityController<MainActivityV2> {
        val splash = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val toLogin = nextScreen {
            shadowOf(splash.get()).lastRequestedPermission?.takeIf { app.checkSelfPermission(it.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED }?.let { request ->
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup()
        settle()
        firstOf(login.get().window.decorView, EditText::class.java)!!.setText(phone)
        firstOf(login.get().window.decorView, TextAccentButton::class.java)!!.clickSection(0)
        val code = (1..30).firstNotNullOf { settle(); server.codeFor(phone) }
        firstOf(login.get().window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(code)
        settle()
        val main = Robolectric.buildActivity(MainActivityV2::class.java, nextScreen()).setup()
        settle()
        return main
    }

    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString() }
    }

    private fun settle() = repeat(20) {
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The next screen the app starts (intents out of the app skipped), waiting for its network calls. */
    private fun nextScreen(step: () -> Unit = {}): Intent {
        repeat(60) {
            settle()
            step()
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }?.let { return it }
        }
        error("no screen started")
    }

    private fun <T : View> firstOf(view: View, type: Class<T>, match: (T) -> Boolean = { it.isShown }): T? =
        allOf(view, type).firstOrNull(match)

    private fun <T : View> allOf(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allOf(group.getChildAt(it), type) } } ?: emptyList())
}
