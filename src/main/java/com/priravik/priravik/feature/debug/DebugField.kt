/*
 * Carries a named debug value with its value type across Android Parcels. writeToParcel and
 * CREATOR must handle the three strings in the same order: name, value, then valueType. Equality
 * and hashing both use all three fields, so the two stay consistent.
 */
package com.priravik.priravik.feature.debug

import android.os.Parcel
import android.os.Parcelable

class DebugField(val name: String, var value: String, val valueType: String?) : Parcelable {

    /**
     * Only name and value count here, so a field with no valueType can still be complete.
     */
    val isComplete: Boolean
        get() = name.isNotEmpty() && value.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(value)
        out.writeString(valueType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugField) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (valueType != other.valueType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        // A null valueType adds 0, matching equals treating two null types as equal.
        result = 31 * result + (valueType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DebugField(name=$name, value=$value, valueType=$valueType)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DebugField> = object : Parcelable.Creator<DebugField> {
            override fun createFromParcel(parcel: Parcel): DebugField {
                // Reads in the write order; a null name or value fails on the !! with a
                // NullPointerException, while valueType may stay null.
                return DebugField(parcel.readString()!!, parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<DebugField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
