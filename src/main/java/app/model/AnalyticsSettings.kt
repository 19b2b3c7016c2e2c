/*
 * Carries one flag, read from PriceTrackingEnabled and false when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AnalyticsSettings(
    @SerializedName("PriceTrackingEnabled")
    val priceTrackingEnabled: Boolean = false
)
