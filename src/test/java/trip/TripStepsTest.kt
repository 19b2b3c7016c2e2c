package trip

import app.config.StartupResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.status.Status
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The steps the trip presenter runs against its screen: offers, going back to the city and status
 * changes. Waits on the data layer (Status, TripView's types) to compile.
 */
class TripStepsTest {
    private val calls = mutableListOf<String>()

    /** A screen that only records which of its members were called, with their arguments. */
    private val view = Proxy.newProxyInstance(TripView::class.java.classLoader, arrayOf(TripView::class.java)) { _, method, args ->
        calls += method.name + (args?.joinToString(",", "(", ")") ?: "")
        null
    } as TripView

    @Test
    fun anAcceptedOfferRedrawsTheOffersAndEveryAnswerIsShown() {
        runBlocking { AcceptOfferCoroutine(SuccessMessageResponse("Ivan is on the way", true)).invoke(view) }
        runBlocking { AcceptOfferCoroutine(SuccessMessageResponse("The offer is gone", false)).invoke(view) }
        runBlocking { AcceptOfferCoroutine(null).invoke(view) }
        assertEquals(listOf("showAuction", "showMessage(Ivan is on the way)", "showMessage(The offer is gone)", "showMessage(null)"), calls)
    }

    @Test
    fun backToTheCityEndsItsLoadingAndShowsTheCityOnlyOnSuccess() {
        runBlocking { BackToCityStopCoroutine(null).invoke(view) }
        runBlocking { BackToCityStopCoroutine(StartupResponse().apply { success = true }).invoke(view) }
        runBlocking { BackToCityStopCoroutine(StartupResponse().apply { success = false }).invoke(view) }
        assertEquals(listOf("setBackToCityLoading(false)", "setBackToCityLoading(false)", "showBackToCity(true)",
            "setBackToCityLoading(false)", "showNetworkError"), calls)
    }

    @Test
    fun aStatusRedrawsTheScreenOnlyWhenItChanged() {
        val status = Status().apply { statusCode = "DRIVER_SET" }
        runBlocking { view.applyTripStatus(status, false) }
        assertEquals(0, calls.count { it == "refreshStatusView" })
        runBlocking { view.applyTripStatus(status, true) }
        assertEquals(1, calls.count { it == "refreshStatusView" })
    }
}
