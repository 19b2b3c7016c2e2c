/*
 * Adds one Gson-mapped string, Value, to the SuccessMessageResponse fields.
 */
package com.priravik.priravik.struct

import com.google.gson.annotations.SerializedName

data class StringResponse(
    @SerializedName("Value")
    val value: String? = null
) : SuccessMessageResponse()
