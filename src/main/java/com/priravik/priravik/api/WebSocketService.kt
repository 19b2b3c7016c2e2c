/*
 * Keeps one OkHttp WebSocket session to a server taken from a socket toolkit, sends client
 * messages such as channel status and coordinates over it, and dispatches each incoming text
 * message by its type and event to the trips, auction, VoIP and WebSocket interactors.
 * createConnection opens the socket. SocketListener.onOpen marks it connected, passes this service
 * to WebSocketInteractor.connect and sends the channel status. onFailure clears the state and
 * schedules a reconnect after a delay read from remote config. Location tracking starts or stops
 * depending on whether the received trips contain active ones, and each location update is sent
 * over the socket. The socket, the connected flag, the retry count and the stored order and phone
 * are shared between callers, OkHttp listener callbacks and IO coroutines.
 */
package com.priravik.priravik.api

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import auction.RemoveOfferRequest
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.LinkItem
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.SocketToolkit
import com.priravik.priravik.struct.TripsResponse
import com.priravik.priravik.struct.auction.AuctionOffer
import com.priravik.priravik.struct.status.Status
import com.priravik.tools.remoteconfig.RemoteConfigManager
import app.config.StartupResponse
import debug.DebugManagerWrapper
import app.status.filter.StatusFilter
import app.interactor.AuctionRepository
import app.interactor.TripsInteractor
import interactor.WebSocketInteractor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location.LocationCenterWrapper
import app.location.LocationSource
import app.location.LocationStateAdapter
import app.location.LocationStateListener
import timber.log.Timber
import app.model.MenuState
import app.model.ServiceDialogSuggestion
import app.model.SipAuthData
import app.model.WebSocketMessageContract
import app.model.prepareMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import app.voip.VoIpInteractor
import app.wear.CommonUtils

