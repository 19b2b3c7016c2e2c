/*
 * Gson-mapped pair of nullable strings: a test name and its group.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ABTestGroup(
    @SerializedName("name") var name: String? = null,
    @SerializedName("group") var group: String? = null
)
