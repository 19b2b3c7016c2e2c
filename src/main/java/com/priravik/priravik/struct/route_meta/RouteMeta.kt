/*
 * Holds the ordered point metas of a route and an optional upper bound on their count, read by
 * Gson from Points and MaxPoints. clone copies each PointMeta through its own clone, so edits to
 * the copy's points leave this object's points alone. The parcel form nests each point's own
 * parcel data after a list marker and a count.
 */
package com.priravik.priravik.struct.route_meta

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RouteMeta(
    @SerializedName("Points")
    var points: MutableList<PointMeta>? = null,
    @SerializedName("MaxPoints")
    var maxPoints: Int? = null
) : Parcelable, Cloneable {
    public override fun clone(): RouteMeta {
        val clone = RouteMeta()

        clone.points = this.points?.map {
            it.clone()
        } as MutableList<PointMeta>?
        clone.maxPoints = this.maxPoints

        return clone
    }

    fun findGeoPointIndex(): Int? {
        // Returns the index of the first point whose geoPoint is 1, or null when the list is null,
        // empty or has no such point; for example, flags 0,1,1 give index 1.
        points?.forEachIndexed { index, router ->
            if (router.isGeoPoint) return index
        }

        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            val points = this@RouteMeta.points
            if (points == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size comes before the points so createFromParcel knows how many PointMeta
                // records to read; an empty list writes 1,0 and reads back as an empty list, not
                // null.
                writeInt(points.size)
                points.forEach {
                    it.writeToParcel(this, flags)
                }
            }

            if (maxPoints == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(maxPoints!!)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RouteMeta> {
        override fun createFromParcel(parcel: Parcel): RouteMeta {
            return with(parcel) {
                RouteMeta(
                    points = if (readInt() == 0) null else {
                        val pointsSize = readInt()
                        ArrayList<PointMeta>(pointsSize).apply {
                            repeat(pointsSize) {
                                add(PointMeta.createFromParcel(parcel))
                            }
                        }
                    },
                    maxPoints = if (readInt() != 0) readInt() else null
                )
            }
        }

        override fun newArray(size: Int): Array<RouteMeta?> {
            return arrayOfNulls(size)
        }
    }
}
