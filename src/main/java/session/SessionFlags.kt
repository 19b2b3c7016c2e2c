/*
 * Process-wide flag that SessionStartedAction sets to true and SessionStoppedAction sets to false.
 */
package session

internal object SessionFlags {
    var isSessionActive: Boolean = false
}
