package app.order.design

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.model.OrderPlacement
import app.model.OrderState
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.stubserver.StubServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The order panel's model as the component makes it for the panel, against the local server: the
 * route as it is picked, moved and cut with the price the server computes for it, and an order
 * that is not placed while its check fails.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPanelViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer()
    private val a = RoutePointResponse(address = "Bauman street 1", latitude = 55.7899, longitude = 49.1139)
    private val b = RoutePointResponse(address = "Pushkin street 5", latitude = 55.7935, longitude = 49.1268)
    private val c = RoutePointResponse(address = "Victory avenue 9", latitude = 55.7580, longitude = 49.2160)
    private val model = PriravikApplication.appComponent.createViewModelFactoryBuilder().withOwner(SavedStateHandle()).build()
        .viewModelFactories()[OrderPanelViewModel::class.java]!!.get() as OrderPanelViewModel

    @Before
    fun start() {
        server.start()
        (app as PriravikApplication).initDependencies()
        app.prefs.hosts = mutableSetOf(server.baseUrl)
    }

    @After
    fun stop() = server.shutdown()

    /** The order store emits on a background dispatcher: wait for it, then run the main looper. */
    private fun idle() {
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRouteSummaryAndItsPriceFollowThePickedMovedAndRemovedPoints() {
        model.setTariffsWithDefaults(app, listOf(Tariff(classId = 1)), null)
        runBlocking {
            model.setRoutePoint(0, a, true)
            model.setRoutePoint(1, b, false)
            model.setRoutePoint(2, c, false)
        }
        idle()
        assertEquals(2, model.routePointsCountLive.value)
        assertEquals(c.getTitle(), model.routeSummaryLive.value?.first?.toString())
        assertEquals(true, model.showPreviewFlag.value)
        // The app pings https first: against the plain local server that waits out its 10 s read timeout.
        repeat(300) { if (model.orderPriceLive.value == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        val price = model.orderPriceLive.value!!
        assertTrue(price.priceTitle!!(app).toString().isNotEmpty())

        model.updateRoutePoint(2, 1)
        idle()
        assertEquals(b.getTitle(), model.routeSummaryLive.value?.first?.toString())
        model.removeRoutePoint(2)
        idle()
        assertEquals(listOf(a, c).map { it.address }, model.router().points.mapNotNull { it.point?.address })
        assertEquals(1, model.routePointsCountLive.value)
    }

    @Test
    fun anOrderWithoutATariffIsNotPlaced() {
        runBlocking {
            model.setRoutePoint(0, a, true)
            model.setRoutePoint(1, b, false)
            model.createOrder()
        }
        idle()
        val status = model.orderStatusLive.value
        assertNotNull(status)
        assertFalse(status is OrderState.Loading)
        assertFalse(model.orderStateLive.value is OrderPlacement.OrderSelection)
    }
}
