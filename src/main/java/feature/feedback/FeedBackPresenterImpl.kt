/*
 * Drives the feedback view by running ticket, trip and contact calls in coroutines and passing
 * their results to the view. Ticket lists come from fetchTicketsByOrder, while hasTickets is
 * refreshed from loadAllTrips on each loadTickets call, so getHasTickets reads false until a
 * loadTickets call has loaded trips. Ticket-type lookups match on KeyValue.key, and contact checks
 * go straight to the contact service.
 */
package feature.feedback

import app.interactor.CallContactService
import app.interactor.TicketsRepository
import app.interactor.TripsInteractor
import app.voip.VoIpInteractor
import app.wear.wrap
import com.priravik.priravik.struct.KeyValue
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedBackPresenterImpl constructor(
    private val ticketsInteractor: TicketsRepository,
    private val tripsInteractor: TripsInteractor,
    private val tripContactsInteractor: CallContactService,
    private val voIpInteractor: VoIpInteractor,
    view: FeedbackView
) : Presenter<FeedbackView>(view.wrap(), view), FeedBackPresenter {

    private var hasTickets: Boolean = false

    override fun getHasTickets(): Boolean {
        return hasTickets
    }

    override fun openTicketType(typeId: String, tripID: Long?) {
        launch(Dispatchers.Main) {
            ticketsInteractor.getTicketTypes()?.find { it.key == typeId }?.let { type ->
                runWithView { view ->
                    view.showSelection(type, tripID)
                }
            } ?: run {
                // When the ticket types are missing or none has this key, the selection still
                // opens with a bare KeyValue(typeId, null).
                runWithView { view ->
                    view.showSelection(KeyValue(typeId, null), tripID)
                }
            }
        }
    }

    override suspend fun isTicketTypesNullOrEmpty(): Boolean {
        return ticketsInteractor.getTicketTypes().isNullOrEmpty()
    }

    override fun isContactAllowed(orderId: Long?): Boolean {
        return tripContactsInteractor.hasCallContacts(orderId)
    }

    override fun clearContact(orderId: Long?) {
        return tripContactsInteractor.clearCallContacts(orderId)
    }

    override fun openTicket(ticketActionId: Long) {
        launch(Dispatchers.Main) {
            // A ticket that is not found, or a null fetch result, reaches the view as null.
            val ticket = ticketsInteractor.fetchTickets()?.firstOrNull { it.id == ticketActionId }

            runWithView { view ->
                view.openTicket(ticket)
            }
        }
    }

    override fun loadTickets(orderId: Long?) {
        launchWithView(scope) { view ->
            tripsInteractor.loadAllTrips().also {
                hasTickets = it.isNotEmpty()
            }

            // A null ticket list shows a message with null text instead of an empty list.
            ticketsInteractor.fetchTicketsByOrder(orderId)?.let {
                view.showTickets(it.toList())
            } ?: run {
                view.showMessage(null)
            }
        }
    }

    override suspend fun findTicketType(string: String?): KeyValue? {
        val result = ticketsInteractor.getTicketTypes()?.find { it.key == string }

        return result
    }

    override fun callTo(typeContact: String, typeMethod: String, orderId: Long?) {
        launchWithView(scope) { view ->
            if (orderId != null) {
                // The shown text is the reply's message, or null when sendTripMessage returns
                // null.
                view.showMessage(tripsInteractor.sendTripMessage(orderId, typeContact, typeMethod)?.message)
            } else {
                view.showMessage(null)
            }
        }
    }
}
