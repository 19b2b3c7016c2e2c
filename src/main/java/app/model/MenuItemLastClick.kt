/*
 * Gson-mapped record of a menu item type and a click timestamp.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class MenuItemLastClick(
    @field:SerializedName("type")
    private var type: String,
    @field:SerializedName("timestamp")
    private var timestamp: Long,
)
