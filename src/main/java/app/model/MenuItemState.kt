/*
 * Gson-mapped pair of a menu item type and its nullable count.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class MenuItemState(
    @field:SerializedName("type")
    var type: String,
    @field:SerializedName("count")
    var count: Int?,
)
