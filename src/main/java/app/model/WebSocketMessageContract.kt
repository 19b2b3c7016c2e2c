/*
 * Envelope for WebSocket messages: a type, an event, a guid and a data payload that is itself a
 * JSON string. The Factory helpers build outgoing messages by serializing a payload object with
 * Gson into data. Incoming text goes through deserialize, and parseData or parseDataAs then
 * decodes data into a typed object. Every Gson call is wrapped so that a failure returns null
 * rather than throwing.
 */
package app.model

import android.location.Location
import app.changes.LastChanges
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.ClientCoordinate
import com.google.gson.reflect.TypeToken

data class WebSocketMessageContract(
    @field:SerializedName("type")
    var type: String? = null,
    @field:SerializedName("data")
    var data: String? = null,
    @field:SerializedName("event")
    var event: String? = null,
    @field:SerializedName("guid")
    var guid: String? = null,
) {
    /**
     * The reply carries no data; only guid is copied from this message.
     */
    fun createReply(): WebSocketMessageContract {
        return WebSocketMessageContract(
            type = "reply",
            event = "set",
            guid = guid
        )
    }

    /**
     * Decodes data using the token's full generic type, e.g. List<MenuItemState>; parse errors and
     * null data both return null.
     */
    fun <T> parseData(token: TypeToken<*>): T? =
        runCatching {
            Gson().fromJson<T>(
                data,
                token.type
            ) as T?
        }.getOrNull()

    /**
     * Suited to non-generic payload classes; parse errors return null.
     */
    fun <T> parseDataAs(clazz: Class<T>): T? =
        runCatching {
            Gson().fromJson(data, clazz)
        }.getOrNull()

    companion object Factory {
        fun createStatus(changes: LastChanges): WebSocketMessageContract {
            return WebSocketMessageContract(
                type = "status_v1",
                event = "request",
                data = serialize(changes)
            )
        }

        // A null location, or one that fromLocation maps to null, leaves data null.
        fun createClientCoords(location: Location?): WebSocketMessageContract {
            return WebSocketMessageContract(
                type = "client_coords",
                event = "set"
            ).apply {
                data = ClientCoordinate.fromLocation(location)?.let {
                    serialize(it)
                }
            }
        }

        fun createMessage(
            type: String,
            event: String,
            objectWithType: Any?
        ): WebSocketMessageContract {
            return WebSocketMessageContract(
                type = type,
                event = event,
                data = serialize(objectWithType)
            )
        }

        // A null argument serializes to the JSON text "null", not to a Kotlin null.
        fun serialize(data: Any?): String? =
            runCatching { Gson().toJson(data) }.getOrNull()

        // Returns null for malformed text instead of throwing.
        fun deserialize(message: String?): WebSocketMessageContract? =
            runCatching {
                Gson().fromJson(message, WebSocketMessageContract::class.java)
            }.getOrNull()
    }
}
