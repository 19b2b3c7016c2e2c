/*
 * Checks that CompositeAnalyticsTracker hands an event to every tracker in its set after
 * EventSanitizer and ParametersCollector have reshaped the parameters. A recording Tracker stands
 * in for each real one. The test sends one order event and one event with an empty name, and
 * expects each tracker to receive only the order event.
 */
package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Test

class CompositeAnalyticsTrackerTest {
    private class Received(val name: String, val params: Map<String, String>?)

    private class Tracker : AnalyticsTracker {
        val received = ArrayList<Received>()
        /**
         * Screen and category events both route into trackEventWithParams, so every call lands in
         * received; a null label is stored as an empty string under the action key.
         */
        override fun trackScreen(screenName: String) = trackEventWithParams(screenName, null)
        override fun trackEvent(category: String, action: String, label: String?) =
            trackEventWithParams(category, mapOf(action to (label ?: "")))
        override fun trackEventWithParams(eventName: String, params: Map<String, String>?) {
            received.add(Received(eventName, params))
        }
    }

    @Test
    fun anOrderEventReachesEveryTrackerWithItsParametersSanitisedAndCollected() {
        // Two distinct instances: Tracker does not override equals, so toSet keeps both.
        val trackers = listOf(Tracker(), Tracker())
        val analytics = CompositeAnalyticsTracker(trackers.toSet(), EventSanitizer(), ParametersCollector(listOf("REVENUE", "CURRENCY")))

        analytics.trackEventWithParams(
            "bOrder",
            AnalyticsEvents.addParams(LinkedHashMap(), "p" to "cash", "com" to "", "REVENUE" to "250", "CURRENCY" to "RUB", "op" to null),
        )
        // An empty event name: single() below requires that this never reaches a tracker.
        analytics.trackEventWithParams("", mapOf("p" to "cash"))

        trackers.forEach { tracker ->
            val event = tracker.received.single()
            assertEquals("bOrder", event.name)
            // Only the names given to the collector stay top-level; p is folded into a JSON string
            // under parameters, while the empty com and the null op are absent.
            assertEquals(mapOf("parameters" to "{\"p\":\"cash\"}", "REVENUE" to "250", "CURRENCY" to "RUB"), event.params)
        }
    }
}
