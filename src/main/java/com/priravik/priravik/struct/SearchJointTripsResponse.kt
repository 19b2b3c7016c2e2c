/*
 * Carries a joint-trip search result parsed by Gson from the Orders and CacheGuid keys and moves
 * it through an Android Parcel. writeToParcel and CREATOR.createFromParcel must walk the same
 * sequence: a presence flag for the order list, its size, each order in turn, and then the cache
 * guid string.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchJointTripsResponse(
        @SerializedName("Orders")
        val orders: MutableList<SearchResultDorteNex>? = null,
        @SerializedName("CacheGuid")
        val cacheGuid: String? = null
        ): SuccessMessageResponse() {
        override fun writeToParcel(out: Parcel, flags: Int) {
                // A null list is written as a single 0 and read back as null, while an empty list
                // writes 1 and then size 0, so the two cases stay distinct after the round trip.
                if (orders == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(orders.size)
                        for (i in 0 until orders.size) {
                                orders[i].writeToParcel(out, flags)
                        }
                }
                out.writeString(cacheGuid)
        }

        companion object CREATOR : Parcelable.Creator<SearchJointTripsResponse> {
                override fun createFromParcel(parcel: Parcel): SearchJointTripsResponse {
                        var orders: MutableList<SearchResultDorteNex>? = null
                        if (parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                orders = mutableListOf()
                                for (i in 0 until size) {
                                        orders.add(SearchResultDorteNex.CREATOR.createFromParcel(parcel))
                                }
                        }
                        // readString comes last here because cacheGuid was written after every
                        // order.
                        return SearchJointTripsResponse(orders, parcel.readString())
                }

                override fun newArray(size: Int): Array<SearchJointTripsResponse?> {
                        return arrayOfNulls(size)
                }
        }
}
