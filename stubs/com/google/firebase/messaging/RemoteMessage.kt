package com.google.firebase.messaging

import android.os.Bundle

/**
 * Stand-in for Firebase Cloud Messaging's message (the registry serves no messaging client). It is
 * built from the extras of the delivery intent, as the library builds it: the data payload is
 * every string extra but the transport's own keys.
 */
class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String> by lazy {
        val map = LinkedHashMap<String, String>()
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            if (value is String && !key.startsWith("google.") && !key.startsWith("gcm.") &&
                key != "from" && key != "message_type" && key != "collapse_key") {
                map[key] = value
            }
        }
        map
    }
}
