/*
 * Holds a tracked order's driver position data, filled by Gson from the keys in the SerializedName
 * annotations and passed between Android components as a Parcelable. The raw bearing stays private
 * and is read through driverBearing, which hides it unless VehicleIcons.isCar accepts
 * categoryCode. writeToParcel and TrackOrderCreator must handle the same fields in the same order,
 * with an int flag before each nullable number and a flag and size before each list. equals,
 * hashCode and toString use the raw bearing, not the masked one.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.model.VehicleIcons

/**
 * Constructor defaults give a 0.0 bearing and the "CAR" category, but an explicit null passed in
 * or read back from a parcel replaces them.
 */
class TrackOrder constructor(
    var orderId: Long? = null,

    @SerializedName("DateCoord")
    var dateCoord: String? = null,

    @SerializedName("DriverLat")
    var driverLat: Double? = null,

    @SerializedName("DriverLon")
    var driverLon: Double? = null,

    @SerializedName("DriverBearing")
    private var bearing: Double? = 0.0,

        @SerializedName("DriversPositions") var driversPositions: MutableList<DriverPosition>? = null,

        @SerializedName("CalcRoadToStart") var calcRoadToStart: String? = null,

        @SerializedName("CalcRoad") var calcRoad: String? = null,

        @SerializedName("Route") var route: MutableList<Point>? = null,

        @SerializedName("StatusCode") var statusCode: String? = null,

        @SerializedName("CategoryCode") var categoryCode: String? = "CAR"
) : Parcelable {

    // The bearing is reported only for valid category codes
    val driverBearing: Double?
        get() {
            // Example: with a stored bearing of 90.0 this returns 90.0 when the category check
            // passes and 0.0 when it fails; a null stored bearing still comes back null when the
            // check passes.
            return if (isCategoryCodeValid) {
                bearing
            } else {
                0.0
            }
        }

    /**
     * Writes the backing field directly, because the category check applies only on read; a
     * bearing stored under a rejected category shows again if categoryCode later passes.
     */
    fun setDriverBearing(driverBearing: Double) {
        bearing = driverBearing
    }

    val categoryIndex: Int
        get() = VehicleIcons.getMapIconRes(categoryCode)

    val isCategoryCodeValid: Boolean
        get() = VehicleIcons.isCar(categoryCode)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null number writes one int 0, and a present one writes 1 and then the value, so an orderId
     * of 7 becomes 1 then 7L. Strings rely on writeString keeping null. Lists write the flag, the
     * size and then each element through its own writeToParcel, because the creator needs the size
     * before it reads the elements.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (orderId == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(orderId!!)
        }
        out.writeString(dateCoord)
        if (driverLat == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(driverLat!!)
        }
        if (driverLon == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(driverLon!!)
        }
        if (bearing == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(bearing!!)
        }
        if (driversPositions == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(driversPositions!!.size)
            for (item in driversPositions!!) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(calcRoadToStart)
        out.writeString(calcRoad)
        if (route == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(route!!.size)
            for (item in route!!) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(statusCode)
        out.writeString(categoryCode)
    }

    /**
     * Compares every constructor property, the lists through List equality, using the raw bearing,
     * so two orders can differ even when driverBearing masks both to 0.0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackOrder) return false

        if (orderId != other.orderId) return false
        if (dateCoord != other.dateCoord) return false
        if (driverLat != other.driverLat) return false
        if (driverLon != other.driverLon) return false
        if (bearing != other.bearing) return false
        if (driversPositions != other.driversPositions) return false
        if (calcRoadToStart != other.calcRoadToStart) return false
        if (calcRoad != other.calcRoad) return false
        if (route != other.route) return false
        if (statusCode != other.statusCode) return false
        if (categoryCode != other.categoryCode) return false

        return true
    }

    /**
     * Combines the same properties as equals with the multiplier 31 and counts null as 0, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (dateCoord?.hashCode() ?: 0)
        result = 31 * result + (driverLat?.hashCode() ?: 0)
        result = 31 * result + (driverLon?.hashCode() ?: 0)
        result = 31 * result + (bearing?.hashCode() ?: 0)
        result = 31 * result + (driversPositions?.hashCode() ?: 0)
        result = 31 * result + (calcRoadToStart?.hashCode() ?: 0)
        result = 31 * result + (calcRoad?.hashCode() ?: 0)
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (categoryCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackOrder(orderId=$orderId, " +
                "dateCoord=$dateCoord, " +
                "driverLat=$driverLat, " +
                "driverLon=$driverLon, " +
                "driverBearing=$bearing, " +
                "driversPositions=$driversPositions, " +
                "calcRoadToStart=$calcRoadToStart, " +
                "calcRoad=$calcRoad, " +
                "route=$route, " +
                "statusCode=$statusCode, " +
                "categoryCode=$categoryCode)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrackOrder> = TrackOrderCreator()
    }

    private class TrackOrderCreator : Parcelable.Creator<TrackOrder> {

        /**
         * Mirrors writeToParcel step for step, and one read out of order shifts every later read.
         * A flag of 0 leaves the value null, while a list flag of 1 with size 0 gives an empty
         * list, not null.
         */
        override fun createFromParcel(`in`: Parcel): TrackOrder {
            var orderId: Long? = null
            if (`in`.readInt() != 0) {
                orderId = `in`.readLong()
            }
            val dateCoord = `in`.readString()
            var driverLat: Double? = null
            if (`in`.readInt() != 0) {
                driverLat = `in`.readDouble()
            }
            var driverLon: Double? = null
            if (`in`.readInt() != 0) {
                driverLon = `in`.readDouble()
            }
            var driverBearing: Double? = null
            if (`in`.readInt() != 0) {
                driverBearing = `in`.readDouble()
            }
            var driversPositions: MutableList<DriverPosition>? = null
            if (`in`.readInt() != 0) {
                val k = `in`.readInt()
                driversPositions = mutableListOf()
                for (i in 0 until k) {
                    driversPositions.add(DriverPosition.CREATOR.createFromParcel(`in`))
                }
            }
            val calcRoadToStart = `in`.readString()
            val calcRoad = `in`.readString()
            var route: MutableList<Point>? = null
            if (`in`.readInt() != 0) {
                val l = `in`.readInt()
                route = mutableListOf<Point>()
                for (i in 0 until l) {
                    route.add(Point.CREATOR.createFromParcel(`in`))
                }
            }
            val statusCode = `in`.readString()
            val categoryCode = `in`.readString()
            // The arguments go in by position, so the bearing read here fills the private field.
            return TrackOrder(
                orderId,
                dateCoord,
                driverLat,
                driverLon,
                driverBearing,
                driversPositions,
                calcRoadToStart,
                calcRoad,
                route,
                statusCode,
                categoryCode
            )
        }

        override fun newArray(size: Int): Array<TrackOrder?> {
            return arrayOfNulls(size)
        }
    }
}
