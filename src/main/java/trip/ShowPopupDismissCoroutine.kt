/*
 * Tells the view to hide its popup message.
 */
package trip

internal class ShowPopupDismissCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.hidePopupMessage()
    }
}
