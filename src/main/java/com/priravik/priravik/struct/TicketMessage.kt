/*
 * Extends Message with one order's ticket data read by Gson: order id, route points, date, status,
 * closed flag and waiting deadline. Instances compare by value and are written to a Parcel.
 * Nullable numbers and the boolean use a 0/1 presence flag. The route list is written as a flag,
 * then a count, then each RoutePointResponse through its own writeToParcel, and it is read back
 * through RoutePointResponse.CREATOR. Both classes' formats must therefore agree.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TicketMessage(
    @SerializedName("OrderId")
    val orderId: Long? = null,
    @SerializedName("RouteEx")
    val routeEx: ArrayList<RoutePointResponse>? = null,
    @SerializedName("DateEx")
    val dateEx: String? = null,
    @SerializedName("Status")
    val status: String? = null,
    @SerializedName("Closed")
    private val closed: Boolean? = false,
    @SerializedName("WaitingDeadline")
    val waitingDeadline: Long? = 0
) : Message() {

    /**
     * Shows only the date and the order id, so a null date with order 17 prints "null 17".
     */
    override fun toString(): String {
        return "$dateEx $orderId"
    }

    /**
     * The route lists compare element by element through ArrayList equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketMessage) return false

        if (orderId != other.orderId) return false
        if (routeEx != other.routeEx) return false
        if (dateEx != other.dateEx) return false
        if (status != other.status) return false
        if (closed != other.closed) return false
        if (waitingDeadline != other.waitingDeadline) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (routeEx?.hashCode() ?: 0)
        result = 31 * result + (dateEx?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (closed?.hashCode() ?: 0)
        result = 31 * result + (waitingDeadline?.hashCode() ?: 0)
        return result
    }

    /**
     * A route of two points writes 1, then 2, then both point records; an empty list writes 1 and
     * then 0, which reads back as an empty list rather than null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(orderId)
        }
        if (routeEx == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(routeEx.size)
            for (rp in routeEx) {
                rp.writeToParcel(dest, flags)
            }
        }
        dest.writeString(dateEx)
        dest.writeString(status)
        if (closed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The flag plus a 1/0 value keeps three states, so null, false and true all survive
            // the round trip.
            dest.writeInt(if (closed) 1 else 0)
        }
        if (waitingDeadline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(waitingDeadline)
        }
    }

    companion object CREATOR : Parcelable.Creator<TicketMessage> {
        override fun createFromParcel(parcel: Parcel): TicketMessage {
            // The arguments are named, but Kotlin still evaluates them in source order, so these
            // lines must follow the write order exactly.
            return TicketMessage(
                orderId = if (parcel.readInt() == 0) null else parcel.readLong(),
                routeEx = if (parcel.readInt() == 0) null else parcel.run {
                    // The count is read only after the presence flag says a list follows.
                    val size = readInt()
                    ArrayList<RoutePointResponse>(size)
                        .apply {
                            for (i in 0 until size) {
                                // Inside apply, this is the list, so the parcel is reached through
                                // this@run.
                                add(RoutePointResponse.CREATOR.createFromParcel(this@run))
                            }
                        }
                },
                dateEx = parcel.readString(),
                status = parcel.readString(),
                closed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                waitingDeadline = if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<TicketMessage?> = arrayOfNulls(size)
    }
}
