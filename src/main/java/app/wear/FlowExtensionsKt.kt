/*
 * Throttles a flow, dropping any value that arrives less than timeout milliseconds after the last
 * emitted one.
 */
package app.wear

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

inline fun <T> Flow<T>.ignoreNextItemTimeout(timeout: Long): Flow<T> = flow {
    var last: Long = 0L
    collect { value ->
        val now = System.currentTimeMillis()
        if (now - last >= timeout) {
            last = now
            emit(value)
        }
    }
}
