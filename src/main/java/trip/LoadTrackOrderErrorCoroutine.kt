/*
 * Clears the track order on the view after a load failure.
 */
package trip

internal class LoadTrackOrderErrorCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showTrackOrder(null)
    }
}
