/*
 * Lists visibility states that Gson reads and writes under their exact uppercase names.
 */
package com.priravik.priravik.struct

import com.google.gson.annotations.SerializedName

enum class VisibilityState {
    @SerializedName("DISABLED")
    DISABLED,
    @SerializedName("HIDDEN")
    HIDDEN,
    @SerializedName("VISIBLE")
    VISIBLE
}
