package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carriers.CarriersBottomSheetDialog
import com.priravik.base.R
import com.priravik.priravik.feature.edittrip.EditTripActivity
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity
import com.priravik.priravik.feature.trip.TripActivity
import com.priravik.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
import testing.covered
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.orderScreen
import testing.pick
import testing.pricedButton
import testing.routeRow
import testing.rowOf
import testing.settle
import testing.snapshot
import testing.waitFor
import testing.tap
import testing.tapSection
import testing.rowsOf

/**
 * The edit screen of a placed order, opened from its trip screen: its route changed and saved on the server,
 * and a tariff's carriers with the prices the server computes for the route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditTripJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /** How far the server's clock is ahead of the machine's. */
    @Volatile private var ahead = 0L
    @get:Rule val local = ServerForTheApp(StubServer(clock = { System.currentTimeMillis() + ahead }, stepMillis = STEP))
    private val server get() = local.server
    private val phone = "79001234567"
    private lateinit var trip: ActivityController<TripActivity>

    @Test
    fun theDestinationOfAPlacedOrderChangedOnItsEditScreenIsSavedOnTheServer() {
        val (id, edit) = editScreen()
        changeDestination(edit)
        // The button shows the changed route's price beside its Save.
        assertTrue(pricedButton(edit.get()).findViewById<View>(R.id.tvPriceTitle).isShown)
        pricedButton(edit.get()).tapSection(1)
        repeat(30) { if (!edit.get().isFinishing) settle() }
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).resultCode)
        assertEquals(listOf("Kremlin street, 3", "Victory avenue, 10"), server.orderRoute(id))
    }

    @Test
    fun aChangeTheServerRefusesOnceTheTripHasEndedKeepsTheScreenOpenWithTheServersMessage() {
        val (id, edit) = editScreen()
        changeDestination(edit)
        ahead += 5 * STEP
        pricedButton(edit.get()).tapSection(1)
        assertNotNull(waitFor { firstOf(edit.get().window.decorView, TextView::class.java) { it.isShown && "can't be changed now" in it.text } })
        assertFalse(edit.get().isFinishing)
        // The button keeps to its place under the route.
        assertOneUnderAnother(edit.get().findViewById<RecyclerView>(R.id.list_route).getChildAt(1), pricedButton(edit.get()))
        assertEquals(listOf("Kremlin street, 3", "Pushkin street, 5"), server.orderRoute(id))
    }

    @Test
    fun aTariffOnTheEditScreenListsItsCarriersWithTheServersPricesAndTheOneChosenPricesTheOrder() {
        val (id, edit) = editScreen(wish = true)
        val tariffs = edit.get().findViewById<RecyclerView>(R.id.rvCategories)
        val comfort = rowOf(waitFor { firstOf(tariffs, TextView::class.java) { it.isShown && it.text.toString() == "Comfort" } }, tariffs)
        // The route's rows under the app bar, the tariffs under them.
        snapshot(edit.get(), "EditTripActivity")
        val route = edit.get().findViewById<RecyclerView>(R.id.list_route)
        assertOneUnderAnother(edit.get().findViewById(R.id.tool_bar), route.getChildAt(0), route.getChildAt(1), tariffs)
        comfort.tap()
        settle()
        val sheet = edit.get().supportFragmentManager.findFragmentByTag("fragment_dialog") as CarriersBottomSheetDialog
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.list_carriers)
        waitFor { firstOf(list, TextView::class.java) { it.id == R.id.carrier_price && it.isShown } }
        val carriers = rowsOf(list)
        // Comfort's fare for the route (its minimum, 180) and the second fleet's 90 % of it.
        assertEquals(listOf("City taxi" to "180 ₽", "Night fleet" to "162 ₽"), carriers.map {
            it.findViewById<TextView>(R.id.carrier_title).text.toString() to it.findViewById<TextView>(R.id.carrier_price).text.toString() })
        carriers[1].tap()
        settle()
        assertTrue(sheet.isRemoving || !sheet.isAdded)
        // The edit's price counts the order's wish, as its save does.
        assertEquals("from 212", pricedButton(edit.get()).priceTitleText.toString())
        assertNotNull(waitFor { firstOf(tariffs, TextView::class.java) { it.isShown && it.text.toString() == "Night fleet" } })
        // Saved, the order keeps the chosen carrier's price and its wish's.
        val save = pricedButton(edit.get())
        assertNotNull(firstOf(save, TextView::class.java) { it.isShown && it.text.toString() == app.getString(R.string.Save) })
        save.tapSection(1)
        repeat(30) { if (!edit.get().isFinishing) settle() }
        assertEquals(162L + 50, server.orderPrice(id))
        // Opened again from its trip screen, the order's carrier is marked on its tariff and prices a third point.
        covered(edit)
        trip.restart().resume()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        trip.get().findViewById<View>(R.id.fabEdit).tap()
        val again = Robolectric.buildActivity(EditTripActivity::class.java, nextScreen()).setup()
        val againTariffs = again.get().findViewById<RecyclerView>(R.id.rvCategories)
        val card = rowOf(waitFor { firstOf(againTariffs, TextView::class.java) { it.isShown && it.text.toString() == "Night fleet" } }, againTariffs)
        assertNotNull(firstOf(card, TextView::class.java) { it.text.toString() == "Comfort" })
        pick(again.get(), again.get().findViewById<RecyclerView>(R.id.list_route).findViewHolderForAdapterPosition(2)!!.itemView, "victory 7", "Victory avenue, 7")
        snapshot(again.get(), "EditTripActivity-carrier")
        // Comfort's fare for the three points (284), the fleet's 90 % of it and the wish's 50.
        assertEquals("from ${284 * 90 / 100 + 50}", pricedButton(again.get()).priceTitleText.toString())
    }

    /** Places an order (with a wish if [wish]) from the main screen and opens its edit screen from its trip screen. */
    private fun editScreen(wish: Boolean = false): Pair<Long, ActivityController<EditTripActivity>> {
        val main = logIn(server, phone)
        pick(main.get(), routeRow(main, 0), "kremlin 3", "Kremlin street, 3")
        pick(main.get(), routeRow(main, 1), "pushkin 5", "Pushkin street, 5")
        if (wish) {
            // A wish on the order (its price, 50, counted in the order placed and edited).
            generateSequence { shadowOf(app).nextStartedActivity }.count()
            orderScreen(main).requireView().findViewById<View>(R.id.additional_options_layout).tap()
            val options = Robolectric.buildActivity(AdditionalOptionsActivity::class.java, nextScreen()).setup().also { settle() }
            val wishes = options.get().findViewById<ViewGroup>(R.id.extra_options_container)
            rowOf(firstOf(wishes, TextView::class.java) { it.text.toString() == "Child seat" }!!, wishes).tap()
            options.get().onBackPressed()
            shadowOf(main.get()).receiveResult(options.get().intent, shadowOf(options.get()).resultCode, shadowOf(options.get()).resultIntent)
        }
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        pricedButton(main.get()).tapSection(1)
        trip = Robolectric.buildActivity(TripActivity::class.java, nextScreen()).setup()
        val id = server.orderIds(phone).single()
        waitFor { trip.get().findViewById<View>(R.id.fabEdit).takeIf { it.isShown } }.tap()
        val toEdit = nextScreen()
        assertEquals(EditTripActivity::class.java.name, toEdit.component?.className)
        val edit = Robolectric.buildActivity(EditTripActivity::class.java, toEdit).setup()
        covered(trip)
        waitFor { firstOf(edit.get().window.decorView, TextView::class.java) { it.isShown && "Pushkin street, 5" in it.text } }
        return id to edit
    }

    /** Replaces the destination with one searched from the edit screen's route. */
    private fun changeDestination(edit: ActivityController<EditTripActivity>) {
        val route = edit.get().findViewById<RecyclerView>(R.id.list_route)
        pick(edit.get(), route.findViewHolderForAdapterPosition(1)!!.itemView, "victory 10", "Victory avenue, 10")
        assertNotNull(waitFor { firstOf(route, TextView::class.java) { it.isShown && "Victory avenue, 10" in it.text } })
    }

    private companion object {
        /** Each stage of a trip on the server: long enough for a test to edit an order still searching. */
        const val STEP = 600_000L
    }
}
