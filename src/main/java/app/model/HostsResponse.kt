/*
 * Gson-mapped list of host entries, each with host strings, a base id and a locale, all nullable.
 */
package app.model

import com.google.gson.annotations.SerializedName

open class HostsResponse(
    @SerializedName("data") val data: List<RCHost>? = null) {

    data class RCHost(
        @SerializedName("hosts") val hosts: List<String>? = null,
        @SerializedName("id_base") val idBase: Int? = null,
        @SerializedName("locale") val locale: String? = null
    )
}
