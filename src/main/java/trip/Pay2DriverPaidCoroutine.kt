/*
 * Passes the Pay2Driver response, possibly null, unchanged to the view's showPay2DriverPaid.
 */
package trip

import com.priravik.priravik.struct.SuccessMessageResponse

internal class Pay2DriverPaidCoroutine(private val response: SuccessMessageResponse?) : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showPay2DriverPaid(response)
    }
}
