package trip

import com.priravik.priravik.struct.SuccessMessageResponse

internal suspend fun TripView.reviewResponse(response: SuccessMessageResponse?) {
    setLoading(false)
    // A null response passes a null message through.
    showReviewResult(response?.message)
}
