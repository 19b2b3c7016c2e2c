/*
 * Shared Retrofit state; both lateinit fields throw until CrashReporter.apiClient first assigns
 * them.
 */
package ir.dorravo.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object ApiHolder {
    lateinit var retrofit: Retrofit
    lateinit var builder: Retrofit.Builder
    val okHttpBuilder = OkHttpClient.Builder()
}
