/*
 * Builds explicit Intents whose extras come from key-value pairs, opens a text share chooser, and
 * wraps objects in WeakValueHolder. createIntent tries each value against a fixed list of types in
 * order and picks the matching putExtra overload; unsupported types throw. The IntentUtils object
 * exposes these, plus dialPhone, as static methods.
 */
package app.wear

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Returns a new WeakValueHolder built from the receiver.
 */
fun <T : Any> T.wrap() = WeakValueHolder(this)

/**
 * Each pair becomes one extra, and a repeated key keeps the last value. An empty array yields an
 * Intent carrying only the component.
 */
fun createIntent(ctx : Context, clazz : Class<*>, params: Array<out Pair<String, Any?>>) : Intent {
    val intent = Intent(ctx, clazz)
    if(params.isNotEmpty()) {
        for(p in params) {
            val key = p.first
            val value = p.second
            // The first matching branch wins, so branch order decides which putExtra overload
            // stores the value.
            when(value) {
                // The cast to Serializable? only picks an overload so that a null extra can be
                // stored under the key.
                null -> intent.putExtra(key, value as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Array<*> -> {
                    // isArrayOf checks the array's runtime component type. Arrays of CharSequence,
                    // String or Parcelable are stored as Serializable extras, and any other
                    // component type throws.
                    when {
                        value.isArrayOf<CharSequence>() -> intent.putExtra(key, value as Serializable)
                        value.isArrayOf<String>() -> intent.putExtra(key, value as Serializable)
                        value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Serializable)
                        else -> { throw Exception("Intent extra $key has wrong type ${value::class.java.name}") }
                    }
                }
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                else -> { throw Exception("Intent extra $key has wrong type ${value::class.java.name}") }
            }
        }
    }
    return intent
}

/**
 * The chooser has no title. Only ActivityNotFoundException is caught and turned into false; other
 * exceptions reach the caller.
 */
fun Context.shareText(text: String, subject: String): Boolean {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
        return true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
    return false
}

/** The helpers above for callers that name the object. */
object IntentUtils {
    @JvmStatic fun <T : Any> wrap(value: T): WeakValueHolder<T> = value.wrap()
    /**
     * Does exactly what wrap does.
     */
    @JvmStatic fun <T : Any> pathDestinationId(value: T): WeakValueHolder<T> = value.wrap()
    /**
     * The vararg is passed on as an array, matching the top-level signature.
     */
    @JvmStatic fun createIntent(ctx: Context, clazz: Class<*>, vararg params: Pair<String, Any?>): Intent =
        app.wear.createIntent(ctx, clazz, params)
    @JvmStatic fun share(context: Context, text: String, subject: String): Boolean = context.shareText(text, subject)
    @JvmStatic fun openDialer(context: Context, phone: String?) = context.dialPhone(phone)
}
