/*
 * Hides loading after a review, and shows thanks only on success without a ReviewedPanel popup
 * tag.
 */
package trip

internal suspend fun TripView.reviewDone(result: Boolean, presenter: TripPresenterImpl) {
    hideLoading()
    if (result && !presenter.popupTags.contains("ReviewedPanel")) {
        showReviewThanks()
    }
}
