/*
 * Holds price, feed-time, route and intercity data that Gson fills from the JSON keys in
 * @SerializedName, and that moves between Android components as a Parcel. writeToParcel and
 * CalculateResponseCreator.createFromParcel must handle the fields in the same order with the same
 * 0/1 presence flags. Any field that is added, removed or reordered therefore has to change in
 * both places together. equals, hashCode and toString each cover the ten constructor properties
 * declared here.
 */
package com.priravik.priravik.struct

import com.google.gson.annotations.SerializedName

class CalculateResponse(

        @SerializedName("CurrencyCode")
        var currencyCode: String? = null,

        @SerializedName("Price")
        var price: String? = null,

        @SerializedName("PriceString")
        var priceString: String? = null,

        // Комментарий к цене
        @SerializedName("PriceSubtitle")
        var priceSubtitle: String? = null,

        // Детализация цены
        @SerializedName("PriceDetails")
        var priceDetails: List<PriceDetailsItem>? = null,

        // Время до подачи машины.
        @SerializedName("FeedTime")
        var feedTime: String? = null,

        // Значение времени до подачи машины
        @SerializedName("FeedTimeValue")
        var feedTimeValue: String? = null,

        // Единицы измерения времени до подачи машины
        @SerializedName("FeedTimeUnit")
        var feedTimeUnit: String? = null,

        // Путь машины
        @SerializedName("RouteTrack")
        var routeTrack: String? = null,

        @SerializedName("SharedIntercity")
        var sharedIntercity: SharedIntercity? = null
) : SuccessMessageResponse(){
    
    /**
     * True only when priceDetails is non-null and has at least one item, so an empty list gives
     * false just as null does.
     */
    fun hasPriceDetails(): Boolean {
        return !this.priceDetails.isNullOrEmpty()
    }

    companion object {
        @JvmField
        val CREATOR = CalculateResponseCreator()
    }

    /**
     * Compares only the properties declared in this constructor, one by one with ==, so anything
     * inherited from SuccessMessageResponse takes no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalculateResponse) return false

        if (currencyCode != other.currencyCode) return false
        if (price != other.price) return false
        if (priceString != other.priceString) return false
        if (priceSubtitle != other.priceSubtitle) return false
        // List equality compares elements in order, so it depends on PriceDetailsItem.equals.
        if (priceDetails != other.priceDetails) return false
        if (feedTime != other.feedTime) return false
        if (feedTimeValue != other.feedTimeValue) return false
        if (feedTimeUnit != other.feedTimeUnit) return false
        if (routeTrack != other.routeTrack) return false
        if (sharedIntercity != other.sharedIntercity) return false

        return true
    }

    /**
     * Combines the same ten properties as equals with the 31-multiplier scheme, with null counting
     * as 0, so equal objects get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = currencyCode?.hashCode() ?: 0
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (priceString?.hashCode() ?: 0)
        result = 31 * result + (priceSubtitle?.hashCode() ?: 0)
        result = 31 * result + (priceDetails?.hashCode() ?: 0)
        result = 31 * result + (feedTime?.hashCode() ?: 0)
        result = 31 * result + (feedTimeValue?.hashCode() ?: 0)
        result = 31 * result + (feedTimeUnit?.hashCode() ?: 0)
        result = 31 * result + (routeTrack?.hashCode() ?: 0)
        result = 31 * result + (sharedIntercity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CalculateResponse(currencyCode=$currencyCode, price=$price, priceString=$priceString, priceSubtitle=$priceSubtitle, priceDetails=$priceDetails, feedTime=$feedTime, feedTimeValue=$feedTimeValue, feedTimeUnit=$feedTimeUnit, routeTrack=$routeTrack, sharedIntercity=$sharedIntercity)"
    }

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeString(currencyCode)
        out.writeString(price)
        out.writeString(priceString)
        out.writeString(priceSubtitle)
        // The list is written as a 0/1 presence flag, then its size, then each item. For example,
        // two items write 1, 2, item, item. An empty list writes 1 then 0 and reads back as an
        // empty list, not as null.
        if (priceDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(priceDetails!!.size)
            for (i in priceDetails!!.indices) {
                val _v = priceDetails!![i]
                _v.writeToParcel(out, flags)
            }
        }
        out.writeString(feedTime)
        out.writeString(feedTimeValue)
        out.writeString(feedTimeUnit)
        out.writeString(routeTrack)
        // sharedIntercity uses the same 0/1 flag before its own parcel data.
        if (sharedIntercity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sharedIntercity!!.writeToParcel(out, flags)
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. The flag reads sit inside the
     * argument list, so the order of the arguments is the order of the reads.
     */
    class CalculateResponseCreator : android.os.Parcelable.Creator<CalculateResponse> {
        override fun createFromParcel(`in`: android.os.Parcel): CalculateResponse {
            return CalculateResponse(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else {
                        val __size = `in`.readInt()
                        // Pre-sizes the list to the count read from the parcel, then reads that
                        // many items with PriceDetailsItem.CREATOR.
                        val __v = ArrayList<PriceDetailsItem>(__size)
                        for (__i in 0 until __size) {
                            __v += (PriceDetailsItem.CREATOR.createFromParcel(`in`) as PriceDetailsItem)
                        }
                        __v
                    },
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else SharedIntercity.CREATOR.createFromParcel(`in`))
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<CalculateResponse?> {
            return arrayOfNulls(size)
        }
    }

}
