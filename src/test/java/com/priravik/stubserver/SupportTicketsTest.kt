package com.priravik.stubserver

import app.model.TicketMessageGSon
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.Ticket
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Support as the ticket screen uses it: the message it sends (its JSON names) opens a ticket of
 * the chosen type bound to the trip, a message with the ticket's id joins that ticket, and the
 * lists read back per trip and per ticket.
 */
@RunWith(RobolectricTestRunner::class)
class SupportTicketsTest {
    private val server = StubServer()
    private val http = OkHttpClient()
    private val gson = Gson()
    private lateinit var auth: Pair<String, String>

    @Before
    fun start() {
        server.start()
        val phone = "79001234567"
        val sent = gson.fromJson(call(ApiAction.SEND_CODE2.format(SendCodeType.SendCodeChannel.Sms.value), body = mapOf("phone" to phone)), CodeResponse::class.java)
        call(ApiAction.CONFIRM_AUTH_KEY.format("sms"), body = mapOf("phone" to phone, "authKey" to sent.authKey, "code" to server.codeFor(phone)))
        auth = phone to sent.authKey!!
    }

    @After
    fun stop() = server.shutdown()

    private fun call(action: ApiAction, query: Map<String, Any?> = emptyMap(), body: Any? = null): String {
        val url = (server.baseUrl + StubServer.SERVICES + action.action).toHttpUrl().newBuilder().apply {
            if (this@SupportTicketsTest::auth.isInitialized) addQueryParameter("phone", auth.first).addQueryParameter("authKey", auth.second)
            query.forEach { (key, value) -> addQueryParameter(key, value?.toString()) }
        }.build()
        val request = Request.Builder().url(url).apply {
            if (body != null) post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
        }.build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun aNewTicketKeepsItsTypeAndTripAndItsMessagesJoinIt() {
        val opened = gson.fromJson(call(ApiAction.SEND_TICKET_POST, body = TicketMessageGSon(null, 2, "Lost my bag", 77)), JsonObject::class.java)
        assertTrue(opened.get("Success").asBoolean)
        val ticketId = opened.get("ID").asLong
        call(ApiAction.SEND_TICKET_POST, body = TicketMessageGSon(ticketId, 2, "It is blue", 77))

        val forTrip = gson.fromJson(call(ApiAction.CREATED_TICKETS, mapOf("orderId" to 77)), Array<Ticket>::class.java)
        assertEquals(ticketId, forTrip.single().id)
        assertEquals(2, forTrip.single().noteTypeId)
        assertEquals(0, gson.fromJson(call(ApiAction.CREATED_TICKETS, mapOf("orderId" to 78)), Array<Ticket>::class.java).size)

        val messages = gson.fromJson(call(ApiAction.TICKET_MESSAGES, mapOf("ticketId" to ticketId)), JsonArray::class.java)
        assertEquals(listOf("Lost my bag", "It is blue"), messages.map { it.asJsonObject.get("Text").asString })
    }
}
