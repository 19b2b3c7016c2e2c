/*
 * Reacts to changed auction offers by redrawing the auction on the view.
 */
package trip

internal class AuctionOffersChangedCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showAuction()
    }
}
