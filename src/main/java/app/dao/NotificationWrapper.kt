/*
 * Maps PushMessage objects to rows of the push_messages table and back, storing uuid, message id,
 * a shown flag and delivery timestamp as columns beside the full message as Gson JSON. toWrapper
 * prepares a row for insertion through NotificationDao, and toPushMessage or toPushMessages
 * rebuild messages from the rows it reads. Failures are caught and turn into a default row, null
 * or an empty list.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.PushMessage
import app.wear.CommonUtils

/**
 * Column names used by the entity annotations; they must match the names in the NotificationDao
 * queries, such as uuid and message_id.
 */
private const val KEY_UUID = "uuid"
private const val KEY_MESSAGE_ID = "message_id"
private const val KEY_SHOWN = "is_shown"
private const val KEY_DELIVERY_TIMESTAMP = "delivery_timestamp"
private const val KEY_PUSH_MESSAGE_JSON = "push_message_json"

/**
 * Entity for notifications storing
 */
@Entity(tableName = "push_messages")
data class NotificationWrapper(
    @ColumnInfo(name = KEY_UUID)
    @PrimaryKey val uuid: String = "",
    @ColumnInfo(name = KEY_MESSAGE_ID)
    val messageId: String? = null,
    @ColumnInfo(name = KEY_SHOWN)
    val isShown: Int = 0,
    @ColumnInfo(name = KEY_DELIVERY_TIMESTAMP)
    val deliveryTimestamp: Long? = null,
    @ColumnInfo(name = KEY_PUSH_MESSAGE_JSON)
    val pushMessageJson: String? = null,
) {

    companion object {

        /**
         * A new wrapper always has isShown 0, so inserting it with the REPLACE strategy over an
         * existing uuid resets the flag.
         */
        fun toWrapper(message: PushMessage?): NotificationWrapper {
            return try {
                if (message != null) {
                    NotificationWrapper(
                        uuid = CommonUtils.nullToEmpty(message.uuid),
                        messageId = message.messageId,
                        isShown = 0,
                        deliveryTimestamp = message.getDeliveryTimestamp(),
                        pushMessageJson = Gson().toJson(message)
                    )
                } else {
                    NotificationWrapper()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                NotificationWrapper()
            }
        }

        fun toPushMessage(
            notification: NotificationWrapper?,
            gson: Gson? = null
        ): PushMessage? {
            val messageJson = notification?.pushMessageJson
            return if (notification == null || messageJson.isNullOrEmpty()) {
                null
            } else {
                try {
                    val typeToken = object : TypeToken<PushMessage>() {}
                    val mGson = gson ?: Gson()
                    val message = mGson.fromJson<PushMessage>(messageJson, typeToken.type)
                    // The uuid column overrides whatever uuid the JSON held, so the returned
                    // message carries the row's key.
                    message?.apply { uuid = notification.uuid }
                } catch (e: Throwable) {
                    null
                }
            }
        }

        /**
         * When gson is null a new Gson is created for each element; rows whose JSON is missing or
         * fails to parse are left out.
         */
        fun toPushMessages(list: List<NotificationWrapper>?, gson: Gson? = null): List<PushMessage> {
            return when {
                list.isNullOrEmpty() -> ArrayList()
                else -> {
                    try {
                        ArrayList<PushMessage>().apply {
                            list.forEach { wrapper ->
                                toPushMessage(wrapper, gson = gson ?: Gson())?.let { message ->
                                    add(message)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        ArrayList()
                    }
                }
            }
        }
    }
}
