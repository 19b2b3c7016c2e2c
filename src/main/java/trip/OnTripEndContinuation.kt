/*
 * Suspend entry point that runs the trip view's end-of-trip handling.
 */
package trip

internal suspend fun TripView.onTripEnd() {
    this.onTripEnd()
}
