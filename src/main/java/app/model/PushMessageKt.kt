package app.model

import android.os.SystemClock
import com.priravik.priravik.struct.PushMessage
import java.util.UUID
import util.unboxBoolean

internal fun PushMessage.prepareMessage() = apply {
    // Runs once per message. After the flag is set, repeat calls leave uuid, timestamps and
    // display flags untouched.
    if (!localDataInitialized.unboxBoolean()) {
        localDataInitialized = true
        // Falls back to the current millis if the UUID string is empty.
        uuid = UUID.randomUUID().toString().takeIf { it.isNotEmpty() }
            ?: System.currentTimeMillis().toString()
        deliveryTimestamp = System.currentTimeMillis()
        deliveryRealtime = SystemClock.elapsedRealtime()
        canShowInNotificationBar = true
        shown = false
    }
}
