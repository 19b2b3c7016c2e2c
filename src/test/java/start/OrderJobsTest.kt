/*
 * Robolectric tests that log in against a local stub server with one fixed phone and drive the
 * main screen's order jobs: the pickup, address search, route and price, tariffs, options, the
 * bargaining price sheet, placing orders and favorite addresses. Each test enters through
 * mainScreen and fills the route with pick, giving it a search query and the address it expects.
 * Results are checked both on the views and by querying the server for the orders or templates
 * stored under the phone. Screens a tap starts are caught as intents by nextScreen after the queue
 * of started activities is drained, then built by hand with Robolectric.buildActivity, since
 * Robolectric does not launch them. Asynchronous results are awaited by loops of up to 30 settle
 * calls.
 */
package start

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.pricepanel.PriceBottomSheetDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.priravik.base.R
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.main.order.OrderFragment
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity
import com.priravik.priravik.feature.tariffs.TariffDescriptionActivity
import com.priravik.priravik.feature.template.AddAddressActivity
import com.priravik.priravik.feature.trip.TripActivity
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import tariff.TariffsPanelFragment
import testing.ServerForTheApp
import testing.buildAnswering
import testing.assertButtonsInOneRow
import testing.assertBadgeBeside
import testing.assertOneUnderAnother
import testing.assertReadable
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.openSearch
import testing.orderScreen
import testing.pick
import testing.pricedButton
import testing.routeRow
import testing.rowOf
import testing.rowsOf
import testing.settle
import testing.snapshot
import testing.standAtBaumanStreet
import testing.touchable
import testing.waitFor
import testing.tap
import testing.tapSection

