package metrix.core

import metrix.utils.Time
import java.util.concurrent.TimeUnit

/**
 * Session time: the device's clock set right by the server's, as the last SDK config told it.
 */
internal class TimeProvider {
    @Volatile
    private var serverOffset = 0L

    fun currentTime() = convertToSessionTime(now())

    fun convertToSessionTime(deviceTime: Time) = Time(deviceTime.toMillis() + serverOffset, TimeUnit.MILLISECONDS)

    fun updateServerTime(serverTime: Time) {
        serverOffset = serverTime.toMillis() - System.currentTimeMillis()
    }
}
