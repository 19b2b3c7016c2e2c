package com.priravik.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.TariffCalculateResponse
import com.priravik.priravik.struct.query.PointLocation
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The replacement server answers the app's actions (ApiAction paths, the query and JSON body the
 * client sends) with JSON that the app's own models read. The calls go over HTTP as ApiClient
 * makes them; ApiClient itself waits for the models and helpers it is built on.
 */
@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    private var now = 1_700_000_000_000L
    private val server = StubServer(clock = { now }, stepMillis = STEP)
    private val http = OkHttpClient()
    private val gson = Gson()
    private val platform = "android"

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    private fun call(action: ApiAction, query: Map<String, Any?> = emptyMap(), body: Any? = null, auth: Pair<String, String>? = null): Pair<Int, String> {
        val url = (server.baseUrl + StubServer.SERVICES + action.action).toHttpUrl().newBuilder().apply {
            auth?.let { (phone, key) -> addQueryParameter("phone", phone).addQueryParameter("authKey", key) }
            query.forEach { (key, value) -> addQueryParameter(key, value?.toString()) }
        }.build()
        val request = Request.Builder().url(url).apply {
            if (body != null) post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
        }.build()
        return http.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    private fun login(phone: String = PHONE): Pair<String, String> {
        val sent = gson.fromJson(call(ApiAction.SEND_CODE2.format(SendCodeType.SendCodeChannel.Sms.value), body = mapOf("phone" to phone)).second, CodeResponse::class.java)
        val confirm = mapOf("phone" to phone, "authKey" to sent.authKey, "code" to server.codeFor(phone))
        call(ApiAction.CONFIRM_AUTH_KEY.format("sms"), body = confirm)
        return phone to sent.authKey!!
    }

    /** Order attributes as the app builds them: each route point with its location. */
    private fun attributes(vararg points: PointLocation, tariff: Int = 1) = mapOf(
        "tariffTypes" to listOf(tariff),
        "route" to points.mapIndexed { index, point -> mapOf("addressName" to "Point $index", "location" to point) },
        "guid" to "guid-${points.size}-$tariff"
    )

    @Test
    fun loginCodeIsSentPerPhoneAndOnlyTheRightCodeConfirmsIt() {
        val (_, types) = call(ApiAction.GET_SEND_CODE_TYPES)
        assertTrue(types.contains("\"sms\""))

        val (code, text) = call(ApiAction.SEND_CODE2.format("sms"), body = mapOf("phone" to "+7 (900) 123-45-67"))
        assertEquals(200, code)
        val sent = gson.fromJson(text, CodeResponse::class.java)
        assertEquals(true, sent.success)
        assertEquals(SendCodeType.SendCodeChannel.Sms, sent.type)
        val smsCode = server.codeFor(PHONE)!!
        assertEquals(sent.length, smsCode.length)

        val tooEarly = gson.fromJson(call(ApiAction.SEND_CODE2.format("sms"), body = mapOf("phone" to PHONE)).second, CodeResponse::class.java)
        assertEquals(false, tooEarly.success)
        assertTrue(tooEarly.nextTryInSeconds!! > 0)
        assertEquals(false, gson.fromJson(call(ApiAction.SEND_CODE2.format("sms"), body = mapOf("phone" to "123")).second, CodeResponse::class.java).success)

        val wrongCode = (smsCode.toInt() + 1).toString().padStart(smsCode.length, '0').takeLast(smsCode.length)
        val refused = gson.fromJson(call(ApiAction.CONFIRM_AUTH_KEY.format("sms"), body = mapOf("phone" to PHONE, "authKey" to sent.authKey, "code" to wrongCode)).second, JsonObject::class.java)
        assertFalse(refused.get("Success").asBoolean)
        assertTrue(refused.get("Message").asString.startsWith("Wrong code"))
        assertEquals(401, call(ApiAction.PROFILE, auth = PHONE to sent.authKey!!).first)

        val confirmed = gson.fromJson(call(ApiAction.CONFIRM_AUTH_KEY.format("sms"), body = mapOf("phone" to PHONE, "authKey" to sent.authKey, "code" to smsCode)).second, JsonObject::class.java)
        assertTrue(confirmed.get("Success").asBoolean)
        assertEquals(200, call(ApiAction.PROFILE, auth = PHONE to sent.authKey!!).first)
        val hello = gson.fromJson(call(ApiAction.HELLO.format(platform), body = emptyMap<String, Any>(), auth = PHONE to sent.authKey!!).second, JsonObject::class.java)
        assertTrue(hello.get("Success").asBoolean)
        assertTrue(hello.getAsJsonObject("SocketToolkit").get("Server").asString.startsWith("ws://127.0.0.1:"))
    }

    @Test
    fun tariffPricesFollowTheRoutesLength() {
        val auth = login()
        val near = attributes(PointLocation(55.7899, 49.1139), PointLocation(55.7935, 49.1268))
        val far = attributes(PointLocation(55.7899, 49.1139), PointLocation(55.7580, 49.2160))
        val listType = object : TypeToken<List<TariffCalculateResponse>>() {}.type
        fun prices(body: Any): Map<String, Long> =
            gson.fromJson<List<TariffCalculateResponse>>(call(ApiAction.TARIFFS_CALCULATE.format(platform), body = body, auth = auth).second, listType)
                .associate { it.title!! to it.subtitle!!.substringBefore(' ').toLong() }

        val nearPrices = prices(near)
        val farPrices = prices(far)
        assertEquals(setOf("1", "2", "3"), nearPrices.keys)
        assertTrue(farPrices.getValue("1") > nearPrices.getValue("1"))
        assertTrue(farPrices.getValue("2") > farPrices.getValue("1"))

        val single = call(ApiAction.TARIFFS_CALCULATE.format(platform), body = attributes(PointLocation(55.7899, 49.1139)), auth = auth)
        assertEquals(400, single.first)
    }

    @Test
    fun orderIsCreatedAndItsStatusAndDriverMoveOnWithTime() {
        val auth = login()
        val body = attributes(PointLocation(55.7899, 49.1139), PointLocation(55.7580, 49.2160), tariff = 2)
        assertEquals(401, call(ApiAction.ORDER.format(platform), body = body).first)
        val created = gson.fromJson(call(ApiAction.ORDER.format(platform), body = body, auth = auth).second, JsonObject::class.java)
        assertTrue(created.get("Success").asBoolean)
        val id = created.get("ID").asLong
        assertEquals(id, gson.fromJson(call(ApiAction.ORDER.format(platform), body = body, auth = auth).second, JsonObject::class.java).get("ID").asLong)

        fun status() = gson.fromJson(call(ApiAction.STATUS, mapOf("orderId" to id), auth = auth).second, JsonObject::class.java)
        fun driverLat() = gson.fromJson(call(ApiAction.TRACK_ORDER, mapOf("orderId" to id), auth = auth).second, JsonObject::class.java).get("DriverLat")?.asDouble
        fun contacts(type: String) = gson.fromJson(call(ApiAction.GET_CALL_CONTACTS.format(id, type), mapOf("orderId" to id, "fromMap" to true), auth = auth).second, JsonObject::class.java)
            .getAsJsonArray("CallTypes").map { it.asJsonObject }
        assertEquals("ENTERED", status().get("StatusCode").asString)
        assertEquals(null, driverLat())
        assertTrue(contacts("driver").isEmpty())

        now += STEP + STEP / 4
        assertEquals("DRIVER_SET", status().get("StatusCode").asString)
        assertNotNull(status().get("Driver"))
        val driver = contacts("driver").single().getAsJsonArray("Methods").map { it.asJsonObject }
        assertEquals(listOf(status().get("DriverPhone").asString, null), driver.map { it.get("Phone")?.takeUnless { p -> p.isJsonNull }?.asString })
        assertEquals(listOf("driver", "support"), contacts("trip").map { it.get("Type").asString })
        val early = driverLat()!!
        now += STEP / 2
        assertNotEquals(early, driverLat()!!, 1e-9)

        val trips = gson.fromJson(call(ApiAction.STATUS, auth = auth).second, JsonObject::class.java)
        assertEquals(id, trips.getAsJsonArray("Orders").single().asJsonObject.get("ID").asLong)

        now += 3 * STEP
        assertEquals("CLOSED_OK", status().get("StatusCode").asString)
        val cancel = gson.fromJson(call(ApiAction.CANCEL_ORDER.format(platform, id), mapOf("orderId" to id), mapOf("reason" to "80"), auth).second, JsonObject::class.java)
        assertFalse(cancel.get("Success").asBoolean)
        assertEquals(404, call(ApiAction.STATUS, mapOf("orderId" to id), auth = login("79007654321")).first)
    }

    @Test
    fun aPlacedOrderKeepsItsStartAndTariffOnceTheDriverIsSet() {
        val auth = login()
        val start = PointLocation(55.7899, 49.1139)
        val id = gson.fromJson(call(ApiAction.ORDER.format(platform), body = attributes(start, PointLocation(55.7935, 49.1268)), auth = auth).second, JsonObject::class.java).get("ID").asLong
        fun edit(body: Any) = gson.fromJson(call(ApiAction.ORDER_SET.format(platform, id), mapOf("orderId" to id), body, auth).second, JsonObject::class.java)
        fun status() = gson.fromJson(call(ApiAction.STATUS, mapOf("orderId" to id), auth = auth).second, JsonObject::class.java)

        assertTrue(edit(attributes(start, PointLocation(55.7580, 49.2160), tariff = 2)).get("Success").asBoolean)
        assertEquals(2, status().getAsJsonArray("Tariffs").single().asInt)
        now += STEP + STEP / 4
        assertFalse(status().getAsJsonObject("AllowedOrderChanges").get("ChangeStartPoint").asBoolean)
        assertFalse(edit(attributes(PointLocation(55.80, 49.10), PointLocation(55.7580, 49.2160), tariff = 2)).get("Success").asBoolean)
        assertFalse(edit(attributes(start, PointLocation(55.7580, 49.2160), tariff = 1)).get("Success").asBoolean)
        assertTrue(edit(attributes(start, PointLocation(55.7935, 49.1268), tariff = 2) + mapOf("paymentInfo" to mapOf("type" to "Card"))).get("Success").asBoolean)
        assertEquals("Card", status().get("PaymentType").asString)
    }

    @Test
    fun templatesFromTheTemplateScreenAreSavedEditedInPlaceAndDeleted() {
        val auth = login()
        fun templates() = gson.fromJson(call(ApiAction.FAVORITES, auth = auth).second, com.google.gson.JsonArray::class.java).map { it.asJsonObject }
        val home = mapOf("name" to "Home", "markerColor" to "#43A047", "startLatitude" to 55.79, "startLongitude" to 49.11, "startAddressName" to "Baumana 1")
        assertTrue(gson.fromJson(call(ApiAction.FAVORITES_SET, body = home, auth = auth).second, JsonObject::class.java).get("Success").asBoolean)
        val saved = templates().single()
        assertEquals(1, saved.get("Type").asInt)
        assertEquals("#43A047", saved.get("MarkerColor").asString)

        val id = saved.get("ID").asInt
        call(ApiAction.FAVORITES_SET, body = home + mapOf("id" to id.toString(), "name" to "Work", "endLatitude" to 55.80, "endLongitude" to 49.12), auth = auth)
        val edited = templates().single()
        assertEquals(listOf(id, 0, 2), listOf(edited.get("ID").asInt, edited.get("Type").asInt, edited.getAsJsonArray("Route").size()))
        assertEquals("Work", edited.get("Name").asString)
        assertEquals(400, call(ApiAction.FAVORITES_SET, body = mapOf("name" to "Nowhere"), auth = auth).first)

        call(ApiAction.FAVORITES_DEL, mapOf("ids" to id), auth = auth)
        assertTrue(templates().isEmpty())
    }

    @Test
    fun theSocketAnswersTheStatusRequestWithTheOrders() {
        val auth = login()
        val id = gson.fromJson(call(ApiAction.ORDER.format(platform), body = attributes(PointLocation(55.79, 49.11), PointLocation(55.80, 49.12)), auth = auth).second, JsonObject::class.java).get("ID").asLong
        val messages = LinkedBlockingQueue<JsonObject>()
        val request = Request.Builder().url(server.baseUrl.replace("http", "ws") + "socket").header("CS-Phone", PHONE).header("CS-Token", auth.second).build()
        val socket = http.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("""{"type":"status_v1","event":"request"}""")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                messages.add(gson.fromJson(text, JsonObject::class.java))
            }
        })
        val all = generateSequence { messages.poll(5, TimeUnit.SECONDS) }.first { it.get("type").asString == "status_all_v1" }
        val orders = gson.fromJson(all.get("data").asString, JsonObject::class.java).getAsJsonArray("Orders")
        assertEquals(id, orders.single().asJsonObject.get("ID").asLong)
        socket.close(1000, null)
    }

    private companion object {
        const val PHONE = "79001234567"
        const val STEP = 60_000L
    }
}
