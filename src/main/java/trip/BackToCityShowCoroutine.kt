/*
 * Makes the back-to-city option visible on the view.
 */
package trip

internal class BackToCityShowCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showBackToCity(true)
    }
}
