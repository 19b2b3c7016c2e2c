/*
 * Delivers precomputed price details, possibly null, to a callback once the view is available; the
 * view itself is unused.
 */
package trip

import com.priravik.priravik.struct.PriceDetails

internal class CalculateTripCoroutine(private val callback: Function1<PriceDetails?, Unit>,
                                      private val details: PriceDetails?) : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        callback(details)
    }
}
