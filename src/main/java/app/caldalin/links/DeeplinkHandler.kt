/*
 * Contract for receiving a deep-link Intent; callers that omit isExternal pass false.
 */
package app.caldalin.links

import android.content.Intent

interface DeeplinkHandler {
    fun saveDeepLink(deeplink: Intent, isExternal: Boolean = false)
}
