/*
 * Wraps a trips response that has two separately keyed lists, Orders as Status items and
 * SharedIntercityOrders as ShortDorteNex items, and merges them through allTrips. It extends
 * SuccessMessageResponse, but its equals, hashCode, toString and parcel methods here handle only
 * the two lists.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.status.Status
import app.model.BaseTypedItem

class TripsResponse constructor(
    @SerializedName("Orders")
    val trips: MutableList<Status>? = null,
    @SerializedName("SharedIntercityOrders")
    val jointTrips: MutableList<ShortDorteNex>? = null
) : SuccessMessageResponse() {

    /**
     * Builds a fresh list on every read, with the Status items first and then the ShortDorteNex
     * items, and skips whichever list is null. With both lists null the result is empty, and
     * changes to the result never reach trips or jointTrips.
     */
    val allTrips: MutableList<BaseTypedItem>
        get() {
            val result = mutableListOf<BaseTypedItem>()
            trips?.apply { result.addAll(this) }
            jointTrips?.apply { result.addAll(this) }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripsResponse) return false

        if (trips != other.trips) return false
        if (jointTrips != other.jointTrips) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trips?.hashCode() ?: 0
        result = 31 * result + (jointTrips?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TripsResponse(trips=$trips, jointTrips=$jointTrips)"
    }

    /**
     * Each list is written as a flag, a size and its elements, so a null trips list writes 0,
     * while an empty one writes 1 and 0 and comes back empty, not null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (trips == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(trips.size)
            for (item in trips) {
                item.writeToParcel(out, flags)
            }
        }
        if (jointTrips == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(jointTrips.size)
            for (item in jointTrips) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TripsResponse> = TripsResponseCreator()
    }

    private class TripsResponseCreator : Parcelable.Creator<TripsResponse> {

        /**
         * Must read the lists in the order they were written. Each element is rebuilt by its own
         * type's CREATOR, which has to consume exactly what its writeToParcel wrote, or the second
         * list is read from the wrong position.
         */
        override fun createFromParcel(`in`: Parcel): TripsResponse {
            var trips: MutableList<Status>? = null
            if (`in`.readInt() != 0) {
                val i = `in`.readInt()
                trips = mutableListOf()
                for (i2 in 0 until i) {
                    trips.add(Status.CREATOR.createFromParcel(`in`))
                }
            }
            var jointTrips: MutableList<ShortDorteNex>? = null
            if (`in`.readInt() != 0) {
                val j = `in`.readInt()
                jointTrips = mutableListOf<ShortDorteNex>()
                for (i in 0 until j) {
                    jointTrips.add(ShortDorteNex.CREATOR.createFromParcel(`in`))
                }
            }
            return TripsResponse(trips, jointTrips)
        }

        override fun newArray(size: Int): Array<TripsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
