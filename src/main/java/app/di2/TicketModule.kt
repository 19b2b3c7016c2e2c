/*
 * Supplies the ticket screen. The TicketActivity is returned as a SendTicketView, and
 * createTicketPresenter builds a TicketPresenterImpl, typed as TicketView, from the API, debug tag
 * store, auth, trips, settings, call-contact and VoIP services.
 */
package app.di2

import com.priravik.priravik.api.ApiService
import com.priravik.priravik.feature.ticket.TicketActivity
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CallContactService
import app.interactor.SettingsInteractor
import app.interactor.TripsInteractor
import app.voip.VoIpInteractor
import ticket.SendTicketView
import ticket.TicketPresenterImpl
import ticket.TicketView

/**
 * Module which provides all required dependencies about Ticket
 */
class TicketModule(private val ticketView: TicketActivity) {

    fun getTicketView() : SendTicketView {
        return ticketView
    }

    /**
     * The ticketView parameter shadows the module's ticketView property, so the presenter gets
     * whichever SendTicketView the caller passes. The other arguments keep their declared order.
     */
    fun createTicketPresenter(
        api: ApiService,
        memoryCache: DebugTagStore,
        authInteractor: AuthRepository,
        tripsInteractor: TripsInteractor,
        settingsInteractor: SettingsInteractor,
        tripsContactsInteractor: CallContactService,
        voIpInteractor: VoIpInteractor,
        ticketView: SendTicketView
    ) : TicketView {
        return TicketPresenterImpl(api, memoryCache, authInteractor, tripsInteractor, settingsInteractor,
            tripsContactsInteractor, voIpInteractor, ticketView)
    }
}
