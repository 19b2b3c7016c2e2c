/*
 * Carries a route: a track URL, a list of DorteNexPoint stops and a list of DorteNexGeometryPoint
 * entries, parsed by Gson and sent through Parcels. Each list is written as a presence flag, a
 * size, and then every element's own writeToParcel output. It is read back through that element
 * type's CREATOR, so each element class's write and read must agree or every later element shifts.
 * Points come before geometry in both directions.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DorteNexRoute(

    @SerializedName("TrackUrl")
    val trackUrl: String? = null,

    @SerializedName("Points")
    val points: List<DorteNexPoint>? = null,

    @SerializedName("Geometry")
    val geometry: List<DorteNexGeometryPoint>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { flag ->
            if (flag == 0)
                null
            else {
                // The count comes before the elements; a list of 3 points is laid out as 1, 3,
                // then three point records.
                val size = parcel.readInt()
                val list = ArrayList<DorteNexPoint>(size)
                repeat(size) {
                    list += DorteNexPoint.CREATOR.createFromParcel(parcel)
                }
                list
            }
        },
        parcel.readInt().let { flag ->
            if (flag != 0) {
                val size = parcel.readInt()
                val list = ArrayList<DorteNexGeometryPoint>(size)
                repeat(size) {
                    list += DorteNexGeometryPoint.CREATOR.createFromParcel(parcel)
                }
                list
            } else {
                null
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(trackUrl)
        points.let {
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
        // geometry is written after points because the constructor reads it as the third value.
        geometry.let {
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
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DorteNexRoute> {
        override fun createFromParcel(parcel: Parcel): DorteNexRoute {
            return DorteNexRoute(parcel)
        }

        override fun newArray(size: Int): Array<DorteNexRoute?> {
            return arrayOfNulls(size)
        }
    }
}
