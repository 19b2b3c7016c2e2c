package com.priravik.stubserver

import app.model.DorteNexRoutePoint
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.SearchResultDorteNex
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
 * Joint trips as the replacement server keeps them: the rides a search finds between two cities,
 * a ride's details for the client, joining it by the seat and leaving it.
 */
@RunWith(RobolectricTestRunner::class)
class StubServerJointTripsTest {
    /** 14.11.2023 22:13 UTC. */
    private var now = 1_700_000_000_000L
    private val sms = mutableMapOf<String, String>()
    private val server = StubServer(clock = { now }, smsGate = { phone, code -> sms[phone] = code })
    private val http = OkHttpClient()
    private val gson = Gson()
    private lateinit var auth: Pair<String, String>

    private val kazan = DorteNexRoutePoint(55.79, 49.11, 1)
    private val samara = DorteNexRoutePoint(53.19, 50.10, null)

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

    /** The search as ApiClient sends it: both ends and the date in the app's format. */
    private fun search(to: DorteNexRoutePoint, date: String?): List<SearchResultDorteNex> {
        val answer = gson.fromJson(call(ApiAction.GET_JOINT_TRIPS, body = mapOf("from" to kazan, "to" to to, "date" to date)), JsonObject::class.java)
        return gson.fromJson(answer.get("Orders"), object : TypeToken<List<SearchResultDorteNex>>() {}.type)
    }

    private fun info(id: Long) = gson.fromJson(call(ApiAction.GET_JOINT_TRIP_INFO.format(id), mapOf("orderId" to id)), JsonObject::class.java)

    private fun enter(id: Long, seats: Int) =
        gson.fromJson(call(ApiAction.ENTER_JOINT_TRIP.format(id), mapOf("orderId" to id), mapOf("seats" to seats)), JsonObject::class.java)

    private fun leave(id: Long) =
        gson.fromJson(call(ApiAction.LEAVE_JOINT_TRIP.format(id), mapOf("orderId" to id), emptyMap<String, Any>()), JsonObject::class.java)

    @Test
    fun aSearchFindsTheRidesBetweenTwoCitiesThatLeaveWithinADayOfItsDate() {
        val rides = search(samara, "15.11.2023 08:00")
        assertEquals(listOf("15.11.2023 12:00", "15.11.2023 18:00", "16.11.2023 06:00"), rides.map { it.dateString })
        assertEquals(listOf("Kazan", "Samara"), rides.first().points?.map { it.title })
        assertTrue(rides.all { it.freeSeats == JointTrip.SEATS })
        // The same search finds the same rides; within one city there are none.
        assertEquals(rides.map { it.id }, search(samara, "15.11.2023 08:00").map { it.id })
        assertEquals(emptyList<SearchResultDorteNex>(), search(kazan, null))
        val count = gson.fromJson(call(ApiAction.GET_JOINT_TRIPS_COUNT, body = mapOf("from" to kazan, "to" to samara, "date" to "15.11.2023 08:00")), JsonObject::class.java)
        assertEquals(3, count.get("Count").asInt)
    }

    @Test
    fun aClientJoinsWithANameAndFreeSeatsAndLeavingFreesThemUntilTheRideLeaves() {
        val id = search(samara, null).first().id!!
        assertTrue(info(id).get("CanEnter").asBoolean)
        assertEquals("Name", info(id).getAsJsonArray("ProfileRequiredFields")[0].asJsonObject.get("Type").asString)
        assertFalse(enter(id, 2).get("Success").asBoolean)

        call(ApiAction.EDIT, body = mapOf("Name" to "Anna"))
        assertFalse(enter(id, JointTrip.SEATS + 1).get("Success").asBoolean)
        assertTrue(enter(id, 2).get("Success").asBoolean)
        val booked = info(id)
        assertEquals(2, booked.getAsJsonObject("ClientInfoDetails").get("SeatsReserved").asInt)
        assertEquals(JointTrip.SEATS - 2, booked.get("FreeSeats").asInt)
        assertFalse(booked.get("CanEnter").asBoolean)

        assertTrue(leave(id).get("Success").asBoolean)
        assertEquals(JointTrip.SEATS, info(id).get("FreeSeats").asInt)
        assertFalse(leave(id).get("Success").asBoolean)

        enter(id, 1)
        now += 8 * 3_600_000L
        assertEquals("DOING", info(id).get("StatusCode").asString)
        assertFalse(leave(id).get("Success").asBoolean)
    }

    @Test
    fun anAddressMeetsAtItsHouseAndAtTheCornersOfTheNearestStreets() {
        val points = gson.fromJson<List<String>>(call(ApiAction.GET_MEET_POINTS, mapOf("cityId" to 1, "streetId" to 101, "house" to "5")), object : TypeToken<List<String>>() {}.type)
        assertEquals(listOf("Bauman street, 5, at the entrance", "Corner of Bauman street and Pushkin street", "Corner of Bauman street and Kremlin street"), points)
    }

    private companion object {
        const val PHONE = "79001234569"
    }
}
