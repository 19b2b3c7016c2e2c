/*
 * Robolectric tests that drive the logged-in main screen and its address search against a local
 * stub server. Each test logs in with one phone number, fills route rows through the search
 * screen, and checks both the views and the server's record (price, order route, template names).
 * The rule gives each test its own server, and standAtBaumanStreet runs before each test. Polls of
 * up to 30 settle rounds let the app's threads and the server catch up before each assertion. Two
 * private helpers send finger gestures: touch, and drag built on it. routeOf reads the order
 * presenter's route addresses.
 */
package start

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.priravik.base.R
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.template.AddOrEditTemplateActivity
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.ui.widgets.ExtendedMapView
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.ServerForTheApp
import testing.assertOneUnderAnother
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.openSearch
import testing.orderScreen
import testing.pick
import testing.pricedButton
import testing.routeRow
import testing.rowOf
import testing.settle
import testing.snapshot
import testing.standAtBaumanStreet
import testing.waitFor
import testing.tap
import testing.tapSection

/** The route's extra point and order, the address search's history and map pick, and a route kept as a template. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RouteJobsTest {
    /**
     * The application context is used to read string resources and, through its shadow, to see
     * which activities were started.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A JUnit rule wrapping a fresh StubServer. The getter below reads the server through the
     * rule, so each test uses its own rule's server.
     */
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server get() = local.server
    /**
     * The same number is used for logIn and for the server lookups by phone (orderIds,
     * templateNames), so those lookups find this user's records.
     */
    private val phone = "79001234567"

    @Before
    fun start() = standAtBaumanStreet()

    @Test
    fun aThirdPointAddedOnTheRouteListAndDraggedUpChangesTheRouteAndTheServersPrice() {
        val main = logIn(server, phone)
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        pricedButton(main.get())
        // The route list is found by id. After two picks, adapter position 2 holds the AddPoint
        // row, which the third pick then fills.
        val route = firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == R.id.route }!!
        assertNotNull(firstOf(route.findViewHolderForAdapterPosition(2)!!.itemView, TextView::class.java) { it.text.toString() == app.getString(R.string.AddPoint) })
        pick(main.get(), routeRow(main, 2), "victory 7", "Victory avenue, 7")
        // The price with three points is kept, so a new price after reordering shows the server
        // priced the changed route.
        val before = pricedButton(main.get()).priceTitleText.toString()
        assertEquals(listOf("Kremlin street, 3", "Pushkin street, 5", "Victory avenue, 7"), routeOf(main))

        // Moves the row at position 2 above position 1, so [Kremlin, Pushkin, Victory] becomes
        // [Kremlin, Victory, Pushkin].
        drag(route, 2, 1)
        assertEquals(listOf("Kremlin street, 3", "Victory avenue, 7", "Pushkin street, 5"), routeOf(main))
        val price = pricedButton(main.get())
        // Settles only while the price still reads as before, for at most 30 rounds. The assertion
        // below fails if no new price arrives in that time.
        repeat(30) { if (price.priceTitleText.toString() == before) settle() }
        assertNotEquals(before, price.priceTitleText.toString())
    }

    @Test
    fun anEmptyQueryOffersTheAddressesOfPastOrdersFromTheServer() {
        val main = logIn(server, phone)
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        // Tapping the button's section at index 1 places the order, which starts a screen that
        // nextScreen takes. single() then fails unless the server holds exactly one order for this
        // phone.
        pricedButton(main.get()).tapSection(1)
        nextScreen()
        assertEquals(listOf("Kremlin street, 3", "Pushkin street, 5"), server.orderRoute(server.orderIds(phone).single()))

        // Returns to the order tab, whose second route row opens the search.
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_order
        settle()
        val search = openSearch(routeRow(main, 1))
        val results = search.get().findViewById<RecyclerView>(R.id.addresses_list)
        // A query typed and emptied again.
        val query = search.get().findViewById<EditText>(R.id.search_bar)
        // Waiting for a typed query's result before clearing the field means the empty-query list
        // comes after a real search, not the first load.
        query.setText("victory 7")
        waitFor { firstOf(results, TextView::class.java) { it.isShown && it.text.toString() == "Victory avenue, 7" } }
        query.setText("")
        // They follow the addresses near the map's centre, at the list's end.
        val past = (1..30).firstNotNullOfOrNull {
            settle(); results.scrollToPosition(results.adapter!!.itemCount - 1); settle()
            firstOf(results, TextView::class.java) { it.isShown && it.text.toString() == "Pushkin street, 5" }
        }
        // The field is still empty, so the row came from the empty query's list.
        assertEquals("", search.get().findViewById<EditText>(R.id.search_bar).text.toString())
        rowOf(past!!, results).tap()
        // The search screen's result carries the picked point under "address". Its historyId must
        // not be zero.
        val picked = shadowOf(search.get()).resultIntent.getParcelableExtra<RoutePointResponse>("address")!!
        assertEquals("Pushkin street, 5", picked.address)
        assertNotEquals(0L, picked.historyId)
    }

    @Test
    fun theMapRowGivesWayToTheMapWhosePickTakesTheServersAddressUnderItsCentre() {
        val main = logIn(server, phone)
        val search = openSearch(routeRow(main, 1))
        val title = search.get().findViewById<TextView>(R.id.tvPointTitle)
        // Settles only while the point title is still empty, for at most 30 rounds, so first holds
        // the address the server gave for the map's centre.
        repeat(30) { if (title.text.isNullOrEmpty()) settle() }
        val first = title.text.toString()
        // An empty query lists the server's addresses around the map's centre, after the map pick's own row.
        val results = search.get().findViewById<RecyclerView>(R.id.addresses_list)
        assertNotNull(firstOf(results, TextView::class.java) { it.isShown && it.text.toString() == first })
        // Child 0 of the results is the map-pick row, above the addresses.
        assertEquals(app.getString(R.string.select_address_on_map), firstOf(results.getChildAt(0), TextView::class.java)!!.text.toString())
        // The search field under the app bar, the list's first rows under it.
        snapshot(search.get(), "AddressSearchActivity")
        assertOneUnderAnother(search.get().findViewById(R.id.tool_bar), search.get().findViewById(R.id.search_bar), results.getChildAt(0), results.getChildAt(1))
        results.getChildAt(0).tap()
        settle()
        assertFalse(results.isShown)

        // The map dragged down shows a place further north: its address comes from the server and is the one picked.
        val map = firstOf(search.get().window.decorView, ExtendedMapView::class.java)!!
        // The map's controls, each its own sign, no driver's here: at the map's closest zoom "zoom in" rests; zoom out, then in, move it each their own way.
        snapshot(search.get(), "AddressSearchActivity-map")
        // A pin stands on the map, its foot on the point whose address is read (the map's focus).
        val at = { view: View -> IntArray(2).also(view::getLocationOnScreen) }
        // pin is the marker icon. foot is its container, whose bottom edge should rest on the
        // map's focus point.
        val (pin, foot) = listOf(R.id.ivMarkerIcon, R.id.llMarkerContainer).map { search.get().findViewById<View>(R.id.markerNew).findViewById<View>(it) }
        // focusPos mapped to pixels inside the map. Adding the map's screen location gives screen
        // coordinates comparable with the pin's.
        val focus = map.mapToScreen(map.focusPos)
        assertTrue(pin.isShown && pin.width > 0 && pin.height > 0)
        // The pin's horizontal centre lies within 1 px of the focus.
        assertEquals(at(map)[0] + focus.x, at(pin)[0] + pin.width / 2f, 1f)
        // The container's bottom lies within 1 px of the focus.
        assertEquals(at(map)[1] + focus.y, at(foot)[1] + foot.height.toFloat(), 1f)
        val (zoomIn, zoomOut) = listOf(R.id.zoom_in, R.id.zoom_out).map { search.get().findViewById<View>(it) }
        val zoom = map.zoom
        // At the start zoom, zoom-in is disabled and the driver-position control is hidden.
        assertFalse(zoomIn.isEnabled || search.get().findViewById<View>(R.id.driver_position).isShown)
        zoomOut.tap()
        assertTrue(map.zoom < zoom)
        zoomIn.tap()
        // One zoom out and one zoom in return to exactly the starting zoom.
        assertEquals(zoom, map.zoom)
        // Up to 15 swipes, each pressing at y=20 and moving in ten 42 px steps to 440, a 420 px
        // drag down the map's middle. The loop stops as soon as the server's address for the new
        // centre replaces the first title.
        for (drag in 1..15) {
            touch(map, MotionEvent.ACTION_DOWN, 20f)
            (1..10).forEach { touch(map, MotionEvent.ACTION_MOVE, 20f + it * 42) }
            touch(map, MotionEvent.ACTION_UP, 440f)
            settle()
            if (title.text.toString() != first) break
        }
        assertNotEquals(first, title.text.toString())
        // Confirms the map pick. The result's address must equal the title then shown.
        search.get().findViewById<View>(R.id.select_address).tap()
        assertEquals(title.text.toString(), shadowOf(search.get()).resultIntent.getParcelableExtra<RoutePointResponse>("address")!!.address)
    }

    @Test
    fun aRouteSavedAsATemplateIsListedFromTheServerAndPutsItsPointsOnTheOrder() {
        val main = logIn(server, phone)
        val tabs = firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!
        // Saves one template through the favorites tab. The speed dial is opened and the
        // started-activity queue is drained (the count is discarded), so nextScreen returns the
        // template editor that the fab starts. Each (query, address) pair fills the editor's row
        // at the same index. After the name and Save, it waits up to 30 settles for the editor to
        // finish, then cycles main through pause, stop, restart and resume so it shows again.
        val addTemplate = { name: String, route: List<Pair<String, String>> ->
            tabs.selectedItemId = R.id.navigation_favorites
            settle()
            val dial = main.get().findViewById<SpeedDialView>(R.id.add_button)
            dial.open()
            settle()
            generateSequence { shadowOf(app).nextStartedActivity }.count()
            firstOf(dial, FabWithLabelView::class.java) { it.id == R.id.fab_add_trip }!!.fab.tap()
            val add = Robolectric.buildActivity(AddOrEditTemplateActivity::class.java, nextScreen()).setup().also { settle() }
            val slots = add.get().findViewById<RecyclerView>(R.id.list_route)
            route.forEachIndexed { index, (query, address) ->
                pick(add.get(), waitFor { slots.findViewHolderForAdapterPosition(index) }.itemView, query, address)
            }
            // The name, the route's rows and the tariffs one under another below the app bar.
            snapshot(add.get(), "AddOrEditTemplateActivity")
            assertOneUnderAnother(add.get().findViewById(R.id.tool_bar), add.get().findViewById(R.id.name_ride), slots.getChildAt(0), slots.getChildAt(1), add.get().findViewById(R.id.rvCategories))
            add.get().findViewById<EditText>(R.id.name_ride).setText(name)
            add.get().findViewById<TextAccentButton>(R.id.bSave).tapSection(0)
            repeat(30) { if (!add.get().isFinishing) settle() }
            main.pause().stop().restart().resume()
        }
        addTemplate("To work", listOf("kremlin 3" to "Kremlin street, 3", "pushkin 5" to "Pushkin street, 5"))
        // The server holds exactly this one template name for the phone.
        assertEquals(listOf("To work"), server.templateNames(phone))

        // The favorites tab lists the server's template with its route; a tap puts the route on the order.
        val list = main.get().findViewById<RecyclerView>(R.id.favorites)
        // Polls up to 30 rounds for the shown "To work" text. The !! fails if it never appears.
        val row = (1..30).firstNotNullOfOrNull { settle(); firstOf(list, TextView::class.java) { it.isShown && it.text.toString() == "To work" } }!!
        // One text in the row shows both addresses of the saved route.
        assertNotNull(firstOf(rowOf(row, list), TextView::class.java) { "Kremlin street, 3" in it.text && "Pushkin street, 5" in it.text })
        rowOf(row, list).tap()
        settle()
        assertEquals(listOf("Kremlin street, 3", "Pushkin street, 5"), routeOf(main))

        // With a second template saved, a long press drags the first below it, and the server keeps that order.
        addTemplate("Back home", listOf("pushkin 5" to "Pushkin street, 5", "kremlin 3" to "Kremlin street, 3"))
        val shown = main.get().findViewById<RecyclerView>(R.id.favorites)
        // Both templates' rows, in the order ["To work", "Back home"], found by waiting for each
        // name's text.
        val rows = listOf("To work", "Back home").map { name -> waitFor { firstOf(shown, TextView::class.java) { it.isShown && it.text.toString() == name } }.let { rowOf(it, shown) } }
        drag(shown, shown.getChildAdapterPosition(rows[0]), shown.getChildAdapterPosition(rows[1]))
        // Settles only while the server's order differs from the expected one, for at most 30
        // rounds.
        repeat(30) { if (server.templateNames(phone) != listOf("Back home", "To work")) settle() }
        assertEquals(listOf("Back home", "To work"), server.templateNames(phone))
    }

    /**
     * Sends one touch event at the view's horizontal centre. Events of one gesture must share the
     * down time. Unless wait is false, the main looper then runs 20 ms of its clock.
     */
    private fun touch(view: View, action: Int, y: Float, down: Long = SystemClock.uptimeMillis(), wait: Boolean = true) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, view.width / 2f, y, 0))
        if (wait) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Long-presses a row of the list and drags it past another, up or down, as a finger does. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        // The rows at both positions must be laid out, or !! throws.
        val row = list.findViewHolderForAdapterPosition(from)!!.itemView
        val down = SystemClock.uptimeMillis()
        // The press starts at the dragged row's vertical centre.
        val y = row.top + row.height / 2f
        val target = list.findViewHolderForAdapterPosition(to)!!.itemView
        // The finger stops a quarter row beyond the target's far edge. For example, a row 80 px
        // high dragged up onto a target whose top is 160 ends at 140.
        val end = if (to > from) target.bottom + row.height / 4f else target.top - row.height / 4f
        touch(list, MotionEvent.ACTION_DOWN, y, down = down)
        // Holding one second passes the platform's long-press timeout before the finger moves, so
        // the list takes it as a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The moves and the lift come without a pause: a row held past the list's edge scrolls it on every frame.
        (1..10).forEach { touch(list, MotionEvent.ACTION_MOVE, y + (end - y) * it / 10, down = down, wait = false) }
        // The lift comes at the end point, then settle lets the move finish.
        touch(list, MotionEvent.ACTION_UP, end, down = down)
        settle()
    }

    /**
     * mapNotNull drops null points and null addresses, so empty route slots do not appear in the
     * list.
     */
    private fun routeOf(main: ActivityController<MainActivityV2>) = orderScreen(main).orderPresenter.order.routePoints.mapNotNull { it?.address }
}
