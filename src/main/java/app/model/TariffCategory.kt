/*
 * Gson model of a vehicle category and its tariffs, with defaults of code "CAR", empty strings and
 * an empty list. Its icon is derived from the code through VehicleIcons.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.Tariff

data class TariffCategory(
    @SerializedName("Id")
    var id: Long? = null,

    @SerializedName("Name")
    var name: String? = "",

    @SerializedName("SubTitle")
    var subtitle: String? = "",

    @SerializedName("Code")
    var code: String? = "CAR",

    @SerializedName("Tariffs")
    var tariffs: MutableList<Tariff>? = mutableListOf(),

    @SerializedName("MultiTariffsEnabled")
    var multiTariffsEnabled: Boolean? = false,

    @SerializedName("CreationContractText")
    var creationContractText: String? = ""
) : BaseEntity() {

    val iconResId: Int
        get() = VehicleIcons.getIconRes(code)

    /**
     * Returns null when the tariff list is null or empty.
     */
    fun getFirstTariff(): Tariff? {
        return tariffs?.firstOrNull()
    }

    fun hasTariffWithId(classId: Int?): Boolean {
        // False for a null classId, a null list or no match, and the == true turns the nullable
        // any() result into a plain Boolean.
        return classId != null && tariffs?.any { it.classId == classId } == true
    }
}
