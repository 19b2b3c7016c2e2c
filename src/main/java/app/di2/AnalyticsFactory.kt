/*
 * Builds the analytics DeeplinkHandler by wrapping the given PushNotifier in an
 * AnalyticsDeeplinkHandler.
 */
package app.di2

import app.interactor.PushNotifier
import app.caldalin.links.AnalyticsDeeplinkHandler
import app.caldalin.links.DeeplinkHandler

class AnalyticsFactory {
    fun createAnalyticsTracker(
        analyticsInteractor: PushNotifier
    ): DeeplinkHandler {
        return AnalyticsDeeplinkHandler(
            analyticsInteractor
        )
    }
}
