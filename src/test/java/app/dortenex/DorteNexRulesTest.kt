/*
 * Builds DorteNexInfoPresenterImpl with fakes for every collaborator and a recording
 * DorteNexFormView, then hands it the trip through an intent extra at attach. Tests read the
 * presenter's choices from the calls recorded on the view. OrderAnalyticsReporter is checked on
 * its own against a fake tracker, through one sequence of dialog opens, closes and a selection.
 * Each call to screen() builds a fresh presenter, so the trips in one test do not share state.
 */
package app.dortenex

import android.content.Context
import android.content.Intent
import app.account.PictureCache
import app.analytics.AnalyticsTracker
import app.data.local.OnboardingRepository
import app.interactor.CallContactService
import app.interactor.DorteNexInteractor
import app.interactor.NavigateInteractor
import app.interactor.ProfileService
import app.interactor.TicketsRepository
import app.interactor.TripsInteractor
import com.priravik.priravik.struct.DorteNexClientInfo
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.RequiredProfileField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Fake

/**
 * The rules of the joint-trip info screen: the seats it shows, what joining asks for first, and
 * which events its analytics sends. Waits on the data layer (DorteNexInfo, the interactors) to
 * compile.
 */
@RunWith(RobolectricTestRunner::class)
class DorteNexRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The info presenter on a screen that records its calls, with the trip as the search hands it over. */
    private fun screen(info: DorteNexInfo): Pair<TripStatusView, Fake<DorteNexFormView>> {
        // The coroutine context is a new Job with Dispatchers.Unconfined, so work the presenter
        // launches runs at once on the calling thread until it first suspends.
        val view = Fake(DorteNexFormView::class.java, mapOf(
            "getCoroutineContext" to { _ -> Job() + Dispatchers.Unconfined },
            "isActive" to { _ -> true },
            "getAppContext" to { _ -> context }
        ))
        // view.instance goes both into the constructor and to attach below.
        val presenter = DorteNexInfoPresenterImpl(
            context, Fake(PictureCache::class.java).instance, Fake(OnboardingRepository::class.java).instance,
            Fake(TripsInteractor::class.java).instance, Fake(DorteNexInteractor::class.java).instance,
            Fake(ProfileService::class.java).instance, Fake(NavigateInteractor::class.java).instance,
            Fake(CallContactService::class.java).instance, Fake(TicketsRepository::class.java).instance, view.instance
        )
        // The trip travels under the key extraDorteNexInfo; the presenter has to read that same
        // key.
        presenter.attach(view.instance, Intent().putExtra("extraDorteNexInfo", info))
        // Returns the presenter as TripStatusView for seatsCount, together with the fake for
        // reading its calls.
        return presenter to view
    }

    @Test
    fun theSeatsShownAreTheBookedOnesOnceTheClientIsAcceptedElseTheFreeOnes() {
        // With the client's status ACCEPTED, the count comes from the client's 2 booked seats.
        // With an empty status, the trip's 3 free seats are used instead.
        assertEquals(2, screen(DorteNexInfo(id = 7, freeSeats = 3, clientInfo = DorteNexClientInfo(2, "ACCEPTED"))).first.seatsCount())
        assertEquals(3, screen(DorteNexInfo(id = 7, freeSeats = 3, clientInfo = DorteNexClientInfo(2, ""))).first.seatsCount())
    }

    @Test
    fun joiningAsksForTheNameWhenTheDriverNeedsItElseForSeatsWhileAnyAreFree() {
        // A trip that requires the NAME profile field leads to the personal-info dialog rather
        // than seat selection.
        val named = screen(DorteNexInfo(id = 7, freeSeats = 3, profileRequiredFields = arrayListOf(RequiredProfileField(RequiredProfileField.FieldType.NAME))))
        named.first.onMainActionClick()
        named.second.awaitCall("showPersonalInfoDialog")

        val free = screen(DorteNexInfo(id = 7, freeSeats = 3))
        free.first.onMainActionClick()
        // The seats dialog receives the trip's free-seat count as its only argument: [3].
        assertEquals(listOf(3), free.second.awaitCall("showSeatsDialog"))

        val full = screen(DorteNexInfo(id = 7, freeSeats = 0))
        full.first.onMainActionClick()
        full.second.awaitCall("showMessage")
        // With no free seats, a message is shown and the seats dialog is never called.
        assertEquals(emptyList<Any>(), full.second.argumentsOf("showSeatsDialog"))
    }

    @Test
    fun anEventCarriesTheFirstStatusThatHoldsAndTheSeatsDialogCloseIsSentOncePerOpening() {
        val tracker = Fake(AnalyticsTracker::class.java)
        val reporter = OrderAnalyticsReporter(tracker.instance)
        // Expected trace: opened gives GDriveOpen. A close with no dialog open sends nothing.
        // Shown gives ReservOpen, and the next close gives CancelClk. A second close sends
        // nothing. Shown gives ReservOpen again, and the selection gives OkClk. The final close
        // sends nothing, because the selection has already ended that opening.
        reporter.trackOpened(DorteNexInfo(id = 7, statusCode = "CLOSED_OK", freeSeats = 2, canEnter = true))
        reporter.trackSeatsDialogClosed(null)
        reporter.trackSeatsDialogShown(null)
        reporter.trackSeatsDialogClosed(null)
        reporter.trackSeatsDialogClosed(null)
        reporter.trackSeatsDialogShown(null)
        reporter.trackSeatsSelected(null, 1)
        reporter.trackSeatsDialogClosed(null)

        val events = tracker.argumentsOf("trackEventWithParams")
        assertEquals(listOf("GDriveOpen", "GDriveDlgReservOpen", "GDriveDlgReservCancelClk", "GDriveDlgReservOpen", "GDriveDlgReservOkClk"), events.map { it[0] })
        // The opened event carries o_status as "0" for this trip's status, free seats and
        // canEnter.
        assertEquals("0", (events[0][1] as Map<*, *>)["o_status"])
    }
}
