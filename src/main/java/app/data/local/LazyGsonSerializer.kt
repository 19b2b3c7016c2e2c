/*
 * Lets a Ktor JSON serializer be handed out before its Gson setup exists. Every read and write
 * resolves its delegate at call time, so a serializer set later applies to every call after it.
 */
package app.data.local

import io.ktor.client.call.TypeInfo
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonSerializer
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.core.Input

internal class LazyGsonSerializer : JsonSerializer {

    private var gsonSerializer: GsonSerializer? = null

    /**
     * Until a serializer is set, each call creates a new default GsonSerializer instead of keeping
     * one.
     */
    private fun getGsonSerializer(): GsonSerializer = gsonSerializer ?: GsonSerializer()

    fun setGsonSerializer(newSerializer: GsonSerializer) {
        gsonSerializer = newSerializer
    }

    override fun read(type: TypeInfo, body: Input): Any = getGsonSerializer().read(type, body)

    /**
     * The requested contentType is passed to the delegate.
     */
    override fun write(data: Any, contentType: ContentType): OutgoingContent = getGsonSerializer().write(data, contentType)

}
