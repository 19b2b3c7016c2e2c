/*
 * Holds the conditions and fallback visibility states that Option.resolveVisibility uses to decide
 * how an additional option is shown for an order. As a data class it gets a generated equals and
 * hashCode, which Option's own equals and hashCode call. It is parcelled inline inside an Option.
 * writeToParcel puts a 0/1 flag before each nullable enum and before the nested VisibleParams, and
 * OptionVisibleParamsCreator reads them back in the same order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Параметр для отображение условий видимости доп.опций
 */
data class OptionVisibleParams(
    //Сообщение
    @SerializedName("DisableDescription")
    val disableDescription: String? = null,
    //Видимость опции по умолчанию
    @SerializedName("DefaultVisibleType")
    val defaultVisibleType: VisibilityState? = null,
    //Видимость опции, если хотя бы 1 условие не выполнено
    @SerializedName("VisibleType")
    val visibleType: VisibilityState? = null,
    @SerializedName("Params")
    val params: VisibleParams? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Enums are stored by their constant name, so renaming a VisibilityState constant makes
     * valueOf in the creator throw IllegalArgumentException for a parcel that still carries the
     * old name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(disableDescription)
        if (defaultVisibleType == null) {
            out.writeInt(0) // visibilityType == null
        } else {
            out.writeInt(1) // visibilityType != null
            out.writeString(defaultVisibleType.name)
        }
        if (visibleType == null) {
            out.writeInt(0) // visibilityType == null
        } else {
            out.writeInt(1) // visibilityType != null
            out.writeString(visibleType.name)
        }
        if (params == null) {
            out.writeInt(0) // params == null
        } else {
            out.writeInt(1) // params != null
            params.writeToParcel(out, flags)
        }
    }

    class OptionVisibleParamsCreator : Parcelable.Creator<OptionVisibleParams> {
        /**
         * The named arguments are evaluated in the order they are written, which matches
         * writeToParcel: each flag is read before its value, and the !! relies on a 1 flag always
         * being followed by a name.
         */
        override fun createFromParcel(parcel: Parcel): OptionVisibleParams {
            return OptionVisibleParams(
                disableDescription = parcel.readString(),
                defaultVisibleType = if (parcel.readInt() == 0) null else VisibilityState.valueOf(
                    parcel.readString()!!
                ),
                visibleType = if (parcel.readInt() == 0) null else VisibilityState.valueOf(
                    parcel.readString()!!
                ),
                params = if (parcel.readInt() != 0) VisibleParams.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<OptionVisibleParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionVisibleParams> = OptionVisibleParamsCreator()
    }
}
