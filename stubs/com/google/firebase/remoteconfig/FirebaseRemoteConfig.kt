package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config (the registry serves no client). There is no config server:
 * it keeps the settings it is given and holds no values; fetch gets nothing new, and activate
 * reports that no fetched values were activated.
 */
class FirebaseRemoteConfig private constructor() {
    private val values = LinkedHashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    val all: Map<String, String>
        get() = LinkedHashMap(values)

    fun getKeysByPrefix(prefix: String): Set<String> = values.keys.filterTo(LinkedHashSet()) { it.startsWith(prefix) }

    fun getString(key: String): String = values[key] ?: ""

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
