package app.wear

import app.config2.AppConfig
import com.google.gson.Gson
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.priravik.shared.WearAction
import com.priravik.shared.WearActionType
import com.priravik.shared.WearTrip
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The ongoing trips reach a Huawei watch once it is paired, runs the watch app and the user has
 * allowed the app; actions the watch sends reach the listener only while it is added.
 */
@RunWith(RobolectricTestRunner::class)
class HuaweiWearManagerTest {
    private val watch = Device("Watch")
    private val trip = WearTrip(42, "Driver on the way", Pair(null, "A123BC"), listOf("Home", "Work"), "10", emptyList(), Locale.US)

    @Before
    fun pairWatch() {
        AuthClient.granted.clear() // an app started by an earlier test may have been allowed already
        AppConfig.setConfiguration(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfig::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as AppConfig)
        watch.installedApps += "com.priravik.priravik.hwear"
        HiWear.pair(watch)
    }

    @After
    fun unpair() {
        HiWear.bondedDevices.clear()
    }

    /** The Wear Engine answers on the main thread, so the call runs aside while the main looper turns. */
    private fun <T> answer(call: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { call() }
        while (!result.isCompleted) ShadowLooper.idleMainLooper()
        return kotlinx.coroutines.runBlocking { result.await() }
    }

    @Test
    fun tripsGoToTheWatchAndItsActionsReachTheAddedListenerOnly() {
        val manager = HuaweiWearManager(RuntimeEnvironment.getApplication())
        assertFalse(answer { manager.isConnected() })
        assertTrue(answer { manager.isSyncing() })
        assertTrue(answer { manager.isConnected() })

        manager.sendTrips(listOf(trip))
        val sent = Gson().fromJson(String(watch.receivedMessages.single().data!!), Map::class.java)
        assertEquals("Trips", (sent["type"] as Map<*, *>)["value"])
        assertEquals(42.0, ((sent["data"] as List<*>).single() as Map<*, *>)["id"])

        val received = mutableListOf<WearAction<WearTrip>?>()
        val listener = object : WearTripListener {
            override fun onTripAction(action: WearAction<WearTrip>?) {
                received += action
            }
        }
        val fromWatch = Message.Builder()
            .setPayload(Gson().toJson(WearAction(WearActionType.CancelTrip(), listOf(trip))).toByteArray())
            .build()
        manager.addListener(listener)
        watch.sendToPhone(fromWatch)
        manager.removeListener(listener)
        watch.sendToPhone(fromWatch)

        assertEquals(WearActionType.CancelTrip(), received.single()?.type)
        assertEquals(42L, received.single()?.data?.id)
    }
}
