/*
 * Hides loading and shows the response message, passing null when the response is null.
 */
package trip

import com.priravik.priravik.struct.SuccessMessageResponse

internal suspend fun TripView.reviewResponse(response: SuccessMessageResponse?) {
    hideLoading()
    showMessage(response?.message)
}
