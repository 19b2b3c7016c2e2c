package start

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.AppPreferences
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.main.order.OrderFragment
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The order screen's jobs from the main screen as the start reaches it, against the local server:
 * an address searched on its screen.
 */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer()
    private val phone = "79001234567"

    @Before
    fun start() {
        server.start()
        AppPreferences(app).hosts = mutableSetOf(server.baseUrl)
        // The device stands at Bauman street 1.
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 55.7900; longitude = 49.1139; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun theAddressSearchSuggestsTheServersAddressesAndTheOnePickedGoesToTheRoute() {
        val main = mainScreen()
        val search = openSearch(main, 1)
        val results = firstOf(search.get().window.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.addresses_list }!!
        firstOf(search.get().window.decorView, EditText::class.java)!!.setText("pushkin 5")
        val suggestion = (1..30).firstNotNullOfOrNull { settle(); firstOf(results, TextView::class.java) { it.isShown && "Pushkin street, 5" in it.text } }
        assertNotNull(suggestion)
        rowOf(suggestion!!, results).performClick()
        val picked = shadowOf(search.get()).resultIntent.getParcelableExtra<RoutePointResponse>("address")!!
        assertEquals("Pushkin street, 5", picked.address)
        assertTrue(search.get().isFinishing)
    }

    /** Opens the search for a route point from the order screen's route list. */
    private fun openSearch(main: ActivityController<MainActivityV2>, position: Int): ActivityController<AddressSearchActivity> {
        val route = firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.route }!!
        repeat(30) { if (route.findViewHolderForAdapterPosition(position) == null) settle() }
        route.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val toSearch = nextScreen()
        assertEquals(AddressSearchActivity::class.java.name, toSearch.component?.className)
        return Robolectric.buildActivity(AddressSearchActivity::class.java, toSearch).setup().also { settle() }
    }

    private fun rowOf(view: View, list: RecyclerView): View = if (view.parent === list) view else rowOf(view.parent as View, list)

    /** The start as StartTest goes through it, to the main screen. */
    private fun mainScreen(): ActivityController<MainActivityV2> {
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
        val code = (1..30).firstNotNullOfOrNull { settle(); server.codeFor(phone) }!!
        firstOf(login.get().window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(code)
        settle()
        val main = Robolectric.buildActivity(MainActivityV2::class.java, nextScreen()).setup()
        settle()
        val host = main.get().supportFragmentManager.findFragmentById(com.priravik.base.R.id.fragment_container)!!
        assertEquals(OrderFragment::class.java, host.childFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass)
        return main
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

    private fun <T : View> firstOf(view: View, type: Class<T>, match: (T) -> Boolean = { it.isShown }): T? {
        if (type.isInstance(view) && match(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) firstOf(view.getChildAt(i), type, match)?.let { return it }
        return null
    }
}
