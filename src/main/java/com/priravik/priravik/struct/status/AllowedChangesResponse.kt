package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What the client may still change in a placed order ("AllowedOrderChanges" of its status). A
 * null value means the server did not say.
 */
data class AllowedChangesResponse(
    @SerializedName("AddRoutePoint") var addRoutePoint: Boolean? = null,
    @SerializedName("ChangeStartPoint") var changeStartPoint: Boolean? = null,
    @SerializedName("ChangeEndPoint") var changeEndPoint: Boolean? = null,
    @SerializedName("ChangeRoutePoints") var changeRoutePoints: Boolean? = null,
    @SerializedName("ChangeComment") var changeComment: Boolean? = null,
    @SerializedName("ChangeBrariTix") var changeBrariTix: Boolean? = null,
    @SerializedName("ChangeTariff") var changeTariff: Boolean? = null,
    @SerializedName("ChangeTime") var changeTime: Boolean? = null,
    @SerializedName("ChangePayment") var changePayment: Boolean? = null,
    @SerializedName("ChangeOptions") var changeOptions: Boolean? = null,
    @SerializedName("ChangeExtraOptions") var changeExtraOptions: Boolean? = null
) : Parcelable {

    override fun describeContents() = 0

    /** Each value in field order, null kept as null. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(addRoutePoint, changeStartPoint, changeEndPoint, changeRoutePoints, changeComment, changeBrariTix,
            changeTariff, changeTime, changePayment, changeOptions, changeExtraOptions).forEach { parcel.writeValue(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllowedChangesResponse> = object : Parcelable.Creator<AllowedChangesResponse> {
            override fun createFromParcel(parcel: Parcel): AllowedChangesResponse {
                val read = { parcel.readValue(Boolean::class.java.classLoader) as Boolean? }
                return AllowedChangesResponse(read(), read(), read(), read(), read(), read(), read(), read(), read(), read(), read())
            }

            override fun newArray(size: Int): Array<AllowedChangesResponse?> = arrayOfNulls(size)
        }
    }
}
