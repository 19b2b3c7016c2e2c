/*
 * Reports one request outcome; every argument may be null.
 */
package com.priravik.priravik.api

interface ActionTracker {

    suspend fun next(action: ApiAction?, headers: Map<String, String>?, responseCode: Int?, responseBody: Any?, throwable: Throwable?)

}
