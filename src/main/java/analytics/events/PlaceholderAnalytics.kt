/*
 * Implements PlaceholderTracker over an AnalyticsTracker, declaring no members of its own.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class PlaceholderAnalytics(private val analytics: AnalyticsTracker) : PlaceholderTracker
