/*
 * Converts between PushMessage objects and flat wrappers that keep uuid, messageId and delivery
 * timestamp next to the whole message as Gson JSON. toPushMessage parses one wrapper back, and
 * toPushMessages maps a list through it. Errors are swallowed, so a failure yields null or an
 * empty list instead of an exception.
 */
package app.dao

import app.wear.CommonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.PushMessage

data class PushMessageWrapper(
    val uuid: String = "",
    val messageId: String? = null,
    val deliveryTimestamp: Long? = null,
    val pushMessageJson: String? = null,
) {
    companion object {
        /**
         * A null list gives an empty result, and if serializing any element throws, the whole list
         * is dropped and an empty one returned, never a partial list.
         */
        fun fromPushMessages(list: List<PushMessage>?): List<PushMessageWrapper> {
            return try {
                val result = ArrayList<PushMessageWrapper>()
                list?.forEach {
                    result.add(
                        PushMessageWrapper(
                            CommonUtils.nullToEmpty(it.uuid),
                            it.messageId,
                            it.getDeliveryTimestamp(),
                            Gson().toJson(it),
                        )
                    )
                }
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                ArrayList()
            }
        }

        fun PushMessageWrapper?.toPushMessage(gson: Gson?): PushMessage? {
            val detailsWrapper = this ?: return null
            if (detailsWrapper.pushMessageJson.isNullOrEmpty()) return null

            // A parse failure gives null; on success the wrapper's uuid overwrites whatever uuid
            // the JSON carried.
            return runCatching {
                (gson ?: Gson()).fromJson<PushMessage>(
                    detailsWrapper.pushMessageJson,
                    object : TypeToken<PushMessage>() {}.type,
                )
            }.getOrNull()?.apply { uuid = detailsWrapper.uuid }
        }

        fun List<PushMessageWrapper>?.toPushMessages(gson: Gson? = null): List<PushMessage> {
            val detailsWrappers = this
            if (detailsWrappers.isNullOrEmpty()) return arrayListOf()

            return runCatching {
                val result = arrayListOf<PushMessage>()
                // Wrappers that fail to parse are dropped, and when no Gson is passed a new one is
                // built for each element.
                detailsWrappers.mapNotNullTo(result) { it.toPushMessage(gson ?: Gson()) }
                result
            }.getOrDefault(kotlin.collections.arrayListOf())
        }
    }
}
