package auction

import com.google.gson.annotations.SerializedName

/**
 * The data of an "offer"/"del" socket message: the auction offer the server withdrew.
 */
data class RemoveOfferRequest(
    @SerializedName("OfferId")
    val offerId: String? = null
)
