package trips

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.c0_2
import app.model.OrderPlacement
import app.order.design.OrderPanelViewModel
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Status
import com.priravik.stubserver.StubServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.logIn

/**
 * A trip from the app's start: log in with the code the server sent, place an order from the order
 * panel, and see the trips list follow the trip through its statuses as the server's clock moves.
 */
@RunWith(RobolectricTestRunner::class)
class TripsViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as PriravikApplication
    @Volatile private var now = System.currentTimeMillis()
    private val server = StubServer(clock = { now })
    private val phone = "79001234567"

    @Before
    fun start() {
        server.start()
        app.initDependencies()
        app.prefs.hosts = mutableSetOf(server.baseUrl)
    }

    @After
    fun stop() = server.shutdown()

    private fun <T> await(what: String, value: () -> T?): T {
        repeat(600) {
            value()?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("no $what")
    }

    @Test
    fun aPlacedOrdersTripMovesThroughItsStatuses() {
        logIn(app, server, phone)

        val models = PriravikApplication.appComponent.createViewModelFactoryBuilder().withOwner(c0_2(SavedStateHandle())).build().viewModelFactories()
        val panel = models[OrderPanelViewModel::class.java]!!.get() as OrderPanelViewModel
        panel.setTariffsWithDefaults(app, listOf(Tariff(classId = 1)), null)
        runBlocking {
            panel.setRoutePoint(0, RoutePointResponse(address = "Bauman street 1", latitude = 55.7899, longitude = 49.1139), true)
            panel.setRoutePoint(1, RoutePointResponse(address = "Pushkin street 5", latitude = 55.7935, longitude = 49.1268), false)
        }
        panel.createOrderDefault()
        val placed = await("order") { panel.orderStateLive.value as? OrderPlacement.OrderSelection }
        val orderId = placed.order!!.serverId!!
        assertEquals(listOf(orderId), server.orderIds(phone))

        val trips = models[TripsViewModel::class.java]!!.get() as TripsViewModel
        trips.refreshTrips()
        for (expected in listOf("ENTERED", "DRIVER_SET", "WAIT_CLIENT", "DOING", "CLOSED_OK")) {
            trips.updateTrips(true)
            await(expected) {
                trips.trips.value?.first?.filterIsInstance<Status>()?.find { it.id == orderId && it.statusCode == expected }
            }
            now += 20_000
        }
        trips.startObserving()
    }
}
