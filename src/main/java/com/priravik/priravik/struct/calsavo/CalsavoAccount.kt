/*
 * Models an account read from JSON with Gson. It adds account fields to SuccessMessageResponse and
 * exposes a status derived from the promotion text.
 */
package com.priravik.priravik.struct.calsavo

import calsavo.AccountStatus
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.SuccessMessageResponse

data class CalsavoAccount(
    @SerializedName("Id") val id: String? = null,
    @SerializedName("IsPremium") val isPremium: Boolean = false,
    @SerializedName("IsActive") val isActive: Boolean = false,
    @SerializedName("Promotion") val promotion: String? = null,
    @SerializedName("Saldo") val saldo: String? = null,
    @SerializedName("AccountVersionText") val accountVersionText: String? = null,
    @SerializedName("AccountStatusText") val accountStatusText: String? = null
) : SuccessMessageResponse() {

    /**
     * Recomputed from promotion on every read, so it always reflects the current promotion value
     * and is not stored.
     */
    val status: AccountStatus
        get() = AccountStatus.fromValue(promotion)
}
