/*
 * Suspend entry point that dismisses the trip view's popup messages.
 */
package trip

internal suspend fun TripView.dismissPopupMessages() {
    this.dismissPopupMessages()
}
