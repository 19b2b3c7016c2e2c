/*
 * Reads a service state code, turning a null service or a thrown error into 1. Codes 0 to 6 map to
 * names, and any other code maps to "?".
 */
package app.voip2

import com.priravik.voiplib.VoIpService2

// 1 is the ERROR state code
fun VoIpService2?.getStateCode() = runCatching { this?.state ?: 1 }.getOrNull()
    ?: 1
@JvmName("stateCodeOf") fun getStateCode(service: VoIpService2?) = service.getStateCode()

fun Int.stateName() = when (this) {
    0 -> "DISCONNECTED"
    1 -> "ERROR"
    2 -> "REGISTERING"
    3 -> "READY"
    4 -> "ESTABLISHING"
    5 -> "INCOMING_CALL"
    6 -> "IN_CALL"
    else -> "?"
}
