package trip

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.model.OrderAttributes
import app.pricepanel.PriceBottomSheetDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.carto.core.MapPos
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.ApiService
import app.call.CallMethodsFragment
import com.priravik.priravik.feature.chat.ChatActivity
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity
import com.priravik.priravik.feature.feedback.FeedBackActivity
import com.priravik.priravik.feature.feedback.bradaro.BradaRoActivity
import com.priravik.priravik.feature.joint_trip.DorteNexActivity
import com.priravik.priravik.feature.joint_trip.DorteNexInfoActivity
import com.priravik.priravik.feature.ticket.TicketActivity
import com.priravik.priravik.feature.trip.TripActivity
import com.priravik.priravik.feature.voip.VoIpCallActivity
import com.priravik.priravik.feature.voip.VoIpCallService
import com.priravik.priravik.feature.trip.review.ReviewTripActivity
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.stubserver.StubServer
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import map.MapUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.SipServer
import org.pjsip.pjsua2.pjsip_inv_state
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowKeyguardManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import testing.ServerForTheApp
import testing.buildAnswering
import testing.assertButtonsInOneRow
import testing.assertOneUnderAnother
import testing.covered
import testing.drag
import testing.firstOf
import testing.linesOn
import testing.logIn
import testing.markersOn
import testing.nextScreen
import testing.orderScreen
import testing.pick
import testing.pricedButton
import testing.routeRow
import testing.rowOf
import testing.rowsOf
import testing.settle
import testing.snapshot
import testing.tap
import testing.tapSection

