/*
 * Builds OrderPresenter2 with fakes for every dependency and one recording TaxiOrderView. The
 * OrderInteractor is scripted per test by orders(), and the TripPriceInteractor can be swapped in
 * so its calls can be counted. The tests check which dialog each estimateOrder status opens, that
 * a successful makeOrder reaches the screen as an OrderSelection, and that a price is requested
 * only for a route with two points.
 */
package app.order

import analytics.events.OrderScreenListener
import android.content.Context
import app.debug2.DebugTagStore
import app.interactor.AddressesInteractor
import app.interactor.AppStatus
import app.interactor.AuthRepository
import app.interactor.ChangeCityInteractor
import app.interactor.CityRepository
import app.interactor.CountryInteractor
import app.interactor.DorteNexInteractor
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.RouteSession
import app.interactor.TariffInteractor
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.location.LocationReceiver
import app.model.OrderPlacement
import com.priravik.base.R
import com.priravik.priravik.struct.MakeOrderResponse
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.RoutePointResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Fake

/**
 * The order screen's presenter against a recorded screen: what estimateOrder's status opens, what a
 * placed order does, and when the price is asked for. Waits on the order screen to compile.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One view per test instance, shared by every presenter that test builds; loops clear its
     * calls between cases.
     */
    private val view = Fake(TaxiOrderView::class.java, mapOf("isActive" to { _ -> true }, "getAppContext" to { _ -> context }))

    /**
     * Prices default to an unscripted fake; the price test passes its own fake to count calls.
     */
    private fun presenter(orderInteractor: OrderInteractor, prices: TripPriceInteractor = Fake(TripPriceInteractor::class.java).instance) =
        OrderPresenter2(context, Fake(AuthRepository::class.java).instance, prices, Fake(PhonesProvider::class.java).instance,
            Fake(AddressesInteractor::class.java).instance, Fake(RouteSession::class.java).instance, orderInteractor,
            Fake(TripsInteractor::class.java).instance, Fake(DorteNexInteractor::class.java).instance, Fake(CityRepository::class.java).instance,
            Fake(CountryInteractor::class.java).instance, Fake(PaymentRepository::class.java).instance, Fake(OrderScreenListener::class.java).instance,
            Fake(DebugTagStore::class.java).instance, Fake(LocationReceiver::class.java).instance,
            Fake(TariffInteractor::class.java, mapOf("getTariffs" to { _ -> emptyList<Any>() })).instance,
            Fake(ChangeCityInteractor::class.java).instance, view.instance)

    /**
     * getPointMetas returns the pair (missingPoint, null), or null when no point is given.
     * makeOrder always succeeds with server id 77.
     */
    private fun orders(order: Order, status: AppStatus, missingPoint: Int? = null) = Fake(OrderInteractor::class.java, mapOf(
        "getOrder" to { _ -> order },
        "estimateOrder" to { _ -> status },
        "getPointMetas" to { _ -> missingPoint?.let { Pair(it, null) } },
        "makeOrder" to { _ -> MakeOrderResponse(77L).apply { success = true } }))

    @Test
    fun theStatusOfTheCheckOpensTheStepTheUserTakesFirst() {
        // Each status maps to the arguments expected for showDialog: a dialog code plus a message
        // string, or null where no message is expected.
        val expected = mapOf(
            AppStatus.Code10A to listOf(109, context.getString(R.string.SelectPointOfDepartureMsg)),
            AppStatus.Code11 to listOf(110, context.getString(R.string.SelectDestinationMsg)),
            AppStatus.Code5 to listOf(101, null),
            AppStatus.Code6 to listOf(108, null),
            AppStatus.Code3 to listOf(112, null),
            AppStatus.Code10B to listOf(113, null))
        for ((status, dialog) in expected) {
            // Clearing makes each case see only its own calls, since the view is shared.
            view.calls.clear()
            // Code11 reports point 1 as missing and every other status reports point 0. So Code10A
            // expects the departure message and Code11 the destination message.
            presenter(orders(Order(), status, missingPoint = if (status == AppStatus.Code11) 1 else 0).instance).calculate()
            assertEquals(status.toString(), dialog, view.awaitCall("showDialog"))
            // Every status must also set the order state to Closed.
            assertTrue(view.argumentsOf("setOrderState").any { it.single() == OrderPlacement.Closed })
        }
    }

    @Test
    fun aPlacedOrderGoesToTheScreenAsSearchingWhileTheStoreStartsANewOne() {
        val order = Order(routePoints = arrayListOf(RoutePointResponse(address = "Lenina 1"), RoutePointResponse(address = "Mira 2")))
        val orders = orders(order, AppStatus.Code100)
        presenter(orders.instance).calculate()
        // The test waits for resetPriceButtonText before reading the recorded states.
        view.awaitCall("resetPriceButtonText")
        // Exactly one OrderSelection is expected, carrying id 77 from makeOrder and the route's
        // first address.
        val placed = view.argumentsOf("setOrderState").map { it.single() }.filterIsInstance<OrderPlacement.OrderSelection>().single()
        assertEquals(77L, placed.order?.serverId)
        assertEquals("Lenina 1", placed.order?.routePoints?.firstOrNull()?.address)
        // clearOrder is called once, for the store to start a new order.
        assertEquals(1, orders.argumentsOf("clearOrder").size)
    }

    @Test
    fun thePriceIsAskedForOnlyForARouteWithAStartAndAnEnd() {
        val prices = Fake(TripPriceInteractor::class.java)
        presenter(orders(Order(routePoints = arrayListOf(RoutePointResponse(address = "Lenina 1"))), AppStatus.Code100).instance, prices.instance).onOrderChanged()
        view.awaitCall("showCalculation")
        // A one-point route gives setPriceState(false, true) and showCalculation(null), and the
        // price interactor receives no calls.
        assertEquals(listOf(listOf(false, true)), view.argumentsOf("setPriceState"))
        assertEquals(listOf<Any?>(null), view.argumentsOf("showCalculation").single())
        assertEquals(0, prices.calls.size)

        // Clearing keeps the first presenter's calls out of the check below, since the view is
        // shared.
        view.calls.clear()
        val route = arrayListOf<RoutePointResponse?>(RoutePointResponse(address = "Lenina 1"), RoutePointResponse(address = "Mira 2"))
        presenter(orders(Order(routePoints = route), AppStatus.Code100).instance, prices.instance).onOrderChanged()
        view.awaitCall("showCalculation")
        // With a start and an end, the first price state is (true, false).
        assertEquals(listOf(true, false), view.argumentsOf("setPriceState").first())
    }
}
