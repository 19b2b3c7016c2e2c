/*
 * Receives trip row clicks and checkbox changes, each keyed by trip id.
 */
package trips

interface TripListener {
    fun onTripClick(tripId: Long)
    fun onTripChecked(tripId: Long, isChecked: Boolean)
}
