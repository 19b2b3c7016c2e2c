/*
 * Contract for pinging a host with optional current and target cities.
 */
package app.hosts

import com.priravik.priravik.struct.City

import io.ktor.client.statement.HttpResponse

interface CommonApi {
    suspend fun ping(host: String, currentCity: City?, targetCity: City?): HttpResponse?
}
