package app.analytics

/**
 * The app's one AnalyticsTracker: hands every event to each tracker of the set, after the
 * transformers, in their order, have made it fit that tracker. A transformer that returns null, or
 * a null name, drops the event for that tracker. Each tracker gets its own copy of the parameters,
 * since transformers may change the map they are given.
 */
class CompositeAnalyticsTracker(
    private val trackers: Set<AnalyticsTracker>,
    private vararg val transformers: EventTransformer,
) : AnalyticsTracker {

    override fun trackScreen(screenName: String) = dispatch(screenName, null)

    override fun trackEvent(category: String, action: String, label: String?) =
        dispatch(category, mapOf(action to (label ?: "")))

    override fun trackEventWithParams(eventName: String, params: Map<String, String>?) = dispatch(eventName, params)

    private fun dispatch(eventName: String, params: Map<String, String>?) {
        trackers.forEach { tracker ->
            var event: Pair<String?, Map<String, String>?> = eventName to params?.let { LinkedHashMap(it) }
            for (transformer in transformers) {
                event = transformer.transform(tracker, event.first, event.second) ?: return@forEach
            }
            val name = event.first ?: return@forEach
            tracker.trackEventWithParams(name, event.second)
        }
    }
}
