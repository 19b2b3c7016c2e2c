package app.model

import android.os.SystemClock
import com.priravik.priravik.struct.PushMessage
import java.util.UUID

/**
 * Fills in local delivery fields only on the first call, guarded by the local-data flag, so repeat
 * calls keep the first uuid and timestamps; returns the same message.
 */
internal fun PushMessage.prepareMessage() = apply {
    if (!isLocalDataInitialized()) {
        setLocalDataInitialized(true)
        uuid = UUID.randomUUID().toString().takeIf { it.isNotEmpty() }
            ?: System.currentTimeMillis().toString()
        setDeliveryTimestamp(System.currentTimeMillis())
        setDeliveryRealtime(SystemClock.elapsedRealtime())
        setCanShowInNotificationBar(true)
        setShown(false)
    }
}
