/*
 * Builds one EditTripPresenterImpl from fakes and a real NotificationCenter, then hands it one
 * trip after another through setStatus and reads getSelectedTariffIndex after each. Each step
 * changes only the points, the options or the payment type. The same presenter serves every step,
 * so each assertion reads the state left by the setStatus just before it.
 */
package app.order3

import analytics.events.PushTracker
import android.content.Context
import app.account.PictureCache
import app.data.local.JsonConfig
import app.data.local.LocalDataSource
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.PushMessageInteractor
import app.interactor.TariffInteractor
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.ui2.NotificationCenter
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Fake

/**
 * What the edit-trip screen's save button does, as the presenter decides it from the trip: a
 * missing point first, then a required option left empty, then an option out of its range, then a
 * newly chosen Google Pay, else the save itself. Waits on the data layer to compile.
 */
@RunWith(RobolectricTestRunner::class)
class EditTripPresenterImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Its classId 1 matches the tariff id that trip() puts on every status, and the fake
     * TariffInteractor returns this tariff from getTariffsByIds.
     */
    private val tariff = Tariff(classId = 1)

    private fun presenter(): EditTripPresenterImpl {
        // Only getTariffsByIds is given an answer here; the other fakes below get no map of
        // answers.
        val tariffs = Fake(TariffInteractor::class.java, mapOf("getTariffsByIds" to { _ -> listOf(tariff) }))
        val notifications = NotificationCenter(context, JsonConfig(), Fake(PushMessageInteractor::class.java).instance,
            Fake(LocalDataSource::class.java).instance, Fake(PictureCache::class.java).instance,
            Fake(DebugTagStore::class.java).instance, Fake(PushTracker::class.java).instance)
        return EditTripPresenterImpl(context, Fake(AuthRepository::class.java).instance, Fake(TripPriceInteractor::class.java).instance,
            Fake(TripsInteractor::class.java).instance, Fake(PhonesProvider::class.java).instance, Fake(CountryInteractor::class.java).instance,
            Fake(PaymentRepository::class.java).instance, tariffs.instance, notifications, Fake(DebugTagStore::class.java).instance,
            Fake(OrderView::class.java).instance)
    }

    /**
     * Points are nullable so a trip can carry a missing point. Options default to null and the
     * payment to Cash, so a call with only two points is the trip the last step expects to reach
     * 200.
     */
    private fun trip(vararg points: RoutePointResponse?, options: List<Option>? = null, payment: String = "Cash") = Status().apply {
        tariffIds = arrayListOf(1)
        routeEx = arrayListOf(*points)
        servicesEx = options
        paymentType = payment
    }

    @Test
    fun theSaveButtonChecksThePointsThenTheOptionsThenThePayment() {
        val start = RoutePointResponse(address = "Baumana 1")
        val end = RoutePointResponse(address = "Pushkina 10")
        val required = Option(optionId = 7, required = "Say the entrance", value = null)
        val outOfRange = Option(optionId = 8, type = "integer", min = "1", max = "5", value = "9")
        val presenter = presenter()

        // The second point is null, so the point check answers first, with 1.
        presenter.setStatus(trip(start, null))
        assertEquals(1, presenter.getSelectedTariffIndex())
        // Both options fail here; the empty required one gives 2 because it is checked before any
        // range.
        presenter.setStatus(trip(start, end, options = listOf(required, outOfRange)))
        assertEquals(2, presenter.getSelectedTariffIndex())
        // The value 9 lies outside the range from min 1 to max 5, which gives 3.
        presenter.setStatus(trip(start, end, options = listOf(outOfRange)))
        assertEquals(3, presenter.getSelectedTariffIndex())
        // With no options, only the payment type differs from the final trip, so 100 comes from
        // Google Pay alone.
        presenter.setStatus(trip(start, end, payment = "GooglePay"))
        assertEquals(100, presenter.getSelectedTariffIndex())
        presenter.setStatus(trip(start, end))
        assertEquals(200, presenter.getSelectedTariffIndex())
    }
}
