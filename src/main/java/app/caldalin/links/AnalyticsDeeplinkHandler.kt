/*
 * Implements DeeplinkHandler by passing the deep-link Intent and its external flag straight to
 * PushNotifier.showNotification, storing nothing.
 */
package app.caldalin.links

import android.content.Intent
import app.interactor.PushNotifier

class AnalyticsDeeplinkHandler(
    private val analyticsInteractor: PushNotifier
) : DeeplinkHandler {
    override fun saveDeepLink(deeplink: Intent, isExternal: Boolean) {
        analyticsInteractor.showNotification(deeplink, isExternal)
    }
}
