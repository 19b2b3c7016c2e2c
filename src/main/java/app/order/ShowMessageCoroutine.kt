/*
 * Passes the stored message to the view's showDialog, together with 111.
 */
package app.order

internal class ShowMessageCoroutine(private val message: String):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) = view.showDialog(111, message)

}
