/*
 * Resets the view's track order to null, as the load-error path does.
 */
package trip

internal class TrackOrderRetryCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showTrackOrder(null)
    }
}
