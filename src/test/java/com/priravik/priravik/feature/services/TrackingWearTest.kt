package com.priravik.priravik.feature.services

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.preferences.AppPreferences
import com.google.gson.Gson
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.device.Device
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.stubserver.StubServer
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.logIn
import testing.settle

/**
 * An order the user has on the server starts the trip tracking when the app opens, and the
 * tracking service pushes the ongoing trip to the paired watch.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingWearTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer()
    private val watch = Device("Watch")

    @Before
    fun start() {
        server.start()
        AppPreferences(app).hosts = mutableSetOf(server.baseUrl)
        // The host's part: Android creates the manifest's providers with the process (Robolectric leaves them to the test).
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "${app.packageName}.lifecycle-process")
        AuthClient.granted.clear()
        watch.installedApps += "com.priravik.priravik.hwear"
        HiWear.pair(watch)
    }

    @After
    fun stop() {
        HiWear.bondedDevices.clear()
        server.shutdown()
    }

    @Test
    fun theOngoingTripGoesToTheWatch() {
        val phone = "79001234567"
        logIn(server, phone)
        // The user orders from another device of the account (the site), as the server's own client would.
        val authKey = app.getSharedPreferences("priravik_account", Context.MODE_PRIVATE).getString("authKey", null)
        val order = """{"route":[{"location":{"latitude":55.7899,"longitude":49.1139},"addressName":"Bauman street, 1"},""" +
            """{"location":{"latitude":55.7982,"longitude":49.1080},"addressName":"Kremlin street, 2"}]}"""
        OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}api/v2/order/create?phone=$phone&authKey=$authKey")
            .post(order.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val id = server.orderIds(phone).single()

        // The main screen hears of it from the server and asks for the tracking.
        repeat(30) { if (!TrackingService.isPending(app)) settle() }
        assertTrue(TrackingService.isPending(app))
        // The host's part: the system creates the service the app bound and runs the start its startInForeground sends.
        Robolectric.buildService(TrackingService::class.java, Intent(app, TrackingService::class.java)).create().startCommand(0, 1)
        val tripIds = {
            watch.receivedMessages.map { Gson().fromJson(String(it.data!!), Map::class.java) }
                .filter { (it["type"] as Map<*, *>)["value"] == "Trips" }
                .flatMap { (it["data"] as List<*>).map { trip -> ((trip as Map<*, *>)["id"] as Double).toLong() } }
        }
        repeat(30) { if (id !in tripIds()) settle() }
        assertEquals(id, tripIds().last())
    }
}
