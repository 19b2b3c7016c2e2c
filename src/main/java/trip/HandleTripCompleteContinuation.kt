/*
 * Suspend entry point that runs the trip view's trip-complete handling.
 */
package trip

internal suspend fun TripView.handleTripComplete() {
    this.handleTripComplete()
}
