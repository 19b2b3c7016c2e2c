/*
 * Parcelable holder for one string trip feature value, with factory functions for the named
 * values.
 */
package com.priravik.shared

import android.os.Parcel
import android.os.Parcelable

data class WearTripFeature(val value: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // value is the only field written, so reading one string back restores it.
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<WearTripFeature> {

        /**
         * A null string in the parcel throws here because of the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): WearTripFeature =
            WearTripFeature(parcel.readString()!!)

        override fun newArray(size: Int): Array<WearTripFeature?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WearTripFeature> = Creator()

        /**
         * Each call builds a new instance; the data class compares instances by value.
         */
        fun Unknown(): WearTripFeature = WearTripFeature("Unknown")

        fun CancelTrip(): WearTripFeature = WearTripFeature("CancelTrip")

        fun NeedConfirmDriver(): WearTripFeature = WearTripFeature("NeedConfirmDriver")

        fun NeedСontinueSearch(): WearTripFeature = WearTripFeature("NeedСontinueSearch")
    }
}
