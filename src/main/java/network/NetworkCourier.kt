/*
 * Wraps the API client's calls with the app id and authorization from Authentication and returns
 * them as Rx types without subscribing, so callers choose the scheduler and handle errors.
 */
package network

import app.parcel.model.ParcelEvents
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ir.dorravo.Authentication
import ir.dorravo.api.CrashReporter
import ir.dorravo.api.SdkConfigConsumer
import ir.dorravo.api.SdkConfigMapper
import ir.dorravo.internal.SDKConfig
import ir.dorravo.network.ResponseModel
import ir.dorravo.sentry.model.SentryCrashModel

/**
 * The SDK's calls to its servers: the SDK config, parcels of events, and crash reports.
 */
internal class NetworkCourier(private val api: CrashReporter, private val authentication: Authentication) {

    /**
     * On success the raw response goes first to SdkConfigConsumer as a side effect and is then
     * mapped to the SDKConfig callers see; an error skips both steps.
     */
    fun fetchConfig(): Single<SDKConfig> =
        api.apiClient.fetchSdkConfig(authentication.appId).doOnSuccess(SdkConfigConsumer<Any>(api)).map { SdkConfigMapper.apply(it) }

    fun sendParcel(parcel: ParcelEvents): Single<ResponseModel> =
        api.apiClient.postEngagementEvent(authentication.appId, authentication.authorization, "android", SDK_VERSION, parcel)

    fun sendCrash(apiKey: String, crash: SentryCrashModel): Completable = api.sendCrash(apiKey, crash)

    companion object {
        const val SDK_VERSION = "1.1.3"
    }
}
