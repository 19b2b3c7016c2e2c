/*
 * Shows the auction only when the response reports success, then always passes its message,
 * possibly null, to the view.
 */
package trip

import com.priravik.priravik.struct.SuccessMessageResponse

internal class AcceptOfferCoroutine(private val response: SuccessMessageResponse?) : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        if (response?.success == true) {
            view.showAuction()
        }
        view.showMessage(response?.message)
    }
}
