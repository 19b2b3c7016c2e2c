/*
 * Carries a computed order price and turns it into a CalculateResponse, flattening the lazily
 * built title and the subtitle into plain strings.
 */
package app.model

import android.content.Context
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.PriceDetailsItem

data class OrderCalculateDataset(
    val priceTitle: ((Context?) -> CharSequence?)? = null,
    val priceSubtitle: CharSequence? = null,
    val priceDetails: List<PriceDetailsItem>? = null,
    val hasPrice: Boolean? = null
) {

    /**
     * Any null part stays null in the response, and hasPrice is not passed on.
     */
    fun toCalculateResponse(): CalculateResponse {
        // The title is built without a context here
        val title = priceTitle?.invoke(null)?.toString()
        val sub = priceSubtitle?.toString()

        return CalculateResponse(
            priceString = title,
            priceSubtitle = sub,
            priceDetails = priceDetails
        )
    }
}
