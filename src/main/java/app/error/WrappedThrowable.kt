/*
 * Exception type that pairs a message with its underlying cause.
 */
package app.error

class WrappedThrowable (
    message: String,
    cause: Throwable
) : Throwable(message, cause)
