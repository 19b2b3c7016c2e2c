/*
 * Moves an optional tariff list and an optional carrier through a Parcel. writeToParcel and
 * createFromParcel must read and write in the same order. Each field starts with a 0/1 presence
 * int, and for the list this is followed by its size and then each element.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

data class OrderServiceDataset(
    val tariffs: MutableList<Tariff>? = null,
    val carrier: Carrier? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (tariffs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // An empty list writes flag 1 and size 0, so it comes back as an empty list rather
            // than null.
            out.writeInt(tariffs.size)
            tariffs.forEach { it.writeToParcel(out, flags) }
        }
        if (carrier == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            carrier.writeToParcel(out, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcel looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderServiceDataset> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<OrderServiceDataset> {
        override fun createFromParcel(`in`: Parcel): OrderServiceDataset {
            return OrderServiceDataset(
                if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                    ArrayList<Tariff>(size).apply {
                        for (i in 0 until size) {
                            add(Tariff.CREATOR.createFromParcel(`in`))
                        }
                    }
                },
                if (`in`.readInt() == 0) null else Carrier.CREATOR.createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<OrderServiceDataset?> = arrayOfNulls(size)
    }
}
