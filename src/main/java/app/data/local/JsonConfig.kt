/*
 * Holds the app's Gson setup. Until configure runs, getGson builds a new default Gson on every
 * call, and the serializer falls back to a default GsonSerializer. configure registers the
 * push-message adapter, bound to the given notification center, on both of them.
 */
package app.data.local

import app.ui2.NotificationCenter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.priravik.priravik.api.GsonTypeAdapter
import com.priravik.priravik.struct.PushMessage
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonSerializer

class JsonConfig {

    private var gson: Gson? = null
    private val jsonSerializer = LazyGsonSerializer()

    fun getGson(): Gson = gson ?: Gson()

    fun getJsonSerializer(): JsonSerializer = jsonSerializer

    fun configure(notificationCenter: NotificationCenter) {
        // A single registration lambda is shared, so the standalone Gson and the Ktor serializer
        // get the same adapter.
        val registration: (GsonBuilder) -> Unit = {
            it.registerTypeAdapter(PushMessage::class.java, GsonTypeAdapter.PushMessageAdapter(notificationCenter))
        }
        gson = GsonBuilder().apply {
            registration(this)
        }.create()
        jsonSerializer.setGsonSerializer(GsonSerializer(registration))
    }

}
