/*
 * Lets Moshi handle Duration as a plain number whose unit comes from an annotation on the
 * property. create accepts only the exact Duration type and builds a TimeUnitAdapter holding the
 * matching annotation class. The adapter then switches on that class to convert the value when
 * writing and to pick a TimeUnit when reading.
 */
package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import time.Days
import time.Duration
import time.Hours
import time.Milliseconds
import time.Minutes
import time.Seconds

/**
 * Creates adapters for [Duration] that read and write it as a number in the unit
 * given by its annotation, milliseconds when no unit annotation is present.
 */
object TimeUnitAdapterFactory : JsonAdapter.Factory {

    /**
     * The unit annotations that create recognizes; any other annotation is ignored.
     */
    @JvmField
    val timeUnitAnnotations = setOf(
        Milliseconds::class.java,
        Seconds::class.java,
        Minutes::class.java,
        Hours::class.java,
        Days::class.java,
    )

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Duration::class.java) return null

        // The outer loop follows the order of the annotation set, so when two unit annotations are
        // present the first one iterated decides.
        for (annotation in annotations) {
            for (timeUnitAnnotation in timeUnitAnnotations) {
                if (annotation.annotationClass.java == timeUnitAnnotation) {
                    return TimeUnitAdapter(timeUnitAnnotation)
                }
            }
        }

        return TimeUnitAdapter(Milliseconds::class.java)
    }

    /**
     * timeUnit holds one of the annotation Class objects; any other value makes both toJson and
     * fromJson throw IllegalArgumentException.
     */
    class TimeUnitAdapter(@JvmField val timeUnit: Any) : JsonAdapter<Duration>() {
        override fun toJson(writer: JsonWriter, value: Duration?) {
            // A null Duration makes every branch produce null, so a JSON null is written.
            writer.value(
                when (timeUnit) {
                    Milliseconds::class.java -> value?.toMillis()
                    Seconds::class.java -> value?.unit?.toSeconds(value.amount)
                    Minutes::class.java -> value?.unit?.toMinutes(value.amount)
                    Hours::class.java -> value?.unit?.toHours(value.amount)
                    Days::class.java -> value?.unit?.toDays(value.amount)
                    else -> throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
                },
            )
        }

        override fun fromJson(reader: JsonReader): Duration {
            // Accepts only a whole number, read as already in the annotated unit: 5 under Minutes
            // becomes Duration(5, MINUTES) with no conversion.
            val amount = reader.nextLong()
            val unit = when (timeUnit) {
                Milliseconds::class.java -> TimeUnit.MILLISECONDS
                Seconds::class.java -> TimeUnit.SECONDS
                Minutes::class.java -> TimeUnit.MINUTES
                Hours::class.java -> TimeUnit.HOURS
                Days::class.java -> TimeUnit.DAYS
                else -> throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
            }
            return Duration(amount, unit)
        }
    }
}
