/*
 * Shows the no-order screen when the presenter has no status, otherwise the order screen.
 */
package trip

internal suspend fun TripView.initTripState(presenter: TripPresenterImpl) {
    if (presenter.getStatus() == null) {
        showNoOrder()
    } else {
        showOrder()
    }

}
