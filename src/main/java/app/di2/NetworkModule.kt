/*
 * Supplies the HTTP stack: interceptors, a RemoteConfigManager, a Ktor HttpClient on the OkHttp
 * engine and a separate plain OkHttpClient. The interceptor and config providers feed the two
 * client builders as arguments. Both clients resolve hosts through a PublicDohMultiply that runs
 * over its own bootstrap OkHttp client and takes its servers from remote config.
 */
package app.di2

import android.content.Context
import app.debug.DebugPreferencesProvider
import app.wear.addLoggingInterceptors
import app.wear.applyDnsServers
import app.config2.AppConfig
import app.data.local.JsonConfig
import com.priravik.priravik.api.AuthInterceptor
import com.priravik.priravik.api.ConditionalLoggingInterceptor
import com.priravik.priravik.api.DohDns
import com.priravik.priravik.api.HeaderInterceptor
import com.priravik.priravik.api.ParamsProvider
import com.priravik.priravik.api.QueryParamAppendInterceptor
import com.priravik.priravik.api.QueryParamStripInterceptor
import com.priravik.priravik.api.SchemeOverrideInterceptor
import com.priravik.tools.remoteconfig.RemoteConfigManager
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.JsonFeature
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.doh.PublicDohMultiply

object NetworkModule {

    /** The module object under the name the generated factories call it by. */
    @JvmField
    val instance = this
    @JvmField
    val shared = this

    /**
     * The collector lambda reads the debug preferences each time it is invoked, and missing
     * preferences count as logging off.
     */
    fun provideChuckInterceptor(
        context: Context,
        debugManagerWrapper: DebugPreferencesProvider
    ) =
        ConditionalLoggingInterceptor(
            context = context,
            collector = {
                debugManagerWrapper
                    .getDebugPreferences()
                    ?.isLoggingNetworkEnabled
                    ?: false
            }
        )

    fun provideCommonInterceptor(
        context: Context
    ) = HeaderInterceptor(context, withCheckForCancelRe = true, withCheckSignature = true)

    /**
     * Redirects are disabled both in Ktor here and in the OkHttp builder below, so 3xx responses
     * reach the caller as they are.
     */
    fun provideHttpClient(
        context: Context,
        debugManagerWrapper: DebugPreferencesProvider,
        paramsProvider: ParamsProvider,
        gson: JsonConfig,
        commonInterceptor: HeaderInterceptor,
        pingInterceptor: SchemeOverrideInterceptor,
        chuckInterceptorWrapper: ConditionalLoggingInterceptor,
        remoteConfigManager: RemoteConfigManager,
        priorityDnsResolver: DohDns
    ): HttpClient = HttpClient(OkHttp) {
        followRedirects = false
        engine {
            config {
                val cacheDir = context.cacheDir

                // 10 * 1024 * 1024 is 10,485,760 bytes, computed as Int and widened to Long. The
                // bootstrap client always uses this cache; the main client uses it only when it is
                // enabled.
                val httpCache = Cache(cacheDir, (10 * 1024 * 1024).toLong())

                // The bootstrap client keeps OkHttp's default DNS, so it reaches the
                // DNS-over-HTTPS servers without the custom resolver set below.
                val client = OkHttpClient()
                    .newBuilder()
                    .addLoggingInterceptors(chuckInterceptorWrapper)
                    .cache(httpCache)
                    .build()

                val multiply = PublicDohMultiply(
                    client,
                    priorityDnsResolver
                ).applyDnsServers(remoteConfigManager)

                // A failed lookup yields no addresses instead of an exception
                dns(object : Dns {
                    override fun lookup(hostname: String): List<InetAddress> {
                        return runCatching {
                            // runCatching catches any Throwable, not only UnknownHostException,
                            // and OkHttp then fails the connection because no addresses were
                            // returned.
                            multiply.lookup(hostname)
                        }.getOrElse {
                            emptyList()
                        }
                    }
                })

                readTimeout(10, TimeUnit.SECONDS)
                // The HTTP cache stays on unless the debug preferences turn it off
                if (debugManagerWrapper.getDebugPreferences()?.isHttpCacheEnabled != false) {
                    // When getDebugPreferences returns null, the check null != false is true, so
                    // the cache is on in that case as well.
                    cache(httpCache)
                }
                followRedirects(false)
                followSslRedirects(false)
                retryOnConnectionFailure(true)

                // Network interceptors run in the order they are added, after the application
                // interceptors: parameters are stripped, then appended, and AuthInterceptor runs
                // last.
                addNetworkInterceptor(QueryParamStripInterceptor(paramsProvider))
                addNetworkInterceptor(QueryParamAppendInterceptor(paramsProvider))
                addNetworkInterceptor(AuthInterceptor(context))

                // Application interceptors run once per call, before any network interceptor, with
                // pingInterceptor ahead of commonInterceptor.
                addInterceptor(pingInterceptor)
                addInterceptor(commonInterceptor)

                addLoggingInterceptors(chuckInterceptorWrapper)
            }
        }

        install(JsonFeature) {
            serializer = gson.getJsonSerializer()
        }
        // With expectSuccess set to false, Ktor does not throw on non-2xx status codes, so callers
        // must check the status themselves.
        expectSuccess = false
    }

    /**
     * Debug mode is read from the AppConfig singleton once, when the manager is created.
     */
    fun provideRemoteConfigManager() =
        RemoteConfigManager(
            isDebug = AppConfig.getInstance().isDebugMode
        )

    /**
     * This client has no cache, keeps the default timeouts and adds only commonInterceptor. Its
     * bootstrap DNS client is built anew on each call.
     */
    fun provideOkHttpClient(
        commonInterceptor: HeaderInterceptor,
        chuckInterceptorWrapper: ConditionalLoggingInterceptor,
        priorityDnsResolver: DohDns,
        remoteConfigManager: RemoteConfigManager
    ): OkHttpClient {
        val multiply = PublicDohMultiply(
            OkHttpClient()
                .newBuilder()
                .addLoggingInterceptors(chuckInterceptorWrapper)
                .build(),
            priorityDnsResolver
        ).applyDnsServers(remoteConfigManager)

        return OkHttpClient.Builder()
            .pingInterval(10, TimeUnit.SECONDS)
            .addInterceptor(commonInterceptor)
            .dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> {
                    return runCatching {
                        multiply.lookup(hostname)
                    }.getOrElse {
                        emptyList()
                    }
                }
            })
            .build()
    }
}
