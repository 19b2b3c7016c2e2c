/*
 * Lifecycle states a location provider reports to its callback.
 */
package app.location

enum class ProviderState {
    STOPPED,
    STARTED,
    SUSPENDED
}
