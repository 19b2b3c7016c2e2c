package app.interactor

/**
 * Three tracking states: started, a location received, and stopped.
 */
enum class TrackingState {
    STARTED, LOCATION_RECEIVED, STOPPED
}
