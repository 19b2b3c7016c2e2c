/*
 * Parses push messages from JSON and, as a side effect, hands each one to a NotificationCenter on
 * the main thread. The deserializer returns the parsed message at once. It also launches a
 * GlobalScope coroutine that runs prepareMessage and passes any non-null result on; ErrorHandler
 * prints whatever that coroutine throws.
 */
package com.priravik.priravik.api

import app.model.prepareMessage
import app.ui2.NotificationCenter
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.priravik.priravik.struct.PushMessage
import java.lang.reflect.Type
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GsonTypeAdapter {

    class PushMessageAdapter(private val notificationCenter: NotificationCenter) : JsonDeserializer<PushMessage> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PushMessage {
            // A fresh Gson without this adapter is used instead of context, so parsing PushMessage
            // does not call this deserializer again and recurse.
            val message = Gson().fromJson(json, PushMessage::class.java)
            processUniversalDialog(message)
            return message
        }

        private fun processUniversalDialog(message: PushMessage?) {
            if (message != null) {
                // This coroutine runs after deserialize has returned and is tied to no caller's
                // lifecycle.
                GlobalScope.launch(Dispatchers.Main + ErrorHandler(CoroutineExceptionHandler.Key)) {
                    val streamMessage: PushMessage? = message.prepareMessage()
                    streamMessage?.let { notificationCenter.processNewPushMessage(it) }
                }
            }
        }


        class ErrorHandler(key : CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }
    }
}
