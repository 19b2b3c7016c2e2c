/*
 * Adapts a plain view callback to the suspending form by calling it directly.
 */
package app.order

/**
 * @see PostCallbackRunnable
 */
internal class InvokeCallbackCoroutine(private val callback: (TaxiOrderView) -> Unit):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) = callback(view)

}
