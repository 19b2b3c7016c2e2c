package app.order.design

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.local.OrderStateStore
import app.interactor.AppStatus
import app.interactor.AuthRepository
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.RouteSession
import app.interactor.SessionLoader
import app.interactor.TariffInteractor
import app.interactor.TripPriceInteractor
import app.model.OrderPlacement
import app.model.OrderState
import com.priravik.priravik.struct.MakeOrderResponse
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.RoutePointResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Fake

/**
 * The order panel's route and order: what the panel shows of the route as it is picked, how a
 * point is removed, and that an order is placed only once the check passes.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPanelViewModelTest {
    private val a = RoutePointResponse(address = "Lenina 1")
    private val b = RoutePointResponse(address = "Mira 5")
    private val c = RoutePointResponse(address = "Gagarina 9")
    private val flow = MutableStateFlow(Order(routePoints = arrayListOf(a, null)))
    private var status: AppStatus = AppStatus.Code11
    private val order = Fake(OrderInteractor::class.java, mapOf(
        "getOptions" to { _ -> emptyList<Any>() },
        "estimateOrder" to { _ -> status },
        "makeOrder" to { _ -> MakeOrderResponse(42L).apply { success = true } }
    ))
    private val check = Fake(SessionLoader::class.java, mapOf(
        "loadSession" to { args -> if (args[0] == AppStatus.Code100) OrderState.Loading() else OrderState.Hint { null } }
    ))
    private val model = OrderPanelViewModel(
        ApplicationProvider.getApplicationContext(),
        Fake(AuthRepository::class.java).instance,
        order.instance,
        Fake(OrderStateStore::class.java, mapOf("getOrderFlow" to { _ -> flow })).instance,
        Fake(TripPriceInteractor::class.java).instance,
        check.instance,
        Fake(TariffInteractor::class.java, mapOf("getTariffs" to { _ -> emptyList<Any>() })).instance,
        Fake(PaymentRepository::class.java).instance,
        Fake(RouteSession::class.java).instance
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theRouteSummaryFollowsThePickedPointsAndARemovedPointLeavesTheRoute() {
        idle()
        assertEquals(Triple("", "", 0), model.routeSummaryLive.value?.let { Triple(it.first.toString(), it.second.toString(), it.third) })
        assertEquals(false, model.showPreviewFlag.value)

        flow.value = Order(routePoints = arrayListOf(a, b, c, null))
        idle()
        assertEquals(2, model.routePointsCountLive.value)
        assertEquals(c.getTitle(), model.routeSummaryLive.value?.first?.toString())
        assertEquals(true, model.showPreviewFlag.value)
        assertEquals(true, model.canAddPointLive.value)

        model.removeRoutePoint(1)
        model.updateRoutePoint(2, 1)
        assertEquals(listOf(listOf(a, c)), order.argumentsOf("setRoutePoints").map { it[0] })
        assertEquals(listOf(listOf(2, 1)), order.argumentsOf("setPointRange"))
    }

    @Test
    fun anOrderIsPlacedOnlyOnceTheCheckPassesAndThenTheRouteIsCleared() {
        runBlocking { model.createOrder() }
        assertTrue(model.orderStatusLive.value is OrderState.Hint)
        assertEquals(0, order.argumentsOf("makeOrder").size)

        status = AppStatus.Code100
        runBlocking { model.createOrder() }
        val placed = model.orderStateLive.value as OrderPlacement.OrderSelection
        assertEquals(42L, placed.order?.serverId)
        assertEquals(1, order.argumentsOf("clearOrder").size)
    }
}
