/*
 * Drives FavoritePresenter directly, with fakes for its repositories and view; the only scripted
 * reply is getTariffsByIds, which returns an empty list. Tests read the presenter's own template
 * route and the title it gives for that route.
 */
package app.favorite

import android.content.Context
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.TariffInteractor
import app.interactor.TemplateRepository
import com.priravik.base.R
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Fake

/**
 * The template screen's rules, as the presenter keeps them: what a template still lacks before it
 * can be saved, and how removing a point keeps the departure's place. Waits on the data layer to
 * compile.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritePresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A field initializer: JUnit creates a new test-class instance per test method, so each test
     * starts with a fresh presenter.
     */
    private val presenter = FavoritePresenter(
        Fake(TemplateRepository::class.java).instance, Fake(PhonesProvider::class.java).instance,
        Fake(PaymentRepository::class.java).instance, Fake(AuthRepository::class.java).instance,
        Fake(DebugTagStore::class.java).instance,
        Fake(TariffInteractor::class.java, mapOf("getTariffsByIds" to { _ -> emptyList<Tariff?>() })).instance,
        Fake(OrderView::class.java).instance
    )

    @Test
    fun aTemplateIsSavedOnlyWithANameAndItsPoints() {
        presenter.prepareRoute()
        // prepareRoute leaves two empty slots, for departure and destination.
        assertEquals(listOf(null, null), presenter.getTemplate().route)
        // With no name and no address, the title asks for both.
        assertEquals(context.getString(R.string.specify_favorite_name_and_address), presenter.getRouteTitle(context))

        presenter.getTemplate().name = "Work"
        presenter.updateRoutePoint(0, RoutePointResponse(address = "Baumana 1"))
        // With a name and a departure, the title asks for the destination. Once both points are
        // set, the null title means nothing is missing.
        assertEquals(context.getString(R.string.SelectDestinationMsg), presenter.getRouteTitle(context))
        presenter.updateRoutePoint(1, RoutePointResponse(address = "Pushkina 10"))
        assertEquals(null, presenter.getRouteTitle(context))
    }

    @Test
    fun removingTheDepartureEmptiesItsSlotAndRemovingAStopDropsIt() {
        val points = listOf("Baumana 1", "Kremlin", "Pushkina 10").map { RoutePointResponse(address = it) }
        presenter.setPoints(points)
        // Three points give four slots, with a trailing empty one.
        assertEquals(listOf("Baumana 1", "Kremlin", "Pushkina 10", null), presenter.getTemplate().route.map { it?.address })

        presenter.showPointError(1)
        // Index 1 is a stop, so its slot is removed and the list shrinks. Index 0 is the
        // departure, so it is emptied in place, and Pushkina 10 stays at index 1.
        assertEquals(listOf("Baumana 1", "Pushkina 10", null), presenter.getTemplate().route.map { it?.address })
        presenter.showPointError(0)
        assertEquals(listOf(null, "Pushkina 10", null), presenter.getTemplate().route.map { it?.address })
    }
}
