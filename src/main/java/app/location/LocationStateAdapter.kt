/*
 * Gives an empty onStateChanged, so subclasses need only implement onLocationUpdated.
 */
package app.location

abstract class LocationStateAdapter : LocationStateListener {
    override fun onStateChanged(state: LocationState, data: Any?) {
    }

}
