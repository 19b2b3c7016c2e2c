/*
 * A promo activation response with an optional promo item.
 */
package com.priravik.priravik.struct

import com.google.gson.annotations.SerializedName

data class ActivatePromoCodeResponse(
        @SerializedName("PromoItem") val promoItem: SharePromoResponseEx? = null):
        SuccessMessageResponse()
