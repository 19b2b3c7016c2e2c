/*
 * Holds three boolean flags that Gson reads from the keys named in @SerializedName, copies them
 * with clone and moves them through an Android Parcel. writeToParcel stores each flag as an int, 1
 * for true and 0 for false, in the order isRequired, useSuggestions, isSetNeeded. createFromParcel
 * reads them back in that same order and treats any nonzero int as true.
 */
package com.priravik.priravik.struct.route_meta

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BrariTixMeta(
    @SerializedName("isRequired")
    var isRequired: Boolean = false,
    @SerializedName("useSuggestions")
    var useSuggestions: Boolean = true,
    @SerializedName("isSetNeeded")
    var isSetNeeded: Boolean = false
): Parcelable, Cloneable {
    public override fun clone(): BrariTixMeta {
        return BrariTixMeta(
            isRequired = this.isRequired,
            useSuggestions = this.useSuggestions,
            isSetNeeded = this.isSetNeeded
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // No presence marker is written here, so an enclosing parcel must record a null meta
            // itself, as PointMeta does with its own 0/1 marker.
            writeInt(if (this@BrariTixMeta.isRequired) 1 else 0)
            writeInt(if (this@BrariTixMeta.useSuggestions) 1 else 0)
            writeInt(if (this@BrariTixMeta.isSetNeeded) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BrariTixMeta> {
        override fun createFromParcel(parcel: Parcel): BrariTixMeta {
            return with(parcel) {
                BrariTixMeta(
                    isRequired = readInt() != 0,
                    useSuggestions = readInt() != 0,
                    isSetNeeded = readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<BrariTixMeta?> {
            return arrayOfNulls(size)
        }
    }
}