class WebSocketService(
    private val context: Context,
    private val webSocketClient: OkHttpClient,
    private val debugManagerWrapper: DebugManagerWrapper,
    private val webSocketInteractor: WebSocketInteractor,
    private val tripsInteractor: TripsInteractor,
    private val auctionInteractor: AuctionRepository,
    private val locationCenter: LocationSource,
    private val voIpInteractor: VoIpInteractor,
    private val remoteConfigManager: RemoteConfigManager,
    private val chuckInterceptorWrapper: ConditionalLoggingInterceptor
) {
    /**
     * Set in createConnection before the handshake finishes, and cleared on close or failure.
     * While it is non-null, new connections are refused and sends are attempted. It is volatile
     * because listener threads and coroutines read and write it.
     */
    @Volatile
    private var socket: WebSocket? = null
    /**
     * True only between onOpen and a close or failure. closeWebSocketConnection does nothing while
     * this is false, so a socket that is still opening is not closed by it.
     */
    private var connected: Boolean = false
    /**
     * Order from the last createConnection call that passed the early guards. The reconnect in
     * onFailure reuses it with a null toolkit, so the toolkit then comes from this order.
     */
    private var currentOrder: StartupResponse? = null
    /**
     * Counts sockets created since the last open or explicit close. Example: the first attempt
     * makes it 1, and two failed reconnects raise it to 3. The next non-forced reconnect sees 3 >
     * 2 and stops.
     */
    private var retryCount: Int = 0
    private var phone: String? = null
    private val coroutineScope: CoroutineScope
    //used for delaying reconnection after error event by reconnectionDelay value
    private var reconnectJob: Job? = null

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its siblings.
     * Uncaught exceptions go to LoggingExceptionHandler, and the work runs on the IO dispatcher.
     */
    init {
        val parentJob = SupervisorJob()
        val loggingExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
        coroutineScope = CoroutineScope(parentJob + Dispatchers.IO + loggingExceptionHandler)
    }

    /**
     * The same instance is added and removed, so removeListener in stopLocationTracking matches
     * the registration.
     */
    private val locationListener: LocationStateListener = object : LocationStateAdapter() {
        override fun onLocationUpdated(location: Location?) {
            sendLocation(location)
        }
    }

    /**
     * Acknowledges an incoming message by sending createReply, but only when it carries a
     * non-empty guid. Messages without a guid get no reply.
     */
    private fun sendIfMessageNotEmpty(contract: WebSocketMessageContract) {
        val guid = contract.guid
        if (guid.isNullOrEmpty())
            return

        val replyMessage = contract.createReply()
        sendText(WebSocketMessageContract.Factory.serialize(replyMessage))
    }

    /**
     * Does nothing when coarse location permission is not granted. It runs for every status
     * message that has active trips, so it may be called many times while tracking is already on.
     */
    private fun startLocationTracking() {
        val isPermissionGranted = context.packageManager.checkPermission(ACCESS_COARSE_LOCATION, context.packageName) == PERMISSION_GRANTED
        if (isPermissionGranted) {
            locationCenter.addListener(locationListener)
            LocationCenterWrapper.start(locationCenter, null)
        }
    }

    /**
     * Only detaches this service's listener. The location source itself is not stopped here.
     */
    private fun stopLocationTracking() {
        locationCenter.removeListener(locationListener)
    }

    private fun sendLocation(location: Location?) {
        if (location == null) return
        sendContract(WebSocketMessageContract.Factory.createClientCoords(location))
    }

    /**
     * Called from onOpen to report the interactor's current channel to the server.
     */
    private fun sendWebSocketState() {
        if (socket != null) {
            sendContract(WebSocketMessageContract.Factory.createStatus(webSocketInteractor.channel))
        }
    }

    /**
     * Requires both the connected flag and a socket. Tracking stops before the close frame (code
     * 1000) is sent. The socket and flag are cleared and retryCount is reset, so a later
     * createConnection can open a new session. It runs on a "shutdown" message and on onClosing.
     */
    fun closeWebSocketConnection() {
        if (isConnected() && socket != null) {
            Timber.tag(TAG).i("ws closeWebSocketConnection()")
            stopLocationTracking()
            socket?.close(1000, "disconnect")
            socket = null
            connected = false
            webSocketInteractor.connect(null, false)
            retryCount = 0
        }
    }

    /**
     * Guards run in order: debug switch, existing socket or retry limit, toolkit, server, token. A
     * non-null toolkit argument wins over order.socketToolkit, and if both are null the call
     * returns. currentOrder is stored before the server and token checks. A blank server or token
     * returns without counting a retry.
     */
    fun createConnection(order: StartupResponse?, toolkit: SocketToolkit?, phone: String, force: Boolean) {
        Timber.tag(TAG).d("createConnection")
        val debugPreferences = debugManagerWrapper.getDebugPreferences()
        if (debugPreferences != null && !debugPreferences.isSocketEnabled) {
            Timber.tag(TAG).d("createConnection - disabled in debug menu")
            return
        }

        // force bypasses only the retry limit, never an existing socket.
        if (socket != null || (retryCount > 2 && !force)) {
            Timber.tag(TAG).d("createConnection - already connected or retries exceeded (retries=%d)", retryCount)
            return
        }

        currentOrder = order
        var actualSocketToolkit = toolkit
        if (toolkit == null) {
            actualSocketToolkit = order?.socketToolkit ?: return
        }

        val server = actualSocketToolkit?.server
        if (server.isNullOrBlank()) return

        val token = actualSocketToolkit?.token
        if (token.isNullOrBlank()) return

        Timber.tag(TAG).d("start websocket connection")
        this.phone = phone

        val request = Request.Builder()
                .url(server)
                .addHeader("CS-Token", token)
                .addHeader("CS-Phone", phone)
                .build()

        // newWebSocket connects asynchronously, and the outcome arrives in SocketListener. The
        // socket is stored at once, so calls made during the handshake return at the guard above.
        socket = webSocketClient.newWebSocket(request, SocketListener())
        retryCount++
    }

    fun isConnected(): Boolean = connected

    /**
     * Logs the message only when sendText reports it was handed to the socket.
     */
    fun sendContract(contract: WebSocketMessageContract) {
        val data = WebSocketMessageContract.Factory.serialize(contract)
        if (sendText(data)) {
            Timber.tag(TAG).d("ws -> ${contract.type} ${contract.event} --- ${contract.data}")
        }
    }

    /**
     * Returns false when there is no socket, the text is null, or send throws. Otherwise it
     * returns true after the text is logged.
     */
    private fun sendText(text: String?): Boolean {
        if (socket != null && text != null) {
            try {
                socket?.send(text)
                chuckInterceptorWrapper.loggingInterceptor.logSend(text)
                return true
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        return false
    }

/**
 * These TypeToken subclasses keep their generic type arguments at runtime so parseData can build
 * the parameterised types with Gson.
 */
private class ShortDorteNexToken: TypeToken<ShortDorteNex?>()

private class StatusListToken: TypeToken<List<Status?>?>()

private class TripsResponseToken: TypeToken<TripsResponse?>()





    /**
     * Receives OkHttp callbacks for each socket this service creates.
     */
    private inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Timber.tag(TAG).d("ws is open")
            chuckInterceptorWrapper.loggingInterceptor.logResponse(response)
            // The pending reconnect job reference is dropped here but not cancelled.
            connected = true
            // no longer wait before reconnecting
            reconnectJob = null
            webSocketInteractor.connect(this@WebSocketService, true)
            retryCount = 0
            sendWebSocketState()
        }

        /**
         * Binary frames are only logged, never dispatched.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Timber.tag(TAG).d("ws received data: $bytes")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            chuckInterceptorWrapper.loggingInterceptor.logMessage(text)

            // Unparseable text is dropped before any reply or dispatch. Parsed messages are
            // acknowledged before they are handled.
            val contract = WebSocketMessageContract.Factory.deserialize(text) ?: return
            sendIfMessageNotEmpty(contract)

            Timber.tag(TAG).d("ws <- ${contract.type} ${contract.event} --- $text")

            when (contract.type) {
                "shutdown" -> closeWebSocketConnection()
                "browser" -> {
                    val message = contract.parseDataAs(LinkItem::class.java)
                    if (message != null) {
                        webSocketInteractor.send(message)
                    }
                }
                "dialog" -> {
                    val message = contract.parseDataAs(PushMessage::class.java)
                    if (message != null) {
                        webSocketInteractor.handlePush(message.prepareMessage())
                    }
                }
                "status_all_v1", "status" -> {
                    // "status_all_v1" carries the full trip list. Its active count drives location
                    // tracking, and the trips are saved with false, whereas the "set" and
                    // single-order paths save with true.
                    if (contract.type == "status_all_v1") {
                        val response: TripsResponse? = contract.parseData(TripsResponseToken())

                        if (response != null) {
                            coroutineScope.launch {
                                val trips = response.allTrips
                                val activeCount = StatusFilter.countActive(trips)
                                if (activeCount > 0) {
                                    startLocationTracking()
                                } else {
                                    stopLocationTracking()
                                }
                                tripsInteractor.saveTrips(trips, false)
                            }
                        }
                    } else if (contract.event == "set") {
                        // Events of "status" other than "set" and "delete_one" are ignored.
                        val allStatuses: List<Status>? = contract.parseData(StatusListToken())

                        if (allStatuses != null) {
                            coroutineScope.launch {
                                try {
                                    val activeCount = StatusFilter.countActive(allStatuses)
                                    if (activeCount > 0) {
                                        startLocationTracking()
                                    } else {
                                        stopLocationTracking()
                                    }
                                    tripsInteractor.saveTrips(allStatuses, true)
                                } catch (throwable: Throwable) {
                                    throwable.printStackTrace()
                                }
                            }
                        }
                    } else if (contract.event == "delete_one") {
                        val message = contract.parseDataAs(KeyValue::class.java)

                        if (message != null && !message.key.isNullOrEmpty()) {
                            coroutineScope.launch {
                                try {
                                    // A key that is not numeric makes toLong throw, and the
                                    // exception is swallowed, so nothing is cancelled.
                                    tripsInteractor.cancelTrip(CommonUtils.nullToEmpty(message.key).toLong())
                                } catch (ignore: Throwable) {
                                }
                            }
                        }
                    }
                }
                "ping" -> sendContract(WebSocketMessageContract.Factory.createMessage("ping", "set", null))
                "menu_state" -> {
                    webSocketInteractor.send(contract.parseDataAs(MenuState::class.java))
                }
                "SharedIntercityOrder_Changed" -> {
                    // One changed order is wrapped in a single-item list and goes through the same
                    // tracking decision and save as a status "set".
                    val trip: ShortDorteNex? = contract.parseData(ShortDorteNexToken())

                    if (trip != null) {
                        coroutineScope.launch {
                            try {
                                val trips = listOf(trip)
                                val activeCount = StatusFilter.countActive(trips)
                                if (activeCount > 0) {
                                    startLocationTracking()
                                } else {
                                    stopLocationTracking()
                                }
                                tripsInteractor.saveTrips(trips, true)
                            } catch (throwable: Throwable) {
                                throwable.printStackTrace()
                            }
                        }
                    }
                }
                "offer" -> {
                    // Only the "add" and "del" offer events are handled.
                    when (contract.event) {
                        "add" -> {
                            val offer = contract.parseDataAs(AuctionOffer::class.java)
                            if (offer != null) {
                                auctionInteractor.addOffer(offer)
                            }
                        }
                        "del" -> {
                            val request = contract.parseDataAs(RemoveOfferRequest::class.java)
                            if (request != null) {
                                auctionInteractor.removeOfferById(request.offerId)
                            }
                        }
                    }
                }
                "sip" -> {
                    // "remove" disconnects VoIP, and "set" registers with the received SIP
                    // credentials.
                    if (contract.event == "remove") {
                        voIpInteractor.disconnect()
                    } else if (contract.event == "set") {
                        val sipDataSet = contract.parseDataAs(SipAuthData::class.java)
                        if (sipDataSet != null) {
                            voIpInteractor.register(sipDataSet.login, sipDataSet.password, sipDataSet.registrar, sipDataSet.stun)
                        }
                    }
                }
                "service_dialog"  -> {
                    val message = contract.parseDataAs(ServiceDialogSuggestion::class.java)
                    if (message != null) {
                        webSocketInteractor.send(message)
                    }
                }
            }
        }

        /**
         * A server-initiated close is answered through closeWebSocketConnection, which clears the
         * state. No reconnect is scheduled from this path, only from onFailure.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Timber.tag(TAG).d("ws closing [code = $code reason = $reason]")
            closeWebSocketConnection()
        }

        /**
         * Cleanup already happened in onClosing or closeWebSocketConnection, so this only logs.
         */
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Timber.tag(TAG).d("ws closed [code = $code reason = $reason]")
        }

        /**
         * When the failing socket is the current one, this clears its state, stops tracking and
         * schedules a single reconnect. Any earlier pending reconnect is cancelled first.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Timber.tag(TAG).d("ws failure. Exception message: %s", t.message.orEmpty())
            chuckInterceptorWrapper.loggingInterceptor.logError(t)
            // Failures from a socket that was closed or replaced leave the current state alone.
            if (webSocket !== socket) return
            socket = null
            connected = false
            webSocketInteractor.connect(null, false)
            stopLocationTracking()

            // wait and initiate reconnection in a coroutine
            reconnectJob?.cancel()
            reconnectJob = coroutineScope.launch {
                // A missing or non-numeric config value gives 0, so the reconnect runs at once.
                // Example: "1500" delays it by 1.5 s, while "abc" makes toLong throw and
                // runCatching falls back to 0.
                val reconnectionDelay = runCatching {
                    remoteConfigManager.getCachedString("webSocketErrorReconnectDelayMs")?.toLong() ?: 0L
                }.getOrDefault(0L)
                if (reconnectionDelay > 0) {
                    Timber.tag(TAG).d("delaying reconnection by: %d milliseconds", reconnectionDelay)
                    delay(reconnectionDelay)
                }

                // The null toolkit makes createConnection use currentOrder's toolkit, and it
                // returns early when that order is null. With force false, the retry limit
                // applies.
                createConnection(currentOrder, null, phone.orEmpty(), false)
            }
        }
    }

    /**
     * Handler to catch all uncaught coroutine exceptions.
     */
    class LoggingExceptionHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Printing the stack trace is the only handling, and the coroutine is not restarted.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "WebSocketService"
    }
}
