/*
 * Feeds a NetworkMonitor two Robolectric networks with different ids and records each Boolean it
 * reports. The first network and a repeat of the current one report nothing. Moving from wifi to
 * cellular reports true, and losing cellular then regaining wifi adds two false reports.
 */
package app.voip2

import android.net.Network
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowNetwork

/** What the SIP line hears of network switches: it re-registers after a switch, not on the first network. */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @Test
    fun onlyASwitchToAnotherNetworkIsReported() {
        val reports = mutableListOf<Boolean>()
        val monitor = NetworkMonitor { reports += it }
        val wifi: Network = ShadowNetwork.newInstance(101)
        val cellular: Network = ShadowNetwork.newInstance(202)

        monitor.onAvailable(wifi)
        monitor.onAvailable(wifi)
        assertEquals(emptyList<Boolean>(), reports)
        monitor.onAvailable(cellular)
        assertEquals(listOf(true), reports)
        monitor.onLost(cellular)
        monitor.onAvailable(wifi)
        assertEquals(listOf(true, false, false), reports)
    }
}
