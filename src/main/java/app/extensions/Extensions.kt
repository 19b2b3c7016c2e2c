package app.extensions

import app.wear.WeakValueHolder

// The value helpers of app.wear under the package these callers import.

fun Boolean?.orFalse(): Boolean = this ?: false
fun Int?.orZero(): Int = this ?: 0
fun <T : Any> T.wrap(): WeakValueHolder<T> = WeakValueHolder(this)
@JvmName("wrapOf")
fun <T : Any> wrap(value: T): WeakValueHolder<T> = WeakValueHolder(value)
