package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Stand-in for Firebase Analytics (the served client needs the Firebase and measurement services of
 * a device). It sends nothing: it keeps every event, user property and user id it receives, and
 * gives one app instance id per process.
 */
class FirebaseAnalytics private constructor() {
    val loggedEvents: MutableList<Pair<String, Bundle?>> = ArrayList()
    val userProperties: MutableMap<String, String?> = LinkedHashMap()
    var userId: String? = null
        private set

    private val instanceId = UUID.randomUUID().toString()

    val appInstanceId: Task<String>
        get() = Tasks.forResult(instanceId)

    fun logEvent(name: String, params: Bundle?) {
        synchronized(loggedEvents) { loggedEvents.add(name to params?.let(::Bundle)) }
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
        userId = id
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
