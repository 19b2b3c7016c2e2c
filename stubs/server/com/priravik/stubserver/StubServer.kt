/*
 * Local replacement for the app's backend, which can't be had: an HTTP and WebSocket server on
 * 127.0.0.1 (OkHttp's MockWebServer with a Dispatcher) that answers the calls the app makes under
 * "Services/Public.svc/" (legacy method names and "api/..." paths, see ApiAction) and the socket
 * of the start-up answer. Every answer is computed from the request and the server's own state:
 * login codes it generates per phone, profiles, favorites, orders whose statuses and driver move
 * on with the clock, offers, chat, payments and bank cards, the partner wallet, promo programs,
 * tickets and emergency contacts, drivers' rides between cities booked by the seat, and the meet
 * points of an address.
 * Start it alone with `main` (the port is the first argument; 0 picks a free one), then point the
 * app at the printed base URL (its host setting or the debug configuration's dev server).
 */
package com.priravik.stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.FilterInputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.net.ServerSocketFactory
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.pjsip.pjsua2.SipServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StubServer(
    private val clock: () -> Long = System::currentTimeMillis,
    /** How long each stage of a trip lasts. */
    private val stepMillis: Long = 20_000L,
    /** Where a login code goes, as the SMS would take it to the phone. */
    private val smsGate: (phone: String, code: String) -> Unit = { _, _ -> }
) {
    private val server = MockWebServer()
    private val gson = Gson()
    private val random = SecureRandom()
    private val accounts = mutableMapOf<String, Account>()
    private val trips = mutableMapOf<Long, Trip>()
    private val jointTrips = mutableMapOf<Long, JointTrip>()
    private val sockets = mutableMapOf<WebSocket, String>()
    private val pushedStatus = mutableMapOf<Long, String>()
    /** The ride status and seats last pushed to each client on a ride. */
    private val pushedRides = mutableMapOf<Pair<Long, String>, String>()
    private var nextId = 1000L
    /** The bank's side, a billing stand-in: each payment or binding its form page was asked for, waiting unpaid, by that page's address. */
    private val acquiring = mutableMapOf<String, () -> Unit>()
    private var ticker: ScheduledExecutorService? = null

    /** Profile fields ("Name", "Birth", ...) each account must fill; hello lists the ones it lacks. */
    val requiredProfileFields = mutableListOf<String>()

    /** Whether an account without a checked CPF (identity card) must give one. */
    var identityCardRequired = false

    /** Whether the accounts' trips offer SOS. */
    var sosEnabled = true

    /** The address the app is pointed at, ending with "/". */
    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.serverSocketFactory = PlainHttpSockets
        server.start(InetAddress.getByName("127.0.0.1"), port)
        ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "stub-server-ticker").apply { isDaemon = true } }
            .also { it.scheduleWithFixedDelay({ runCatching { pushChanges() } }, 500, 500, TimeUnit.MILLISECONDS) }
    }

    fun shutdown() {
        ticker?.shutdownNow()
        synchronized(this) { sockets.keys.toList() }.forEach { it.close(1001, "server stops") }
        server.shutdown()
    }

    /** For a test only: the bank completes the payment or card binding whose form page is at this address. */
    fun completeAcquiringForTest(formUrl: String): Boolean = synchronized(this) { acquiring.remove(formUrl)?.invoke() != null }

    /** The login code last sent to a phone, as a user would read it from the SMS. */
    fun codeFor(phone: String): String? = synchronized(this) { accounts[digits(phone)]?.pendingCode }

    /** The auth keys a phone's logins confirmed, each sent back by the app with its code. */
    fun authKeysOf(phone: String): Set<String> = synchronized(this) { accounts[digits(phone)]?.authKeys?.toSet().orEmpty() }

    /** The orders of a phone, newest last, as the server holds them. */
    fun orderIds(phone: String): List<Long> = synchronized(this) { trips.values.filter { it.phone == digits(phone) }.map { it.id } }

    /** The profile the server keeps for a phone. */
    fun profileOf(phone: String): JsonObject? = synchronized(this) { accounts[digits(phone)]?.profile?.deepCopy() }

    /** The emergency contacts' numbers the server keeps for a phone, in the order they were added. */
    fun emergencyPhonesOf(phone: String): List<String> = synchronized(this) { accounts[digits(phone)]?.emergency?.map { it.get("phone").asString }.orEmpty() }

    fun orderStatus(id: Long): String? = synchronized(this) { trips[id]?.statusCode(clock(), stepMillis) }

    /** An order's comment and its options as the server holds them. */
    fun orderWishes(id: Long): Pair<String?, String?>? = synchronized(this) { trips[id]?.let { it.comment to it.options } }

    /** The meeting point (comment) of each point of an order's route as the server holds them. */
    fun orderMeetPoints(id: Long): List<String?>? = synchronized(this) { trips[id]?.meetPoints }

    /** An order's price as the server holds it. */
    fun orderPrice(id: Long): Long? = synchronized(this) { trips[id]?.price }

    /** An order's tariff code and its delivery details (the app's JSON) as the server holds them. */
    fun orderDelivery(id: Long): Pair<String, String?>? = synchronized(this) { trips[id]?.let { it.tariff.code to it.delivery } }

    /** The names of a phone's favorites (templates), in their order. */
    fun templateNames(phone: String): List<String> = synchronized(this) { accounts[digits(phone)]?.templates.orEmpty().map { it.get("Name").asString } }

    /** The addresses of an order's route as the server holds them. */
    fun orderRoute(id: Long): List<String>? = synchronized(this) { trips[id]?.addresses }
    /** The trip's driver writes in its chat, as his app would send it. */
    fun driverWrites(orderId: Long, text: String) = synchronized(this) {
        trips.getValue(orderId).let { it.chat += ChatLine(it.chat.size + 1L, false, text, clock(), read = false) }
    }

    /** A trip's chat as the server holds it, oldest first. */
    fun chatOf(orderId: Long): List<String> = synchronized(this) { trips[orderId]?.chat?.map { it.text }.orEmpty() }

    /** Why a trip was cancelled, and its client's review, as the server keeps them. */
    fun cancelReasonOf(orderId: Long): String? = synchronized(this) { trips[orderId]?.cancelReason }

    fun reviewOf(orderId: Long): String? = synchronized(this) { trips[orderId]?.review }

    /** The SIP call on which the order's driver rings the client, once the client asked for it. */
    fun sipCallOf(orderId: Long): Int? = synchronized(this) { trips[orderId]?.sipCall }

    /** Whether the client has said he paid the trip's driver (OrderPaid). */
    fun paidOf(orderId: Long): Boolean? = synchronized(this) { trips[orderId]?.paid }

    /** The seats a phone holds on drivers' rides between cities. */
    fun seatsOf(phone: String): Int = synchronized(this) { jointTrips.values.sumOf { it.reserved[digits(phone)] ?: 0 } }

    /** The push token the app last registered for a phone. */
    fun pushTokenOf(phone: String): String? = synchronized(this) { accounts[digits(phone)]?.pushToken }

    // Dispatch

    private class Call(val request: RecordedRequest, val url: HttpUrl, val body: JsonObject) {
        fun param(name: String): String? = url.queryParameterValues(name).lastOrNull()?.takeIf { it.isNotEmpty() }
            ?: body.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        fun long(name: String) = param(name)?.toLongOrNull()
        fun int(name: String) = param(name)?.toIntOrNull()
        fun double(name: String) = param(name)?.toDoubleOrNull()
    }

    private class HttpError(val code: Int, message: String) : Exception(message)

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return reply(400, error("No URL"))
        val path = url.encodedPath.trim('/')
        if (path == "socket" && request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
            // The socket's account is the one its token (the hello's SocketToolkit) was given to.
            val owner = synchronized(this) { accounts.values.find { uid(it) == request.getHeader("CS-Token") }?.phone }
            return MockResponse().withWebSocketUpgrade(SocketListener(owner ?: digits(request.getHeader("CS-Phone"))))
        }
        if (path.startsWith("acquiring/")) {
            return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>Bank form ${url.queryParameter("order")}: waiting for the payment</body></html>")
        }
        if (path.startsWith("pages/")) {
            return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>${path.removePrefix("pages/").replaceFirstChar { it.uppercase() }} of the service</body></html>")
        }
        val action = path.removePrefix(SERVICES.trim('/')).trim('/')
        val text = request.body.readUtf8()
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
        return try {
            val answer = synchronized(this) { route(request.method ?: "GET", action, Call(request, url, body)) }
            reply(200, answer)
        } catch (e: HttpError) {
            reply(e.code, error(e.message ?: ""))
        } catch (e: Exception) {
            reply(400, error(e.message ?: e.javaClass.simpleName))
        }
    }

    private fun reply(code: Int, body: JsonElement) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private fun route(method: String, action: String, call: Call): JsonElement {
        val segments = action.split('/')
        if (segments.first() == "api") return routeApi(method, segments, call)
        return when (action) {
            "Ping" -> gson.toJsonTree("http://${call.request.getHeader("Host")}/")
            "CitiesEx" -> countries()
            "GetCityEx" -> city(call)
            "AddressesEx" -> textAddresses(call)
            "GetMyLocation" -> nearestAddresses(call, 1).firstOrNull() ?: throw HttpError(404, "No address here")
            "NearDrivers" -> nearDrivers(call)
            "GetMarkerColors" -> gson.toJsonTree(MARKER_COLORS)
            "MeetPoints" -> meetPoints(call)
            "Settings" -> settings(call)
            "Profile" -> profile(account(call))
            "EditPost" -> editProfile(account(call), call)
            "TariffsEx" -> tariffCategories()
            "GetTariffDescription" -> tariffDescription(call)
            "Templates" -> JsonArray().apply { account(call).templates.forEach { add(it) } }
            "TemplateSetPost" -> saveTemplate(account(call), call)
            "TemplateDel" -> deleteTemplates(account(call), call)
            "TemplateSetOrder" -> moveTemplate(account(call), call)
            "ClearHistoryAddresses" -> account(call).let { success("${it.history.size} addresses cleared").also { _ -> it.history.clear() } }
            "TrackOrderById" -> trackOrder(trip(call))
            "GetOrderCancelTypeEx" -> cancelReasons(trip(call))
            "AddWaitTime" -> addWaitTime(trip(call))
            "WaitMe" -> trip(call).let { it.clientOut = true; success("The driver knows you are coming") }
            "OrderPaid" -> trip(call).let { it.paid = true; success("Paid") }
            "MarkDeleted" -> deleteTrip(trip(call))
            "Notify" -> trip(call).let { success("Notified: ${call.param("type")}") }
            "SendReceipt" -> sendReceipt(trip(call), call)
            "SaveOrderReviewPost" -> review(trip(call), call)
            "AcceptOffer" -> acceptOffer(trip(call), call)
            "DeclineOffer" -> declineOffer(trip(call), call)
            "ChatMessages" -> chatMessages(trip(call))
            "SendChatMessage" -> sendChat(trip(call), call)
            "CallTo" -> trip(call).let {
                // Over VoIP the driver rings the client's line at the SIP server (the pjsua2 stand-in's).
                if (call.param("method") == "sip") it.sipCall = SipServer.call("sip:${it.phone}@$SIP_SERVER", "sip:${it.driverName}@$SIP_SERVER")
                success("${it.driverName} will call you back")
            }
            "GetPaymentMethodsPost" -> paymentMethods(account(call), callerCity(call))
            "AccountMovementsEx" -> JsonArray().apply { account(call).movements.forEach { add(movementJson(it, callerCity(call))) } }
            "ReplenishmentInfo" -> replenishmentInfo(call)
            "AcquiringAddPay" -> topUp(account(call), call)
            "GetBankCards" -> JsonArray().apply { account(call).cards.forEach { add(it) } }
            "AlfaCreateBinding" -> bindCard(account(call), call)
            "AlfadeleteBinding" -> unbindCard(account(call), call)
            "SetDefaultBankCard" -> setDefaultCard(account(call), call)
            "TicketTypes" -> gson.toJsonTree(TICKET_TYPES.map { (key, value) -> mapOf("key" to key, "value" to value) })
            "CreatedTickets" -> tickets(account(call), call)
            "TicketMessages" -> ticketMessages(account(call), call)
            "SendTicketPost" -> sendTicket(account(call), call)
            "SetMessageStatusEx" -> account(call).let { it.pushStatuses[call.param("messageId") ?: ""] = call.param("status") ?: ""; success("") }
            "SetPushTokenPost" -> account(call).let { it.pushToken = call.param("token"); success("") }
            "ActivatePromoEx" -> activatePromo(account(call), call)
            "GetMyPromoEx" -> JsonArray().apply { PROMOS.keys.forEach { add(promoProgram(it)) } }
            "GetMyPromo" -> account(call).let { json("Code" to ownPromoCode(it), "Prompt" to "Share your code: friends get a bonus", "ShareText" to "My code is ${ownPromoCode(it)}") }
            "GetCaldalinLoginLinkEx" -> account(call).let { success(uid(it)) }
            else -> throw HttpError(404, "Unknown action $action")
        }
    }

    private fun routeApi(method: String, s: List<String>, call: Call): JsonElement {
        val path = s.joinToString("/")
        return when {
            path == "api/v2/countries" -> countryInfos()
            path == "api/v2/login/code/types" -> codeTypes()
            s.size == 6 && s[3] == "code" && s[5] == "send" -> sendCode(s[4], call)
            s.size == 6 && s[3] == "code" && s[5] == "confirm" -> confirmCode(call)
            s.size == 4 && s[3] == "login" -> hello(call)
            path == "api/v1/status" -> call.long("orderId")?.let { id -> bookedRide(id, account(call)) ?: status(trip(call)) } ?: tripsOf(account(call))
            path == "api/v1/shared-intercity/search" -> searchJointTrips(call, authorized(call))
            path == "api/v1/shared-intercity/search/count" -> json("Success" to true, "Count" to ridesOf(call).size, "CacheGuid" to session(call))
            s.size == 5 && s[3] == "orders" -> jointTripInfo(jointTrip(s[4]), account(call))
            s.size == 6 && s[3] == "order" && s[5] == "enter" -> enterJointTrip(jointTrip(s[4]), account(call), call)
            s.size == 6 && s[3] == "order" && s[5] == "leave" -> leaveJointTrip(jointTrip(s[4]), account(call))
            path.endsWith("/order/create") -> createOrder(account(call), call, bargain = s[2] == "v1" && call.body.has("price"))
            path.endsWith("/order/price/calculate") -> if (s[2] == "v1") priceRange(call, null) else calculate(call, null)
            path.endsWith("/price/calculate") -> if (s[2] == "v1") priceRange(call, trip(call)) else calculate(call, trip(call))
            path.endsWith("/calculate-for-tariffs") -> tariffPrices(call)
            path.endsWith("/calculate-for-carriers") -> carrierPrices(call)
            path.endsWith("/suggestion-by-comment") -> suggestion(call)
            path.endsWith("/cancel") -> cancelOrder(trip(call), call)
            path.endsWith("/price/edit") -> trip(call).let { it.price = call.long("price") ?: it.price; success(money(it.city, it.price)) }
            path.endsWith("/edit") -> editOrder(trip(call), call)
            s.size == 7 && s[2] == "order" && s[4] == "call" && s[6] == "types" -> callTypes(trip(call), s[5], call.param("fromMap") == "true")
            path.endsWith("/options/set") -> trip(call).let { it.options = call.body.get("options")?.toString(); success("Options saved") }
            path.startsWith("api/v1/emergency-phones") -> emergency(method, s.getOrNull(3)?.toIntOrNull(), account(call), call)
            path.startsWith("api/v1/") && s.getOrNull(3) == "string" -> remoteString(s[2], call)
            path.startsWith("api/v1/calsavo/") -> calsavo(path.removePrefix("api/v1/calsavo/"), account(call), call)
            path == "api/v2/addresses/map" -> json("Success" to true, "Addresses" to nearestAddresses(call, call.int("limit")?.takeIf { it > 0 } ?: 5) + pastAddresses(call))
            path == "api/v1/checkcpf" -> checkCpf(account(call), call)
            path == "api/v1/IdentityRequirements" -> json("Success" to true, "BankCardRequired" to false, "AllowSkipRequiredInfo" to true,
                "IdentityCardRequired" to (identityCardRequired && authorized(call)?.profile?.has("IdentityCard") == false))
            else -> throw HttpError(404, "Unknown action $path")
        }
    }

    // Accounts and login

    private class Account(val phone: String) {
        val authKeys = mutableSetOf<String>()
        var pendingCode: String? = null
        var pendingKey: String? = null
        var failedAttempts = 0
        var codeSentAt = 0L
        val profile = JsonObject()
        val templates = mutableListOf<JsonObject>()
        val emergency = mutableListOf<JsonObject>()
        val movements = mutableListOf<JsonObject>()
        val cards = mutableListOf<JsonObject>()
        val tickets = mutableListOf<JsonObject>()
        val ticketLines = mutableMapOf<Long, MutableList<JsonObject>>()
        /** The addresses of the account's orders, with where they stand. */
        val history = mutableMapOf<String, LatLon>()
        val pushStatuses = mutableMapOf<String, String>()
        val promos = mutableSetOf<String>()
        var pushToken: String? = null
        var balance = 0L
        var walletCode: String? = null
        var walletCodeConfirmed = false
        var wallet: JsonObject? = null
    }

    private fun digits(value: String?) = value.orEmpty().filter { it in '0'..'9' }

    /** The caller's account: the phone and a confirmed auth key of the query, or 401. */
    private fun account(call: Call): Account = authorized(call) ?: throw HttpError(401, "Not authorized")

    private fun authorized(call: Call): Account? {
        val account = accounts[digits(call.param("phone"))] ?: return null
        return account.takeIf { call.param("authKey") in it.authKeys }
    }

    private fun codeTypes() = json(
        "Types" to listOf(
            mapOf("Type" to "sms", "Name" to "SMS", "IsDefault" to true, "IsVisible" to true),
            mapOf("Type" to "voicecall", "Name" to "Call", "IsDefault" to false, "IsVisible" to true)
        )
    )

    /** A new code and key for the phone; a resend within the wait is refused with the time left. */
    private fun sendCode(channel: String, call: Call): JsonElement {
        val phone = digits(call.param("phone"))
        val country = Geography.countries.find { phone.startsWith(it.phonePrefix) && phone.length == it.phonePrefix.length + it.phoneDigits }
            ?: return json("Success" to false, "Message" to "Wrong phone number", "ResultCode" to "WrongPhone")
        val account = accounts.getOrPut(phone) { Account(phone) }
        val waited = (clock() - account.codeSentAt) / 1000
        if (account.pendingCode != null && waited < RESEND_SECONDS) {
            return json(
                "Success" to false, "Message" to "Wait ${RESEND_SECONDS - waited} s before a new code",
                "ResultCode" to "TooEarly", "NextTryInSeconds" to RESEND_SECONDS - waited, "AuthKey" to account.pendingKey
            )
        }
        val length = if (channel == "voicecall") 4 else CODE_LENGTH
        account.pendingCode = (1..length).map { random.nextInt(10) }.joinToString("")
        account.pendingKey = UUID.randomUUID().toString()
        account.failedAttempts = 0
        account.codeSentAt = clock()
        smsGate(phone, account.pendingCode!!)
        return json(
            "Success" to true, "Message" to "Code sent to +$phone (${country.name})", "Type" to channel,
            "Length" to length, "AuthKey" to account.pendingKey, "NextTryInSeconds" to RESEND_SECONDS
        )
    }

    /** The right code for the key makes the key the phone's auth key; a wrong one is refused. */
    private fun confirmCode(call: Call): JsonElement {
        val account = accounts[digits(call.param("phone"))]
        if (account == null || account.pendingCode == null || account.pendingKey != call.param("authKey")) {
            return json("Success" to false, "Message" to "Request a code first", "resetTimer" to true, "Error" to mapOf("Code" to "NoCode"))
        }
        if (call.param("code") != account.pendingCode) {
            account.failedAttempts++
            val left = MAX_ATTEMPTS - account.failedAttempts
            if (left <= 0) account.pendingCode = null
            return json(
                "Success" to false,
                "Message" to if (left > 0) "Wrong code, $left attempts left" else "Wrong code, request a new one",
                "resetTimer" to (left <= 0), "Error" to mapOf("Code" to "WrongCode")
            )
        }
        account.authKeys += account.pendingKey!!
        account.pendingCode = null
        return json("Success" to true, "Message" to "Welcome")
    }

    /** The start-up answer: who the caller is, where, and the socket to open. */
    private fun hello(call: Call): JsonElement {
        val account = authorized(call)
        val location = call.double("Latitude")?.let { lat -> call.double("Longitude")?.let { LatLon(lat, it) } }
        val city = Geography.city(call.int("city")) ?: location?.let(Geography::nearestCity) ?: Geography.cities.first()
        val country = Geography.countryOf(city)
        val answer = json(
            "Success" to (account != null),
            // The client reads this flag as "authorized" (AuthDataRepositoryImpl.isAuthorized).
            "NeedShowDialogOnRepeatedOrderCreate" to (account != null),
            "SuggestedCity" to cityJson(city),
            "Currency" to country.currencySign,
            "ServerTimeStamp" to clock() / 1000,
            "TimeZoneName" to "UTC",
            "MinPreOrderTime" to 30,
            "CallCenterNumber" to "+${country.phonePrefix}0000000000",
            "CallCenterNumberText" to "Call centre",
            "AboutApplicationLinks" to listOf(mapOf("Name" to "Terms of use", "Url" to "${baseUrl}pages/terms")),
            "CopyrightUrl" to "${baseUrl}pages/copyright",
            // Each tariff's description is served (GetTariffDescription).
            "TariffDescriptionEnabled" to true,
            // The reasons the review screen offers for a trip liked or not.
            "ReviewPositive" to REVIEW_POSITIVE.map { (key, value) -> mapOf("key" to key, "value" to value) },
            "ReviewNegative" to REVIEW_NEGATIVE.map { (key, value) -> mapOf("key" to key, "value" to value) },
            // The menu offers the rides between cities.
            "Menu" to mapOf("IsSharedIntercityEnabled" to 1)
        )
        if (account != null) {
            answer.add("SocketToolkit", json("Server" to "ws://127.0.0.1:${server.port}/socket", "Token" to uid(account)))
            answer.add("AuthKey", gson.toJsonTree(call.param("authKey")))
            // The promo program and card binding are open to every account.
            answer.addProperty("EnablePromo", 1)
            answer.addProperty("CardBindingAllowed", true)
            answer.addProperty("SosEnabled", sosEnabled)
            // The city the account is signed in to.
            answer.add("AuthorizePlace", cityJson(city))
            listOf("Name", "Surname", "Patronymic", "Birth", "Email").forEach { key ->
                account.profile.get(key)?.let { answer.add(key, it) }
            }
            // The partner wallet as the account has it: one still to be created until it is made.
            answer.add("CalsavoAccount", calsavo("account", account, call))
            answer.addProperty("IdentityRequired", identityCardRequired && !account.profile.has("IdentityCard"))
            // Fields the server requires that this profile lacks, to be filled before going on.
            answer.add("ProfileRequiredFields", gson.toJsonTree(requiredProfileFields.filter { account.profile.get(it)?.asString.isNullOrBlank() }
                .map { mapOf("Type" to it, "PlaceOfCheck" to "profile", "FillingDegree" to "strict") }))
        }
        return answer
    }

    private fun uid(account: Account) = UUID.nameUUIDFromBytes(account.phone.toByteArray()).toString()

    private fun profile(account: Account) = account.profile.deepCopy().apply {
        // The profile only says the emergency contacts screen is offered; its content has its own route.
        if (!has("EmergencyScreen")) addProperty("EmergencyScreen", true)
        // Names not given yet come as empty ones.
        listOf("Name", "Surname").forEach { if (!has(it)) addProperty(it, "") }
        // The kept sex ("0" or "1", as the app's gender dialog sends it) comes with its name, which the profile shows.
        when (get("Sex")?.takeIf { it.isJsonPrimitive }?.asString) { "0" -> "Male"; "1" -> "Female"; else -> null }?.let { addProperty("SexName", it) }
    }

    private fun editProfile(account: Account, call: Call): JsonElement {
        val email = call.body.get("Email")?.takeIf { it.isJsonPrimitive }?.asString
        if (email != null && email.isNotEmpty() && !EMAIL.matches(email)) {
            return json("Success" to false, "Message" to "Wrong e-mail")
        }
        call.body.entrySet().filter { it.key != "EmergencyScreen" }.forEach { (key, value) -> account.profile.add(key, value) }
        return success("Profile saved")
    }

    // The CPF check: the client sends the number as "old" and the birth date as "new". A number whose
    // two check digits hold, with a date of dd.MM.yyyy, goes to the profile.
    private fun checkCpf(account: Account, call: Call): JsonElement {
        val digits = call.param("old").orEmpty().filter { it.isDigit() }.map { it - '0' }
        val date = call.param("new").orEmpty()
        fun check(n: Int) = (0 until n).sumOf { digits[it] * (n + 1 - it) } * 10 % 11 % 10
        if (digits.size != 11 || digits.distinct().size == 1 || check(9) != digits[9] || check(10) != digits[10]) {
            return json("Success" to false, "Message" to "Wrong CPF number")
        }
        if (!Regex("""\d{2}\.\d{2}\.\d{4}""").matches(date)) return json("Success" to false, "Message" to "Wrong birth date")
        account.profile.addProperty("IdentityCard", digits.joinToString(""))
        account.profile.addProperty("Birth", date)
        return success("CPF confirmed")
    }

    private fun settings(call: Call) = json(
        "DefaultLocale" to localeJson(LOCALES.find { it[1] == call.param("locale") } ?: LOCALES.first()),
        "Locales" to LOCALES.map(::localeJson),
        "MarkerGravityRadius" to 50,
        "HighlightMapObjects" to true,
        "NearMapObjectRadius" to 150,
        "NearMapObjectInCacheOnly" to false,
        // A known fix gives the first address when it is this accurate (m), recent (s) and near the last one (m).
        "FirstAddressParams" to json("PermissibleRadius" to 100, "TimeWindow" to 300, "DistanceWindow" to 100),
        "ShareMessage" to "Ride with us",
        "ArrivalDriverTimeLimit" to stepMillis / 1000
    )

    /** A language as the app lists it: name, server code, language and country. */
    private fun localeJson(locale: List<String>) =
        json("Name" to locale[0], "ServerCode" to locale[1], "LanguageCode" to locale[1], "CountryCode" to locale[2])

    private fun activatePromo(account: Account, call: Call): JsonElement {
        val code = call.param("code").orEmpty().uppercase()
        if (code !in PROMOS || code in account.promos) return json("Success" to false, "Message" to "The code $code can't be used")
        account.promos += code
        val bonus = PROMOS.getValue(code)
        account.balance += bonus
        account.movements += json("Sum" to bonus, "BonusSum" to bonus, "Description" to "Promo $code", "Spending" to false)
        return json("Success" to true, "Message" to "$bonus bonus added", "PromoItem" to promoProgram(code))
    }

    /** A promo program as the premium screens show it, from its code and bonus. */
    private fun promoProgram(code: String) = json(
        "Id" to PROMOS.keys.indexOf(code) + 1, "Name" to "Promo $code", "Description" to "Code $code adds ${PROMOS.getValue(code)} bonus",
        "SharePromo" to mapOf("ShareButtonText" to "Share", "ShareText" to "Use the code $code", "ShareUrl" to "${baseUrl}promo/$code")
    )

    private fun ownPromoCode(account: Account) = uid(account).take(6).uppercase()

    // Countries, cities, addresses

    private fun cityJson(city: City) = json(
        "Id" to city.id, "PlaceId" to city.id, "Name" to city.name, "Region" to city.region,
        "DatacenterGuid" to city.datacenter, "Latitude" to city.center.latitude, "Longitude" to city.center.longitude,
        "RegionId" to Geography.countryOf(city).id, "Tariffs" to Geography.tariffs.joinToString(",") { it.classId.toString() }
    )

    private fun countries() = JsonArray().apply {
        Geography.countries.forEach { country ->
            add(
                json(
                    "ID" to country.id, "MCC" to country.mcc, "CountryCode" to country.code, "Name" to country.name,
                    "Locale" to country.locale, "CurrencyCode" to country.currency,
                    "Cities" to JsonArray().apply { country.cities.forEach { add(cityJson(it)) } }
                )
            )
        }
    }

    private fun countryInfos() = gson.toJsonTree(Geography.countries.map { country ->
        mapOf(
            "Code" to country.code, "MCC" to country.mcc, "Name" to country.name,
            "PhoneFormats" to listOf(
                mapOf(
                    // As the app reads a format: the prefix's digits, and a mask with a place for each digit of the number.
                    "Prefix" to country.phonePrefix, "Type" to "international",
                    "Masks" to listOf("+${"#".repeat(country.phonePrefix.length)} (###) ###-##-##"),
                    "RegExp" to "^\\+?${country.phonePrefix}(\\d{${country.phoneDigits}})$", "RegExpReplace" to "+${country.phonePrefix}$1"
                )
            )
        )
    })

    private fun city(call: Call): JsonElement {
        val city = Geography.city(call.int("cityId"))
            ?: call.double("latitude")?.let { lat -> call.double("longitude")?.let { Geography.nearestCity(LatLon(lat, it)) } }
            ?: throw HttpError(404, "No such city")
        return cityJson(city)
    }

    private fun addressJson(city: City, street: Street, house: Int) = json(
        "AddressId" to street.id * 1000 + house, "StreetId" to street.id, "Street" to street.name, "Home" to house.toString(),
        "Address" to "${street.name}, $house", "ShortAddress" to "${street.name}, $house", "FullAddress" to "${street.name}, $house, ${city.name}", "Name" to "${street.name}, $house",
        "PlaceId" to city.id, "PlaceName" to city.name, "CityId" to city.id, "Type" to 1,
        "Lat" to street.location.latitude + house * 0.0001, "Lon" to street.location.longitude
    )

    /** A route point as the orders and templates list it. */
    private fun pointJson(point: LatLon, address: String) =
        mapOf("Address" to address, "FullAddress" to address, "AddressName" to address, "Lat" to point.latitude, "Lon" to point.longitude)

    /**
     * Streets of every city the server serves, the caller's city first, whose name (or their city's,
     * from its start) holds each word typed; a number in the text is the house.
     */
    private fun textAddresses(call: Call): JsonElement {
        val home = Geography.city(call.int("cityId")) ?: Geography.cities.first()
        val text = call.param("text").orEmpty().lowercase()
        val house = Regex("\\d+").find(text)?.value?.toIntOrNull() ?: 1
        val words = text.split(Regex("[^\\p{L}]+")).filter { it.isNotEmpty() }
        val limit = call.int("limit") ?: 10
        return JsonArray().apply {
            (listOf(home) + Geography.cities).distinct().flatMap { city -> city.streets.map { city to it } }
                .filter { (city, street) -> words.all { it in street.name.lowercase() || city.name.lowercase().startsWith(it) } }
                .take(limit)
                .forEach { (city, street) -> add(addressJson(city, street, house.coerceIn(1, street.houses))) }
        }
    }

    private fun nearestAddresses(call: Call, limit: Int): List<JsonObject> {
        val point = LatLon(call.double("latitude") ?: throw HttpError(400, "No latitude"), call.double("longitude") ?: throw HttpError(400, "No longitude"))
        val city = Geography.nearestCity(point)
        return city.streets.sortedBy { Geography.distanceKm(it.location, point) }.take(limit).map { street ->
            val house = ((point.latitude - street.location.latitude) / 0.0001).toInt().coerceIn(1, street.houses)
            addressJson(city, street, house)
        }
    }

    /** The caller's addresses of past orders, offered after the ones near the point, each with its HistoryId. */
    private fun pastAddresses(call: Call): List<JsonObject> = authorized(call)?.history.orEmpty().entries.mapIndexed { index, (address, point) ->
        gson.toJsonTree(pointJson(point, address) + mapOf("Name" to address, "Type" to 1, "HistoryId" to index + 1)).asJsonObject
    }

    private fun nearDrivers(call: Call): JsonElement {
        val point = LatLon(call.double("latitude") ?: 0.0, call.double("longitude") ?: 0.0)
        val phase = (clock() / 1000 % 360).toDouble()
        return gson.toJsonTree((1..3).map { n ->
            val angle = Math.toRadians(phase + n * 120)
            mapOf("Id" to n, "Lat" to point.latitude + 0.005 * Math.cos(angle), "Lon" to point.longitude + 0.005 * Math.sin(angle),
                "Bearing" to (phase + n * 120 + 90) % 360, "CategoryCode" to "CAR")
        })
    }

    // Favorites

    /** A template from an order's attributes: its route, tariff, payment and comment. */
    /**
     * Saves a trip as a template (its route as a list), or the templates screen's template: its
     * route flat in start and end fields, one point for an address (type 1), with the id of the
     * template it replaces when it is edited.
     */
    private fun saveTemplate(account: Account, call: Call): JsonElement {
        val (route, addresses) = if (call.body.has("route")) routeOf(call.body) else flatRouteOf(call)
        val existing = account.templates.indexOfFirst { it.get("ID").asInt == call.int("id") }
        val id = if (existing >= 0) account.templates[existing].get("ID").asInt else (account.templates.maxOfOrNull { it.get("ID").asInt } ?: 0) + 1
        val comment = call.param("comment") ?: call.param("rem")
        val tariffs = call.body.getAsJsonArray("tariffs")?.mapNotNull { runCatching { it.asInt }.getOrNull() }
        val template = json(
            "ID" to id, "Position" to if (existing >= 0) existing else account.templates.size,
            "Name" to (call.param("name")?.takeIf { it.isNotBlank() } ?: comment?.takeIf { it.isNotBlank() } ?: addresses.last()),
            "Route" to route.zip(addresses).map { (point, address) -> pointJson(point, address) },
            "Tariffs" to (tariffs ?: tariffsOf(call.body).map { it.classId }), "Rem" to comment, "Type" to if (route.size == 1) 1 else 0,
            "PaymentType" to (call.body.getAsJsonObject("paymentInfo")?.get("type")?.takeUnless { it.isJsonNull }?.asString ?: call.param("paymentType")),
            "MarkerColor" to (call.param("markerColor") ?: MARKER_COLORS[id % MARKER_COLORS.size])
        )
        if (existing >= 0) account.templates[existing] = template else account.templates += template
        return success("Template $id saved")
    }

    /** A route given flat, as start and end fields; the end is optional, the start is not. */
    private fun flatRouteOf(call: Call): Pair<List<LatLon>, List<String>> {
        val located = listOf("start", "end").mapNotNull { end ->
            val lat = call.double("${end}Latitude") ?: return@mapNotNull null
            val lon = call.double("${end}Longitude") ?: return@mapNotNull null
            LatLon(lat, lon) to (call.param("${end}AddressName") ?: "%.5f, %.5f".format(Locale.US, lat, lon))
        }
        if (call.double("startLatitude") == null || located.isEmpty()) throw HttpError(400, "The template needs an address")
        return located.map { it.first } to located.map { it.second }
    }

    private fun deleteTemplates(account: Account, call: Call): JsonElement {
        val ids = call.param("ids").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
        if (!account.templates.removeIf { it.get("ID").asInt in ids }) return json("Success" to false, "Message" to "No such template")
        account.templates.forEachIndexed { index, template -> template.addProperty("Position", index) }
        return success("Deleted")
    }

    /** Moves a template up (action 0) or down (any other action) the list. */
    private fun moveTemplate(account: Account, call: Call): JsonElement {
        val index = account.templates.indexOfFirst { it.get("ID").asInt == call.int("id") }
        if (index < 0) return json("Success" to false, "Message" to "No such template")
        val target = (if (call.int("action") == 0) index - 1 else index + 1).coerceIn(0, account.templates.size - 1)
        account.templates.add(target, account.templates.removeAt(index))
        account.templates.forEachIndexed { position, template -> template.addProperty("Position", position) }
        return success("Moved")
    }

    // Tariffs and prices

    private fun tariffJson(tariff: Tariff, city: City? = null) = json(
        "ClassID" to tariff.classId, "Code" to tariff.code, "Name" to tariff.name, "PricePrefix" to "from",
        "MinPriceString" to (city?.let { money(it, tariff.minFare.toLong()) } ?: tariff.minFare.toLong().toString()),
        "Description" to "${tariff.name}: ${tariff.baseFare.toLong()} + ${tariff.perKm.toLong()} per km",
        "IsDefault" to if (tariff == Geography.tariffs.first()) 1 else 0,
        // The fleets that drive every tariff, each meeting the tariff's wishes.
        "Carriers" to CARRIERS.map { (id, name, _) -> mapOf("ID" to id, "Name" to name, "IsDefault" to if (id == 1) 1 else 0, "Services" to servicesOf(tariff)) },
        // The wishes a car of every tariff can meet, each switched on or off, and the text of its price ("@price" is its price).
        "Services" to servicesOf(tariff),
        "RouteMeta" to COURIER_ROUTE.takeIf { tariff == Geography.courier }
    )

    /** The wishes a car of every tariff can meet, and the courier's delivery option, each switched on or off at its price. */
    private fun servicesOf(tariff: Tariff) =
        OPTIONS.values.mapIndexed { index, name -> mapOf("ID" to index + 1, "Name" to name, "Type" to "boolean", "Price" to WISH_PRICE,
            "PriceTextSelected" to "+@price") } +
            listOfNotNull(COURIER_OPTION.takeIf { tariff == Geography.courier })

    /** The wishes of an order's tariff, each with the value the order holds for it. */
    private fun servicesOf(trip: Trip): List<Map<String, Any?>> {
        val values = trip.options?.let { JsonParser.parseString(it).asJsonArray }?.associate { it.asJsonObject.get("key").asString to it.asJsonObject.get("value")?.asString }.orEmpty()
        return servicesOf(trip.tariff).map { it + ("Value" to values[it["ID"].toString()]) }
    }

    private fun tariffCategories() = JsonArray().apply {
        add(json("Id" to 1, "Name" to "Cars", "SubTitle" to "Rides in the city", "Code" to "CARS", "MultiTariffsEnabled" to true,
            "Tariffs" to JsonArray().apply { Geography.tariffs.forEach { add(tariffJson(it)) } }))
        add(json("Id" to 2, "Name" to "Delivery", "SubTitle" to "A courier takes your parcel", "Code" to "DELIVERY",
            "Tariffs" to JsonArray().apply { add(tariffJson(Geography.courier)) }))
    }

    private fun tariffDescription(call: Call): JsonElement {
        val tariff = Geography.tariff(call.int("classId"))
        return gson.toJsonTree("${tariff.name}: ${tariff.baseFare.toLong()} to start, ${tariff.perKm.toLong()} a kilometre, " +
            "at least ${tariff.minFare.toLong()}; a car comes in about ${tariff.feedMinutes} min.")
    }

    private fun money(city: City, amount: Long) = "$amount ${Geography.countryOf(city).currencySign}"

    /** The route points of an order's attributes; fewer than two located points is refused. */
    private fun routeOf(attributes: JsonObject): Pair<List<LatLon>, List<String>> {
        val points = attributes.getAsJsonArray("route")?.mapNotNull { it.takeIf(JsonElement::isJsonObject)?.asJsonObject }.orEmpty()
        val located = points.mapNotNull { point ->
            val location = point.getAsJsonObject("location") ?: return@mapNotNull null
            val lat = location.get("latitude")?.takeUnless { it.isJsonNull }?.asDouble ?: return@mapNotNull null
            val lon = location.get("longitude")?.takeUnless { it.isJsonNull }?.asDouble ?: return@mapNotNull null
            LatLon(lat, lon) to (point.get("addressName")?.takeUnless { it.isJsonNull }?.asString ?: streetAddress(point)
                ?: "%.5f, %.5f".format(Locale.US, lat, lon))
        }
        if (located.size < 2) throw HttpError(400, "The route needs a start and an end")
        return located.map { it.first } to located.map { it.second }
    }

    /** "Street, house" of a point the app sends by the server's street id. */
    private fun streetAddress(point: JsonObject): String? {
        val id = point.get("streetId")?.takeUnless { it.isJsonNull }?.asInt ?: return null
        val street = Geography.cities.flatMap { it.streets }.find { it.id == id } ?: return null
        return point.get("house")?.takeUnless { it.isJsonNull }?.asString?.let { "${street.name}, $it" } ?: street.name
    }

    private fun tariffsOf(attributes: JsonObject, key: String = "tariffTypes"): List<Tariff> =
        attributes.getAsJsonArray(key)?.mapNotNull { runCatching { it.asInt }.getOrNull() }
            ?.map(Geography::tariff)?.takeIf { it.isNotEmpty() } ?: listOf(Geography.tariffs.first())

    private fun calculate(call: Call, trip: Trip?): JsonElement {
        val (route, _) = routeOf(call.body)
        val tariff = tariffsOf(call.body).first()
        val city = trip?.city ?: Geography.nearestCity(route.first())
        val km = Geography.routeKm(route)
        val price = priceOf(call, tariff, route, trip?.options)
        return json(
            "Success" to true, "CurrencyCode" to Geography.countryOf(city).currency, "Price" to price.toString(), "PriceString" to money(city, price),
            "PriceDetails" to listOf(
                mapOf("Title" to "Start", "Subtitle" to tariff.name, "Value" to money(city, tariff.baseFare.toLong())),
                mapOf("Title" to "Distance", "Subtitle" to "%.1f km".format(Locale.US, km), "Value" to money(city, price - tariff.baseFare.toLong()))
            ),
            "FeedTime" to "${tariff.feedMinutes} min", "FeedTimeValue" to tariff.feedMinutes.toString(), "FeedTimeUnit" to "min",
            "RouteTrack" to Geography.lineString(route),
            // The order screen offers the rides between cities.
            "SharedIntercity" to mapOf("IsEnabled" to 1)
        )
    }

    /** A carrier chosen for the tariff asks its share of the fare, as calculate-for-carriers lists it; each option of the tariff switched on (else each [kept] one) adds its price. */
    private fun priceOf(call: Call, tariff: Tariff, route: List<LatLon>, kept: String? = null): Long {
        val prices = servicesOf(tariff).associate { it["ID"].toString() to (it["Price"] as Number).toLong() }
        val options = (call.body.getAsJsonArray("options") ?: kept?.let { JsonParser.parseString(it).asJsonArray })?.sumOf {
            if (it.asJsonObject.get("value")?.asString == "1") prices[it.asJsonObject.get("key")?.asString] ?: 0L else 0L
        } ?: 0L
        return Geography.fare(tariff, route) * (CARRIERS.find { it.first == call.int("carrier") }?.third ?: 100L) / 100 + options
    }

    /** The bargaining range: from the minimum fare to twice the fare, in steps of a tenth that go through the current (else the quoted) price. */
    private fun priceRange(call: Call, trip: Trip?): JsonElement {
        val (route, _) = routeOf(call.body)
        val tariff = tariffsOf(call.body).first()
        val city = trip?.city ?: Geography.nearestCity(route.first())
        val price = priceOf(call, tariff, route, trip?.options)
        val current = call.body.get("price")?.takeUnless { it.isJsonNull }?.asDouble ?: price.toDouble()
        val step = maxOf(10.0, (price / 10).toDouble())
        return json(
            "minPrice" to current - maxOf(0.0, Math.floor((current - tariff.minFare) / step)) * step, "maxPrice" to maxOf(price * 2.0, current), "step" to step,
            "currentPrice" to current, "priceString" to money(city, current.toLong())
        )
    }

    private fun tariffPrices(call: Call): JsonElement {
        val (route, _) = routeOf(call.body)
        val city = Geography.nearestCity(route.first())
        return gson.toJsonTree(Geography.tariffs.map { tariff ->
            mapOf("key" to tariff.classId.toString(), "value" to money(city, Geography.fare(tariff, route)), "feedTime" to "${tariff.feedMinutes} min")
        })
    }

    private fun carrierPrices(call: Call): JsonElement {
        val (route, _) = routeOf(call.body)
        val city = Geography.nearestCity(route.first())
        // The carriers panel narrows the order's tariffs to the one whose carriers it lists.
        val fare = Geography.fare(tariffsOf(call.body, if (call.body.has("tariffs")) "tariffs" else "tariffTypes").first(), route)
        return gson.toJsonTree(CARRIERS.map { (id, _, percent) ->
            mapOf("key" to id.toString(), "value" to money(city, fare * percent / 100), "feedTime" to "${4 + id * 3} min")
        })
    }

    /** A comment that names an option the tariff has gets that option suggested. */
    private fun suggestion(call: Call): JsonElement {
        val comment = call.body.get("comment")?.takeUnless { it.isJsonNull }?.asString.orEmpty().lowercase()
        val option = OPTIONS.entries.find { (word, _) -> word in comment } ?: return JsonObject()
        return json("messageid" to "suggest-${option.key}", "messagetype" to "1", "message" to "Add \"${option.value}\" to the order?",
            "params" to mapOf("Option" to option.value))
    }

    // Orders

    private fun createOrder(account: Account, call: Call, bargain: Boolean): JsonElement {
        val guid = call.body.get("guid")?.takeUnless { it.isJsonNull }?.asString
        trips.values.find { guid != null && it.guid == guid && it.phone == account.phone }?.let {
            return json("Success" to true, "ID" to it.id, "Message" to "Order ${it.id} already placed")
        }
        val (route, addresses) = routeOf(call.body)
        val tariff = tariffsOf(call.body).first()
        val city = Geography.nearestCity(route.first())
        val price = call.body.get("price")?.takeUnless { it.isJsonNull }?.asDouble?.toLong() ?: priceOf(call, tariff, route)
        val payment = call.body.getAsJsonObject("paymentInfo")
        val trip = Trip(
            nextId++, account.phone, guid, city, tariff, route, addresses, price, clock(), bargain,
            call.body.get("comment")?.takeUnless { it.isJsonNull }?.asString,
            payment?.get("type")?.takeUnless { it.isJsonNull }?.asString ?: "Cash",
            payment?.get("accountId")?.takeUnless { it.isJsonNull }?.asInt
        )
        trip.options = call.body.get("options")?.takeUnless { it.isJsonNull }?.toString()
        trip.carrier = call.int("carrier")
        trip.delivery = call.body.get("deliveryInfo")?.takeUnless { it.isJsonNull }?.toString()
        trip.meetPoints = call.body.getAsJsonArray("route")?.map { (it as? JsonObject)?.get("comment")?.takeUnless { c -> c.isJsonNull }?.asString }.orEmpty()
        trips[trip.id] = trip
        account.history += addresses.zip(route)
        return json("Success" to true, "ID" to trip.id, "Message" to "Order ${trip.id}: ${tariff.name}, ${money(city, price)}")
    }

    private fun trip(call: Call): Trip {
        val account = account(call)
        val id = call.long("orderId") ?: call.long("id") ?: throw HttpError(400, "No order id")
        return trips[id]?.takeIf { it.phone == account.phone && !it.deleted } ?: throw HttpError(404, "No order $id")
    }

    private fun status(trip: Trip): JsonObject {
        val now = clock()
        val code = trip.statusCode(now, stepMillis)
        val driverSet = code !in setOf("ENTERED", "CLOSED_CANCEL")
        val minutesAway = ((trip.assignedAt(stepMillis) + stepMillis - now) / 60_000).coerceAtLeast(0)
        return json(
            "ID" to trip.id, "CityId" to trip.city.id, "DateCreateTimeStamp" to trip.createdAt / 1000,
            "Date" to DATE.format(Date(trip.createdAt)), "StatusCode" to code, "Status" to STATUS_TEXT.getValue(code),
            "StatusShort" to STATUS_TEXT.getValue(code), "Closed" to trip.closed(now, stepMillis),
            "AllowCancel" to (code in setOf("ENTERED", "DRIVER_SET", "DRIVER_WAIT", "WAIT_CLIENT")), "AllowReview" to (code == "CLOSED_OK" && trip.review == null),
            "Route" to trip.addresses.joinToString(" → "),
            "RouteEx" to trip.route.zip(trip.addresses).map { (point, address) -> pointJson(point, address) },
            "Tariff" to trip.tariff.name, "Tariffs" to listOf(trip.tariff.classId), "CarrierId" to trip.carrier, "CurrencyCode" to Geography.countryOf(trip.city).currency,
            "Price" to trip.price, "PriceString" to money(trip.city, trip.price), "PaymentType" to trip.paymentType, "Account" to trip.account,
            "Rem" to trip.comment, "Services" to trip.options, "ServicesEx" to servicesOf(trip), "AuctionInProgress" to (trip.bargain && code == "ENTERED"),
            "Driver" to trip.driverName.takeIf { driverSet }, "DriverPhone" to trip.driverPhone.takeIf { driverSet },
            "Car" to "Lada Vesta".takeIf { driverSet }, "CarColor" to "white".takeIf { driverSet }, "CarNumber" to trip.carNumber.takeIf { driverSet },
            "Arrive" to if (code == "DRIVER_SET") "$minutesAway min" else null,
            "StatusIAmOut" to "#plate# is waiting for you".takeIf { code == "DRIVER_WAIT" },
            "WaitingDeadline" to (trip.assignedAt(stepMillis) + 2 * stepMillis) / 1000,
            "NewMessages" to trip.chat.count { !it.fromClient && !it.read },
            "Pay2Driver" to pay2Driver(trip).takeIf { driverSet && trip.paymentType == "Cash" && !trip.paid },
            "AllowedOrderChanges" to allowedChanges(code),
            // Chat, calls and SOS stay open until an hour after the trip ends.
            "FeaturesTimestamps" to ((trip.canceledAt ?: (trip.assignedAt(stepMillis) + 3 * stepMillis)) + 3_600_000).let { until ->
                mapOf("AllowCallToDriverUntilDate" to until / 1000, "AllowChatWithDriverUntilDate" to until / 1000, "AllowSosUntilDate" to until / 1000)
            }
        )
    }

    /** A trip paid in cash is the client's to pay the driver himself: to hand or by the bank's transfer to the driver's phone, until he says it is paid (OrderPaid). */
    private fun pay2Driver(trip: Trip): JsonObject {
        val phone = digits(trip.driverPhone)
        fun command(type: String, text: String, bankPhone: String? = null, command: String? = null) =
            mapOf("Type" to type, "Text" to text, "BankPhone" to bankPhone, "Command" to command)
        return json(
            "ButtonName" to "Pay the driver ${money(trip.city, trip.price)}", "IsFloating" to false,
            "Description" to "Pay ${trip.driverName} ${money(trip.city, trip.price)} to hand or by a transfer to +$phone",
            "PayCommands" to listOf(
                command("sms", "Transfer by SMS", BANK_PHONE, "TRANSFER $phone ${trip.price}"),
                command("ussd", "Transfer by USSD", BANK_PHONE, "*$BANK_PHONE*$phone*${trip.price}#"),
                command("copyphone", "Copy the driver's number", trip.driverPhone),
                command("paid", "I have paid")
            )
        )
    }

    /** What the client may change: the route, comment and options until the trip starts; the start point and tariff only before a driver is set. */
    private fun allowedChanges(code: String): Map<String, Boolean> {
        val open = code in setOf("ENTERED", "DRIVER_SET")
        val searching = code == "ENTERED"
        return mapOf(
            "AddRoutePoint" to open, "ChangeStartPoint" to searching, "ChangeEndPoint" to open, "ChangeRoutePoints" to open,
            "ChangeComment" to open, "ChangeBrariTix" to open, "ChangeTariff" to searching, "ChangeTime" to searching,
            "ChangePayment" to open, "ChangeOptions" to open, "ChangeExtraOption" to open
        )
    }

    private fun tripsOf(account: Account) = json(
        "Orders" to JsonArray().apply { trips.values.filter { it.phone == account.phone && !it.deleted }.forEach { add(status(it)) } },
        "SharedIntercityOrders" to JsonArray().apply {
            jointTrips.values.filter { account.phone in it.reserved }.forEach { add(shortJointTrip(it, account)) }
        }
    )

    private fun trackOrder(trip: Trip): JsonElement {
        val now = clock()
        val position = trip.driverPosition(now, stepMillis)
        val previous = trip.driverPosition(now - 1000, stepMillis) ?: position
        return json(
            "DateCoord" to DATE.format(Date(now)), "DriverLat" to position?.latitude, "DriverLon" to position?.longitude,
            "DriverBearing" to if (position != null && previous != null) Geography.bearing(previous, position) else 0.0,
            "Route" to trip.route.map { mapOf("Lat" to it.latitude, "Lon" to it.longitude) },
            "CalcRoad" to Geography.lineString(trip.route), "CalcRoadToStart" to trip.roadToStart(now, stepMillis)?.let(Geography::lineString),
            "StatusCode" to trip.statusCode(now, stepMillis), "CategoryCode" to "CAR"
        )
    }

    /**
     * The ways to reach a trip's people: its driver once one is set and the trip is open (by phone,
     * and over VoIP when the app's line is up), and, unless only the driver is asked for, the call
     * centre of the trip's country.
     */
    private fun callTypes(trip: Trip, type: String, voip: Boolean): JsonElement {
        val code = trip.statusCode(clock(), stepMillis)
        fun method(type: String, name: String, phone: String?) = mapOf("Type" to type, "Name" to name, "Phone" to phone)
        val contacts = mutableListOf<Map<String, Any?>>()
        if (code !in setOf("ENTERED", "CLOSED_OK", "CLOSED_CANCEL")) {
            val methods = listOf(method("call_direct", "Call the driver", trip.driverPhone)) +
                listOfNotNull(method("sip", "Call over the internet", null).takeIf { voip })
            contacts += mapOf("Type" to "driver", "Title" to trip.driverName, "Methods" to methods)
        }
        if (type != "driver") {
            val centre = "+${Geography.countryOf(trip.city).phonePrefix}0000000000"
            contacts += mapOf("Type" to "support", "Title" to "Call centre", "Methods" to listOf(method("call_support", "Call centre", centre)))
        }
        return json("Success" to true, "CallTypes" to contacts)
    }

    private fun cancelReasons(trip: Trip) = json(
        "IconUrl" to null,
        "Types" to CANCEL_REASONS.filter { trip.driverAssignedAt != null || it.key != "81" }.map { (key, value) -> mapOf("key" to key, "value" to value) }
    )

    private fun cancelOrder(trip: Trip, call: Call): JsonElement {
        val code = trip.statusCode(clock(), stepMillis)
        if (code == "DOING" || code.startsWith("CLOSED")) return json("Success" to false, "Message" to "The order can't be cancelled now")
        val reason = call.param("reason")
        trip.canceledAt = clock()
        trip.cancelReason = CANCEL_REASONS[reason] ?: reason
        return success("Order ${trip.id} cancelled")
    }

    private fun addWaitTime(trip: Trip): JsonElement {
        if (trip.statusCode(clock(), stepMillis) != "ENTERED") return json("Success" to false, "Message" to "A driver is already on the way")
        trip.searchStartedAt = clock()
        return success("Searching on")
    }

    private fun deleteTrip(trip: Trip): JsonElement {
        if (!trip.closed(clock(), stepMillis)) return json("Success" to false, "Message" to "Only a finished trip can be deleted")
        trip.deleted = true
        return success("Deleted")
    }

    /** Applies the edit-trip screen's changes that the trip's status allows (allowedChanges); any other refuses the whole edit. */
    private fun editOrder(trip: Trip, call: Call): JsonElement {
        val allowed = allowedChanges(trip.statusCode(clock(), stepMillis))
        if (allowed["ChangeRoutePoints"] != true) {
            return json("Success" to false, "Message" to "The order can't be changed now")
        }
        if (call.body.has("route")) {
            val (route, addresses) = routeOf(call.body)
            val tariff = tariffsOf(call.body).first()
            if (allowed["ChangeStartPoint"] != true && route.first() != trip.route.first() ||
                allowed["ChangeTariff"] != true && tariff != trip.tariff
            ) {
                return json("Success" to false, "Message" to "The driver is on the way: the start and the tariff stay")
            }
            trip.route = route
            trip.addresses = addresses
            trip.tariff = tariff
            trip.carrier = call.int("carrier")
            trip.price = priceOf(call, trip.tariff, route, trip.options)
        }
        call.body.get("comment")?.takeUnless { it.isJsonNull }?.let { trip.comment = it.asString }
        call.body.getAsJsonObject("paymentInfo")?.let { payment ->
            payment.get("type")?.takeUnless { it.isJsonNull }?.let { trip.paymentType = it.asString }
            payment.get("accountId")?.takeUnless { it.isJsonNull }?.let { trip.account = it.asInt }
        }
        return success("Order ${trip.id}: ${money(trip.city, trip.price)}")
    }

    private fun sendReceipt(trip: Trip, call: Call): JsonElement {
        if (trip.statusCode(clock(), stepMillis) != "CLOSED_OK") return json("Success" to false, "Message" to "The trip is not finished")
        val email = call.param("email")?.trim()?.takeIf { EMAIL.matches(it) }
            ?: return json("Success" to false, "Message" to "Wrong e-mail address: give one like name@example.com")
        return json("Success" to true, "Message" to "Receipt sent to $email", "Message2" to money(trip.city, trip.price))
    }

    private fun review(trip: Trip, call: Call): JsonElement {
        if (trip.statusCode(clock(), stepMillis) != "CLOSED_OK") return json("Success" to false, "Message" to "The trip is not finished")
        trip.review = "${call.param("liked")}: ${call.body.get("reasons") ?: ""} ${call.param("comment").orEmpty()}"
        return success("Thank you")
    }

    private fun acceptOffer(trip: Trip, call: Call): JsonElement {
        if (trip.statusCode(clock(), stepMillis) != "ENTERED" || call.param("offerId") != trip.offerId()) {
            return json("Success" to false, "Message" to "The offer is gone")
        }
        trip.price = trip.offerPrice()
        trip.driverAssignedAt = clock()
        return success("${trip.driverName} is on the way")
    }

    private fun declineOffer(trip: Trip, call: Call): JsonElement {
        val offerId = call.param("offerId") ?: return json("Success" to false, "Message" to "No offer")
        if (offerId != trip.offerId()) return json("Success" to false, "Message" to "The offer is gone")
        trip.declinedOffers += offerId
        trip.offerSent = false
        return success("Declined")
    }

    private fun chatMessages(trip: Trip) = JsonArray().apply {
        trip.chat.forEach { line ->
            add(json("ID" to line.id, "Date" to DATE.format(Date(line.time)), "Text" to line.text, "Type" to if (line.fromClient) 0 else 1,
                "IsRead" to if (line.read) 1 else 0, "DriverName" to trip.driverName, "User" to if (line.fromClient) trip.phone else trip.driverName))
            if (!line.fromClient) line.read = true
        }
    }

    private fun sendChat(trip: Trip, call: Call): JsonElement {
        if (trip.driverAssignedAt == null && trip.statusCode(clock(), stepMillis) == "ENTERED") {
            return json("Success" to false, "Message" to "No driver yet")
        }
        val text = call.param("text")?.trim().orEmpty()
        if (text.isEmpty()) return json("Success" to false, "Message" to "Empty message")
        trip.chat += ChatLine(trip.chat.size + 1L, true, text, clock(), read = true)
        return success("Sent")
    }

    // Payments

    /** The account's balance and its bonuses (the promos' part of it) are sent as money in the city's currency. */
    private fun paymentMethods(account: Account, city: City) = gson.toJsonTree(
        listOf(
            mapOf("ID" to 0, "Type" to "Cash", "Name" to "Cash", "ShortName" to "Cash", "Active" to true, "IsCurrent" to account.cards.isEmpty()),
            mapOf("ID" to 1, "Type" to "Account", "Name" to "Personal account", "ShortName" to "Account", "Active" to true,
                "Balance" to account.balance, "BalanceString" to money(city, account.balance), "RealBalanceString" to money(city, account.balance),
                "BonusString" to money(city, account.movements.sumOf { it.get("BonusSum").asLong }),
                "Description" to "Personal account of +${account.phone}", "ReplenishmentScreenSupported" to true, "Owned" to true, "IsCurrent" to true,
                // The cards are bound to the account (AlfaCreateBinding names it), whose screen lists them.
                "BankCards" to account.cards),
            mapOf("ID" to 2, "Type" to "BankCard", "Name" to "Bank card", "ShortName" to "Card", "Active" to account.cards.isNotEmpty(),
                "BankCards" to account.cards, "IsCurrent" to account.cards.isNotEmpty())
        )
    )

    private fun replenishmentInfo(call: Call) = json(
        "Hint" to "From 100 to 10000", "Currency" to Geography.countryOf(callerCity(call)).currencySign, "Text" to "Top your account up by card"
    )

    private fun callerCity(call: Call) = Geography.city(call.int("city")) ?: Geography.cities.first()

    /** A movement as money in the city's currency; a bonus only where it has one. */
    private fun movementJson(movement: JsonObject, city: City) = movement.deepCopy().apply {
        addProperty("Sum", money(city, get("Sum").asLong))
        val bonus = get("BonusSum").asLong
        if (bonus > 0) addProperty("BonusSum", money(city, bonus)) else remove("BonusSum")
    }

    /** A top-up's bank form; the sum is credited once the bank completes that payment. */
    private fun topUp(account: Account, call: Call): JsonElement {
        val sum = call.param("sum")?.toLongOrNull()?.takeIf { it in 100..10_000 }
            ?: return json("ErrorMessage" to "The sum must be from 100 to 10000")
        val form = "${baseUrl}acquiring/pay?order=${nextId++}&sum=$sum"
        acquiring[form] = {
            account.balance += sum
            account.movements += json("Sum" to sum, "BonusSum" to 0, "Description" to "Top-up", "Spending" to false)
        }
        return json("FormUrl" to form, "Inside" to true)
    }

    /** A binding's bank form; the card is added once the bank completes it, and the first card of an account becomes its default. */
    private fun bindCard(account: Account, call: Call): JsonElement {
        val form = "${baseUrl}acquiring/bind?order=${nextId++}&account=${call.param("accountId")}"
        acquiring[form] = {
            val status = if (account.cards.isEmpty()) "ACTIVE" else "BOUND"
            account.cards += json("BindingId" to nextId++, "MaskedPan" to "4000 00** **** %04d".format(account.cards.size + 1), "Name" to "Card", "CardStatus" to status)
        }
        return json("FormUrl" to form, "Inside" to true)
    }

    private fun unbindCard(account: Account, call: Call): JsonElement {
        val card = account.cards.find { it.get("BindingId").asLong == call.long("bindingId") }
            ?: return json("ErrorMessage" to "No card ${call.param("bindingId")}")
        account.cards.remove(card)
        return json("ErrorMessage" to "")
    }

    /** The chosen card becomes the only active one; no id leaves none active. */
    private fun setDefaultCard(account: Account, call: Call): JsonElement {
        val id = call.long("id")
        val card = account.cards.find { it.get("BindingId").asLong == id }
        if (id != null && card == null) return json("Success" to false, "Message" to "No card $id")
        account.cards.forEach { it.addProperty("CardStatus", if (it === card) "ACTIVE" else "BOUND") }
        return success(if (card == null) "No default card" else "Card ${card.get("MaskedPan").asString} is now the default")
    }

    // Partner wallet: a code to the phone, then the wallet made with the personal info

    private fun calsavo(action: String, account: Account, call: Call): JsonElement = when (action) {
        "code/request" -> {
            account.walletCode = (1..CODE_LENGTH).map { random.nextInt(10) }.joinToString("")
            account.walletCodeConfirmed = false
            smsGate(account.phone, account.walletCode!!)
            success("The code was sent to +${account.phone}")
        }
        "code/confirm" -> {
            account.walletCodeConfirmed = account.walletCode != null && call.param("code") == account.walletCode
            if (account.walletCodeConfirmed) success("Phone confirmed") else json("Success" to false, "Message" to "Wrong code")
        }
        "account/create" -> createWallet(account, call)
        "account", "account/refresh" -> account.wallet?.deepCopy()
            ?: json("Success" to true, "Promotion" to "LocalRegistration", "IsActive" to false, "Saldo" to "", "AccountStatusText" to "Create a wallet")
        "top-up-methods" -> account.wallet?.let { wallet ->
            json("Success" to true, "Methods" to WALLET_TOP_UPS.map { (code, method) ->
                val (name, types) = method
                mapOf("Code" to code, "Name" to name, "Types" to types.map { type ->
                    mapOf(
                        "Name" to type, "AccountId" to wallet.get("Id").asString, "HeaderText" to "Top up by $type",
                        "FooterText" to "The money arrives within minutes",
                        "Instruction" to listOf(mapOf("Description" to "Choose the wallet top-up in $type"), mapOf("Description" to "Enter the wallet id ${wallet.get("Id").asString}"))
                    )
                })
            })
        } ?: json("Success" to false, "Message" to "Create the wallet first")
        else -> throw HttpError(404, "Unknown action api/v1/calsavo/$action")
    }

    private fun createWallet(account: Account, call: Call): JsonElement {
        if (!account.walletCodeConfirmed) return json("Success" to false, "Message" to "Confirm the phone first")
        val name = call.param("name") ?: return json("Success" to false, "Message" to "The name is required")
        account.walletCode = null
        account.walletCodeConfirmed = false
        account.wallet = json(
            "Success" to true, "Message" to "The wallet is ready", "Id" to "W${account.phone}", "IsActive" to true, "IsPremium" to false,
            "Saldo" to money(callerCity(call), 0), "AccountVersionText" to "Wallet of ${listOfNotNull(name, call.param("surname")).joinToString(" ")}"
        )
        return account.wallet!!.deepCopy()
    }

    // Support tickets

    private fun tickets(account: Account, call: Call) = JsonArray().apply {
        val orderId = call.long("orderId")
        account.tickets.filter { orderId == null || it.get("BaseIdTarget")?.asLong == orderId }.forEach { add(it) }
    }

    private fun ticketMessages(account: Account, call: Call) = JsonArray().apply {
        val ticketId = call.long("ticketId") ?: throw HttpError(400, "No ticket id")
        account.ticketLines[ticketId]?.forEach { add(it) } ?: throw HttpError(404, "No ticket $ticketId")
    }

    /** A message to an open ticket, or a new ticket of its type. */
    private fun sendTicket(account: Account, call: Call): JsonElement {
        fun field(vararg names: String) = names.firstNotNullOfOrNull { call.body.get(it)?.takeUnless(JsonElement::isJsonNull)?.asString }
        val text = field("text", "Text", "message", "Message")?.trim().orEmpty()
        if (text.isEmpty()) return json("Success" to false, "Message" to "Empty message")
        val id = field("ticketId", "TicketId", "id", "ID")?.toLongOrNull()
            ?.takeIf { account.ticketLines.containsKey(it) }
            ?: run {
                val newId = nextId++
                val type = field("type", "Type", "NoteTypeId", "ticketType")?.toIntOrNull() ?: TICKET_TYPES.keys.first().toInt()
                account.tickets += json(
                    "ID" to newId, "Status" to "Open", "Date" to DATE.format(Date(clock())), "Phone" to account.phone,
                    "NoteTypeId" to type, "NoteType" to TICKET_TYPES[type.toString()], "BaseIdTarget" to field("tripId", "TripId", "OrderId", "orderId")?.toLongOrNull(),
                    "NewMessagesExist" to 0
                )
                account.ticketLines[newId] = mutableListOf()
                newId
            }
        val lines = account.ticketLines.getValue(id)
        lines += json("ID" to lines.size + 1, "NoteId" to id, "User" to account.phone, "Date" to DATE.format(Date(clock())), "Text" to text, "Type" to 0, "IsRead" to 1)
        return json("Success" to true, "ID" to id, "Message" to "Ticket $id")
    }

    // Emergency phones

    private fun emergencyScreen(account: Account) = json(
        "Description" to "These contacts get your trip when you press SOS",
        "CanAddNew" to (account.emergency.size < MAX_EMERGENCY),
        "EmergencyPhones" to JsonArray().apply { account.emergency.forEach { add(it) } }
    )

    private fun emergency(method: String, id: Int?, account: Account, call: Call): JsonElement {
        // The contact's number is the body's: the query's "phone" is the caller's own, added to every call.
        val phone = digits(call.body.get("phone")?.takeIf { it.isJsonPrimitive }?.asString).takeIf { it.length >= 10 }
        if (method in setOf("POST", "PUT") && phone == null) return json("Success" to false, "Message" to "Wrong phone number: give all its digits")
        val existing = id?.let { account.emergency.find { entry -> entry.get("id").asInt == it } }
        return when (method) {
            "GET" -> emergencyScreen(account)
            "POST" -> {
                if (account.emergency.size >= MAX_EMERGENCY) return json("Success" to false, "Message" to "At most $MAX_EMERGENCY contacts")
                val newId = (account.emergency.maxOfOrNull { it.get("id").asInt } ?: 0) + 1
                account.emergency += json("id" to newId, "name" to (call.param("name") ?: ""), "phone" to phone)
                success("Contact added")
            }
            "PUT" -> existing?.let {
                it.addProperty("name", call.param("name") ?: it.get("name").asString)
                it.addProperty("phone", phone)
                success("Contact saved")
            } ?: throw HttpError(404, "No contact $id")
            "DELETE" -> if (existing != null && account.emergency.remove(existing)) success("Contact deleted") else throw HttpError(404, "No contact $id")
            else -> throw HttpError(405, "Method $method")
        }
    }

    private fun remoteString(locale: String, call: Call): JsonElement {
        val code = call.param("code") ?: throw HttpError(400, "No code")
        val text = STRINGS[code]?.get(locale) ?: return json("Success" to false, "Message" to "No string $code in $locale")
        return json("Success" to true, "Value" to text)
    }

    // The socket

    private inner class SocketListener(private val phone: String) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@StubServer) { sockets[webSocket] = phone }
            // The client's SIP line, on which drivers call it.
            send(webSocket, "sip", "set", json("Login" to phone, "Password" to "sip-$phone", "Server" to SIP_SERVER, "StunServer" to SIP_SERVER))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            when (message.get("type")?.asString) {
                "status_v1" -> synchronized(this@StubServer) {
                    accounts[phone]?.let { send(webSocket, "status_all_v1", "set", tripsOf(it)) }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(this@StubServer) { sockets.remove(webSocket) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@StubServer) { sockets.remove(webSocket) }
        }
    }

    private fun send(socket: WebSocket, type: String, event: String, data: JsonElement?) {
        socket.send(gson.toJson(json("type" to type, "event" to event, "data" to data?.let(gson::toJson), "guid" to UUID.randomUUID().toString())))
    }

    /** Tells each phone's sockets of its orders' new statuses and of offers for bargained orders. */
    private fun pushChanges() = synchronized(this) {
        val now = clock()
        for (trip in trips.values) {
            val targets = sockets.filterValues { it == trip.phone }.keys
            val code = trip.statusCode(now, stepMillis)
            if (pushedStatus[trip.id] != code) {
                pushedStatus[trip.id] = code
                targets.forEach { send(it, "status", "set", JsonArray().apply { add(status(trip)) }) }
            }
            // A driver makes his offer half a step into the search.
            if (trip.bargain && code == "ENTERED" && !trip.offerSent && targets.isNotEmpty() && now >= trip.searchStartedAt + stepMillis / 2) {
                trip.offerSent = true
                val offer = json(
                    "OfferId" to trip.offerId(), "Car" to "Lada Vesta, ${trip.carNumber}", "FeedTime" to "${trip.tariff.feedMinutes} min",
                    "Distance" to "%.1f km".format(Locale.US, Geography.distanceKm(trip.driverStart, trip.route.first())),
                    "Price" to money(trip.city, trip.offerPrice()), "ExpirationTimestamp" to (now + stepMillis) / 1000
                )
                targets.forEach { send(it, "offer", "add", offer) }
            }
        }
        for (ride in jointTrips.values) for ((phone, seats) in ride.reserved) {
            val state = "${ride.statusCode(now)} $seats"
            if (pushedRides.put(ride.id to phone, state) != state) {
                val account = accounts[phone] ?: continue
                sockets.filterValues { it == phone }.keys.forEach { send(it, "SharedIntercityOrder_Changed", "set", shortJointTrip(ride, account)) }
            }
        }
    }

    // Joint trips: drivers' rides between cities, booked by the seat

    /** The city of a searched point: its place, else the one nearest to its coordinates. */
    private fun cityOf(point: JsonObject?): City? {
        val place = point?.get("PlaceId")?.takeUnless { it.isJsonNull }?.asInt
        Geography.city(place)?.let { return it }
        val lat = point?.get("Latitude")?.takeUnless { it.isJsonNull }?.asDouble ?: return null
        val lon = point.get("Longitude")?.takeUnless { it.isJsonNull }?.asDouble ?: return null
        return Geography.nearestCity(LatLon(lat, lon))
    }

    /** The rides from the search's city to its other one that leave within a day of its date (of now without one). */
    private fun ridesOf(call: Call): List<JointTrip> {
        val from = cityOf(call.body.getAsJsonObject("from"))
        val to = cityOf(call.body.getAsJsonObject("to"))
        if (from == null || to == null || from == to) return emptyList()
        val start = maxOf(clock(), call.param("date")?.let { runCatching { DATE.parse(it)!!.time }.getOrNull() } ?: 0L)
        val midnight = start / DAY * DAY
        return listOf(midnight, midnight + DAY).flatMap { day -> JointTrip.DEPARTURE_HOURS.map { day + it * 3_600_000L } }
            .filter { it > start && it < start + DAY }
            .map { departure ->
                jointTrips.values.find { it.from == from && it.to == to && it.departure == departure }
                    ?: JointTrip(nextId++, from, to, departure).also { jointTrips[it.id] = it }
            }
    }

    /** The search's session: the one the client sends back, else a new one. */
    private fun session(call: Call) = call.param("session") ?: UUID.randomUUID().toString()

    private fun jointTrip(id: String): JointTrip = jointTrips[id.toLongOrNull()] ?: throw HttpError(404, "No ride $id")

    /** A ride's points are its cities: the title names each, and no place name repeats it. */
    private fun jointPoints(ride: JointTrip) = listOf(ride.from, ride.to).map { city ->
        mapOf("Title" to city.name, "Subtitle" to city.region, "Latitude" to city.center.latitude, "Longitude" to city.center.longitude,
            "PlaceId" to city.id)
    }

    private fun seatPrice(ride: JointTrip) =
        mapOf("Title" to "${money(ride.from, ride.seatPrice)} a seat", "Subtitle" to "Paid to the driver", "Value" to ride.seatPrice)

    private fun clientInfo(ride: JointTrip, phone: String?) = ride.reserved[phone]?.let { mapOf("SeatsReserved" to it, "Status" to "ACCEPTED") }

    private fun rideDetails(ride: JointTrip, code: String) = mapOf(
        "Status" to JOINT_STATUS.getValue(code),
        "Time" to "${DATE.format(Date(ride.departure))} - ${DATE.format(Date(ride.arrival)).substringAfter(' ')}",
        "Comment" to "${ride.from.name} - ${ride.to.name}, ${ride.km.toLong()} km"
    )

    private fun searchJointTrips(call: Call, account: Account?) = json(
        "Success" to true,
        "Orders" to JsonArray().apply {
            ridesOf(call).forEach { ride ->
                add(json("Id" to ride.id, "ClientInfoShort" to clientInfo(ride, account?.phone), "Points" to jointPoints(ride),
                    "PriceDetails" to seatPrice(ride), "FreeSeats" to ride.freeSeats(), "StartDateTimeString" to DATE.format(Date(ride.departure))))
            }
        },
        "CacheGuid" to session(call)
    )

    private fun hasName(account: Account) = account.profile.get("Name")?.takeIf { it.isJsonPrimitive }?.asString.isNullOrBlank().not()

    /** A ride as its screen shows it to the client: the booking is open to them before it leaves, with a free seat and none booked yet. */
    private fun jointTripInfo(ride: JointTrip, account: Account): JsonElement {
        val code = ride.statusCode(clock())
        val booked = ride.reserved[account.phone]
        return json(
            "Success" to true, "Id" to ride.id, "StatusCode" to code, "WaitingDeadline" to ride.departure / 1000,
            "Route" to mapOf("Points" to jointPoints(ride), "Geometry" to ride.geometry().map { mapOf("Latitude" to it.latitude, "Longitude" to it.longitude) }),
            "PriceDetails" to seatPrice(ride), "FreeSeats" to ride.freeSeats(), "ClientInfoDetails" to clientInfo(ride, account.phone),
            "Driver" to mapOf("Name" to ride.driverName, "Rating" to mapOf("Value" to ride.driverRating)),
            "Details" to rideDetails(ride, code), "AllowChatToDriver" to false, "AllowCallToDriver" to false,
            "ProfileRequiredFields" to listOf(mapOf("Type" to "Name", "FillingDegree" to "strict")).takeUnless { hasName(account) },
            "CanEnter" to (code == "DRIVER_SET" && booked == null && ride.freeSeats() > 0)
        )
    }

    /** Books the seats asked for (replacing the client's earlier booking) while the ride takes bookings and has them free. */
    private fun enterJointTrip(ride: JointTrip, account: Account, call: Call): JsonElement {
        val seats = call.int("seats") ?: throw HttpError(400, "No seats")
        val free = ride.freeSeats() + (ride.reserved[account.phone] ?: 0)
        return when {
            ride.statusCode(clock()) != "DRIVER_SET" -> json("Success" to false, "Message" to "The ride has left")
            !hasName(account) -> json("Success" to false, "Message" to "Give your name to the driver first")
            seats < 1 || seats > free -> json("Success" to false, "Message" to "$free seats are free")
            else -> {
                ride.reserved[account.phone] = seats
                success("$seats seats booked: ${ride.from.name} - ${ride.to.name}, ${DATE.format(Date(ride.departure))}")
            }
        }
    }

    private fun leaveJointTrip(ride: JointTrip, account: Account): JsonElement = when {
        account.phone !in ride.reserved -> json("Success" to false, "Message" to "You have no seats on this ride")
        ride.statusCode(clock()) != "DRIVER_SET" -> json("Success" to false, "Message" to "The ride has left")
        else -> success("${ride.reserved.remove(account.phone)} seats are free again")
    }

    /** A ride the client has seats on, as its status: a joint trip by its type. */
    private fun bookedRide(id: Long, account: Account) =
        jointTrips[id]?.takeIf { account.phone in it.reserved }?.let { shortJointTrip(it, account).apply { addProperty("Type", "SHORT_JOINT_TRIP") } }

    /** A booked ride as the client's trips list it. */
    private fun shortJointTrip(ride: JointTrip, account: Account): JsonObject {
        val code = ride.statusCode(clock())
        return json(
            "Id" to ride.id, "Date" to DATE.format(Date(ride.departure)), "StatusCode" to code, "StatusShort" to JOINT_STATUS.getValue(code).substringAfter("|||"),
            "WaitingDeadline" to ride.departure / 1000, "Points" to jointPoints(ride), "Details" to rideDetails(ride, code),
            "ClientInfoShort" to clientInfo(ride, account.phone), "DateCreateTimeStamp" to ride.departure / 1000, "PriceDetails" to seatPrice(ride),
            "Driver" to mapOf("Name" to ride.driverName, "Rating" to mapOf("Value" to ride.driverRating))
        )
    }

    /** Where to meet at an address: at its house, and at the corners with the streets nearest to it. */
    private fun meetPoints(call: Call): JsonElement {
        val city = Geography.city(call.int("cityId")) ?: return JsonArray()
        val street = city.streets.find { it.id == call.int("streetId") } ?: return JsonArray()
        return JsonArray().apply {
            add("${street.name}${call.param("house")?.let { ", $it" }.orEmpty()}, at the entrance")
            city.streets.filter { it != street }.sortedBy { Geography.distanceKm(it.location, street.location) }.take(2)
                .forEach { add("Corner of ${street.name} and ${it.name}") }
        }
    }

    // JSON

    private fun json(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (key, value) -> add(key, value as? JsonElement ?: gson.toJsonTree(value)) }
    }

    private fun success(message: String) = json("Success" to true, "Message" to message)

    private fun error(message: String) = json("Success" to false, "Message" to message, "Error" to mapOf("Code" to "Error"))

    companion object {
        const val SERVICES = "Services/Public.svc/"
        private const val CODE_LENGTH = 4
        private const val RESEND_SECONDS = 30L
        private const val MAX_ATTEMPTS = 3
        private const val MAX_EMERGENCY = 5
        private const val SIP_SERVER = "127.0.0.1:5060"
        /** The bank's short number that takes transfer commands by SMS and USSD. */
        private const val BANK_PHONE = "900"
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        /**
         * The app's server date (DateFormats.dateFormat), in UTC as the startup names the zone: a search's and a
         * ride's date the app sends, and each date it shows as it comes (a trip's, a chat line's, a ticket's).
         */
        private val DATE = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        private const val DAY = 86_400_000L
        private val JOINT_STATUS = mapOf(
            "DRIVER_SET" to "Leaves in #minutes_to_driver_in_place# min|||Leaves soon", "DOING" to "On the way", "CLOSED_OK" to "Arrived"
        )
        private val MARKER_COLORS = listOf("#E53935", "#1E88E5", "#43A047", "#FDD835", "#8E24AA")
        private val STATUS_TEXT = mapOf(
            "ENTERED" to "Looking for a car", "DRIVER_SET" to "A car is on the way", "DRIVER_WAIT" to "The car is waiting",
            "WAIT_CLIENT" to "The car is waiting, the driver knows you are coming",
            "DOING" to "On the way", "CLOSED_OK" to "Finished", "CLOSED_CANCEL" to "Cancelled"
        )
        private val CANCEL_REASONS = linkedMapOf("80" to "Plans changed", "81" to "The driver is late", "82" to "Ordered by mistake")
        private val REVIEW_POSITIVE = linkedMapOf("1" to "Polite driver", "2" to "Clean car")
        private val REVIEW_NEGATIVE = linkedMapOf("11" to "Rude driver", "12" to "Dirty car", "13" to "Long wait")
        private val TICKET_TYPES = linkedMapOf("6" to "Trip", "2" to "Payment", "3" to "App")
        private val OPTIONS = mapOf("child" to "Child seat", "pet" to "Pet", "luggage" to "Big luggage")
        private const val WISH_PRICE = 50L
        private val CARRIERS = listOf(Triple(1, "City taxi", 100L), Triple(2, "Night fleet", 90L))
        /** A courier's route: where the parcel is picked up, where it goes, and the parcel itself (its comment and delivery options). */
        private val COURIER_ROUTE = mapOf("Points" to listOf(mapOf("Title" to "Pick up at", "Required" to 1), mapOf("Title" to "Deliver to", "Required" to 1),
            mapOf("Title" to "Parcel", "Type" to "delivery")))
        private val COURIER_OPTION = mapOf("ID" to 11, "Name" to "Fragile", "Type" to "boolean", "Price" to 30, "ShowingPlace" to "delivery_screen",
            "PriceTextSelected" to "+@price")
        private val PROMOS = mapOf("WELCOME" to 100L, "AUTUMN" to 50L)
        /** The texts the app asks for by code (the about screen's, the menu's share message), in each of [LOCALES]. */
        private val STRINGS = mapOf(
            "AboutText" to mapOf(
                "en" to "Priravik brings a taxi or a courier in your city: pick the route, the tariff and the payment, and follow the car on the map.",
                "ru" to "Priravik — такси и курьер в вашем городе: выберите маршрут, тариф и оплату и следите за машиной на карте.",
                "kk" to "Priravik — қалаңыздағы такси мен курьер: бағытты, тарифті және төлем тәсілін таңдап, көлікті картадан бақылаңыз."),
            "Share" to mapOf(
                "en" to "Ride with Priravik: a taxi in a few taps.",
                "ru" to "Поезжайте с Priravik: такси в пару касаний.",
                "kk" to "Priravik-пен жүріңіз: такси бірнеше түртумен.")
        )
        private val LOCALES = listOf(listOf("English", "en", "US"), listOf("Русский", "ru", "RU"), listOf("Қазақша", "kk", "KZ"))
        private val WALLET_TOP_UPS = linkedMapOf("atm" to ("ATM" to listOf("ATM")), "internetbanking" to ("Internet banking" to listOf("Internet banking", "Mobile app")))

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(smsGate = { phone, code -> println("SMS to +$phone: code $code") })
            server.start(args.firstOrNull()?.toInt() ?: 0)
            println("Stub server at ${server.baseUrl} (API under ${server.baseUrl}$SERVICES)")
            Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
            Thread.currentThread().join()
        }
    }
}

/**
 * The server's sockets speak plain HTTP only: a connection that opens with a TLS handshake record
 * (the app pings a host over https before http) ends at once, as a plain HTTP server refuses it,
 * instead of its bytes being read as a request line until the app's read timeout.
 */
private object PlainHttpSockets : ServerSocketFactory() {
    override fun createServerSocket(): ServerSocket = object : ServerSocket() {
        override fun accept(): Socket = PlainHttpSocket().also { implAccept(it) }
    }
    override fun createServerSocket(port: Int) = createServerSocket(port, 50)
    override fun createServerSocket(port: Int, backlog: Int) = createServerSocket(port, backlog, null)
    override fun createServerSocket(port: Int, backlog: Int, address: InetAddress?) =
        createServerSocket().apply { bind(InetSocketAddress(address, port), backlog) }

    private class PlainHttpSocket : Socket() {
        private var input: InputStream? = null

        override fun getInputStream(): InputStream = input ?: object : FilterInputStream(super.getInputStream()) {
            private var first = true
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                val count = super.read(b, off, len)
                if (first && count > 0) {
                    first = false
                    if (b[off] == 0x16.toByte()) return -1
                }
                return count
            }
        }.also { input = it }
    }
}
