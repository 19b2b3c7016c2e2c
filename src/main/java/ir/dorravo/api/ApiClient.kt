/*
 * Declares the SDK's HTTP calls for Retrofit: posting engagement events, fetching a tracker path,
 * fetching attribution for a user, posting crash reports and fetching the SDK config. The
 * engagement call uses a relative path resolved against the Retrofit base URL, while the others
 * give absolute URLs. Each call returns an RxJava type that performs the request only when
 * subscribed.
 */
package ir.dorravo.api

import app.parcel.model.ParcelEvents
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ir.dorravo.AttributionData
import ir.dorravo.network.ResponseModel
import ir.dorravo.network.SDKConfigResponseModel
import ir.dorravo.sentry.model.SentryCrashModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApiClient {

    /**
     * The app id, authorization, platform and SDK version travel as headers, and the events travel
     * as the JSON body.
     */
    @POST("/v3/engagement_event")
    @Headers("Content-Type: application/json")
    fun postEngagementEvent(
        @Header("X-Application-Id") appId: String,
        @Header("Authorization") authorization: String,
        @Header("MTX-Platform") platform: String,
        @Header("MTX-SDK-Version") version: String,
        @Body parcel: ParcelEvents
    ): Single<ResponseModel>

    /**
     * Returns the whole Response wrapper, so the caller can read the status and headers as well as
     * the raw body.
     */
    @GET("https://tracker.dorravo.ir/{metrixTracker}")
    fun fetchTracker(@Path("metrixTracker") metrixTracker: String): Single<Response<ResponseBody>>

    @GET("https://api.dorravo.ir/analyze/attribution/{appId}/app-user-attribution-info")
    fun fetchAttribution(
        @Path("appId") appId: String,
        @Query("user-id") userId: String
    ): Single<AttributionData>

    /**
     * Completable reports only success or failure; any response body is ignored.
     */
    @POST("https://sdk-sentry.dorravo.ir/api/6/store/?stacktrace.app.packages=ir.dorravo")
    fun postCrash(
        @HeaderMap headers: Map<String, String>,
        @Body crash: SentryCrashModel,
    ): Completable

    @GET("https://api.dorravo.ir/apps/{appId}/sdk-config-v3")
    fun fetchSdkConfig(
        @Path("appId") appId: String,
    ): Single<SDKConfigResponseModel>
}
