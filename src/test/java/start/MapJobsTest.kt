package start

import android.location.Location
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.base.R
import com.priravik.priravik.feature.debug.DebugActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.map.OrderMapFragment
import com.priravik.priravik.feature.order.OrderPanelFragment
import com.priravik.priravik.feature.preferences.PreferencesActivity
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.ui.widgets.ExtendedMapView
import com.priravik.stubserver.StubServer
import map.MapUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.DebugBuild
import testing.ServerForTheApp
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.settle
import testing.standAtBaumanStreet
import testing.switchNewOrderViewOn
import testing.touchable

/**
 * The order screen's new design, switched on from the debug screen: its map, where a tap picks the route's pickup
 * as the server's address for that spot, and the order panel over it showing the route.
 */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server get() = local.server
    @get:Rule val debugBuild = DebugBuild()

    @Before
    fun start() = standAtBaumanStreet()

    @Test
    fun aTapOnTheNewDesignsMapPicksThePickupAtTheServersAddressThere() {
        val panel = newDesign()
        val map = panel.childFragmentManager.findFragmentByTag(OrderMapFragment::class.simpleName)!!
        val view = (1..30).firstNotNullOfOrNull { settle(); firstOf(map.requireView(), ExtendedMapView::class.java) }!!
        val from = panel.requireView().findViewById<View>(R.id.rpvFrom)
        // The panel shows the route: its pickup from the device's fix, the server's address there.
        assertNotNull((1..30).firstNotNullOfOrNull { settle(); firstOf(from, TextView::class.java) { it.isShown && "Bauman street, 1" in it.text } })
        // The destination's row offers to add a point.
        assertTrue(panel.requireView().findViewById<View>(R.id.rpvTo).findViewById<View>(R.id.ivButtonEndFirstIcon).isShown)
        // A tap where the map shows Bauman street, 5 as the server places it.
        val spot = view.mapToScreen(MapUtils.toMapPos(Location("").apply { latitude = 55.79045; longitude = 49.1139 }))
        val down = SystemClock.uptimeMillis()
        touchable(view).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, spot.x, spot.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, spot.x, spot.y, 0))
        // The pickup becomes the server's address for the spot tapped.
        assertNotNull((1..30).firstNotNullOfOrNull { settle(); firstOf(from, TextView::class.java) { it.isShown && "Bauman street, 5" in it.text } })
    }

    /** Logs in, switches the new order view on in the debug screen's dialog as a user does, and starts the app again. */
    private fun newDesign(): OrderPanelFragment {
        val old = logIn(server, "79001234567")
        firstOf(old.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        settle()
        old.get().findViewById<View>(R.id.preferences).performClick()
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java, nextScreen()).setup()
        preferences.get().findViewById<View>(R.id.rlDebug).performClick()
        val toDebug = nextScreen()
        assertEquals(DebugActivity::class.java.name, toDebug.component?.className)
        switchNewOrderViewOn(Robolectric.buildActivity(DebugActivity::class.java, toDebug).setup().get())
        old.pause().stop().destroy()
        // The app started again: the splash takes the logged-in user to the main screen.
        Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = Robolectric.buildActivity(MainActivityV2::class.java, nextScreen()).setup().also { settle() }
        val host = main.get().supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        return host.childFragmentManager.fragments.lastOrNull { it.isVisible } as OrderPanelFragment
    }
}
