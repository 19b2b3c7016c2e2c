/*
 * Works out and caches the base URL of a working API server. getActiveHost adds the services path
 * to getHost. getHost, under a mutex, returns the cached host, or a debug dev server, or else
 * pings the candidates that getAllAvailableHosts gathers: the last working host, then remote
 * config hosts, stored hosts and AppConfig country codes. handleHosts turns each ping's response
 * body into a URL and caches the first valid one in memory and in prefs. addHosts and clear empty
 * the in-memory cache, so the next call searches again.
 */
package app.hosts

import android.content.Context
import android.text.TextUtils
import android.webkit.URLUtil
import app.account.UserSession
import app.config2.AppConfig
import app.debug.DebugPreferencesProvider
import app.preferences.AppPreferences
import app.ui2.DeviceIdentity
import app.ui2.LanguageHandler
import com.priravik.priravik.api.SchemeOverrideInterceptor
import com.priravik.priravik.exceptions.PingRedirectException
import io.ktor.util.cio.toByteArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URL
import java.nio.charset.Charset

internal class HostManagerImpl(private val context: Context, private val debugManagerWrapper: DebugPreferencesProvider, private val commonApi: CommonApi, private val pingInterceptor: SchemeOverrideInterceptor, private val prefs: AppPreferences, private val userPreferencesCache: UserSession, private val rcHostsReceiver: RcHostsReceiver) : HostsStorage {
    /**
     * In-memory cache of the resolved host; when it is null or blank, getHost searches again.
     */
    private var currentHost: String? = null
    /**
     * Optional city values sent with each ping and cleared after a 200 response.
     */
    private var hostCities: HostsOptions? = null

    private val servicesPath = "Services/Public.svc/"

    override fun clear() {
        currentHost = null
    }

    override fun setOptions(options: HostsOptions) {
        hostCities = options
    }

    override fun addHosts(hosts: Set<String>) {
        // Replaces the stored set, keeping only entries that URLUtil accepts as valid URLs.
        prefs.hosts = hosts
            .filter { URLUtil.isValidUrl(it) }
            .toMutableSet()
        clear()
    }

    override suspend fun getActiveHost(): String = withContext(Dispatchers.IO) {
        getHost() + servicesPath
    }

    private val mutex = Mutex()
    private suspend fun getHost(): String = withContext(Dispatchers.IO) {
        // Concurrent callers wait here, so a second caller gets the host the first one cached
        // instead of pinging again.
        mutex.withLock {
            val host = currentHost.takeIf { !it.isNullOrBlank() }
            if (host != null) {
                return@withContext host
            }

            val debugPreferences = debugManagerWrapper.getDebugPreferences()
            // An enabled dev server with a non-null address is cached and returned without a ping.
            if (debugPreferences?.isDevServerEnabled == true) {
                val debugHost = debugPreferences.devServer
                if (debugHost != null) {
                    currentHost = debugHost
                    return@withContext debugHost
                }
            }

            val hosts = getAllAvailableHosts()
            // When no candidate answers, lastCheckedHost is wiped so it is not tried first next
            // time, and a plain Exception reaches the caller.
            return@withContext handleHosts(hosts) ?: run {
                prefs.lastCheckedHost = ""
                currentHost = null
                throw Exception()
            }
        }
    }

    private suspend fun getAllAvailableHosts(): ArrayList<String> = withContext(Dispatchers.IO) {
        val result = arrayListOf<String>()

        // Skips null, empty and duplicate entries and keeps first-seen order, so earlier sources
        // have priority.
        val addHost = { host: String? ->
            if (!host.isNullOrEmpty() && !result.contains(host)) {
                result.add(host)
            }
        }

        fun addHosts(hosts: List<String>?) = hosts?.forEach(addHost)


        if (prefs.lastCheckedHost.isNotEmpty()) {
            addHost(prefs.lastCheckedHost)
        }

        // Any failure while fetching or reading remote config hosts is swallowed, and stored and
        // config hosts are still added.
        runCatching {
            // Remote config hosts are fetched only when no host is known yet
            if (result.isEmpty()) {
                rcHostsReceiver.fetchAndActivate(true)
            }
            val mcc = DeviceIdentity(context, debugManagerWrapper.getDebugPreferences()).mcc
            val cityId = userPreferencesCache.getUser().location?.id
            val lang = LanguageHandler.getInstance().overrideInfo?.languageCode
            rcHostsReceiver.getHosts(mcc, cityId, lang)
        }.getOrNull()?.let(::addHosts)

        ArrayList(prefs.hosts)
            .let(::addHosts)

        AppConfig
            .getInstance()
            .countryCodes
            .let(::addHosts)

        result
    }

    @Suppress("TooGenericExceptionCaught", "SwallowedException", "ThrowingInsideCatchBlock")
    private suspend fun pingHost(host: String): String? = withContext(Dispatchers.IO) {
        val schemes = listOf("https", "http")

        // Tries https and then http; a failure other than a redirect moves on to the next scheme,
        // and if both fail the result is null.
        schemes.forEach { scheme ->
            try {
                pingInterceptor.setScheme(scheme)
                val wrapper = commonApi.ping(
                    host = host,
                    currentCity = hostCities?.getCurrentCity(),
                    targetCity = hostCities?.getTargetCity()
                )
                pingInterceptor.setScheme("")

                wrapper ?: throw Exception()

                // A 3xx status throws PingRedirectException carrying the Location header, which is
                // rethrown out of this loop, handleHosts and getHost; other non-200 statuses move
                // on to the next scheme.
                when (wrapper.status.value) {
                    200 -> {
                        hostCities?.setCurrentCity(null)?.setTargetCity(null)

                        // The first line of the body is preferred; the whole body decoded as UTF-8
                        // below is used only when reading that line fails.
                        val string = runCatching {
                            wrapper.content.readUTF8Line(Int.MAX_VALUE)
                        }

                        val result = String(wrapper.content.toByteArray(), Charset.forName("UTF-8"))

                        return@withContext if (string.isFailure) { //explicit check for failure
                            result
                        } else {
                            string.getOrNull()
                        }
                    }
                    in 300 until 400 -> throw PingRedirectException(
                        httpCode = wrapper.status.value,
                        location = wrapper.headers["Location"]
                    )
                    else -> throw Exception()
                }
            } catch (e: PingRedirectException) {
                throw e //rethrow custom exception
            } catch (error: Throwable) {
                //skip
            }
        }

        null
    }

    @Suppress("ComplexCondition")
    private suspend fun handleHosts(hosts: List<String>): String? = withContext(Dispatchers.IO) {
        // The services path is added to each candidate before the ping, and the URL taken from the
        // response body, not the candidate, becomes the host.
        hosts.distinct().forEach { host ->
            val fullHost = normalizeUrl(pingHost(host + servicesPath))
            // normalizeUrl returns "" for unusable bodies, which fails this check, so the next
            // candidate is tried.
            if (fullHost.toHttpUrlOrNull() != null) {
                currentHost = fullHost
                prefs.lastCheckedHost = fullHost
                return@withContext fullHost
            }
        }
        null
    }

    private fun normalizeUrl(url: String?): String {
        if (url.isNullOrBlank()) return ""

        var link = url
            .replace("\\", "")
            .replace("\"", "")

        if (!link.endsWith("/")) link = "$link/"

        if (!URLUtil.isNetworkUrl(link)) link = "http://$link"

        // A malformed URL, or one with no host, gives "".
        return runCatching {
            val uri = URL(link).toURI()
            if (uri == null || TextUtils.isEmpty(uri.host)) ""
            else link
        }.getOrDefault("")
    }
}
