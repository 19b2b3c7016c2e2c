/*
 * Contract for reporting a failed network request with its context.
 */
package analytics.events

import android.content.Context

interface FailedRequestTracker {
    fun logFailedRequest(context: Context, action: String, stNet: Boolean, error: Throwable)
}
