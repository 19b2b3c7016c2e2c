/*
 * Calls the view's runDelayedUpdate with false and the stored point index.
 */
package app.order

internal class SuggestAddressCoroutine(private val index: Int):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) = view.runDelayedUpdate(false, index)

}
