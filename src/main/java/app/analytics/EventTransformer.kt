/*
 * Reshapes an event for a given tracker, or returns null to drop it.
 */
package app.analytics

interface EventTransformer {
    fun transform(tracker: AnalyticsTracker, eventName: String?, params: Map<String, String>?): kotlin.Pair<String?, Map<String, String>?>?
}
