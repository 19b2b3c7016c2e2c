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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.DebugBuild
import testing.ServerForTheApp
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.pick
import testing.pricedButton
import testing.settle
import testing.snapshot
import testing.standAtBaumanStreet
import testing.switchNewOrderViewOn
import testing.touchable
import testing.tap

/**
 * The order screen's new design, switched on from the debug screen: its map, where a tap picks the route's pickup
 * as the server's address for that spot, and the order panel over it showing the route and, once it has a
 * destination, its price on the order button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        val to = panel.requireView().findViewById<View>(R.id.rpvTo)
        // The panel shows the route: its pickup from the device's fix, the server's address there.
        val pickup = (1..30).firstNotNullOfOrNull { settle(); firstOf(from, TextView::class.java) { it.isShown && "Bauman street, 1" in it.text } }
        // The destination's row offers to add a point.
        assertTrue(to.findViewById<View>(R.id.ivButtonEndFirstIcon).isShown)
        // Both rows' texts lie in the window, below the app bar (hidden on this tab) and above the tabs.
        val main = panel.requireActivity()
        val bar = main.findViewById<View>(R.id.toolbar)
        val tabs = main.findViewById<View>(R.id.bottom_navigation)
        for (text in listOf(pickup!!, firstOf(to, TextView::class.java) { it.isShown && it.text.toString() == "Destination" }!!)) {
            assertTrue(top(text) >= (if (bar.isShown) top(bar) + bar.height else 0) && top(text) + text.height <= top(tabs))
        }
        // A tap where the map shows Bauman street, 5 as the server places it.
        val spot = view.mapToScreen(MapUtils.toMapPos(Location("").apply { latitude = 55.79045; longitude = 49.1139 }))
        val down = SystemClock.uptimeMillis()
        touchable(view).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, spot.x, spot.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, spot.x, spot.y, 0))
        // The pickup becomes the server's address for the spot tapped.
        assertNotNull((1..30).firstNotNullOfOrNull { settle(); firstOf(from, TextView::class.java) { it.isShown && "Bauman street, 5" in it.text } })
        // A destination chosen from its row: the order button shows the route's price above the tabs.
        pick(main, to.findViewById(R.id.cvPointButton), "pushkin 5", "Pushkin street, 5")
        val order = pricedButton(main)
        snapshot(main, "OrderPanelFragment")
        assertTrue(order.priceTitleText.toString(), order.priceTitleText!!.any(Char::isDigit))
        assertTrue(top(order) + order.height <= top(tabs))
    }

    private fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    /** Logs in, switches the new order view on in the debug screen's dialog as a user does, and starts the app again. */
    private fun newDesign(): OrderPanelFragment {
        val old = logIn(server, "79001234567")
        firstOf(old.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        settle()
        old.get().findViewById<View>(R.id.preferences).tap()
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java, nextScreen()).setup()
        preferences.get().findViewById<View>(R.id.rlDebug).tap()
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
