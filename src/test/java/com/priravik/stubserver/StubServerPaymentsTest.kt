package com.priravik.stubserver

import app.model.AcquiringResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.struct.CalsavoTopUpMethodType
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.PaymentMethod
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Bank cards and the partner wallet as the replacement server keeps them, read with the app's
 * own models where they are built.
 */
@RunWith(RobolectricTestRunner::class)
class StubServerPaymentsTest {
    private val sms = mutableMapOf<String, String>()
    private val server = StubServer(smsGate = { phone, code -> sms[phone] = code })
    private val http = OkHttpClient()
    private val gson = Gson()
    private lateinit var auth: Pair<String, String>

    @Before
    fun start() {
        server.start()
        val sent = gson.fromJson(call(ApiAction.SEND_CODE2.format("sms"), body = mapOf("phone" to PHONE)), CodeResponse::class.java)
        call(ApiAction.CONFIRM_AUTH_KEY.format("sms"), body = mapOf("phone" to PHONE, "authKey" to sent.authKey, "code" to sms[PHONE]))
        auth = PHONE to sent.authKey!!
    }

    @After
    fun stop() = server.shutdown()

    private fun call(action: ApiAction, query: Map<String, Any?> = emptyMap(), body: Any? = null): String {
        val url = (server.baseUrl + StubServer.SERVICES + action.action).toHttpUrl().newBuilder().apply {
            if (::auth.isInitialized) addQueryParameter("phone", auth.first).addQueryParameter("authKey", auth.second)
            query.forEach { (key, value) -> addQueryParameter(key, value?.toString()) }
        }.build()
        val request = Request.Builder().url(url).apply {
            if (body != null) post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
        }.build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun cardMethod(): PaymentMethod = gson.fromJson<List<PaymentMethod>>(
        call(ApiAction.GET_PAYMENT_METHODS, body = mapOf("types" to emptyList<Int>())), object : TypeToken<List<PaymentMethod>>() {}.type
    ).first { it.cards != null }

    @Test
    fun cardsAreBoundMadeDefaultAndUnboundByTheirBinding() {
        call(ApiAction.ALFA_CREATE_BINDING, mapOf("accountId" to 2))
        call(ApiAction.ALFA_CREATE_BINDING, mapOf("accountId" to 2))
        val (first, second) = cardMethod().cards!!
        assertEquals(first.bindingId, cardMethod().defaultCard?.bindingId)

        call(ApiAction.SET_DEFAULT_BANK_CARD, mapOf("accountId" to 2, "id" to second.bindingId))
        assertEquals(second.bindingId, cardMethod().defaultCard?.bindingId)

        val deleted = gson.fromJson(call(ApiAction.ALFA_DELETE_BINDING, mapOf("accountId" to 2, "bindingId" to first.bindingId)), AcquiringResponse::class.java)
        assertEquals("", deleted.errorMessage)
        assertEquals(listOf(second.bindingId), cardMethod().cards!!.map { it.bindingId })
        val again = gson.fromJson(call(ApiAction.ALFA_DELETE_BINDING, mapOf("accountId" to 2, "bindingId" to first.bindingId)), AcquiringResponse::class.java)
        assertFalse(again.errorMessage.isNullOrEmpty())
    }

    @Test
    fun walletIsCreatedOnlyAfterThePhoneCodeAndThenOffersItsTopUps() {
        fun json(text: String) = gson.fromJson(text, JsonObject::class.java)
        assertEquals("LocalRegistration", json(call(ApiAction.CALSAVO_GET_ACCOUNT)).get("Promotion").asString)
        assertFalse(json(call(ApiAction.CALSAVO_GET_TOP_UP_METHODS)).get("Success").asBoolean)
        val personalInfo = mapOf("name" to "Ann", "surname" to "Lee")
        assertFalse(json(call(ApiAction.CALSAVO_CREATE_ACCOUNT, body = personalInfo)).get("Success").asBoolean)

        assertTrue(json(call(ApiAction.CALSAVO_REQUEST_CONFIRM_CODE, body = emptyMap<String, Any>())).get("Success").asBoolean)
        val code = sms.getValue(PHONE)
        val wrong = (code.toInt() + 1).toString().padStart(code.length, '0').takeLast(code.length)
        assertFalse(json(call(ApiAction.CALSAVO_CHECK_CONFIRM_CODE, body = mapOf("code" to wrong))).get("Success").asBoolean)
        assertFalse(json(call(ApiAction.CALSAVO_CREATE_ACCOUNT, body = personalInfo)).get("Success").asBoolean)
        assertTrue(json(call(ApiAction.CALSAVO_CHECK_CONFIRM_CODE, body = mapOf("code" to code))).get("Success").asBoolean)
        val created = json(call(ApiAction.CALSAVO_CREATE_ACCOUNT, body = personalInfo))
        assertTrue(created.get("AccountVersionText").asString.endsWith("Ann Lee"))

        val wallet = json(call(ApiAction.CALSAVO_REFRESH_ACCOUNT))
        assertTrue(wallet.get("IsActive").asBoolean)
        val types = json(call(ApiAction.CALSAVO_GET_TOP_UP_METHODS)).getAsJsonArray("Methods")
            .flatMap { it.asJsonObject.getAsJsonArray("Types").map { type -> gson.fromJson(type, CalsavoTopUpMethodType::class.java) } }
        assertTrue(types.isNotEmpty())
        assertTrue(types.all { it.accountId == wallet.get("Id").asString && !it.instruction.isNullOrEmpty() })
    }

    companion object {
        const val PHONE = "79001234568"
    }
}
