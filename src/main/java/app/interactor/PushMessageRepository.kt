/*
 * Contract for saving, reading and deleting push messages by uuid, plus listeners that are told of
 * each push received.
 */
package app.interactor

import com.priravik.priravik.struct.PushMessage

interface PushMessageRepository {

    suspend fun getPushMessages(): List<PushMessage>

    suspend fun getPushMessage(uuid: String): PushMessage?

    fun addListener(listener: PushListener)

    fun removeListener(listener: PushListener)

    suspend fun savePushMessage(pushMessage: PushMessage, updateTime: Boolean)

    suspend fun deleteMessage(uuid: String)

    interface PushListener {

        fun onPushReceived(pushMessage: PushMessage)

    }
}
