/*
 * Wraps the Firebase Remote Config singleton. Cached reads return the last activated values, while
 * getString first runs updateRemoteConfig, which applies the fetch settings, fetches and activates
 * in that order. Each step suspends on its Task through the private await bridge, and any failure
 * keeps the earlier values.
 */
package com.priravik.tools.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RemoteConfigManager(isDebug: Boolean = false) {

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * In debug builds the interval is zero, so every update goes to the server; otherwise a fetch
     * within 1800 seconds of the last one is served from cache.
     */
    private val minFetchIntervalSeconds = if (isDebug) 0L else TimeUnit.MINUTES.toSeconds(30)
    private val fetchTimeoutSeconds = TimeUnit.SECONDS.toSeconds(10)

    fun getCachedKeys(prefix: String? = null): Set<String> {
        // A null or empty prefix returns every cached key.
        return if (prefix.isNullOrEmpty()) remoteConfig.all.keys else remoteConfig.getKeysByPrefix(prefix)
    }

    fun getCachedString(key: String): String {
        return remoteConfig.getString(key)
    }

    suspend fun getString(key: String): String {
        updateRemoteConfig()
        return getCachedString(key)
    }

    suspend fun updateRemoteConfig() {
        val remoteConfigParams = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(minFetchIntervalSeconds)
            .setFetchTimeoutInSeconds(fetchTimeoutSeconds)
            .build()

        // Failures are swallowed; the previously cached values stay in use.
        runCatching {
            remoteConfig.setConfigSettingsAsync(remoteConfigParams).await()
            remoteConfig.fetch(minFetchIntervalSeconds).await()
            remoteConfig.activate().await()
        }
    }

    /**
     * A failed task resumes with its exception, which the runCatching in updateRemoteConfig then
     * absorbs.
     */
    private suspend fun <T> Task<T>.await(): T = suspendCoroutine { continuation ->
        addOnCompleteListener {
            if (it.isSuccessful) {
                continuation.resume(it.result)
            } else {
                continuation.resumeWithException(it.exception!!)
            }
        }
    }
}
