/*
 * Carries a trip's timing and payment options as a Parcelable data class, so equals, hashCode,
 * copy and toString come from the five constructor properties. effectiveTimestamp passes the
 * stored times to AppUtils.getRemainingMillis. writeToParcel and the creator keep one field order,
 * with an int flag before each nullable number.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import app.ui2.AppUtils

data class TripExternalOptions constructor(
        private val helloReceiveTime: Long? = null,

        private val serverTimestamp: Long? = null,

        val minutesLimitForDriverSet: Int? = null,

        var paymentData: String? = null,

        var overrideTimestamp: Long? = null
) : Parcelable {

    /**
     * Missing hello and server times are passed as 0, while overrideTimestamp goes through as is,
     * null included. The value is recomputed on every read, so reassigning overrideTimestamp
     * changes it.
     */
    val effectiveTimestamp: Long
        get() = AppUtils.getRemainingMillis(helloReceiveTime ?: 0, serverTimestamp ?: 0, overrideTimestamp)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null number writes a single 0 and a present one writes 1 and then the value, so a minutes
     * limit of 15 becomes the ints 1 and 15. paymentData relies on writeString keeping null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (helloReceiveTime == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(helloReceiveTime)
        }
        if (serverTimestamp == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(serverTimestamp)
        }
        if (minutesLimitForDriverSet == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(minutesLimitForDriverSet)
        }
        out.writeString(paymentData)
        if (overrideTimestamp == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(overrideTimestamp!!)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TripExternalOptions> = TripExternalOptionsCreator()
    }

    private class TripExternalOptionsCreator : Parcelable.Creator<TripExternalOptions> {

        /**
         * Reads in exactly the order written, and a 0 flag leaves that field null.
         */
        override fun createFromParcel(`in`: Parcel): TripExternalOptions {
            var helloReceiveTime: Long? = null
            if (`in`.readInt() != 0) {
                helloReceiveTime = `in`.readLong()
            }
            var serverTimestamp: Long? = null
            if (`in`.readInt() != 0) {
                serverTimestamp = `in`.readLong()
            }
            var minutesLimitForDriverSet: Int? = null
            if (`in`.readInt() != 0) {
                minutesLimitForDriverSet = `in`.readInt()
            }
            val paymentData = `in`.readString()
            var overrideTimestamp: Long? = null
            if (`in`.readInt() != 0) {
                overrideTimestamp = `in`.readLong()
            }
            return TripExternalOptions(
                helloReceiveTime,
                serverTimestamp,
                minutesLimitForDriverSet,
                paymentData,
                overrideTimestamp
            )
        }

        override fun newArray(size: Int): Array<TripExternalOptions?> {
            return arrayOfNulls(size)
        }
    }
}
