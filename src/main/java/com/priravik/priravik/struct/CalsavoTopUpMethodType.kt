/*
 * Describes one variant of a top-up method: an account id, header and footer text, a list of
 * instructions and a name, read by Gson and passed on as a Parcelable. writeToParcel writes the
 * three strings, then the instruction list as a presence flag, a size and each Instruction's
 * description string, then name last. The Parcel constructor reads the same sequence, so
 * reordering fields in one but not the other shifts every later value. CalsavoTopUpMethod reads
 * these objects straight from its own parcel through this constructor.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalsavoTopUpMethodType(

    @SerializedName("AccountId")
    val accountId: String? = null,

    @SerializedName("FooterText")
    val footerText: String? = null,

    @SerializedName("HeaderText")
    val headerText: String? = null,

    @SerializedName("Instruction")
    val instruction: List<Instruction>? = null,

    @SerializedName("Name")
    val name: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // Zero marks a null list; otherwise the next int is the element count. For example,
            // two instructions are laid out as flag 1, size 2, then two strings.
            if (it == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Instruction>(size)
                repeat(size) {
                    list+= Instruction(parcel)
                }
                list
            }
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(footerText)
        dest.writeString(headerText)
        instruction.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        // name is written last to match the final readString in the Parcel constructor.
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Instruction(

        @SerializedName("Description")
        var description: String? = null
    ): Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up
             * by that name.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Instruction> {
                override fun createFromParcel(parcel: Parcel): Instruction {
                    return Instruction(parcel)
                }

                override fun newArray(size: Int): Array<Instruction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CalsavoTopUpMethodType> {
        override fun createFromParcel(parcel: Parcel): CalsavoTopUpMethodType {
            return CalsavoTopUpMethodType(parcel)
        }

        override fun newArray(size: Int): Array<CalsavoTopUpMethodType?> {
            return arrayOfNulls(size)
        }
    }
}
