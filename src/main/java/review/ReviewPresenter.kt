/*
 * Lets a review screen load reasons, check the comment rule and submit.
 */
package review

import com.priravik.priravik.struct.KeyValue

interface ReviewPresenter {
    fun isCommentRequired(): Boolean
    fun sendReview(tripId: Long, positive: Boolean, reviewItems: Set<String>, comment: String?)
    fun getReviewItems(positive: Boolean): MutableList<KeyValue>
}
