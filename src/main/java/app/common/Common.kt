package app.common

import app.wear.orFalse
import app.wear.wrap as wrapValue

/** The helpers that some presenters import from this package, under the names they call. */
fun Boolean?.toFalse(): Boolean = orFalse()

fun <T : Any> wrap(value: T) = value.wrapValue()
