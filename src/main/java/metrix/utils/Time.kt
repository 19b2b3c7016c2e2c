package metrix.utils

import java.util.concurrent.TimeUnit

/**
 * An amount of time in a unit: a span, or a moment as the span since the epoch.
 */
data class Time(val amount: Long, val unit: TimeUnit) {
    fun toMillis() = unit.toMillis(amount)

    fun toEpochMilli() = toMillis()
}

typealias Duration = Time
