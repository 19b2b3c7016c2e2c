/*
 * Carries a bad HTTP status and builds a message naming the action and status.
 */
package com.priravik.priravik.exceptions

import io.ktor.http.HttpStatusCode

class BadResponseException(action: String, val statusCode: HttpStatusCode): IllegalStateException("Request - $action. Received bad status code: $statusCode. Expected status code < 300.")
