/*
 * Wraps the three coordinates of a Carto MapPos so a map position can travel in a Parcel.
 * fromMapPos and toMapPos convert in each direction, and the creator rebuilds the object by
 * reading the doubles back.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.carto.core.MapPos

data class MapPosParcelable(
    val x: Double,
    val y: Double,
    val z: Double
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order is x, y, z, and createFromParcel reads them in that same order; changing either
     * side alone would mix up the axes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(x)
        dest.writeDouble(y)
        dest.writeDouble(z)
    }

    fun toMapPos() = MapPos(x, y, z)

    companion object {
        @JvmField
        val CREATOR = MapPosParcelableCreator()

        fun fromMapPos(mapPos: MapPos): MapPosParcelable {
            return MapPosParcelable(
                mapPos.x,
                mapPos.y,
                mapPos.z
            )
        }
    }

    class MapPosParcelableCreator : Parcelable.Creator<MapPosParcelable> {
        override fun createFromParcel(parcel: Parcel): MapPosParcelable {
            return MapPosParcelable(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<MapPosParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
