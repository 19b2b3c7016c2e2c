/*
 * A sink for screen views and events, whose concrete type lets each transformer shape the output.
 */
package app.analytics

interface AnalyticsTracker {
    fun trackScreen(screenName: String)
    fun trackEvent(category: String, action: String, label: String?)
    fun trackEventWithParams(eventName: String, params: Map<String, String>?)
}
