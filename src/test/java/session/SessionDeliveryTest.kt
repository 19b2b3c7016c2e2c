package session

import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.stubserver.StubServer
import metrixserver.MetrixServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.METRIX_PORT
import start.createManifestProviders
import testing.ServerForTheApp

/**
 * The attribution SDK's sessions from a real start: the Application the manifest names, its
 * providers created as a device creates them (MetrixInitializer starts the SDK with the manifest's
 * app id and server, the stand-in on this machine), the launcher activity shown and then left.
 */
@RunWith(RobolectricTestRunner::class)
class SessionDeliveryTest {
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server = MetrixServer(port = METRIX_PORT, sessionEndThreshold = 300).start()

    @After
    fun stopServer() = server.stop()

    private fun awaitEvent(type: String): MetrixServer.ReceivedEvent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            server.sessionEvents(type).firstOrNull()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the server got no $type event; it got ${server.events.map { it.type }}")
    }

    @Test
    fun theLauncherShownAndLeftGivesASessionThatReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        createManifestProviders(app)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

        val start = awaitEvent("SESSION_START")
        Thread.sleep(100)
        splash.pause().stop()
        val stop = awaitEvent("SESSION_STOP")

        assertEquals("priravik", start.appId)
        assertEquals(start.sessionId, stop.sessionId)
        assertEquals(listOf("SplashScreen"), stop.fields["flow"])
        assertTrue((stop.fields["duration"] as Double) >= 100)
    }
}
