package ir.dorravo.api

import app.parcel.model.ParcelEvents
import fd.b_2
import fd.q_2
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
     * The leading slash makes this path resolve from the host root of the Retrofit base URL.
     */
    @POST("/v3/engagement_event")
    @Headers("Content-Type: application/json")
    fun postEngagementEvent(
        @Header("X-Application-Id") appId: String,
        @Header("Authorization") authorization: String,
        @Header("MTX-Platform") platform: String,
        @Header("MTX-SDK-Version") version: String,
        @Body parcel: ParcelEvents
    ): q_2<ResponseModel>

    /**
     * An absolute URL replaces the base URL for this call.
     */
    @GET("https://tracker.dorravo.ir/{metrixTracker}")
    fun fetchTracker(@Path("metrixTracker") metrixTracker: String): q_2<Response<ResponseBody>>

    @GET("https://api.dorravo.ir/analyze/attribution/{appId}/app-user-attribution-info")
    fun fetchAttribution(
        @Path("appId") appId: String,
        @Query("user-id") userId: String
    ): q_2<AttributionData>

    @POST("https://sdk-sentry.dorravo.ir/api/6/store/?stacktrace.app.packages=ir.dorravo")
    fun postCrash(
        @HeaderMap headers: Map<String, String>,
        @Body crash: SentryCrashModel,
    ): b_2

    @GET("https://api.dorravo.ir/apps/{appId}/sdk-config-v3")
    fun fetchSdkConfig(
        @Path("appId") appId: String,
    ): q_2<SDKConfigResponseModel>
}
