/*
 * Represents one auction offer parsed from JSON, plus two mutable fields, timeReceived and
 * waitingConfirm, that are not mapped by a SerializedName. The class is Parcelable so it can
 * travel between Android components. writeToParcel writes the eight fields in declaration order,
 * and the nested creator rebuilds them in that same order. equals, hashCode, clone and toString
 * are written out by hand, and each of them covers all eight fields.
 */
package com.priravik.priravik.struct.auction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuctionOffer(
    @SerializedName("OfferId") val offerId: String,
    @SerializedName("Car") val car: String,
    @SerializedName("FeedTime") val feedTime: String?,
    @SerializedName("Distance") val distance: String?,
    @SerializedName("Price") val price: String?,
    @SerializedName("ExpirationTimestamp") val expirationTimestamp: Long,
    var timeReceived: Long,
    var waitingConfirm: Boolean
) : Parcelable, Cloneable {

    /**
     * Builds a new instance from the current field values, so later changes to timeReceived or
     * waitingConfirm on the copy leave the source untouched.
     */
    public override fun clone(): AuctionOffer {
        return AuctionOffer(
            offerId, car, feedTime, distance, price, expirationTimestamp, timeReceived, waitingConfirm
        )
    }

    /**
     * Two offers with the same offerId are unequal when their timeReceived or waitingConfirm
     * differ, because every field takes part in the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuctionOffer

        if (offerId != other.offerId) return false
        if (car != other.car) return false
        if (feedTime != other.feedTime) return false
        if (distance != other.distance) return false
        if (price != other.price) return false
        if (expirationTimestamp != other.expirationTimestamp) return false
        if (timeReceived != other.timeReceived) return false
        if (waitingConfirm != other.waitingConfirm) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, multiplying by 31 at each step. A null string
     * contributes 0, so offers equal under equals always give the same hash.
     */
    override fun hashCode(): Int {
        var result = offerId.hashCode()
        result = 31 * result + car.hashCode()
        result = 31 * result + (feedTime?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + expirationTimestamp.hashCode()
        result = 31 * result + timeReceived.hashCode()
        result = 31 * result + waitingConfirm.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The expiration value is printed under the label timestamp rather than its property name.
     */
    override fun toString(): String {
        return "AuctionOffer(offerId=$offerId, car=$car, feedTime=$feedTime, distance=$distance, price=$price" +
            ", timestamp=$expirationTimestamp" +
            ", timeReceived=$timeReceived" +
            ", waitingConfirm=$waitingConfirm)"
    }

    /**
     * The field order here must match createFromParcel exactly. The boolean is stored as the int 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, index: Int) {
        out.writeString(offerId)
        out.writeString(car)
        out.writeString(feedTime)
        out.writeString(distance)
        out.writeString(price)
        out.writeLong(expirationTimestamp)
        out.writeLong(timeReceived)
        out.writeInt(if (waitingConfirm) 1 else 0)
    }

    class AuctionOfferCreator : Parcelable.Creator<AuctionOffer> {
        override fun createFromParcel(parcel: Parcel) =
                AuctionOffer(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<out AuctionOffer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionOffer> = AuctionOfferCreator()
    }
}
