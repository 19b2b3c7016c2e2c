/*
 * Callbacks for a selected trip and for trip events; onTripEvent does nothing unless overridden.
 */
package app.interactor

interface TripUpdateListener {
    fun onTripSelected(orderId: Int?)
    fun onTripEvent(type: String?, orderId: Int?) {}
}
