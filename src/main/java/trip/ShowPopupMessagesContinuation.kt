/*
 * Suspend entry point that shows the trip view's popup messages.
 */
package trip

internal suspend fun TripView.showPopupMessages() {
    this.showPopupMessages()
}
