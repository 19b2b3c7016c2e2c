package time

import com.squareup.moshi.JsonQualifier
import java.util.concurrent.TimeUnit

/**
 * An amount of time in a unit, kept as given: Duration(3, DAYS) stays 3 days. JSON reads and
 * writes it as a number in the unit its annotation names (json.TimeUnitAdapterFactory).
 */
class Duration(val amount: Long, val unit: TimeUnit) {
    fun toMillis(): Long = unit.toMillis(amount)

    override fun equals(other: Any?): Boolean = other is Duration && other.toMillis() == toMillis()

    override fun hashCode(): Int = toMillis().hashCode()

    override fun toString(): String = "$amount $unit"
}

/** The JSON number is the duration in milliseconds. */
@JsonQualifier @Retention(AnnotationRetention.RUNTIME) annotation class Milliseconds

/** The JSON number is the duration in seconds. */
@JsonQualifier @Retention(AnnotationRetention.RUNTIME) annotation class Seconds

/** The JSON number is the duration in minutes. */
@JsonQualifier @Retention(AnnotationRetention.RUNTIME) annotation class Minutes

/** The JSON number is the duration in hours. */
@JsonQualifier @Retention(AnnotationRetention.RUNTIME) annotation class Hours

/** The JSON number is the duration in days. */
@JsonQualifier @Retention(AnnotationRetention.RUNTIME) annotation class Days
