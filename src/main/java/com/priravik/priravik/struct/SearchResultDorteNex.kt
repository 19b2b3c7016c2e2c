/*
 * Holds one trip found by a search, filled by Gson from JSON keys and copied between components as
 * a Parcelable. Every nullable field is written behind an int flag, 0 for null and 1 for present,
 * followed by the value. Nested objects and list items write themselves through their own
 * writeToParcel and are rebuilt by their CREATOR. createFromParcel reads the fields in exactly the
 * same order (id, clientInfo, points, priceDetails, freeSeats, dateString), so adding or
 * reordering a field means changing both methods together.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchResultDorteNex(
        @SerializedName("Id")
        val id: Long? = null,
        @SerializedName("ClientInfoShort")
        private val clientInfo: DorteNexClientInfo? = null,
        @SerializedName("Points")
        val points: List<DorteNexPoint>? = null,
        @SerializedName("PriceDetails", alternate = ["PriceBySeat"])
        val priceDetails: DorteNexPriceDetails? = null,
        @SerializedName("FreeSeats")
        val freeSeats: Int? = null,
        @SerializedName("StartDateTimeString")
        val dateString: String? = null
) : Parcelable {

        /**
         * For id 42, no client info and two points, the parcel begins 1, 42L, 0, 1, 2 and then
         * holds the two points' own data.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                if (id == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeLong(id)
                }

                if (clientInfo == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        clientInfo.writeToParcel(out, flags)
                }

                if (points == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(points.size)
                        for (i in 0 until points.size) {
                                points[i].writeToParcel(out, flags)
                        }
                }

                if (priceDetails == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        priceDetails.writeToParcel(out, flags)
                }

                if (freeSeats == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(freeSeats)
                }

                // dateString has no flag because Parcel.writeString records null itself and
                // readString returns it as null.
                out.writeString(dateString)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<SearchResultDorteNex> {
                override fun createFromParcel(parcel: Parcel): SearchResultDorteNex {
                        // The flag must be read before the value even when it is 0; skipping it
                        // would shift every later read.
                        val tripId: Long? = if (parcel.readInt() == 0) {
                                null
                        } else {
                                parcel.readLong()
                        }

                        val clientInfo: DorteNexClientInfo? = if (parcel.readInt() == 0) {
                                null
                        } else {
                                DorteNexClientInfo.CREATOR.createFromParcel(parcel)
                        }

                        var points: MutableList<DorteNexPoint>? = null
                        if (parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                points = mutableListOf()
                                // Each nested CREATOR must consume exactly the data its
                                // writeToParcel produced, or the fields after the list are read
                                // from the wrong position.
                                for (i in 0 until size) {
                                        points.add(DorteNexPoint.CREATOR.createFromParcel(parcel))
                                }
                        }

                        val details: DorteNexPriceDetails? = if (parcel.readInt() == 0) {
                                null
                        } else {
                                DorteNexPriceDetails.CREATOR.createFromParcel(parcel)
                        }

                        var freeSeats: Int? = null
                        if (parcel.readInt() != 0) {
                                freeSeats = parcel.readInt()
                        }

                        val dateString = parcel.readString()
                        return SearchResultDorteNex(tripId, clientInfo, points, details, freeSeats, dateString)
                }

                override fun newArray(size: Int): Array<SearchResultDorteNex?> {
                        return arrayOfNulls(size)
                }
        }
}
