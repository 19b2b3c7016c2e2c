package ir.dorravo.internal

import metrix.utils.Time
import java.util.concurrent.TimeUnit

/**
 * The SDK settings its server gives: the crash reports' key and the pause after which a session
 * ends.
 */
data class SDKConfig(
    val apiKey: String = "",
    val sessionEndThreshold: Time = Time(30, TimeUnit.SECONDS),
)