/**
 * A logged-in user's trips against the local server, whose clock the test moves: the history with each
 * trip's last status and a trip's details, a driver's offer accepted while searching, the trip screen
 * following the statuses and the client coming out to the waiting car, cancelling with a reason, the
 * chat with the driver, a call to him by phone and over the internet, the rating of a finished trip, and
 * a drivers' ride between cities found from the menu, joined, listed and left. Each screen touched is
 * drawn into target/screens/trip-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp", shadows = [TripJobsTest.Keyguard::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripJobsTest {
    /** A phone's keyguard takes a dismiss request without a callback, as the confirmation screen makes it; Robolectric's throws. */
    @Implements(KeyguardManager::class)
    class Keyguard : ShadowKeyguardManager() {
        @Implementation
        override fun requestDismissKeyguard(activity: Activity, callback: KeyguardManager.KeyguardDismissCallback?) {}
    }

    private val app = RuntimeEnvironment.getApplication()
    /** How far the server's clock is ahead of the machine's. */
    @Volatile private var ahead = 0L
    @get:Rule val local = ServerForTheApp(StubServer(clock = { System.currentTimeMillis() + ahead }))
    private val server get() = local.server
    private val phone = "79001234567"

    @Test
    fun theTripsTabShowsEachTripsLastStatusAndATripsDetails() {
        val main = logIn(server, phone)
        placeOrder()
        placeOrder()
        // Both trips end at once: their two status messages come together.
        ahead += 5 * STEP
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_trips
        val list = waitFor { firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == R.id.trips && it.isShown } }
        waitFor({ "two finished trips in ${texts(list)}" }) { texts(list).filter { "Finished" in it }.takeIf { it.size == 2 } }
        png(main.get(), "trips")
        // Each row's date in the app's own form, as on the trip screen.
        assertTrue(texts(list).toString(), texts(list).count { DATE.containsMatchIn(it) } >= 2)
        val row = waitFor { firstOf(list, TextView::class.java) { it.isShown && "Pushkin street" in it.text } }
        rowOf(row, list).tap()
        val toTrip = nextScreen()
        assertEquals(TripActivity::class.java.name, toTrip.component?.className)
        assertTrue(toTrip.getLongExtra("ride_id", 0) in server.orderIds(phone))
        val trip = Robolectric.buildActivity(TripActivity::class.java, toTrip).setup().get()
        waitFor { shows(trip.window.decorView, "Finished") }
        waitFor { shows(trip.window.decorView, "Pushkin street, 5") }
        assertTrue(trip.findViewById<TextView>(R.id.trip_date).text.matches(DATE))
        // Scrolled to the screen's foot, "Send receipt" asks for the e-mail the server sends the receipt to.
        scrolledTo(trip.findViewById(R.id.send_receipt_button)).tap()
        // An empty address is refused with the server's reason.
        val empty = ShadowDialog.getLatestDialog() as AlertDialog
        firstOf(empty.window!!.decorView, EditText::class.java)!!.setText("")
        empty.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        waitFor({ "the receipt's refusal" }) { shows(trip.window.decorView, "Wrong e-mail address: give one like name@example.com") }
        png(trip, "receipt-refused")
        // Once its snackbar leaves the button, an address.
        waitFor({ "the refusal gone" }) { trip.takeIf { shows(it.window.decorView, "Wrong e-mail") == null } }
        trip.findViewById<View>(R.id.send_receipt_button).tap()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        firstOf(ask.window!!.decorView, EditText::class.java)!!.setText("anna@example.com")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        waitFor({ "the receipt's answer" }) { shows(trip.window.decorView, "Receipt sent to anna@example.com") }
        png(trip, "trip-foot")
    }

    @Test
    fun aPriceRaisedOnThePriceSheetReachesTheServerAndADriversOfferArrivingWhileSearchingIsAccepted() {
        // The bargaining build (its version names it), whose order screen asks the price on a sheet.
        val release = buildAnswering("getAppVersion", "brocar")
        try {
            val main = logIn(server, phone)
            pick(main.get(), routeRow(main, 0), "bauman 1", "Bauman street, 1")
            pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
            generateSequence { shadowOf(app).nextStartedActivity }.count()
            pricedButton(main.get()).tapSection(1)
            val sheet = waitFor({ "the price sheet" }) { orderScreen(main).parentFragmentManager.findFragmentByTag("fragment_dialog") as? PriceBottomSheetDialog }
            val window = waitFor { sheet.dialog?.findViewById<View>(R.id.bUp)?.takeIf { it.isShown } }.rootView
            val numbers = window.findViewById<RecyclerView>(R.id.rvPicker)
            val centred = { waitFor { (0 until numbers.childCount).map { numbers.getChildAt(it) as TextView }.maxByOrNull { it.scaleY } }.text.toString().toLong() }
            val step = (numbers.getChildAt(1) as TextView).text.toString().toLong() - (numbers.getChildAt(0) as TextView).text.toString().toLong()
            // Each tap on an arrow moves the price one step: up twice, then down once.
            val shown = listOf(R.id.bUp, R.id.bUp, R.id.bDown).runningFold(centred()) { _, arrow -> window.findViewById<View>(arrow).tap(); settle(); centred() }
            assertEquals(listOf(1L, 2L, 1L).map { shown[0] + it * step }, shown.drop(1))
            val raised = shown.last()
            png(window, "price")
            firstOf(window, TextAccentButton::class.java)!!.tapSection(0)
            val toTrip = nextScreen()
            val id = server.orderIds(phone).single()
            assertEquals(raised, server.orderPrice(id))
            assertEquals(id, toTrip.getLongExtra("ride_id", -1))
            covered(main)
            val trip = Robolectric.buildActivity(TripActivity::class.java, toTrip).setup().get()
            // Searched with no offer yet, the Offers button shows, its spinner turning; the driver's offer, half a step on, stops it.
            val offers = waitFor({ "the Offers button" }) { trip.findViewById<View>(R.id.fabAuction).takeIf { it.isShown } }
            val spinner = firstOf(offers, ProgressBar::class.java)!!
            png(trip, "offers-awaited")
            assertTrue("no spinner", spinner.isShown)
            ahead += STEP / 2
            val card = waitFor({ "an offer" }) { trip.findViewById<RecyclerView>(R.id.auction_offers).findViewHolderForAdapterPosition(0) }.itemView
            assertTrue("a spinner", !spinner.isShown)
            png(trip, "offer")
            assertOneUnderAnother(trip.findViewById(R.id.auction_title), card, trip.findViewById(R.id.bFooter))
            // Scrolled down till the offers leave the window, a tap on Offers brings them back.
            val seen = { Rect().let { card.getGlobalVisibleRect(it) && it.height() == card.height } }
            scrolledTo(trip.findViewById(R.id.zoom_out))
            scrolledTo(offers)
            assertTrue("the offer in view", !seen())
            offers.tap()
            settle()
            png(trip, "offers-shown")
            assertTrue("the offer out of view", seen())
            card.findViewById<View>(R.id.accept).tap()
            waitFor({ "the driver set, not ${server.orderStatus(id)}" }) { server.orderStatus(id).takeIf { it == "DRIVER_SET" } }
            waitFor { trip.findViewById<TextView>(R.id.trip_status).text.takeIf { "A car is on the way" in it } }
        } finally {
            AppConfig.setConfiguration(release)
        }
    }

    @Test
    fun theTripScreenFollowsTheServersStatusesAndTheClientComesOutToTheWaitingCar() {
        // The main screen is left for good: its presenter opens no confirmation after it.
        logIn(server, phone).pause().stop().destroy()
        val id = placeOrder()
        val trip = openTripScreen(id)
        // The map opens on the route's first point, Bauman street 1, not on (0, 0).
        val start = MapUtils.latLonToMapPos(49.1139, 55.7899)
        waitFor({ "the map on the route, not ${trip.get().mapView?.focusPos}" }) { trip.get().mapView?.focusPos?.takeIf { abs(it.x - start.x) < 1 && abs(it.y - start.y) < 1 } }
        val status = trip.get().findViewById<TextView>(R.id.trip_status)
        for (text in listOf("Looking for a car", "A car is on the way", "The car is waiting", "On the way", "Finished")) {
            waitFor({ "$text, not ${status.text}" }) { status.text.takeIf { text in it } }
            if (text == "Looking for a car") searchLonger(trip.get())
            // The map's line: the car's road to the pickup while it comes, then the route (the car, on it, brought to the map's centre by its button).
            if (text == "A car is on the way") roadOnMap(trip.get(), "road-to-pickup") { trip.get().mapPos to start }
            if (text == "On the way") scrolledTo(trip.get().findViewById(R.id.driver_position)).tap().also { roadOnMap(trip.get(), "road-along-route") { start to MapUtils.latLonToMapPos(49.1268, 55.7935) } }
            if (text == "A car is on the way") assertEquals(listOf("Back", "Call", "Cancel trip", "Chat", "Edit order"), namedButtons(trip.get(), "driver-coming"))
            if (text == "A car is on the way") assertEquals("SOS", sos(trip.get()))
            if (text == "A car is on the way") mapControls(trip.get())
            if (text == "Finished") assertEquals(listOf("Back", "Call", "Review", "Add to favorites"), namedButtons(trip.get(), "finished"))
            if (text == "The car is waiting") comeOut(trip, id)
            ahead += STEP
        }
        payTheDriver(trip.get(), id)
    }

    /**
     * The map's controls at the screen's foot (drawn into trip-map-controls.png), each its own sign and description, clear of the
     * route and the round buttons: zoom in and out move the map's zoom each their own way, the driver's keeps the map's focus on his car,
     * whose marker goes along its road: seen strictly between two of the server's positions (drawn into trip-car-on-its-road.png).
     */
    private fun mapControls(trip: TripActivity) {
        val controls = listOf(R.id.driver_position, R.id.location, R.id.zoom_in, R.id.zoom_out).map { trip.findViewById<FloatingActionButton>(it) }
        scrolledTo(controls.last())
        png(trip, "map-controls")
        assertEquals(listOf("Driver location", "My location", "Zoom in", "Zoom out"), controls.map { it.contentDescription.toString() })
        assertEquals(4, controls.map { it.drawable.constantState }.distinct().size)
        val others = (TITLED.keys + TITLED.values + R.id.route_info_container).map { trip.findViewById<View>(it) }.filter { it.isShown }
        controls.forEach { control -> others.forEach { assertTrue("$control over $it", !Rect.intersects(onScreen(control), onScreen(it))) } }
        val map = trip.mapView!!
        val zoom = map.zoom
        controls[2].tap()
        assertTrue(map.zoom > zoom)
        controls[3].tap()
        assertEquals(zoom, map.zoom)
        val car = waitFor({ "the driver's position" }) { trip.mapPos }
        controls[0].tap()
        // Each of the server's next positions the marker reaches along the road from the last one, the map's focus kept on it;
        // frames come as time passes, as on a device (Robolectric's own choreographer runs a whole animation at once).
        fun MapPos.distanceTo(other: MapPos) = Math.hypot(x - other.x, y - other.y)
        fun frame() = Thread.sleep(30).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        var from = car
        var to = car
        ShadowChoreographer.setPaused(true)
        val between = (1..100).firstNotNullOfOrNull {
            frame()
            trip.mapPos?.takeIf { it != to }?.let { from = to; to = it }
            markersOn(map).find { it.distanceTo(from) > 1 && it.distanceTo(to) > 1 && it.distanceTo(from) + it.distanceTo(to) - from.distanceTo(to) < 0.1 }
        } ?: throw AssertionError("no marker between $from and $to: ${markersOn(map)}")
        ShadowChoreographer.setPaused(false)
        assertEquals(between, map.focusPos)
        png(trip, "car-on-its-road")
        // A finger on the map, or "My location", ends the following: the map stays where the user put it across the server's next
        // position while the car moves on (trip-map-dragged.png); the driver's button has it follow the car again.
        fun keptOverNextPosition(focus: MapPos) = trip.mapPos.let { at -> (1..100).first { frame(); trip.mapPos != at } }.also { assertEquals(focus, map.focusPos) }
        scrolledTo(map).drag(dy = 0f, dx = 120f)
        keptOverNextPosition(map.focusPos)
        png(trip, "map-dragged")
        scrolledTo(controls[0]).tap()
        assertTrue("${map.focusPos} on the car ${markersOn(map)}", map.focusPos in markersOn(map))
        controls[1].tap()
        keptOverNextPosition(map.focusPos)
        scrolledTo(trip.findViewById(R.id.trip_status))
    }

    /** Waits for the map to show a line between the two [ends] (within a metre), drawn into trip-[name].png with the map scrolled to. */
    private fun roadOnMap(trip: TripActivity, name: String, ends: () -> Pair<MapPos?, MapPos>) {
        fun near(a: MapPos, b: MapPos?) = b != null && abs(a.x - b.x) < 1 && abs(a.y - b.y) < 1
        waitFor({ "a line ${ends()}, not ${linesOn(trip.mapView!!)}" }) { linesOn(trip.mapView!!).find { near(it.first(), ends().first) && near(it.last(), ends().second) } }
        scrolledTo(trip.mapView!!)
        png(trip, name)
    }

    /** While a car is searched for, the footer's "Keep searching" has the server search on. */
    private fun searchLonger(trip: TripActivity) {
        assertEquals(listOf("Back", "Call", "Cancel trip", "Edit order"), namedButtons(trip, "searching"))
        val footer = trip.findViewById<TextAccentButton>(R.id.bFooter)
        assertTrue(texts(footer).toString(), texts(footer).any { it.toString() == "Keep searching" })
        footer.tapSection(0)
        waitFor({ "the server's answer" }) { shows(trip.window.decorView, "Searching on") }
    }

    /** A cash trip is the client's to pay the driver: the pay panel's button offers the server's pay commands, whose "paid" tells the server and hides the panel. */
    private fun payTheDriver(trip: TripActivity, id: Long) {
        val pay = waitFor({ "the pay panel" }) { trip.findViewById<View>(R.id.pay2driver_button).takeIf { it.isShown } }
        // Scrolled into view, as a finger brings it up.
        pay.requestRectangleOnScreen(Rect(0, 0, pay.width, pay.height), true)
        png(trip, "pay-driver")
        pay.tap()
        val commands = waitFor({ "the pay commands" }) {
            (trip.supportFragmentManager.findFragmentByTag("pay_commands") as? DialogFragment)?.dialog?.window?.decorView
                ?.let { root -> firstOf(root, RecyclerView::class.java) { it.childCount == 4 } }
        }
        png(commands.rootView, "pay-commands")
        assertEquals(listOf("Transfer by SMS", "Transfer by USSD", "Copy the driver's number", "I have paid"), (0 until 4).map { texts(commands.getChildAt(it)).first().toString() })
        commands.getChildAt(3).tap()
        waitFor({ "the payment on the server" }) { server.paidOf(id)?.takeIf { it } }
        waitFor({ "the pay panel hidden" }) { trip.findViewById<View>(R.id.pay2driver_panel).takeUnless { it.isShown } }
    }

    /** The trip screen's "Confirm driver" opens the confirmation, whose button tells the driver (WaitMe) and closes it. */
    private fun comeOut(trip: ActivityController<TripActivity>, id: Long) {
        png(trip.get(), "trip")
        assertEquals(emptyList<String>(), generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.filter { it == ConfirmDriverActivity::class.java.name }.toList())
        trip.get().findViewById<TextAccentButton>(R.id.bFooter).tapSection(0)
        val toConfirm = nextScreen()
        assertEquals(ConfirmDriverActivity::class.java.name, toConfirm.component?.className)
        trip.pause().stop()
        val confirm = Robolectric.buildActivity(ConfirmDriverActivity::class.java, toConfirm).setup()
        val button = waitFor({ "the confirm button, finishing ${confirm.get().isFinishing}" }) {
            confirm.get().findViewById<TextAccentButton>(R.id.bConfirm).takeIf { it.isShown }
        }
        png(confirm.get(), "confirm-driver")
        button.tapSection(0)
        waitFor({ "the client coming out, not ${server.orderStatus(id)}" }) { server.orderStatus(id).takeIf { it == "WAIT_CLIENT" } }
        waitFor({ "the confirmation closed" }) { confirm.get().takeIf { it.isFinishing } }
        confirm.pause().stop().destroy()
        trip.restart().resume()
    }

    @Test
    fun theTripIsCancelledWithAReasonFromTheServersList() {
        server.sosEnabled = false
        logIn(server, phone)
        val id = placeOrder()
        val trip = openTrip(id)
        // The round button named "Cancel trip".
        val word = waitFor { shows(trip.window.decorView, trip.getString(R.string.CancelTrip)) }
        // The account has no SOS: the trip doesn't offer it.
        assertNull(sos(trip))
        trip.findViewById<View>(TITLED.entries.single { it.value == word.id }.key).tap()
        val reasons = waitFor {
            val panel = trip.supportFragmentManager.findFragmentByTag("cancel_reasons") as? DialogFragment
            listOfNotNull(panel?.dialog?.window?.decorView, panel?.view).firstNotNullOfOrNull { root ->
                firstOf(root, RecyclerView::class.java) { it.childCount > 1 }
            }
        }
        reasons.getChildAt(0).tap()
        waitFor { server.orderStatus(id).takeIf { it == "CLOSED_CANCEL" } }
        assertEquals("Plans changed", server.cancelReasonOf(id))
        waitFor { trip.findViewById<TextView>(R.id.trip_status).text.takeIf { "Cancelled" in it } }
    }

    @Test
    fun sosOpensANewTicketAboutTheTripAndThenThatTicket() {
        logIn(server, phone)
        val id = placeOrder()
        ahead += STEP
        val tripScreen = openTripScreen(id)
        fun sosTicket(): TicketActivity {
            scrolledTo(waitFor { tripScreen.get().findViewById<View>(R.id.fabSos).takeIf { it.isShown } }).tap()
            val toTicket = nextScreen()
            assertEquals(TicketActivity::class.java.name, toTicket.component?.className)
            tripScreen.pause().stop()
            return Robolectric.buildActivity(TicketActivity::class.java, toTicket).setup().get()
        }
        // New, titled with the server's type, its panel showing this trip.
        val ticket = sosTicket()
        waitFor({ "the trip's panel" }) { ticket.findViewById<TextView>(R.id.route).takeIf { it.isShown && "Bauman street" in it.text } }
        assertEquals("Trip", ticket.supportActionBar!!.title)
        assertEquals("Bound ride", ticket.findViewById<TextView>(R.id.bound_title).text.toString())
        assertEquals(listOf("Call"), namedButtons(ticket, "sos-ticket", CONTACT_TITLED))
        // The trip taken off, "Attach a trip" picks one again into the panel.
        ticket.findViewById<View>(R.id.remove).tap()
        assertTrue(!ticket.findViewById<View>(R.id.bound_trip).isShown)
        val attach = ticket.findViewById<View>(R.id.bind_ride_btn).apply { assertEquals("Attach a trip", contentDescription) }
        png(ticket, "sos-ticket-unbound")
        attach.tap()
        val toPicker = nextScreen()
        val picker = Robolectric.buildActivity(BradaRoActivity::class.java, toPicker).setup().get()
        waitFor({ "the account's trips" }) { firstOf(picker.window.decorView, RecyclerView::class.java) { it.childCount > 0 } }.getChildAt(0).tap()
        shadowOf(ticket).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor({ "the trip picked" }) { ticket.findViewById<TextView>(R.id.route).takeIf { it.isShown && "Bauman street" in it.text } }
        ticket.findViewById<EditText>(R.id.chat_message).setText("The driver drives too fast")
        ticket.findViewById<View>(R.id.chat_send).tap()
        waitFor({ "the message sent" }) { ticket.findViewById<RecyclerView>(R.id.chat_messages).adapter?.itemCount?.takeIf { it > 0 } }
        // Sent with the trip's order and the type: SOS again finds it on the server and opens it with the message.
        ticket.finish()
        tripScreen.restart().resume()
        val again = sosTicket()
        assertTrue(again.supportActionBar!!.title.toString(), again.supportActionBar!!.title!!.matches(Regex("№ \\d+")))
        waitFor({ "the message" }) { firstOf(again.window.decorView, TextView::class.java) { it.isShown && "too fast" in it.text } }
        png(again, "sos-ticket-again")
    }

    @Test
    fun supportAboutATripPicksOneOfTheAccountsTripsFirst() {
        val main = logIn(server, phone)
        val id = placeOrder()
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        waitFor { main.get().findViewById<View>(R.id.feedback).takeIf { it.isShown } }.tap()
        val toFeedback = nextScreen()
        main.pause().stop()
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java, toFeedback).setup().get()
        settle()
        feedback.findViewById<View>(R.id.add_ticket).tap()
        val types = waitFor({ "the ticket types" }) {
            (feedback.supportFragmentManager.findFragmentByTag("ticket_types_dialog") as? DialogFragment)?.dialog?.window?.decorView
                ?.let { root -> firstOf(root, RecyclerView::class.java) { (it.adapter?.itemCount ?: 0) > 0 } }
        }
        rowsOf(types).first { row -> firstOf(row, TextView::class.java) { it.text == "Trip" } != null }.tap()
        val toPicker = nextScreen()
        assertEquals(BradaRoActivity::class.java.name, toPicker.component?.className)
        val picker = Robolectric.buildActivity(BradaRoActivity::class.java, toPicker).setup().get()
        val rides = waitFor({ "the account's trips" }) { firstOf(picker.window.decorView, RecyclerView::class.java) { it.childCount > 0 } }
        png(picker, "support-ride-picker")
        rides.getChildAt(0).tap()
        assertEquals(id, shadowOf(picker).resultIntent.getLongExtra("bound_ride_id_extra", -1))
        shadowOf(feedback).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The trip has no contacts fetched yet: its contact methods, from the server.
        val methods = waitFor({ "the trip's contact methods" }) {
            feedback.supportFragmentManager.fragments.filterIsInstance<CallMethodsFragment>().lastOrNull()?.dialog?.window?.decorView
                ?.let { root -> firstOf(root, RecyclerView::class.java) { it.id == R.id.methods && (it.adapter?.itemCount ?: 0) > 0 } }
        }
        png(methods.rootView, "support-trip-contacts")
    }

    @Test
    fun theChatWithTheDriverSendsAndShowsMessages() {
        logIn(server, phone)
        val id = placeOrder()
        ahead += STEP
        val trip = openTrip(id)
        waitFor { trip.findViewById<View>(R.id.fabChatToDriver).takeIf { it.isShown } }.tap()
        val toChat = nextScreen()
        assertEquals(ChatActivity::class.java.name, toChat.component?.className)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, toChat).setup().get()
        waitFor({ "the chat, finishing ${chat.isFinishing}" }) { chat.findViewById<View>(R.id.chat_footer).takeIf { it.isShown } }
        png(chat, "chat")
        // No ticket's "Attach a trip" here: the messages start right under the toolbar.
        assertFalse(chat.findViewById<View>(R.id.bind_ride_btn).isShown)
        assertEquals(onScreen(chat.findViewById(R.id.tool_bar)).bottom, onScreen(chat.findViewById(R.id.chat_messages)).top)
        val footer = listOf(R.id.chat_message, R.id.chat_send).map { chat.findViewById<View>(it) }
        val places = footer.map(::onScreen)
        chat.findViewById<EditText>(R.id.chat_message).setText("I am at the door")
        chat.findViewById<View>(R.id.chat_send).tap()
        waitFor { server.chatOf(id).takeIf { "I am at the door" in it } }
        // The field and the send button keep their place and width after the send.
        waitFor({ "${footer.map(::onScreen)}, not $places" }) { footer.takeIf { footer.map(::onScreen) == places && footer[1].isShown } }
        server.driverWrites(id, "Coming in two minutes")
        val messages = chat.findViewById<RecyclerView>(R.id.chat_messages)
        val line = waitFor({ "the driver's line in ${messages.adapter?.itemCount} rows" }) {
            rowsOf(messages).firstNotNullOfOrNull { row -> firstOf(row, TextView::class.java) { "Coming in two minutes" in it.text } }
        }
        assertTrue(texts(rowOf(line, messages)).toString(), texts(rowOf(line, messages)).any { it.matches(DATE) })
    }

    @Test
    fun theDriverIsCalledByThePhoneTheServerListsAndOverTheInternet() {
        // The phone on Wi-Fi with the microphone allowed before, as the app's SIP line needs; Robolectric binds the app's own VoIP service.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val sensors = app.getSystemService(SensorManager::class.java)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
        System.setProperty("robolectric.bindRealServices", "true")
        try {
            logIn(server, phone)
            val id = placeOrder()
            ahead += STEP
            val tripScreen = openTripScreen(id)
            val trip = tripScreen.get()
            callBy(trip, "Call the driver")
            val dial = waitFor { shadowOf(app).nextStartedActivity }
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals(dial.data.toString(), 11, dial.data!!.schemeSpecificPart.count { it.isDigit() })
            // Over the internet the server has the driver ring the app's SIP line, which rings.
            callBy(trip, "Call over the internet")
            val call = waitFor({ "the driver's SIP call" }) { server.sipCallOf(id) }
            waitFor({ "the line ringing, not in state ${SipServer.state(call)}" }) { SipServer.state(call).takeIf { it == pjsip_inv_state.PJSIP_INV_STATE_EARLY } }
            // The ringing call's service (started by the app) posts the call, whose full-screen intent the system opens.
            val toService = waitFor({ "the call service" }) { generateSequence { shadowOf(app).nextStartedService }.find { it.component?.className == VoIpCallService::class.java.name } }
            val serviceRun = Robolectric.buildService(VoIpCallService::class.java, toService).create().startCommand(0, 1)
            val service = serviceRun.get()
            waitFor({ "the call's notification" }) { shadowOf(service).lastForegroundNotification?.fullScreenIntent }.send()
            val toCall = nextScreen()
            assertEquals(VoIpCallActivity::class.java.name, toCall.component?.className)
            tripScreen.pause().stop()
            val screen = Robolectric.buildActivity(VoIpCallActivity::class.java, toCall).setup().get()
            settle()
            png(screen, "voip-call")
            assertTrue(texts(screen.window.decorView).toString(), texts(screen.window.decorView).any { screen.getString(R.string.voip_call_direction_in) in it })
            // Answered by a tap, the call shows mute, speaker and keypad, each named by its word under it; a tap on mute marks it selected.
            screen.findViewById<View>(R.id.button_accept).tap()
            val mute = waitFor({ "the call answered, in state ${SipServer.state(call)}" }) { screen.findViewById<View>(R.id.button_mute).takeIf { it.isShown } }
            for ((button, word) in listOf(R.id.button_mute to "Mute", R.id.button_speaker to "Speaker", R.id.button_dialpad to "Keypad"))
                assertOneUnderAnother(screen.findViewById(button), firstOf(screen.window.decorView, TextView::class.java) { it.isShown && it.text == word }!!)
            mute.tap()
            png(screen, "voip-muted")
            assertTrue(mute.isSelected && !screen.findViewById<View>(R.id.button_speaker).isSelected)
            // Hung up, the call's service stops; once destroyed it no longer listens to the proximity sensor.
            screen.findViewById<View>(R.id.button_end_call).tap()
            waitFor({ "the call's service stopped" }) { shadowOf(service).isStoppedBySelf.takeIf { it } }
            serviceRun.destroy()
            assertFalse(shadowOf(sensors).hasListener(service))
        } finally {
            System.clearProperty("robolectric.bindRealServices")
        }
    }

    /** The trip screen's call button, then the method of that name on the sheet of the server's contacts. */
    private fun callBy(trip: TripActivity, method: String) {
        waitFor { trip.findViewById<View>(R.id.fabCall).takeIf { it.isShown } }.tap()
        val row = waitFor({ "$method on the call sheet" }) {
            trip.supportFragmentManager.fragments.filterIsInstance<CallMethodsFragment>().lastOrNull()?.dialog?.window?.decorView
                ?.let { root -> firstOf(root, RecyclerView::class.java) { it.id == R.id.methods && (it.adapter?.itemCount ?: 0) > 0 } }
                ?.let { list -> rowsOf(list).find { row -> firstOf(row, TextView::class.java) { method in it.text } != null } }
        }
        row.tap()
    }

    @Test
    fun theFinishedTripIsRatedWithAReasonFromTheServer() {
        logIn(server, phone)
        val id = placeOrder()
        ahead += 5 * STEP
        val trip = openTrip(id)
        waitFor({ "the review button: ${trip.tripPresenter.getStatus()?.let { "${it.statusCode} ${it.closed} ${it.allowReview}" }}" }) {
            trip.findViewById<View>(R.id.fabFeedback).takeIf { it.isShown }
        }.tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        val toReview = nextScreen()
        assertEquals(ReviewTripActivity::class.java.name, toReview.component?.className)
        val review = Robolectric.buildActivity(ReviewTripActivity::class.java, toReview).setup().get()
        val list = review.findViewById<RecyclerView>(R.id.review_list)
        waitFor({ "the reasons: ${list.adapter?.itemCount} rows, ${list.childCount} shown, ${list.height} high" }) {
            firstOf(list, TextView::class.java) { "Long wait" in it.text }
        }.let { rowOf(it, list) }.tap()
        png(review, "review")
        firstOf(review.window.decorView, TextAccentButton::class.java)!!.tapSection(0)
        val saved = waitFor { server.reviewOf(id) }
        // No comment row: the remote config (a stand-in holding no values) doesn't ask for one.
        assertTrue(saved, saved.startsWith("false") && "\"13\"" in saved)
    }

    @Test
    fun aJointTripBetweenTwoCitiesIsFoundFromTheMenuJoinedListedAndLeft() {
        val main = logIn(server, phone)
        // The order screen's joint-trips card, shown once a route is priced, opens the search with that route.
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        pricedButton(main.get())
        val card = waitFor({ "the joint-trips card" }) { main.get().findViewById<View>(R.id.llJointTrips).takeIf { it.isShown } }
        png(main.get(), "order-joint-trips")
        card.tap()
        val fromCard = nextScreen()
        assertEquals(DorteNexActivity::class.java.name, fromCard.component?.className)
        assertEquals(2, fromCard.getParcelableArrayListExtra<RoutePoint>("extraPoints")?.size)
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        waitFor({ "the menu's joint trips" }) { main.get().findViewById<View>(R.id.shared_inter).takeIf { it.isShown } }.tap()
        val toSearch = nextScreen()
        assertEquals(DorteNexActivity::class.java.name, toSearch.component?.className)
        main.pause().stop()
        val searchScreen = Robolectric.buildActivity(DorteNexActivity::class.java, toSearch).setup()
        val search = searchScreen.get()
        // From Kazan to a street of Samara, both found by the server's address search.
        val route = waitFor({ "the search's route rows" }) { search.findViewById<RecyclerView>(R.id.rvRoute)?.takeIf { it.childCount == 2 } }
        assertOneUnderAnother(search.findViewById(R.id.toolbar), route, search.findViewById(R.id.bSelectDate), search.findViewById(R.id.bSearch))
        pick(search, route.getChildAt(0), "bauman", "Bauman street")
        pick(search, route.getChildAt(1), "leningrad 12", "Leningrad street, 12")
        png(search, "joint-trip-search")
        search.findViewById<TextAccentButton>(R.id.bSearch).tapSection(0)
        val results = waitFor({ "rides" }) { firstOf(search.window.decorView, RecyclerView::class.java) { it.id == R.id.rvTrips && (it.adapter?.itemCount ?: 0) > 0 } }
        waitFor({ "a ride's row" }) { results.findViewHolderForAdapterPosition(0)?.itemView }.tap()
        val toInfo = nextScreen()
        assertEquals(DorteNexInfoActivity::class.java.name, toInfo.component?.className)
        searchScreen.pause().stop()
        val infoScreen = Robolectric.buildActivity(DorteNexInfoActivity::class.java, toInfo).setup()
        val info = infoScreen.get()
        waitFor({ "the ride's seat price in ${texts(info.window.decorView)}" }) { firstOf(info.window.decorView, TextView::class.java) { it.isShown && "a seat" in it.text } }
        assertTrue(texts(info.window.decorView).any { "Kazan - Samara" in it })
        // Location allowed, the screen follows the device's location from its start.
        assertTrue(info.locationCenter.hasListener(info))
        val ridePoints = info.findViewById<android.view.ViewGroup>(R.id.llRouteInfoContainer)
        assertTrue(texts(scrolledTo(ridePoints.getChildAt(ridePoints.childCount - 1))).any { "Samara" in it })
        png(info, "joint-trip-points")
        waitFor({ "the join button" }) { info.findViewById<TextAccentButton>(R.id.bFooter).takeIf { it.isShown } }.tapSection(0)
        // The driver gets the client's name first.
        val form = waitFor({ "the name form" }) { dialogOf(info, "FioDialog") }
        form.findViewById<EditText>(R.id.name_editText).setText("Anna")
        form.findViewById<EditText>(R.id.surname_editText).setText("Petrova")
        png(form, "name-form")
        assertButtonsInOneRow(form)
        firstOf(form, TextView::class.java) { it.isShown && it.text.toString() == info.getString(R.string.next) }!!.tap()
        val seats = waitFor({ "the seats form" }) { dialogOf(info, "FreeSeatsDialog") }
        png(seats, "seats-form")
        assertButtonsInOneRow(seats)
        firstOf(seats, TextView::class.java) { it.isShown && it.text.toString() == info.getString(R.string.Ok) }!!.tap()
        waitFor({ "a seat on the server" }) { server.seatsOf(phone).takeIf { it == 1 } }
        png(info, "joint-trip")
        // Back on the main screen, the trips tab lists the ride.
        infoScreen.pause().stop().destroy()
        searchScreen.destroy()
        main.restart().resume()
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_trips
        val trips = waitFor { firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == R.id.trips && it.isShown } }
        val rideRow = waitFor({ "the ride in ${texts(trips)}" }) { texts(trips).takeIf { rows -> rows.any { "Samara" in it } } }
        // Its points name each city once.
        assertTrue(rideRow.toString(), rideRow.map { it.toString() }.containsAll(listOf("Kazan", "Samara")))
        png(main.get(), "joint-trip-listed")
        // Leaving: the ride's screen again, its cancel button, confirmed.
        main.pause().stop()
        val again = Robolectric.buildActivity(DorteNexInfoActivity::class.java, toInfo).setup().get()
        val leave = waitFor({ "the leave button in ${texts(again.window.decorView)}" }) { again.findViewById<View>(R.id.fabCancel).takeIf { it.isShown } }
        // The booked ride: its round buttons each named by the word under it, no spinner idle, the map's controls on the map over nothing else.
        assertEquals(listOf("Back", "Cancel trip"), namedButtons(again, "joint-trip-booked", JOINT_TITLED))
        assertTrue("a spinner shows", listOf(R.id.map_progress, R.id.pbCallLoader, R.id.pbPhotoLoader).none { again.findViewById<View>(it).isShown })
        val map = again.findViewById<View>(R.id.map_panel)
        val controls = listOf(R.id.zoom_in, R.id.zoom_out).map { again.findViewById<View>(it) }
        val others = leaves(again.window.decorView).filter { it !in controls && it.parent != map && it.isShown && it.width > 0 && it.height > 0 }
        for (control in controls) {
            assertTrue("$control on the map", onScreen(map).contains(onScreen(control)))
            others.find { Rect.intersects(onScreen(it), onScreen(control)) }?.let { throw AssertionError("$control lies over $it") }
        }
        val camera = firstOf(map, com.carto.ui.MapView::class.java)!!
        // The ride's first point, where the map centres, and its marker (48 dp square) lie clear of the controls.
        val d = (24 * map.resources.displayMetrics.density).toInt()
        val first = camera.mapToScreen(camera.focusPos).let { p -> onScreen(camera).run { Rect(left + p.x.toInt() - d, top + p.y.toInt() - d, left + p.x.toInt() + d, top + p.y.toInt() + d) } }
        controls.forEach { assertTrue("$it over the ride's first point $first", !Rect.intersects(onScreen(it), first)) }
        // A press on zoom in brings the map nearer, one on zoom out farther.
        val far = camera.zoom
        scrolledTo(controls[0]).tap()
        val near = camera.zoom
        controls[1].tap()
        assertTrue("zoomed $far, $near, ${camera.zoom}", near > far && camera.zoom < near)
        scrolledTo(leave).tap()
        val confirm = waitFor({ "the leave dialog" }) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        png(confirm, "leave-dialog")
        assertButtonsInOneRow(confirm)
        firstOf(confirm, TextView::class.java) { it.isShown && it.text.toString() == again.getString(R.string.CancelTrip) }!!.tap()
        waitFor({ "the seat freed" }) { server.seatsOf(phone).takeIf { it == 0 } }
    }

    /**
     * The words of the round buttons a trip's screen shows (drawn into trip-[name].png), each right under its button and shown
     * only with it, once the trip has loaded: no loading band then.
     */
    private fun namedButtons(trip: Activity, name: String, titled: Map<Int, Int> = TITLED): List<String> {
        png(trip, name)
        assertTrue("a loader shows", listOf(R.id.loader, R.id.fabFeedbackLoader, R.id.fabCallLoaderContact).none { trip.findViewById<View>(it)?.isShown == true })
        return titled.mapNotNull { (id, titleId) ->
            val button = trip.findViewById<View>(id)
            val title = trip.findViewById<TextView>(titleId)
            assertEquals("${title.text} with its button", button.isShown, title.isShown)
            title.text.toString().takeIf { button.isShown }?.also { assertEquals("$it under its button", button.bottom, title.top) }
        }
    }

    /** The trip screen as the app opens it for a trip (MainActivityV2.onTripClick). */
    private fun openTrip(id: Long): TripActivity = openTripScreen(id).get()

    private fun openTripScreen(id: Long): ActivityController<TripActivity> {
        val intent = Intent(app, TripActivity::class.java).putExtra("ride_id", id).putExtra("collapse_bottom_sheet", true)
        return Robolectric.buildActivity(TripActivity::class.java, intent).setup().also { settle() }
    }

    /** Draws the screen as it stands into target/screens/trip-[name].png. */
    private fun png(screen: Activity, name: String) = png(screen.window.decorView, name)

    private fun png(root: View, name: String) = snapshot(root, "trip-$name")

    private fun <T> waitFor(what: () -> String = { "" }, value: () -> T?): T =
        (1..40).firstNotNullOfOrNull { settle(); value() } ?: throw AssertionError("nothing shows ${what()}")

    /** Places an order from Bauman street 1 to Pushkin street 5 through the app's own ApiService, as the order screen does. */
    private fun placeOrder(): Long {
        val component = PriravikApplication.appComponent
        val field = generateSequence<Class<*>>(component.javaClass) { it.superclass }.firstNotNullOf { type ->
            type.declaredFields.find { it.name == "apiClientProvider" }
        }.apply { isAccessible = true }
        val provider = field.get(component)!!
        val api = provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider) as ApiService
        val order = object : OrderAttributes() {}.apply {
            attributes = mapOf(
                "route" to listOf(point("Bauman street, 1", 55.7899, 49.1139), point("Pushkin street, 5", 55.7935, 49.1268)),
                "tariffTypes" to listOf(1)
            )
        }
        // ApiService answers on the main thread's looper: call it from another and keep the looper going.
        val placed = CompletableFuture.supplyAsync { runBlocking { api.createOrder(order) } }
        return waitFor({ "the order" }) { placed.getNow(null) }.orderId!!.also { assertEquals(it, server.orderIds(phone).last()) }
    }

    private fun point(address: String, latitude: Double, longitude: Double) =
        mapOf("addressName" to address, "location" to mapOf("latitude" to latitude, "longitude" to longitude))

    /** [view] brought into the window by the scrolling column that holds it, and seen whole there. */
    private fun scrolledTo(view: View): View {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        settle()
        val seen = Rect()
        assertTrue("$view seen as $seen", view.isShown && view.getGlobalVisibleRect(seen) && seen.height() == view.height && seen.bottom <= view.rootView.height)
        return view
    }

    private fun leaves(view: View): List<View> =
        if (view is android.view.ViewGroup && view.childCount > 0) (0 until view.childCount).flatMap { leaves(view.getChildAt(it)) } else listOf(view)

    /** Where [view] stands in the window, its translation counted. */
    private fun onScreen(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** The SOS button's word, where the trip shows it. */
    private fun sos(trip: Activity) = trip.findViewById<TextView>(R.id.fabSos).takeIf { it.isShown }?.text?.toString()

    private fun shows(root: View, text: String) = firstOf(root, TextView::class.java) { it.isShown && text in it.text }

    private fun dialogOf(screen: androidx.fragment.app.FragmentActivity, name: String) =
        screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().find { it.javaClass.simpleName == name }?.dialog?.window?.decorView

    private fun texts(view: View): List<CharSequence> = when {
        view is TextView && view.isShown -> listOf(view.text)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }


    private companion object {
        const val STEP = 20_000L
        /** The trip screen's round buttons and their words. */
        val TITLED = mapOf(R.id.back_button to R.id.backTitle, R.id.fabAuction to R.id.fabAuctionTitle, R.id.fabCall to R.id.fabCallTitle,
            R.id.fabCancel to R.id.fabCancelTitle, R.id.fabChatToDriver to R.id.fabChatTitle, R.id.fabEdit to R.id.fabEditTitle,
            R.id.fabFeedback to R.id.fabFeedbackTitle, R.id.fabSaveTemplate to R.id.fabSaveTemplateTitle, R.id.fabShare to R.id.fabShareTitle)
        /** A ticket's contact buttons and their words. */
        val CONTACT_TITLED = mapOf(R.id.fabCall to R.id.fabCallTitle, R.id.fabChatToDriver to R.id.fabChatTitle)
        /** The joint ride's round buttons and their words. */
        val JOINT_TITLED = mapOf(R.id.back_button to R.id.backTitle, R.id.fabCall to R.id.tvCallTitle, R.id.fabCancel to R.id.tvCancelTitle,
            R.id.fabChatToDriver to R.id.tvChatTitle, R.id.fabFeedback to R.id.tvFeedbackTitle, R.id.fabShare to R.id.fabShareTitle)
        /** The app's server date form (DateFormats.dateFormat). */
        val DATE = Regex("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d")
    }
}
