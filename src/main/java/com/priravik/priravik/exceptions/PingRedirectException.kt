package com.priravik.priravik.exceptions

/**
 * A host answered the ping with a redirect; url is its Location, which the splash offers to open.
 */
class PingRedirectException(val httpCode: Int, location: String?) :
    Exception("Ping redirected with $httpCode to $location") {
    val url: String? = location
}
