/*
 * Loads host lists from Firebase Remote Config and picks one for a city. fetchAndActivate applies
 * fetch settings, fetches, then activates, and reports success as a Boolean. getHosts reads JSON
 * strings stored under "hosts_<hostKey>" and then "hosts", parses each with Gson into
 * HostsResponse, and returns the hosts of the first matching entry. getHosts only sees values that
 * have been activated, so fetched values take effect only after fetchAndActivate succeeds. The
 * activated flag is shared between calls to fetchAndActivate, and the mutex runs getHosts calls
 * one at a time.
 */
package app.hosts

import app.config2.AppConfig
import app.model.HostsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicBoolean

class RcHostsReceiver {
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private val gson: Gson = GsonBuilder().create()
    /**
     * Set only after activate succeeds; once true, a non-forced fetchAndActivate returns false
     * without fetching.
     */
    private val activated = AtomicBoolean(false)

    private val mutex: Mutex = Mutex()

    companion object {
        // In debug mode the interval is 0, so every fetch goes to the server; otherwise results
        // younger than 7200 seconds are reused.
        private val fetchIntervalSeconds: Long = when (AppConfig.getInstance().isDebugMode) {
            true -> 0L
            else -> 60L * 60 * 2 // 2 h
        }
    }

    /**
     * hostKey holds JSON text, not a key name. Returns null for null input, null or empty data, or
     * no matching item. Gson may throw on malformed JSON, and callers handle that.
     */
    private fun findHostsIn(hostKey: String?, cityId: Int? = null, cityKey: String? = null): List<String>? {
        if (hostKey == null)
            return null

        val hostsResponse: HostsResponse? = gson.fromJson(hostKey, HostsResponse::class.java)

        // The first item in list order that meets any clause wins. With cityId 5 and cityKey "x",
        // an earlier item with idBase 5 and locale "y" is returned before a later exact match.
        return hostsResponse?.data?.takeIf { it.isNotEmpty() }?.let { items ->
            items.firstOrNull {
                //hostが決め打ちの場合（cityId == nullかつcityKey == nullの場合）
                cityId == null && cityKey == null && it.idBase == null && it.locale == null
                        //都市指定の場合
                        ||
                        cityId != null && cityKey != null && cityId == it.idBase && cityKey == it.locale
                        //都市IDのみ一致
                        || cityId != null && cityId == it.idBase
                        //都市KEYのみ一致
                        || cityKey != null && cityKey == it.locale
            }?.hosts?.toList()
        }
    }


    /**
     * 提供するHostの順番
     * 1. hosts_<hostKey>
     * 2. hosts
     * 3. Empty List
     */
    suspend fun getHosts(hostKey: String?, cityId: Int?, cityKey: String?): List<String> {
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }
        // Passed to lock and unlock as the mutex owner token, so both calls must use this same
        // object.
        val context = Dispatchers.IO + exceptionHandler
        mutex.lock(context)
        try {
            val names = ArrayList<String>()

            // Null when hostKey is null; getString returns an empty string for an absent key.
            val hostsKey = hostKey?.let { remoteConfig.getString("hosts_${it}") }
            val hosts = remoteConfig.getString("hosts")

            when {
                //hostsKeyが指定されている場合
                hostsKey != null && hostsKey.isNotEmpty() -> {
                    // runCatching drops parse errors here, so malformed keyed JSON falls through
                    // to the "hosts" value.
                    val desiredKeyList = runCatching { findHostsIn(hostsKey, cityId, cityKey) }.getOrNull()
                    desiredKeyList?.let { names.addAll(it) }

                    if (names.isEmpty()) {
                        // With no city match, falls back to the entry that has neither idBase nor
                        // locale.
                        val defaultKeyList = runCatching { findHostsIn(hostsKey) }.getOrNull()
                        defaultKeyList?.let { names.addAll(it) }
                    }
                }
            }

            //namesが空で、hostsが指定されている場合
            if (names.isEmpty() && hosts.isNotEmpty()) {
                // Not wrapped in runCatching, so a parse error here reaches the catch and the
                // whole call returns an empty list.
                val desiredHostsList = findHostsIn(hosts, cityId, cityKey)
                desiredHostsList?.let { names.addAll(it) }

                if (names.isEmpty()) {
                    val defaultHostsList = findHostsIn(hosts)
                    defaultHostsList?.let { names.addAll(it) }
                }
            }

            return names
        } catch (e: Throwable) {
            return ArrayList<String>()
        } finally {
            mutex.unlock(context)
        }
    }

    /**
     * Returns true only when activate completes successfully. It returns false when the work is
     * skipped or when any step in the settings, fetch and activate chain fails. runCatching around
     * each resume stops a second resume from throwing.
     */
    suspend fun fetchAndActivate(force: Boolean): Boolean {
        return suspendCoroutine { continuation ->
            if (!force && activated.get()) {
                runCatching { continuation.resume(false) }
                return@suspendCoroutine
            }

            remoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                    .setFetchTimeoutInSeconds(10L)
                    .build()
            ).addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        // Passing the interval means a fetch within the window can complete from
                        // cache without contacting the server.
                        remoteConfig.fetch(fetchIntervalSeconds)
                            .addOnCompleteListener(object : OnCompleteListener<Void> {
                                override fun onComplete(task: Task<Void>) {
                                    if (task.isSuccessful) {
                                        remoteConfig.activate()
                                            .addOnCompleteListener(object : OnCompleteListener<Boolean> {
                                                override fun onComplete(task: Task<Boolean>) {
                                                    if (task.isSuccessful) {
                                                        // Set before resuming so a caller that wakes up
                                                        // already sees the flag.
                                                        activated.set(true)
                                                        runCatching { continuation.resume(true) }
                                                        return
                                                    } else task.exception?.printStackTrace()
                                                    // Reached only when activate failed.
                                                    runCatching { continuation.resume(false) }
                                                }
                                            })
                                    } else {
                                        task.exception?.printStackTrace()
                                        runCatching { continuation.resume(false) }
                                    }
                                }
                            })
                    } else {
                        task.exception?.printStackTrace()
                        runCatching { continuation.resume(false) }
                    }
                }
            })
        }
    }
}
