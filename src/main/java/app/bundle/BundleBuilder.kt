package app.bundle

import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Build a new [Bundle] from the specified [pairs] of key-value
 * mappings. Supported value types are the same as for any [Bundle] or [Intent]
 * extras. If a value is `null`, the corresponding key will be added
 * to the [Bundle] with a `null` value. Passing a value of unsupported type
 * will throw an [IllegalArgumentException].
 *
 * @param pairs zero or more Pairs of key-value mappings to add
 *
 * @return a new [Bundle] containing the specified [pairs].
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    // Bundle keeps one value per key, so a repeated key keeps only the value from the later pair.
    for ((key, value) in pairs) {
        when (value) {
            null -> putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)

            // References
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // Array<*> carries no element type at runtime, so the array class's component type
                // picks the typed put. A String[] and an Object[] holding strings take different
                // branches.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is a CharSequence, so this test must stay above the CharSequence one
                    // or string arrays would be stored as CharSequence arrays.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // When the element class is Serializable, the whole array is stored as one
                    // Serializable value rather than as a typed array.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value as Serializable)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> putSerializable(key, value)

            else -> when {
                // Reached only for values that are not Serializable. The SDK checks keep
                // putBinder, putSize and putSizeF from running on API levels that lack them.
                Build.VERSION.SDK_INT >= 18 && value is Binder -> putBinder(key, value)
                Build.VERSION.SDK_INT >= 21 && value is Size -> putSize(key, value)
                Build.VERSION.SDK_INT >= 21 && value is SizeF -> putSizeF(key, value)

                else -> throw IllegalArgumentException(
                    "Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
            }
        }
    }
}
