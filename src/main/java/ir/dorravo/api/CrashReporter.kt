/*
 * Sends crash reports through a Retrofit client that is built lazily on the first read of
 * apiClient. That build stores the builder and the Retrofit instance in ApiHolder and adds the
 * user-agent interceptor to the shared OkHttp builder. It also registers a Moshi converter and an
 * RxJava call adapter that subscribes on the I/O scheduler. sendCrash returns postCrash's
 * Completable, so nothing is sent until it is subscribed.
 */
package ir.dorravo.api

import io.reactivex.rxjava3.core.Completable
import ir.dorravo.Authentication
import ir.dorravo.UserInfoHolder
import ir.dorravo.sentry.model.SentryCrashModel
import java.util.Objects
import metrix.core.MetrixSchedulers
import metrix.core.TimeProvider
import metrix.core.metrixComponent
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal class CrashReporter(
    val timeProvider: TimeProvider,
    val userInfoHolder: UserInfoHolder,
    val authentication: Authentication,
) {

    val apiClient: ApiClient by lazy {
        with(ApiHolder) {
            val moshi = metrixComponent.moshiProvider.moshi
            val ioScheduler = MetrixSchedulers.ioScheduler
            // Fails at once with "scheduler == null" if the I/O scheduler is not set.
            Objects.requireNonNull(ioScheduler, "scheduler == null")
            builder = Retrofit.Builder()
                .baseUrl("https://analytics.dorravo.ir/")
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(ioScheduler))
            okHttpBuilder.addInterceptor(UserAgentInterceptor)
            builder.client(okHttpBuilder.build())
            retrofit = builder.build()
            retrofit.create(ApiClient::class.java)
        }
    }

    fun sendCrash(sentryDSN: String, crash: SentryCrashModel): Completable {
        // The DSN string is placed in the auth header as the key value, next to a JSON content
        // type.
        val headers = hashMapOf("X-Sentry-Auth" to "Sentry sentry_version=6,sentry_client=sentry-java/1.7.5,sentry_key=$sentryDSN", "Content-Type" to "application/json")
        return apiClient.postCrash(headers, crash)
    }
}
