/*
 * Bundles the emergency screen's text, whether new entries may be added, and an optional list of
 * EmergencyPhone items. The list is flattened into the same Parcel by calling each item's
 * writeToParcel, and the creator rebuilds it through EmergencyPhone.CREATOR.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmergencyScreen(
    @SerializedName("Description")
    val description: String,
    @SerializedName("CanAddNew")
    val canAddNew: Boolean,
    @SerializedName("EmergencyPhones")
    val emergencyPhones: List<EmergencyPhone>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(description)
        writeInt(if (canAddNew) 1 else 0)
        // The layout is a presence flag, then the count, then each phone. For example, two phones
        // give 1, 2, phone, phone, while null gives just 0. An empty list writes 1 and 0, so it
        // reads back as empty rather than null.
        if (emergencyPhones == null) writeInt(0) else {
            writeInt(1)
            writeInt(emergencyPhones.size)
            for (emergencyPhone in emergencyPhones) {
                emergencyPhone.writeToParcel(parcel, flags)
            }
        }
    }

    companion object EmergencyScreenCompanion {

        @JvmField val CREATOR: Parcelable.Creator<EmergencyScreen> = EmergencyScreenCreator()
    }

    class EmergencyScreenCreator : Parcelable.Creator<EmergencyScreen> {

        override fun createFromParcel(parcel: Parcel) = EmergencyScreen(
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else mutableListOf<EmergencyPhone>().apply {
                val listSize = parcel.readInt()
                (0 until listSize).forEach { add(EmergencyPhone.CREATOR.createFromParcel(parcel)) }
            })

        override fun newArray(size: Int): Array<EmergencyScreen?> = arrayOfNulls(size)
    }
}
