/*
 * Switches the view's back-to-city loading state on.
 */
package trip

internal class BackToCityCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.setBackToCityLoading(true)
    }
}