/**
 * The order screen's jobs from the main screen as the start reaches it, against the local server:
 * an address searched on its screen, the route and its price, the tariffs, placing the order, its wishes and comment,
 * and an address kept among the favorites.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderJobsTest {
    /**
     * The application is where Robolectric queues started activities, drained through
     * shadowOf(app), and it resolves string resources for expected labels.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The rule wraps a fresh StubServer for each test; every order, route, wish and template
     * assertion reads back from it.
     */
    @get:Rule val local = ServerForTheApp(StubServer())
    /**
     * A getter rather than a stored value, so each use reads local.server at the time of the call.
     */
    private val server get() = local.server
    /**
     * The same phone logs in and keys every server query (orderIds, templateNames), so one test's
     * orders are found under it.
     */
    private val phone = "79001234567"

    /**
     * Runs before every test; the first test shows its effect, a pickup of Bauman street, 1.
     */
    @Before
    fun start() = standAtBaumanStreet()

    @Test
    fun thePickupIsTheServersAddressWhereTheDeviceStands() {
        // mainScreen asserts the order fragment is on top before any test step runs.
        val main = mainScreen()
        val route = firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.route }!!
        // Polls up to 30 times, settling before each look, and yields the first shown TextView
        // containing the address, or null if it never appears.
        val shown = (1..30).firstNotNullOfOrNull { settle(); firstOf(route, TextView::class.java) { it.isShown && "Bauman street, 1" in it.text } }
        // The order model's first route point must carry the server's address, independent of what
        // the row shows.
        assertEquals("Bauman street, 1", orderScreen(main).orderPresenter.order.routePoints.firstOrNull()?.address)
        assertNotNull(shown)
    }

    @Test
    fun theAddressSearchSuggestsTheServersAddressesAndTheOnePickedGoesToTheRoute() {
        val main = mainScreen()
        // The destination row (position 1) opens the search screen; openSearch returns its
        // controller.
        val search = openSearch(routeRow(main, 1))
        val results = firstOf(search.get().window.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.addresses_list }!!
        firstOf(search.get().window.decorView, EditText::class.java)!!.setText("pushkin 5")
        // Suggestions arrive asynchronously after typing, so the list is polled with settle up to
        // 30 times.
        val suggestion = (1..30).firstNotNullOfOrNull { settle(); firstOf(results, TextView::class.java) { it.isShown && "Pushkin street, 5" in it.text } }
        assertNotNull(suggestion)
        // rowOf climbs from the matched text to its row in the results list, which is the view
        // that takes the tap.
        rowOf(suggestion!!, results).tap()
        // The picked point comes back in the result intent's "address" extra as a
        // RoutePointResponse; !! fails the test if it is absent.
        val picked = shadowOf(search.get()).resultIntent.getParcelableExtra<RoutePointResponse>("address")!!
        assertEquals("Pushkin street, 5", picked.address)
        // Picking also finishes the search screen, handing control back to the caller.
        assertTrue(search.get().isFinishing)
    }

    @Test
    fun anOrderPlacedFromTheOrderScreenReachesTheServerWithItsRouteAndTheTripShowsTheSearch() {
        val main = mainScreen()
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        // pricedButton yields the order button once it carries a price; the same view is reused
        // for the taps below.
        val price = pricedButton(main.get())
        // The button strikes nothing through: the server has no earlier price.
        assertNull(firstOf(price, TextView::class.java) { it.isShown && it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0 })
        // The pickup's dot is seen on its white row: some pixel of it at 3 to 1 at least from the row just under it.
        val dot = routeRow(main, 0).findViewById<View>(R.id.point_icon)
        // Renders the whole window into an ARGB bitmap so real pixel colours can be compared.
        val drawn = main.get().window.decorView.let { root -> Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) } }
        // Window coordinates of the dot match bitmap coordinates because the bitmap is drawn from
        // the decor view at its origin.
        val (x, y) = IntArray(2).also(dot::getLocationInWindow)
        // The reference colour is the pixel 2 px below the dot's bottom edge at its horizontal
        // centre, taken as the row's background.
        val under = drawn.getPixel(x + dot.width / 2, y + dot.height + 2)
        // One pixel inside the dot with contrast at least 3 suffices; black against white gives 21
        // and passes, a light grey near white gives about 1 and fails.
        assertTrue(dot.isShown && (0 until dot.width).any { i -> (0 until dot.height).any { j -> ColorUtils.calculateContrast(drawn.getPixel(x + i, y + j), under) >= 3 } })
        // The pickup's meeting point (its hint reads), typed on its sheet and kept by a tap on the typed text, goes with the order.
        val hint = routeRow(main, 0).findViewById<Chip>(R.id.comment).also(::assertReadable).currentTextColor
        routeRow(main, 0).findViewById<View>(R.id.comment).tap()
        settle()
        // The meeting-point sheet is a dialog fragment tagged "meet_points" on the order
        // fragment's parent manager; its window's decor view is the search root.
        val meet = (orderScreen(main).parentFragmentManager.findFragmentByTag("meet_points") as DialogFragment).requireDialog().window!!.decorView
        meet.findViewById<EditText>(R.id.message).setText("By the pharmacy door")
        settle()
        snapshot(meet, "BrariTixDialog")
        // Excludes the edit field itself, so the tap lands on the separate view echoing the typed
        // text, which keeps it.
        firstOf(meet, TextView::class.java) { it.isShown && it.id != R.id.message && it.text.toString() == "By the pharmacy door" }!!.tap()
        settle()
        // Keeping the text must dismiss the sheet, so its tag no longer resolves.
        assertNull(orderScreen(main).parentFragmentManager.findFragmentByTag("meet_points"))
        // The kept meeting point reads clearly on its chip, in another colour than the hint.
        val kept = routeRow(main, 0).findViewById<Chip>(R.id.comment)
        snapshot(main.get(), "OrderFragment-meeting-point")
        assertEquals("By the pharmacy door", kept.text.toString())
        assertReadable(kept)
        assertNotEquals(hint, kept.currentTextColor)
        // Drains every queued started activity so nextScreen below sees only the one the order tap
        // starts.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        // Section 1 of the priced button places the order here; section 0 opens the price details
        // in another test.
        price.tapSection(1)
        val toTrip = nextScreen()
        // single() fails on no order as well as on a duplicate one.
        val id = server.orderIds(phone).single()
        assertEquals(listOf("Kremlin street, 3", "Pushkin street, 5"), server.orderRoute(id))
        // The first meet point stored on the server is the pickup's text.
        assertEquals("By the pharmacy door", server.orderMeetPoints(id)!!.first())
        assertEquals("ENTERED", server.orderStatus(id))
        assertEquals(TripActivity::class.java.name, toTrip.component?.className)
        // The -1 default makes a missing "ride_id" extra fail against the real id.
        assertEquals(id, toTrip.getLongExtra("ride_id", -1))
        // The trips tab the main screen turns to lists the order as the server searches for its car.
        assertNotNull((1..30).firstNotNullOfOrNull { settle(); firstOf(main.get().window.decorView, TextView::class.java) { it.isShown && "Looking for a car" in it.text } })
        // A second order while the first is searching asks first, its two buttons in one row.
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.findViewById<View>(R.id.navigation_order).tap()
        // Requires isShown, so a route list not on screen after the tab switch is passed over.
        val route = firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == R.id.route && it.isShown }!!
        // The view holder is null until the list has bound that position, so each row is fetched
        // through waitFor.
        val row = { position: Int -> waitFor { route.findViewHolderForAdapterPosition(position) }.itemView }
        pick(main.get(), row(0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), row(1), "pushkin 5", "Pushkin street, 5")
        pricedButton(main.get()).tapSection(1)
        // The safe casts give null while the question is not yet shown, letting waitFor retry
        // instead of throwing.
        val ask = waitFor { (orderScreen(main).parentFragmentManager.findFragmentByTag("fragment_dialog") as? DialogFragment)?.dialog?.window?.decorView }
        snapshot(ask, "CreateOrderDialog")
        assertButtonsInOneRow(ask)
    }

    @Test
    fun aDestinationPickedGoesOnTheRouteWithItsPriceAndARemovedPointLeavesIt() {
        val main = mainScreen()
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        val price = pricedButton(main.get())
        // A priced Economy title confirms both points are set and a fare was computed.
        assertTrue(price.priceTitleText!!.startsWith("Economy"))
        val route = firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.route }!!
        // Position 1 is the destination row, since the pickup occupies position 0.
        val destination = route.findViewHolderForAdapterPosition(1)!!.itemView
        assertNotNull(firstOf(destination, TextView::class.java) { "Pushkin street, 5" in it.text })
        destination.findViewById<View>(com.priravik.base.R.id.delete_route_point).tap()
        settle()
        // The delete tap asks for confirmation in a dialog tagged "fragment_dialog" before
        // anything is removed.
        val confirm = orderScreen(main).parentFragmentManager.findFragmentByTag("fragment_dialog") as DialogFragment
        // The confirmation still removes the point after the memory is collected while it shows.
        System.gc()
        confirm.requireDialog().findViewById<View>(com.priravik.base.R.id.btnYes).tap()
        settle()
        // mapNotNull drops empty points, so only the remaining address is compared.
        assertEquals(listOf("Kremlin street, 3"), orderScreen(main).orderPresenter.order.routePoints.mapNotNull { it?.address })
        assertNull(firstOf(route, TextView::class.java) { it.isShown && "Pushkin street, 5" in it.text })
        // With a single point there is no fare, and the title falls back to the mdash string.
        assertEquals(main.get().getString(com.priravik.base.R.string.mdash), price.priceTitleText.toString())
    }

    @Test
    fun theTariffsPanelThePriceDetailsAndATariffsDescriptionComeFromTheServer() {
        // The device has a WebView, where the tariff's description shows.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        val main = mainScreen()
        val order = orderScreen(main)
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        val price = pricedButton(main.get())
        // Taps the price section (0) up to 10 times, settling after each, until a "price_details"
        // dialog exists; the nullable cast keeps the loop going while it is missing.
        val details = (1..10).firstNotNullOfOrNull { price.tapSection(0); settle(); order.parentFragmentManager.findFragmentByTag("price_details") as DialogFragment? }!!
        assertNotNull(firstOf(details.requireDialog().window!!.decorView, TextView::class.java) { "Distance" in it.text })
        details.dismiss()

        val categories = firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.rvCategories }!!
        // The first category card opens the tariffs panel, tagged "fragment_dialog" on the same
        // manager.
        categories.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        settle()
        val panel = order.parentFragmentManager.findFragmentByTag("fragment_dialog") as TariffsPanelFragment
        val tariffs = firstOf(panel.requireDialog().window!!.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.rvTariffs }!!
        val comfort = (1..30).firstNotNullOfOrNull { settle(); firstOf(tariffs, TextView::class.java) { it.isShown && it.text.toString() == "Comfort" } }!!
        val row = rowOf(comfort, tariffs)
        // Tariff prices are shown with the rouble sign at their end.
        assertTrue(firstOf(row, TextView::class.java) { it.id == com.priravik.base.R.id.tariff_price }!!.text.endsWith("₽"))
        // Drains the queue so the description intent is the next one read.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        row.findViewById<View>(com.priravik.base.R.id.tariff_info).tap()
        val toDescription = nextScreen()
        assertEquals(TariffDescriptionActivity::class.java.name, toDescription.component?.className)
        // The captured intent is used to build the description screen, carrying whatever extras
        // the tap put on it.
        val description = Robolectric.buildActivity(TariffDescriptionActivity::class.java, toDescription).setup()
        val page = firstOf(description.get().window.decorView, WebView::class.java)!!
        // The description is given to the WebView as data, read back through its shadow's last
        // loadDataWithBaseURL call, polled until it holds the Comfort text.
        assertNotNull((1..30).firstNotNullOfOrNull { settle(); shadowOf(page).lastLoadDataWithBaseURL?.data?.takeIf { "Comfort: 130 to start" in it } })
        // Tears the description screen down so it does not outlive the test while the panel is
        // used again.
        description.pause().stop().destroy()

        // Back on the panel, Comfort picked beside Economy (the category takes several) and chosen goes on the order.
        row.tap()
        // Section 0 of the panel's select button confirms the picked tariffs into the order.
        panel.bSelect.tapSection(0)
        settle()
        // Economy stays and Comfort joins it, in that order, since the category allows several
        // tariffs.
        assertEquals(listOf("Economy", "Comfort"), order.orderPresenter.order.tariffs?.map { it.name })
        // Both category cards, Cars now counting its two tariffs, lie within the window.
        snapshot(main.get(), "OrderFragment-tariffs")
        assertNotNull(firstOf(categories, TextView::class.java) { it.isShown && it.text.toString() == "Selected tariffs: 2" })
        assertEquals(2, categories.childCount)
        // Checks each card's left edge at or right of 0 and its right edge within the window; in a
        // 360 px window a card at x 300 of width 120 ends at 420 and fails with the message
        // "300+120".
        for (card in rowsOf(categories)) IntArray(2).also(card::getLocationInWindow).let { assertTrue("${it[0]}+${card.width}", it[0] >= 0 && it[0] + card.width <= main.get().window.decorView.width) }
    }

    @Test
    fun theWishesAndTheCommentGivenOnTheOptionsScreenReachTheServerWithTheOrder() {
        val main = mainScreen()
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        // The button names the tariff and its price, and what a tap on it does.
        val fare = pricedButton(main.get()).priceTitleText.toString()
        // The title must be "Economy", a space and digits only; e.g. "Economy 250" passes, the
        // fare kept for arithmetic below.
        assertTrue(fare, fare.matches(Regex("Economy \\d+")))
        assertNotNull(firstOf(pricedButton(main.get()), TextView::class.java) { it.isShown && it.text.toString() == app.getString(R.string.DoOrder) })
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        orderScreen(main).requireView().findViewById<View>(R.id.additional_options_layout).tap()
        // The options tap's intent builds the options screen; settle lets its wishes load.
        val options = Robolectric.buildActivity(AdditionalOptionsActivity::class.java, nextScreen()).setup().also { settle() }
        // On the options screen the same kind of button reads Done instead of the order label.
        assertNotNull(firstOf(pricedButton(options.get()), TextView::class.java) { it.isShown && it.text.toString() == app.getString(R.string.Done) })
        val container = options.get().findViewById<ViewGroup>(R.id.extra_options_container)
        // The wishes' rows under the app bar, the comment under them.
        snapshot(options.get(), "AdditionalOptionsActivity")
        assertOneUnderAnother(options.get().findViewById(R.id.tool_bar), container, options.get().findViewById(R.id.extra_comment))
        // The other person's phone under its label, the contact icon at its end: a tap opens the phone book's picker.
        val label = firstOf(options.get().window.decorView, TextView::class.java) { it.isShown && it.labelFor == R.id.other_phone }!!
        assertEquals(app.getString(R.string.other_phone_hint), label.text.toString())
        assertOneUnderAnother(label, options.get().findViewById(R.id.other_phone))
        options.get().findViewById<View>(R.id.add_contact).tap()
        // The contact tap starts an ACTION_PICK on phone contacts, read here from the options
        // screen's own started activities.
        val picker = shadowOf(options.get()).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, picker.action)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, picker.type)
        // Tapping the Child seat row switches that wish on.
        rowOf(firstOf(container, TextView::class.java) { it.text.toString() == "Child seat" }!!, container).tap()
        options.get().findViewById<EditText>(R.id.extra_comment).setText("At the second entrance")
        settle()
        // Leaving by back sets the screen's result, which must be handed to the main screen by
        // hand.
        options.get().onBackPressed()
        // Robolectric does not route results between screens, so the options result is delivered
        // straight to the main screen.
        shadowOf(main.get()).receiveResult(options.get().intent, shadowOf(options.get()).resultCode, shadowOf(options.get()).resultIntent)
        // The wish's price is counted in the price shown and in the order placed.
        val price = "Economy ${fare.substringAfter(' ').toLong() + 50}"
        // Settles up to 30 times while the title differs, then asserts once, so a late repricing
        // still passes.
        repeat(30) { if (pricedButton(main.get()).priceTitleText.toString() != price) settle() }
        assertEquals(price, pricedButton(main.get()).priceTitleText.toString())
        // The Options cell counts the wish and the comment on its badge.
        val cell = orderScreen(main).requireView().findViewById<View>(R.id.additional_options_layout)
        val badge = cell.findViewById<TextView>(R.id.badge_text_view)
        snapshot(main.get(), "OrderFragment-options")
        // The badge counts both items set on the options screen: one wish and the comment.
        assertEquals("2", badge.text.toString())
        assertBadgeBeside(cell.findViewById(R.id.additional_options_title), badge)
        pricedButton(main.get()).tapSection(1)
        nextScreen()
        val id = server.orderIds(phone).single()
        val (comment, wishes) = server.orderWishes(id)!!
        assertEquals("At the second entrance", comment)
        // The wishes are stored as a JSON array and compared as the exact string the server holds.
        assertEquals("""[{"key":"1","value":"1"}]""", wishes)
        // The placed order's price includes the same 50 as the button.
        assertEquals(fare.substringAfter(' ').toLong() + 50, server.orderPrice(id))
    }

    @Test
    fun inTheBargainingBuildTheOptionsListTheWishesAndThePriceSheetOpensAtTheQuotedPriceThatTheOrderTakes() {
        // The bargaining build (its version names it), whose tariffs come by their carriers and whose price is asked on a sheet.
        val release = buildAnswering("getAppVersion", "brocar")
        try {
            val main = mainScreen()
            pick(main.get(), routeRow(main, 0), "victory 10", "Victory avenue, 10")
            pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
            // Keeps only the digits of the title, so "Economy 1 250" becomes 1250.
            val quoted = pricedButton(main.get()).priceTitleText.toString().filter(Char::isDigit).toLong()
            generateSequence { shadowOf(app).nextStartedActivity }.count()
            orderScreen(main).requireView().findViewById<View>(R.id.additional_options_layout).tap()
            val options = Robolectric.buildActivity(AdditionalOptionsActivity::class.java, nextScreen()).setup().also { settle() }
            val container = options.get().findViewById<ViewGroup>(R.id.extra_options_container)
            snapshot(options.get(), "AdditionalOptionsActivity-bargaining")
            val seat = rowOf(firstOf(container, TextView::class.java) { it.isShown && it.text.toString() == "Child seat" }!!, container)
            // In this build the seat's row still shows its 50 price.
            assertNotNull(firstOf(seat, TextView::class.java) { it.isShown && "50" in it.text })
            options.get().onBackPressed()
            // Destroys the options screen before ordering so only the main screen remains live.
            options.pause().stop().destroy()

            // In this build section 1 opens a price sheet instead of placing the order at once.
            pricedButton(main.get()).tapSection(1)
            val sheet = waitFor { orderScreen(main).parentFragmentManager.findFragmentByTag("fragment_dialog") as? PriceBottomSheetDialog }
            // Waits until the sheet's bUp control is shown, then searches from its root view.
            val window = waitFor { sheet.dialog?.findViewById<View>(R.id.bUp)?.takeIf { it.isShown } }.rootView
            val numbers = window.findViewById<RecyclerView>(R.id.rvPicker)
            // The sheet opens at the quoted price, which the order takes unchanged.
            assertEquals(quoted, waitFor { (0 until numbers.childCount).map { numbers.getChildAt(it) as TextView }.maxByOrNull { it.scaleY } }.text.toString().toLong())
            snapshot(window, "PriceBottomSheetDialog")
            // Section 0 of the sheet's button places the order at the chosen price.
            firstOf(window, TextAccentButton::class.java)!!.tapSection(0)
            nextScreen()
            // The price stored on the server equals the quoted one, unchanged by the sheet.
            assertEquals(quoted, server.orderPrice(server.orderIds(phone).single()))
        } finally {
            AppConfig.setConfiguration(release)
        }
    }

    @Test
    fun anAddressSavedAsAFavoriteIsListedFromTheServerTakenToTheOrderAndDeleted() {
        val main = mainScreen()
        pick(main.get(), routeRow(main, 0), "victory 10", "Victory avenue, 10")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        val tabs = firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!
        // Selecting the favorites tab through the navigation view switches screens as a tap would.
        tabs.selectedItemId = R.id.navigation_favorites
        settle()
        val dial = main.get().findViewById<SpeedDialView>(R.id.add_button)
        // The speed dial must be opened before its add-address item is laid out and tappable.
        dial.open()
        settle()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        // The tap goes to the item's inner fab, the clickable part of the labelled button.
        firstOf(dial, FabWithLabelView::class.java) { it.id == R.id.fab_add_address }!!.fab.tap()
        val add = Robolectric.buildActivity(AddAddressActivity::class.java, nextScreen()).setup().also { settle() }
        val slot = add.get().findViewById<RecyclerView>(R.id.list_route)
        // The name and the address slot under the app bar, the save button under them.
        snapshot(add.get(), "AddAddressActivity")
        // Vertical order is bar, name, first address slot, then save button.
        assertOneUnderAnother(add.get().findViewById(R.id.tool_bar), add.get().findViewById(R.id.address_name), slot.getChildAt(0), add.get().findViewById(R.id.bSave))
        // The add screen's own address slot is filled with the same search-and-pick flow as the
        // order route.
        pick(add.get(), slot.findViewHolderForAdapterPosition(0)!!.itemView, "kremlin 3", "Kremlin street, 3")
        add.get().findViewById<EditText>(R.id.address_name).setText("Home")
        // Recreated, as when the phone turns, the screen keeps the picked address and the name.
        add.recreate().also { settle() }
        add.get().findViewById<TextAccentButton>(R.id.bSave).tapSection(0)
        // Waits up to 30 settles for saving to finish the screen before the server is queried.
        repeat(30) { if (!add.get().isFinishing) settle() }
        assertEquals(listOf("Home"), server.templateNames(phone))

        // Back on the main screen the favorites tab lists the server's template; a tap puts it on the order's route.
        main.pause().stop().restart().resume()
        val list = main.get().findViewById<RecyclerView>(R.id.favorites)
        // The favorites list is polled until the server's "Home" template appears.
        val home = (1..30).firstNotNullOfOrNull { settle(); firstOf(list, TextView::class.java) { it.isShown && it.text.toString() == "Home" } }!!
        rowOf(home, list).tap()
        settle()
        // The picker names each point of the route; the one tapped takes the favorite.
        val picker = main.get().supportFragmentManager.findFragmentByTag("specify_point")!!.requireView().findViewById<RecyclerView>(R.id.rvPoints)
        // Each child of the point picker is a TextView naming a route point, in route order.
        assertEquals(listOf("Victory avenue, 10", "Pushkin street, 5"), (0 until picker.childCount).map { (picker.getChildAt(it) as TextView).text.toString() })
        // Child 1 is the destination, so the favorite replaces it while the pickup stays.
        touchable(picker.getChildAt(1)).tap()
        settle()
        // The destination now holds the favorite's address, Kremlin street, 3.
        assertEquals(listOf("Victory avenue, 10", "Kremlin street, 3"), orderScreen(main).orderPresenter.order.routePoints.mapNotNull { it?.address })

        // Its edit screen deletes it from the server.
        tabs.selectedItemId = R.id.navigation_favorites
        settle()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        val shown = main.get().findViewById<RecyclerView>(R.id.favorites)
        val row = (1..30).firstNotNullOfOrNull { settle(); firstOf(shown, TextView::class.java) { it.isShown && it.text.toString() == "Home" } }!!
        // The row's edit button opens the favorite's edit screen, caught as the next intent.
        rowOf(row, shown).findViewById<View>(R.id.edit_button).tap()
        val edit = Robolectric.buildActivity(AddAddressActivity::class.java, nextScreen()).setup().also { settle() }
        // Each call taps delete again and returns the fresh "message_dialog" root, since Cancel
        // closes the previous one.
        val question = {
            edit.get().findViewById<View>(R.id.delete).tap()
            settle()
            (edit.get().supportFragmentManager.findFragmentByTag("message_dialog") as DialogFragment).requireDialog().window!!.decorView
        }
        // The question offers OK and Cancel; Cancel keeps the favorite on the server and the screen open.
        val first = question()
        snapshot(first, "DeleteAddressQuestion")
        assertButtonsInOneRow(first)
        // Checks the negative button's label before tapping it.
        first.findViewById<TextView>(R.id.bNegative).apply { assertEquals("Cancel", text.toString()) }.tap()
        settle()
        assertEquals(listOf("Home"), server.templateNames(phone))
        assertFalse(edit.get().isFinishing)
        // The second question is confirmed with the positive button.
        question().findViewById<View>(R.id.bPositive).tap()
        repeat(30) { if (!edit.get().isFinishing) settle() }
        // After deletion the server holds no template for the phone.
        assertEquals(emptyList<String>(), server.templateNames(phone))
    }

    /** The start as StartTest goes through it, to the main screen. */
    private fun mainScreen(): ActivityController<MainActivityV2> {
        // logIn signs the phone in against the server and returns the main screen's controller.
        val main = logIn(server, phone)
        val host = main.get().supportFragmentManager.findFragmentById(com.priravik.base.R.id.fragment_container)!!
        // The last visible child of the fragment container must be the order fragment; any other
        // top screen fails the test here.
        assertEquals(OrderFragment::class.java, host.childFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass)
        return main
    }
}
