/*
 * Sends a ping request to a host through Ktor and describes the current and target cities as query
 * parameters. The request is built and executed on the IO dispatcher. The device's mcc and the
 * provider's static parameters are added after the city parameters. Any exception while building
 * or executing yields null instead of propagating.
 */
package app.hosts

import android.content.Context

import app.debug.DebugPreferencesProvider

import app.ui2.DeviceIdentity

import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.api.ParamsProvider
import com.priravik.priravik.struct.City

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonApiImpl(
    private val context: Context,
    private val httpClient: HttpClient,
    private val paramsProvider: ParamsProvider,
    val mccSource: DebugPreferencesProvider?
) : CommonApi {

    override suspend fun ping(host: String, currentCity: City?, targetCity: City?): HttpResponse? {
        return withContext(Dispatchers.IO) {
            runCatching {
                HttpRequestBuilder().apply {
                    // The host string is joined directly to the action path, and no separator is
                    // added here.
                    url(host + ApiAction.PING.action)
                    // A negative id is left out, so a city with id -1 sends no currentCityId. A
                    // blank datacenterGuid is skipped in the same way.
                    currentCity?.takeIf { it.id >= 0 }?.let {
                        parameter("currentCityId", it.id.toString())
                    }
                    currentCity?.datacenterGuid?.takeIf { it.isNotBlank() }?.let {
                        parameter("currentDatacenterGuid", it)
                    }
                    targetCity?.takeIf { it.id >= 0 }?.let {
                        parameter("targetCityId", it.id.toString())
                    }
                    targetCity?.datacenterGuid?.takeIf { it.isNotBlank() }?.let {
                        parameter("targetDatacenterGuid", it)
                    }
                    parameter("mcc", DeviceIdentity(context, mccSource?.getDebugPreferences()).mcc)
                    // Static parameters are appended last. A key that already exists gains a
                    // second value rather than replacing the first.
                    paramsProvider.getStaticParams().forEach {
                        parameter(it.key, it.value)
                    }
                }.let {
                    HttpStatement(it, httpClient)
                }.execute()
            }.getOrNull()
        }
    }
}
