package session

import android.app.Activity
import android.app.Application
import ir.dorravo.Metrix
import metrixserver.MetrixServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionDeliveryTest {
    private val server = MetrixServer(sessionEndThreshold = 300).start()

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
    fun anActivityShownAndLeftGivesASessionThatReachesTheServer() {
        Metrix.initialize(RuntimeEnvironment.getApplication(), "app-42", server.url)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()

        val start = awaitEvent("SESSION_START")
        Thread.sleep(100)
        activity.pause().stop()
        val stop = awaitEvent("SESSION_STOP")

        assertEquals("app-42", start.appId)
        assertEquals(start.sessionId, stop.sessionId)
        assertEquals(listOf("Activity"), stop.fields["flow"])
        assertTrue((stop.fields["duration"] as Double) >= 100)
    }
}
