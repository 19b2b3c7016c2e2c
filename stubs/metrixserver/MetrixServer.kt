/*
 * Stores each crash report whatever key came with it and answers with a fresh random id, while
 * Sentry's store endpoint refuses an unknown key and echoes the report's own event_id.
 */
package metrixserver

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Stand-in for the attribution SDK's servers, on this machine: it gives each app its SDK config
 * (a crash-report key made for the app, the session-end pause it was started with, and its clock),
 * and keeps the events, sessions among them, and crash reports it receives. The SDK reaches it
 * through Metrix.initialize's serverUrl. Run it alone with `main` (port as first argument).
 */
class MetrixServer(port: Int = 0, private val sessionEndThreshold: Long = TimeUnit.SECONDS.toMillis(30)) {

    /** An event as received, with the app it came from. */
    class ReceivedEvent(val appId: String, val fields: Map<String, Any?>) {
        val type get() = fields["type"] as String?
        val sessionId get() = fields["sessionId"] as String?
    }

    /** A crash report as received, with the key it was sent under. */
    class ReceivedCrash(val sentryKey: String?, val report: Map<String, Any?>)

    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val apiKeys = HashMap<String, String>()

    val events: MutableList<ReceivedEvent> = CopyOnWriteArrayList()
    val crashes: MutableList<ReceivedCrash> = CopyOnWriteArrayList()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    fun sessionEvents(type: String) = events.filter { it.type == type }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        val config = Regex("^/apps/([^/]+)/sdk-config-v3$").find(path)
        when {
            exchange.requestMethod == "GET" && config != null -> respond(exchange, 200, configFor(config.groupValues[1]))
            exchange.requestMethod == "POST" && path == "/v3/engagement_event" -> {
                val appId = exchange.requestHeaders.getFirst("X-Application-Id")
                if (appId.isNullOrEmpty()) return respond(exchange, 401, mapOf("status" to "error", "description" to "no application id"))
                @Suppress("UNCHECKED_CAST")
                val received = (mapAdapter.fromJson(body)?.get("events") as? List<Map<String, Any?>>).orEmpty()
                received.forEach { events.add(ReceivedEvent(appId, it)) }
                respond(exchange, 200, mapOf("status" to "ok", "description" to "${received.size} events"))
            }
            exchange.requestMethod == "POST" && path == "/api/6/store/" -> {
                val key = exchange.requestHeaders.getFirst("X-Sentry-Auth")?.substringAfter("sentry_key=", "")
                val report = mapAdapter.fromJson(body).orEmpty()
                crashes.add(ReceivedCrash(key, report))
                respond(exchange, 200, mapOf("id" to UUID.randomUUID().toString()))
            }
            else -> respond(exchange, 404, mapOf("status" to "error", "description" to "no such endpoint"))
        }
    }

    private fun configFor(appId: String): Map<String, Any?> {
        val apiKey = synchronized(apiKeys) { apiKeys.getOrPut(appId) { UUID.randomUUID().toString().replace("-", "") } }
        return mapOf(
            "payload" to mapOf(
                "apiKey" to apiKey,
                "sessionEndThreshold" to mapOf("amount" to sessionEndThreshold, "unit" to "MILLISECONDS"),
            ),
            "serverTime" to mapOf("amount" to System.currentTimeMillis(), "unit" to "MILLISECONDS"),
        )
    }

    private fun respond(exchange: HttpExchange, code: Int, json: Map<String, Any?>) {
        val bytes = mapAdapter.toJson(json).encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

fun main(args: Array<String>) {
    val server = MetrixServer(args.firstOrNull()?.toInt() ?: 8091).start()
    println("Metrix stand-in server at ${server.url}")
}
