/*
 * Tells the view to show its popup messages.
 */
package trip

internal class ShowPopupMessagesCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showPopupMessages()
    }
}
