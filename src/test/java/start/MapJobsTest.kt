package start

import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.map.OrderMapFragment
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity
import com.priravik.priravik.feature.order.OrderPanelFragment
import com.priravik.priravik.feature.trip.TripActivity
import com.priravik.priravik.ui.widgets.ExtendedMapView
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import map.MapUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.DebugBuild
import testing.ServerForTheApp
import testing.choose
import testing.firstOf
import testing.linesOn
import testing.assertBadgeBeside
import testing.assertReadable
import testing.newOrderDesign
import testing.nextScreen
import testing.over
import testing.pricedButton
import testing.rowOf
import testing.rowsOf
import testing.settle
import testing.snapshot
import testing.standAtBaumanStreet
import testing.touchable
import testing.tap
import testing.tapSection
import testing.waitFor
import tariff.TariffsPanelFragment

/**
 * The order screen's new design, switched on from the debug screen before the login, its tabs shown again after the
 * menu and Back: its map, where a tap picks the route's pickup as the server's address for that spot, and the order
 * panel over it showing the route (its pickup from the device's fix) and, once it has a destination and a third point, its price on the order button; then a
 * category and tariff, the price details, the options screen, and the order placed, whose trip screen opens. The screens opened from the panel cover it as on a device, and
 * the order button stays shown with its price when it comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server get() = local.server
    private val phone = "79001234567"
    @get:Rule val debugBuild = DebugBuild()

    @Before
    fun start() = standAtBaumanStreet()

    @Test
    fun aTapOnTheNewDesignsMapPicksThePickupAtTheServersAddressThere() {
        // The menu hides the tabs; Back brings them back: Trips opens by its tab, and the order tab shows the panel again.
        val screen = newOrderDesign(server, phone)
        val main = screen.get()
        main.findViewById<View>(R.id.navigation_menu).tap()
        settle()
        snapshot(main, "Menu-new")
        assertBadgeBeside(main.findViewById(R.id.preferences_text), main.findViewById<View>(R.id.preferences).findViewById(R.id.badge_text_view))
        main.onBackPressed()
        settle()
        for (tab in listOf(R.id.navigation_trips, R.id.navigation_order)) main.findViewById<View>(tab).tap().also { settle() }
        val panel = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments.single() as OrderPanelFragment
        val map = panel.childFragmentManager.findFragmentByTag(OrderMapFragment::class.simpleName)!!
        val view = (1..30).firstNotNullOfOrNull { settle(); firstOf(map.requireView(), ExtendedMapView::class.java) }!!
        val from = panel.requireView().findViewById<View>(R.id.rpvFrom)
        val to = panel.requireView().findViewById<View>(R.id.rpvTo)
        // The panel shows the route: its pickup from the device's fix, the server's address there.
        val pickup = (1..30).firstNotNullOfOrNull { settle(); firstOf(from, TextView::class.java) { it.isShown && "Bauman street, 1" in it.text } }
        // The pin stands centred on the point the pickup is read from (the middle of the map above the panel), its foot on it, nothing over it.
        val pin = map.requireView().findViewById<View>(R.id.ivMarkerIcon)
        val foot = map.requireView().findViewById<View>(R.id.llMarkerContainer)
        val point = view.mapToScreen(view.focusPos)
        assertEquals(left(view) + point.x, left(pin) + pin.width / 2f, 1f)
        assertEquals(top(view) + point.y, top(foot) + foot.height.toFloat(), 1f)
        assertNull(firstOf(map.requireView(), View::class.java) { it !== pin && it !== view && it !is ViewGroup && it.isShown && it.width * it.height > 0 && Rect.intersects(rect(it), rect(pin)) })
        snapshot(main, "OrderMapFragment-new")
        // The destination's row offers to add a point.
        assertTrue(to.findViewById<View>(R.id.ivButtonEndFirstIcon).isShown)
        // Both rows' texts lie in the window, below the app bar (hidden on this tab) and above the tabs.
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
        // A destination chosen from its row, then a third point from its +, the search covering the screen as on a device:
        // the order button shows the route's price above the tabs.
        over(screen, AddressSearchActivity::class.java, { to.findViewById<View>(R.id.cvPointButton).tap() }) { choose(it, "pushkin 5", "Pushkin street, 5") }
        val order = pricedButton(main)
        over(screen, AddressSearchActivity::class.java, { to.findViewById<View>(R.id.ivButtonEndFirstIcon).tap() }) { choose(it, "victory 9", "Victory avenue, 9") }
        repeat(30) { if (order.priceTitleText.toString() != "from 198 ₽") settle() }
        assertEquals("from 198 ₽", order.priceTitleText.toString())
        // The map draws the server's road through the three points and zooms out until it shows it whole.
        waitFor { linesOn(view).find { it.size == 3 && it.all { p -> view.mapToScreen(p).run { x in -1f..view.width + 1f && y in -1f..view.height + 1f } } } }
        assertTrue(order.isShown && order.height > 0)
        snapshot(main, "OrderPanelFragment")
        assertTrue(order.priceTitleText.toString(), order.priceTitleText!!.any(Char::isDigit))
        assertTrue(top(order) + order.height <= top(tabs))
        // The pickup's "Meeting point or comment" reads; each button's caption stands under the middle of its icon.
        assertReadable(from.findViewById(R.id.cComment))
        for (cell in listOf(R.id.bTariff, R.id.bTime, R.id.bPayment, R.id.bDetails).map { panel.requireView().findViewById<View>(it) }) {
            val (icon, caption) = cell.findViewById<View>(R.id.ivIcon) to cell.findViewById<TextView>(R.id.tvText)
            val middle = left(caption) + caption.totalPaddingLeft + (caption.layout.getLineLeft(0) + caption.layout.getLineRight(0)) / 2
            assertTrue("${caption.text} at $middle, its icon at ${left(icon)}+${icon.width}", Math.abs(middle - left(icon) - icon.width / 2f) <= 1)
        }
        // Then the tariff button opens its category's tariffs (the device has a WebView for a tariff's page): Comfort chosen
        // instead of Economy prices the order.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        panel.requireView().findViewById<View>(R.id.bTariff).tap()
        val sheet = waitFor { (panel.parentFragmentManager.findFragmentByTag("fragment_dialog") as? TariffsPanelFragment)?.dialog?.window?.decorView }
        val tariffs = sheet.findViewById<RecyclerView>(R.id.rvTariffs)
        fun pick(sheet: View, tariff: String) = sheet.findViewById<RecyclerView>(R.id.rvTariffs).let { list -> rowOf(waitFor { firstOf(list, TextView::class.java) { it.isShown && it.text.toString() == tariff } }, list).tap() }
        val economy = order.priceTitleText.toString()
        // Each tariff's row shows the route's price (the bare minimum has no currency) and its info icon.
        val rows = waitFor { rowsOf(tariffs).takeIf { rows -> rows.size == 3 && rows.all { it.findViewById<TextView>(R.id.tariff_price).text.endsWith("₽") } } }
        assertTrue(rows.all { it.findViewById<View>(R.id.tariff_info).isShown })
        // Comfort picked beside Economy: the tariff cell's badge "2" sits on its icon, which stays in line with the others'.
        pick(sheet, "Comfort")
        sheet.findViewById<TextAccentButton>(R.id.bSelect).tapSection(0)
        val icons = listOf(R.id.bTariff, R.id.bTime, R.id.bPayment, R.id.bDetails).map { panel.requireView().findViewById<View>(it).findViewById<View>(R.id.ivIcon) }
        val badge = waitFor { firstOf(panel.requireView().findViewById(R.id.bTariff), TextView::class.java) { it.isShown && it.id == R.id.badge_text_view && it.text.toString() == "2" } }
        assertTrue(icons.all { top(it) == top(icons[0]) } && Rect.intersects(rect(badge), rect(icons[0])))
        snapshot(main, "OrderPanelFragment-tariffs")
        // Economy taken off leaves Comfort.
        panel.requireView().findViewById<View>(R.id.bTariff).tap()
        val again = waitFor { (panel.parentFragmentManager.findFragmentByTag("fragment_dialog") as? TariffsPanelFragment)?.dialog?.window?.decorView?.takeIf { it !== sheet } }
        pick(again, "Economy")
        again.findViewById<TextAccentButton>(R.id.bSelect).tapSection(0)
        repeat(30) { if (order.priceTitleText.toString() == economy) settle() }
        assertTrue(order.priceTitleText.toString(), order.priceTitleText.toString() != economy && order.priceTitleText!!.any(Char::isDigit))
        val comfort = order.priceTitleText.toString().filter(Char::isDigit).toLong()
        // The price opens its details.
        order.tapSection(0)
        val details = waitFor { (panel.parentFragmentManager.findFragmentByTag("price_details") as? DialogFragment)?.dialog?.window?.decorView }
        snapshot(details, "PriceDetailsBottomSheet-new")
        // Its order button shows the price whole, the info dot after the sign's last ink.
        val title = details.findViewById<TextView>(R.id.tvPriceTitle)
        val ink = Rect().also { title.paint.getTextBounds(title.text.toString(), 0, title.text.length, it) }
        assertTrue("${title.text}", left(details.findViewById(R.id.ivPriceInfoImage)) >= left(title) + title.totalPaddingLeft + ink.right + 2)
        (panel.parentFragmentManager.findFragmentByTag("price_details") as DialogFragment).dismiss()
        settle()
        // Details opens the options screen with the wishes: one switched on there, with a comment, is priced on the order
        // button, shown when the screen comes back.
        over(screen, AdditionalOptionsActivity::class.java, { panel.requireView().findViewById<View>(R.id.bDetails).tap() }) { options ->
            val wishes = options.get().findViewById<ViewGroup>(R.id.extra_options_container)
            snapshot(options.get(), "AdditionalOptionsActivity-new")
            val seat = rowOf(firstOf(wishes, TextView::class.java) { it.text.toString() == "Child seat" }!!, wishes)
            assertEquals("+50", seat.findViewById<TextView>(R.id.priceTextView).text.toString())
            seat.tap()
            options.get().findViewById<EditText>(R.id.extra_comment).setText("At the gate")
            settle()
            options.get().onBackPressed()
        }
        repeat(30) { if (order.priceTitleText.toString().filter(Char::isDigit).toLong() == comfort) settle() }
        assertEquals(comfort + 50, order.priceTitleText.toString().filter(Char::isDigit).toLong())
        assertTrue(order.isShown && order.height > 0)
        // "Order" places the order with the wish at its price and opens its trip screen.
        order.tapSection(1)
        val trip = nextScreen()
        assertEquals(TripActivity::class.java.name, trip.component?.className)
        val id = server.orderIds(phone).single()
        assertEquals(id, trip.getLongExtra("ride_id", -1))
        assertEquals("At the gate" to """[{"key":"1","value":"1"}]""", server.orderWishes(id))
        assertEquals(comfort + 50, server.orderPrice(id))
    }

    private fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
    private fun left(view: View) = IntArray(2).also(view::getLocationInWindow)[0]
    private fun rect(view: View) = Rect(left(view), top(view), left(view) + view.width, top(view) + view.height)
}
