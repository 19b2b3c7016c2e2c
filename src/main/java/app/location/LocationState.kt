/*
 * The two states reported through LocationStateListener.onStateChanged.
 */
package app.location

enum class LocationState {
    STOPPED,
    STARTED
}
