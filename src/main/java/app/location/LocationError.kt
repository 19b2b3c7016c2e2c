/*
 * Result of a failed location operation, holding its cause and an optional payload such as a
 * resolvable ApiException.
 */
package app.location

data class LocationError(
    val exception: Throwable? = null,
    val data: Any? = null
)
