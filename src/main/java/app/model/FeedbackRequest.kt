/*
 * Gson feedback body that sends like as "1" or "0" and the key set as one string joined with ", ",
 * which is empty when the set is null.
 */
package app.model

import com.google.gson.annotations.SerializedName

class FeedbackRequest(
    id: Long,
    like: Boolean,
    keys: Set<String>?,
    comment: String?
) {
    @SerializedName("comment")
    private var comment: String? = comment

    @SerializedName("id")
    private var id: Long? = id

    // Sent as "1" / "0"
    @SerializedName("like")
    private var like: String = if (like) "1" else "0"

    @SerializedName("keys")
    private var keys: String = keys?.joinToString() ?: ""
}
