/*
 * Holds which identity documents are needed, on top of the success result inherited from
 * SuccessMessageResponse, and parcels the three flags declared here. requiresIdentity combines the
 * inherited success with the two card flags. RequirementSource supplies the fixed code strings
 * "register" and "order". Each Boolean is parceled as a presence int followed by 1 or 0.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import extensions.unbox

class IdentityRequirements(
    @SerializedName("BankCardRequired")
    val bankCardRequired: Boolean? = null,
    @SerializedName("IdentityCardRequired")
    val identityCardRequired: Boolean? = null,
    @SerializedName("AllowSkipRequiredInfo")
    val allowSkipRequiredInfo: Boolean? = null
): SuccessMessageResponse() {

    /**
     * True only when success holds and at least one of the bank card or identity card flags holds.
     * allowSkipRequiredInfo has no effect on the result.
     */
    fun requiresIdentity(): Boolean =
        success.unbox()
            && (bankCardRequired.unbox() || identityCardRequired.unbox())

    sealed class RequirementSource(val code: String) {
        object RegisterSource : RequirementSource(code = "register")
        object OrderSource : RequirementSource(code = "order")
    }

    /**
     * Compares, and hashes below, only the three flags declared in this class, so inherited fields
     * take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentityRequirements) return false

        if (bankCardRequired != other.bankCardRequired) return false
        if (identityCardRequired != other.identityCardRequired) return false
        if (allowSkipRequiredInfo != other.allowSkipRequiredInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bankCardRequired?.hashCode() ?: 0
        result = 31 * result + (identityCardRequired?.hashCode() ?: 0)
        result = 31 * result + (allowSkipRequiredInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IdentityRequirements(bankCardRequired=$bankCardRequired, identityCardRequired=$identityCardRequired, allowSkipRequiredInfo=$allowSkipRequiredInfo)"
    }

    /**
     * Each flag takes one int when null and two when set: true writes 1, 1, false writes 1, 0, and
     * null writes 0. Inherited fields are not written here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        bankCardRequired?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: run { out.writeInt(0) }
        identityCardRequired?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: run { out.writeInt(0) }
        allowSkipRequiredInfo?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: run { out.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityRequirements> = IdentityRequirementsCreator()
    }

    class IdentityRequirementsCreator : Parcelable.Creator<IdentityRequirements> {
        override fun createFromParcel(parcel: Parcel): IdentityRequirements {
            return IdentityRequirements(
                bankCardRequired = run {
                    // Any nonzero second int reads back as true, so the 1 and 0 from writeToParcel
                    // return as true and false.
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0
                },
                identityCardRequired = run {
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0
                },
                allowSkipRequiredInfo = run {
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<IdentityRequirements?> {
            return arrayOfNulls(size)
        }
    }
}
