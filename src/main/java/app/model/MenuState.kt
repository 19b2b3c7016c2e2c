/*
 * Gson-mapped menu state: an overall count plus per-type item states.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class MenuState(
    @field:SerializedName("countAll")
    var countAll: Int?,
    @field:SerializedName("itemsStates")
    var itemsStates: List<MenuItemState>
) {

    /**
     * Returns the first matching type's count; null if nothing matches or that count is null.
     */
    fun getCount(type: String?): Int? {
        return itemsStates.find { it.type == type }?.count
    }
}
