/*
 * Trip source that always reports not connected, syncing and enabled, and ignores sent trips,
 * listeners and incoming messages.
 */
package app.wear

import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.Receiver
import com.priravik.shared.WearTrip

class WearSyncReceiver : WearTripSource, Receiver {
    override suspend fun isConnected(): Boolean {
        return false
    }

    override suspend fun isSyncing(): Boolean {
        return true
    }

    override suspend fun isEnabled(): Boolean {
        return true
    }

    override fun sendTrips(trips: List<WearTrip>) {
    }

    override fun addListener(messageReceiver: WearTripListener) {
    }

    override fun removeListener(messageReceiver: WearTripListener) {
    }

    override fun onReceiveMessage(message: Message?) {
    }
}
