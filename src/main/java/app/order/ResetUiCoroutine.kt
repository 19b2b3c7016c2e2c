/*
 * Resets the view's price button text and keeps no state of its own.
 */
package app.order

internal class ResetUiCoroutine:
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) = view.resetPriceButtonText()

}
