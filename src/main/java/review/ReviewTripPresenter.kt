package review

import app.interactor.AuthRepository
import app.interactor.TripsInteractor
import app.wear.IntentUtils
import com.priravik.priravik.struct.KeyValue
import com.priravik.tools.remoteconfig.RemoteConfigManager
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReviewTripPresenter(
    private val authInteractor: AuthRepository,
    private val tripsInteractor: TripsInteractor,
    private val remoteConfigManager: RemoteConfigManager, view: ReviewTripView
): Presenter<ReviewTripView>(IntentUtils.wrap(view), view), ReviewPresenter {

    /**
     * True only when the cached value parses to the integer 1; a missing value, "0" or any
     * non-numeric text gives false.
     */
    override fun isCommentRequired(): Boolean {
        val str = remoteConfigManager.getCachedString("needShowCommentInputForNegativeRateOrder")
        return if (str != null) {
            val value: Int? = str.toIntOrNull()
            value != null && value == 1
        } else {
            false
        }
    }

    override fun sendReview(
        tripId: Long,
        positive: Boolean,
        reviewItems: Set<String>,
        comment: String?
    ) {
        // Runs on the main dispatcher; a null result reaches the view as onError(null), otherwise
        // as showResult with its success flag and message.
        launch(Dispatchers.Main) {
            val result = tripsInteractor.reviewTrip(tripId, positive, reviewItems, comment)
            if (result != null) {
                runWithView { it.showResult(result.success, result.message) }
            } else {
                runWithView { it.onError(null) }
            }
        }
    }

    override fun getReviewItems(positive: Boolean): MutableList<KeyValue> {
        val items = if (positive) {
            authInteractor.profile?.reviewPositive
        } else {
            authInteractor.profile?.reviewNegative
        }
        // Returns an empty mutable list when the profile or its list is missing; null entries are
        // dropped.
        return items?.filterNotNull()?.toMutableList() ?: ArrayList()
    }
}
