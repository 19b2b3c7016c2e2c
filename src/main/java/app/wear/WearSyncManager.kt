/*
 * Connects the phone app to a Wear OS device through the Wearable APIs. Messages on the action
 * path are decoded from UTF-8 JSON into a trip action and passed to a single registered listener.
 * Trip lists go the other way, serialized to JSON and published as a data item. addListener must
 * run before any message is delivered, and removeListener clears the listener and unregisters from
 * the message client.
 */
package app.wear

import android.content.Context
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.priravik.base.R
import com.priravik.shared.WearAction
import com.priravik.shared.WearTrip
import java.util.UUID
import java.nio.charset.Charset

class WearSyncManager(private val context: Context) : MessageClient.OnMessageReceivedListener, WearTripSource {
    /**
     * Holds at most one listener, so a later addListener call replaces the earlier one.
     */
    var messageReceiver: WearTripListener? = null

    override fun addListener(messageReceiver: WearTripListener) {
        this.messageReceiver = messageReceiver
        Wearable.getMessageClient(context).addListener(this)
    }

    override suspend fun isConnected(): Boolean {
        return true
    }

    override suspend fun isEnabled(): Boolean {
        return true
    }

    override suspend fun isSyncing(): Boolean {
        return true
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path == context.getString(R.string.wear_msg_action)) {
            // Malformed JSON yields null, and that null is still forwarded to the listener.
            val action = runCatching {
                Gson().fromJson<WearAction<WearTrip>>(String(messageEvent.data, Charset.forName("UTF-8")), WearActionTypeToken().type)
            }.getOrNull()
            messageReceiver?.onTripAction(action)
        }
    }

    override fun removeListener(messageReceiver: WearTripListener) {
        // Clears the stored listener whatever argument is passed.
        this.messageReceiver = null
        Wearable.getMessageClient(context).removeListener(this)
    }

    override fun sendTrips(trips: List<WearTrip>) {
        val dataClient = Wearable.getDataClient(context)
        val putDataMapRequest = PutDataMapRequest.create(context.getString(R.string.wear_path_trips))
        val dataMap = putDataMapRequest.dataMap
        val string = context.getString(R.string.wear_path_trips)
        // Trips are stored under a key equal to the data path, and a serialization failure stores
        // an empty string instead of throwing.
        dataMap.putString(string, runCatching { Gson().toJsonTree(trips).toString() }.getOrDefault(""))
        val dataMap2 = putDataMapRequest.dataMap
        // changing key/value so every update is delivered as a new data item
        dataMap2.putString(UUID.randomUUID().toString(), UUID.randomUUID().toString())
        dataClient.putDataItem(putDataMapRequest.asPutDataRequest())
    }
}
