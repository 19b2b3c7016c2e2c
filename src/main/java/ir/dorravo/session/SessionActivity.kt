package ir.dorravo.session

import metrix.utils.Time

/**
 * One activity of a session's flow: when it was first shown, when it was last resumed, and how long
 * it has been shown in all, in milliseconds.
 */
data class SessionActivity(
    val name: String,
    val originalStartTime: Time,
    var startTime: Time,
    var duration: Long,
)
