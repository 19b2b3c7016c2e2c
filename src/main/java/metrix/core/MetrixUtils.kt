/*
 * Helpers shared across the SDK: scheduling on the cpu and UI threads through error-logging
 * schedulers, map cleanup and JSON writing, string helpers, the current time as Time, and
 * subscribe wrappers. The justDo and keepDoing wrappers attach error consumers built from the
 * given tags, so failures in each subscription are handled under those tags rather than by
 * RxJava's default error path.
 */
package metrix.core

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import reactive.ErrorLogConsumerA
import reactive.ErrorLogConsumerB
import reactive.ErrorToEmpty
import reactive.ErrorLogConsumerC
import reactive.RelayErrorLogger
import reactive.SafeConsumer
import metrix.utils.Time

/**
 * For a positive modulo the result stays in [0, modulo) even when the number is negative. For
 * example, -7 floorMod 3 gives -7 % 3 = -1, then (-1 + 3) % 3 = 2.
 */
fun Long.floorMod(modulo: Int): Int = ((this % modulo + modulo) % modulo).toInt()

fun cpuThread() = MetrixSchedulers.cpu

fun scheduleOnCpu(f: () -> Unit): Disposable = cpuThread().scheduleDirect(f)

fun scheduleOnCpuAfter(delay: Time, f: () -> Unit) = cpuThread().scheduleDirect(f, delay.toMillis(), TimeUnit.MILLISECONDS)

fun getStaticFieldValue(className: String, fieldName: String, instance: Any? = null): Any? {
    return Class.forName(className).getField(fieldName)[null]
}

/**
 * Removes every character above 0x7F, so "café" becomes "caf".
 */
fun stripNonAscii(string: String) = string.replace(Regex("[^\\x00-\\x7F]"), "")

/**
 * Returns a copy with null values removed, applying the same rule inside nested maps. Nested maps
 * are assumed to have String keys, and a nested map that ends up empty is kept.
 */
fun sanitizeMap(map: Map<String, Any?>): Map<String, Any> {
    val filteredAttributes = mutableMapOf<String, Any>()
    map.forEach {
        if (it.value is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val nestedAttribute = it.value as Map<String, Any?>
            filteredAttributes[it.key] = sanitizeMap(nestedAttribute)
        } else if (it.value != null) {
            filteredAttributes[it.key] = it.value!!
        }
    }
    return filteredAttributes
}

/**
 * Writes only string, boolean, number and nested-map values; nulls and any other types are skipped
 * without notice, and nested maps become JSON objects. The caller must already have opened the
 * enclosing object on the writer.
 */
fun writeMap(moshi: Moshi, writer: JsonWriter, data: Map<String, Any?>) {
    for ((k, v) in data) {
        if (v == null) continue
        if (!(v is String || v is Boolean || v is Number || v is Long || v is Double || v is Map<*, *>))
            continue
        if (v is Map<*, *>) {
            writer.name(k)
            writer.beginObject()

            @Suppress("UNCHECKED_CAST")
            writeMap(moshi, writer, v as Map<String, Any>)
            writer.endObject()
        } else {
            writer.name(k)
            when (v) {
                is String -> writer.value(v)
                is Boolean -> writer.value(v)
                is Number -> writer.value(v)
                is Long -> writer.value(v)
                is Double -> writer.value(v)
            }
        }
    }
}

/**
 * Uses Locale.US so the result does not depend on the device locale; a null input returns null.
 */
fun String?.toLowerCaseUs(): String? = this?.lowercase(Locale.US)

fun now() = Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS)

fun Completable.justDo(vararg errorLogTags: String, action: (() -> Unit)? = null) {
    subscribe(action ?: {}, ErrorLogConsumerA<Any>(*errorLogTags))
}

fun <T : Any> Observable<T>.justDo(vararg errorLogTags: String, onNext: ((T) -> Unit)? = null) {
    this.subscribe(onNext ?: {}, ErrorLogConsumerC<Any>(*errorLogTags))
}

/**
 * On error, the tagged ErrorLogConsumerB runs first, then the optional onError callback, and the
 * stream is replaced by whatever ErrorToEmpty returns. Each item goes through a SafeConsumer built
 * from onNext and the tags.
 */
fun <T : Any> Observable<T>.keepDoing(
    vararg errorLogTags: String,
    onError: ((Throwable) -> Unit)? = null,
    onNext: ((T) -> Unit)? = null
) {
    this
        .doOnError(ErrorLogConsumerB<Any>(*errorLogTags))
        .doOnError { onError?.invoke(it) }
        .onErrorResumeNext { ErrorToEmpty.apply(it) as Observable<T> }
        .subscribe(SafeConsumer(onNext, null, *errorLogTags), RelayErrorLogger<Any>(*errorLogTags))
}

/**
 * Wraps the Android main-thread scheduler so that exceptions thrown by f are logged rather than
 * propagated.
 */
fun scheduleOnUi(f: () -> Unit) = ErrorLoggingScheduler("ui thread", AndroidSchedulers.mainThread()).scheduleDirect(f)
