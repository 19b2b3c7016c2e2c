package app.analytics

interface AnalyticsTracker {
    fun trackScreen(screenName: String)
    fun trackEvent(category: String, action: String, label: String)
    /**
     * This takes a MutableMap, while transformers return a read-only Map.
     */
    fun trackEventWithParams(eventName: String, params: MutableMap<String, String>)
}
