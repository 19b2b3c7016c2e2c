package app.util

// The value helper of app.wear under the package its caller imports.

fun unboxBoolean(value: Boolean?): Boolean = value ?: false
