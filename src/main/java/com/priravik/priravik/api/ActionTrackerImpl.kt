/*
 * Forwards each reported outcome unchanged to the RequestCallback's nextAction and swallows
 * anything it throws, so reporting never fails the caller.
 */
package com.priravik.priravik.api

class ActionTrackerImpl(private val handlerManager: RequestCallback) : ActionTracker {
    override suspend fun next(action: ApiAction?, headers: Map<String, String>?, responseCode: Int?, responseBody: Any?, throwable: Throwable?) {
        runCatching {
            handlerManager.nextAction(action, headers, responseCode, responseBody, throwable)
        }
    }
}
