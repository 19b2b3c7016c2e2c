/*
 * Pairs a PointMeta describing a route slot with the RoutePointResponse filling it, and either may
 * be null. Display text prefers the response and falls back to the meta, so a slot with no point
 * yet still shows the meta's text. Each part is cloned and parceled by its own methods, each after
 * its own 0/1 marker.
 */
package com.priravik.priravik.struct.route_meta

import android.os.Parcel
import android.os.Parcelable

import com.priravik.priravik.struct.RoutePointResponse

data class RoutePoint(
    var meta: PointMeta? = null,
    var point: RoutePointResponse? = null
) : Parcelable, Cloneable {
    public override fun clone(): RoutePoint {
        return RoutePoint(
            meta = this.meta?.clone(),
            point = this.point?.clone()
        )
    }

    val isMissingPoint: Boolean
        get() = point == null

    fun getDisplayTitle(index: Int? = null): String? {
        // The fallback order is the point's title for index, then the meta's value unless it is
        // null or empty, then the meta's title; an empty value "" falls through to title, but an
        // empty point title is returned as is because only null triggers the fallback.
        return point?.getTitle(index) ?: meta?.value?.takeIf {
            it.isNotEmpty()
        } ?: meta?.title
    }

    fun getDisplayText(showDetailedInfo: Boolean = true): String? {
        return point?.getSubtitle(showDetailedInfo) ?: meta?.subtitle
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            val meta = this@RoutePoint.meta
            if (meta == null) {
                writeInt(0)
            } else {
                writeInt(1)
                meta.writeToParcel(this, flags)
            }

            val point = this@RoutePoint.point
            if (point == null) {
                writeInt(0)
            } else {
                writeInt(1)
                point.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RoutePoint> {
        override fun createFromParcel(parcel: Parcel): RoutePoint {
            return with(parcel) {
                RoutePoint(
                    meta = if (readInt() == 0) null else PointMeta.createFromParcel(this),
                    point = if (readInt() != 0) RoutePointResponse.CREATOR.createFromParcel(this) else null,
                )
            }
        }

        override fun newArray(size: Int): Array<RoutePoint?> {
            return arrayOfNulls(size)
        }
    }
}
