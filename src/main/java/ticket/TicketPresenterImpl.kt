/*
 * Presents a support ticket screen. init reads the Intent extras to build or restore the ticket
 * and to resolve the bound trip, first from the cached "Trips" list and otherwise from
 * tripsInteractor on the IO dispatcher. The resolved trip is held in currentTicketInfo and feeds
 * the flag properties the view reads, the ride id sent by showError, the trip id used by
 * showMessage and the contacts cleared by openTicketScreen. hideKeyboard loads the ticket's
 * messages, and formatMessage turns one message into a wait text. init must run first, since until
 * then currentTicket and currentTicketInfo are null.
 */
package ticket

import android.content.Context
import android.content.Intent

import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CallContactService
import app.interactor.SettingsInteractor
import app.interactor.TripsInteractor
import app.model.AlertLevels
import app.model.BoundTripInfo
import app.model.BaseTypedItem
import app.model.TicketMessage2
import app.ui2.AppUtils
import app.voip.VoIpInteractor
import app.wear.filterStatuses
import app.wear.unboxLong
import app.wear.wrap
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TicketMessage
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.status.Status
import com.priravik.tools.StringExtension
import feature.core.Presenter
import feature.core.ServiceHost
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TicketPresenterImpl(
        private val serverApi: ApiService,
        private val memoryCache: DebugTagStore,
        private val authInteractor: AuthRepository,
        private val tripsInteractor: TripsInteractor,
        private val settingsInteractor: SettingsInteractor,
        private val tripsContactsInteractor: CallContactService,
        private val voIpInteractor: VoIpInteractor,
        ticketView: SendTicketView
) : Presenter<SendTicketView>(ticketView.wrap(), ticketView), TicketView {

    /**
     * Set in init, either built new from the type extra or read from the ticket_extra parcel; null
     * until then.
     */
    private var currentTicket: Ticket? = null
    /**
     * Stays null when no trip is bound or the lookup maps to null, and then every trip-derived
     * flag below reads false.
     */
    private var currentTicketInfo: BoundTripInfo? = null
    /**
     * Set from a non-empty trip list, either the cache hit in init or the loaded trips; only
     * isEditable reads it.
     */
    private var tripFound: Boolean = false
    /**
     * Comes from the new_ticket extra (default true), is overwritten by setSending and is returned
     * by isLoading.
     */
    private var newTicket: Boolean = false
    /**
     * Comes from the from_trip_extra extra (default false) and is overwritten by setLoading.
     */
    private var fromTrip: Boolean = false

    override val ticket: Ticket?
        get() = currentTicket

    /**
     * True only for noteTypeId 6 tickets whose bound trip allows chat or a call to the driver.
     */
    override val isSending: Boolean
        get() = isSpecialTicket && (currentTicketInfo?.allowChatToDriver == true
                || currentTicketInfo?.allowCallToDriver == true)

    override val isLoading: Boolean
        get() = newTicket

    override val isEmpty2: Boolean
        get() = currentTicketInfo?.allowChatToDriver ?: false

    override val isAttached: Boolean
        get() = currentTicket?.isClosed ?: false

    val isFromTrip: Boolean
        get() = fromTrip

    override val isRefreshing: Boolean
        get() = currentTicketInfo?.allowCallToDriver == true

    /**
     * A ticket opened from a trip is never editable; otherwise it needs tripFound.
     */
    override val isEditable: Boolean
        get() = !isFromTrip && tripFound

    val isSpecialTicket: Boolean
        get() = currentTicket?.noteTypeId == 6

    /**
     * The context is unused, and with no bound trip the id passed is null.
     */
    override fun openTicketScreen(context: Context) {
        tripsContactsInteractor.clearCallContacts(currentTicketInfo?.id)
    }

    override fun showError(message: String) {
        // Sends the text as a message on the current ticket, with the refreshing indicator on
        // during the request.
        launchWithView(scope) {
            it.setRefreshing(true)

            val msg = TicketMessage2().apply {
                ticketId = currentTicket?.id
                ticketType = currentTicket?.noteTypeId
                text = message
                // A trip id of -1 means no trip is bound
                rideId = if (currentTicketInfo?.id == -1L) null else currentTicketInfo?.id
            }

            // A null response ends the send with onSendFinished instead of showSendResult.
            serverApi.sendTicket(msg)?.let { response ->
                it.showSendResult(response)
            } ?: it.onSendFinished()

            // Runs after either branch, so the indicator is cleared whether or not a response came
            // back.
            it.setRefreshing(false)
        }
    }

    override fun hideKeyboard() {

        // On any failure in the load below, the view still gets onSendFinished and an empty list,
        // so it is not left waiting.
        val eh = CoroutineExceptionHandler { _, _ ->
            launchWithView(scope) {
                it.onSendFinished()
                it.showMessages(ArrayList())
            }
        }

        launch(Dispatchers.IO + eh) {
            val messages = ArrayList<TicketMessage>()

            // When logged out, or when the ticket has no id yet, messages stays empty and the view
            // shows an empty list.
            if (authInteractor.isLoggedIn) {
                currentTicket?.id?.let { ticketId ->
                    serverApi.getTicketMessages(ticketId)?.let {
                        messages.addAll(it)
                    }
                }
            }

            runWithView {
                it.onSendFinished()
                it.showMessages(messages)
            }

        }
    }

    override fun setLoading(value: Boolean) {
        fromTrip = value
    }

    override fun setSending(value: Boolean) {
        newTicket = value
    }

    override fun showMessage(typeContact: String?, typeMethod: String?) {
        // With no bound trip the id -1 is sent, and null contact or method values become empty
        // strings; the reply's message, possibly null, becomes the title.
        launchWithView(scope) { view ->
            val msg = tripsInteractor.sendTripMessage(
                    currentTicketInfo?.id ?: -1L,
                    typeContact.orEmpty(),
                    typeMethod.orEmpty())

            view.showTitle(msg?.message)
        }
    }

    override fun formatMessage(message: TicketMessage): String {

        val serverTimestamp = authInteractor.getAuthTimestamp()
        val tripState = message.status ?: ""
        var kek = 0L

        // Milliseconds from the server timestamp to the waiting deadline
        if (serverTimestamp != 0L) {
            // With a deadline of 1000 and a timestamp of 400000, this gives 1000000 - 400000 =
            // 600000; a zero timestamp leaves kek at 0.
            kek = message.waitingDeadline.unboxLong() * 1000 -
                    serverTimestamp
        }

        // Missing settings give a limit of 0.
        val limit = settingsInteractor.getCurrentSettings()?.arrivalDriverTimeLimit
                ?: 0

        return AlertLevels.pickWaitMessage(
                tripState,
                kek,
                limit
        )

    }

    override val ticketInfo: BoundTripInfo?
        get() = currentTicketInfo

    override fun <V : ServiceHost> init(view: V, data: Any?): Job {

        // Each extra has a default when data is not an Intent or lacks it: a new ticket, not from
        // a trip, no type and trip id -1.
        newTicket = (data as? Intent)?.getBooleanExtra("new_ticket", true) ?: true
        fromTrip = (data as? Intent)?.getBooleanExtra("from_trip_extra", false) ?: false

        val ticketType = (data as? Intent)?.getParcelableExtra<KeyValue>("ticket_type_extra")

        val boundTripId = (data as? Intent)?.getLongExtra("bound_ride_id_extra", -1L) ?: -1L

        // A new ticket is built from the type extra, while an existing one comes whole from
        // ticket_extra and may be null.
        if (newTicket) {
            currentTicket = Ticket(ticketType)
        } else {
            currentTicket = (data as? Intent)?.getParcelableExtra("ticket_extra")
        }

        ((view as? SendTicketView)?.apply {

            initViews()

            // The bound trip may already be among the cached trips
            val memoryCachedTrips: List<Status>? = (memoryCache["Trips"] as? List<Status>).filterStatuses()

            // The boundTripId != -1 check means the placeholder id never matches a cached trip; a
            // match implies a non-empty list, so tripFound becomes true.
            memoryCachedTrips?.firstOrNull { it.id == boundTripId && boundTripId != -1L }?.let {
                currentTicketInfo = it.toTicketInfo()
                tripFound = memoryCachedTrips != null && memoryCachedTrips.isNotEmpty()
            }

            // On a cache hit the info is shown at once; otherwise the trip and the full trip list
            // are loaded on IO and the view is updated afterwards.
            currentTicketInfo?.apply {

                showCityInfo(this)

            } ?: scope.launch(Dispatchers.IO) {

                // This path also runs when boundTripId is -1; the mapped result may be null and is
                // passed to showCityInfo as is.
                currentTicketInfo = tripsInteractor.getTrip(boundTripId).toTicketInfo()

                val trips = tripsInteractor.loadAllTrips()
                tripFound = trips.isNotEmpty()

                runWithView {
                    it.showCityInfo(currentTicketInfo)
                }
            }.let { jobInternal = it }
        })

        return jobInternal
    }

    /**
     * The id is used as a trip id: it is loaded through getTrip and replaces currentTicketInfo,
     * and -1 is skipped.
     */
    override fun setTicketId(ticketId: Long) {
        launch(Dispatchers.IO) {
            if (ticketId != -1L) {
                currentTicketInfo = tripsInteractor.getTrip(ticketId).toTicketInfo()
                // Null when the loaded item is neither a Status nor a ShortDorteNex, and then the
                // view is left unchanged.
                if (currentTicketInfo != null) {
                    launchWithView(scope) {
                        it.showTicketInfo(currentTicketInfo!!)
                    }
                }
            }
        }
    }

    /**
     * Status and ShortDorteNex map to different fields. Any other type, or null, gives null.
     */
    private fun BaseTypedItem?.toTicketInfo(): BoundTripInfo? {
        return if (this is Status) {
            val status = this
            val statusDescription = status.status
            val user = authInteractor.user
            // A user without a location gives city id -1 to formatRoute, and null route entries
            // are dropped first.
            val city = user.location
            BoundTripInfo(
                    status.id,
                    StringExtension.fromHtml(statusDescription ?: ""),
                    AppUtils.formatRoute(city?.id ?: -1, status.routeEx.filterNotNull()),
                    status.date,
                    status.isChatWithDriverAllowed(),
                    status.isFeatureStartPassed()
            )
        } else if (this is ShortDorteNex) {
            val trip = this
            val boundTrip = trip.id
            val statusDescription = trip.buildStatusText().toString()
            val afterStatus = StringExtension.fromHtml(statusDescription ?: "")
            // Route titles are taken in point order; with no points the list is null.
            val routes = trip.points?.map { it.title }
            val route = AppUtils.formatRouteStrings(routes)
            val fileCount = trip.date
            val state = trip.dorteNexInfo
            // Both flags are null when dorteNexInfo is absent.
            val canCancel = state?.allowChatToDriver
            val canMessage = state?.allowCallToDriver
            BoundTripInfo(
                    boundTrip,
                    afterStatus,
                    route,
                    fileCount,
                    canCancel,
                    canMessage)
        } else null
    }

}
