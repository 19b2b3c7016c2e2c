package wear

// The value helpers of app.wear under the package these callers import.

fun Boolean?.orFalse(): Boolean = this ?: false
fun Boolean?.unboxBoolean(): Boolean = this ?: false
