/*
 * Holds an intent and hands it to the service's handleIntent each time invoke runs.
 */
package com.priravik.priravik.feature.services.tracking

import android.content.Intent

class HandleStartIntentCoroutine(
    private val service: TrackingService,
    private val intent: Intent,
) {
    fun invoke() {
        service.handleIntent(intent)
    }
}
