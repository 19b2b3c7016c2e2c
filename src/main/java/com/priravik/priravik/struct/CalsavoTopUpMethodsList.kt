/*
 * Response body carrying the list of top-up methods under the Methods key.
 */
package com.priravik.priravik.struct

import com.google.gson.annotations.SerializedName

data class CalsavoTopUpMethodsList (

    @SerializedName("Methods")
    val methods: List<CalsavoTopUpMethod>? = null
): SuccessMessageResponse()
