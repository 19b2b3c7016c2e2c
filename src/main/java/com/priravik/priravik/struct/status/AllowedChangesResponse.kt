/*
 * Carries eleven nullable permission flags read from JSON by Gson and passes them through a
 * Parcel. The can* methods hand back the flags unchanged, so null and false stay distinct for the
 * caller. The tariff, time, payment, options and extra-option flags are private and reachable only
 * through those methods. addRoutePoint, changeComment and changeBrariTix have no can* method and
 * are read as properties.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The changes the server allows on a trip that is already placed ("AllowedOrderChanges" of a
 * status). A null flag means the server gave none for that change.
 */
data class AllowedChangesResponse(
    @SerializedName("AddRoutePoint") val addRoutePoint: Boolean? = null,
    @SerializedName("ChangeStartPoint") val changeStartPoint: Boolean? = null,
    @SerializedName("ChangeEndPoint") val changeEndPoint: Boolean? = null,
    @SerializedName("ChangeRoutePoints") val changeRoutePoints: Boolean? = null,
    @SerializedName("ChangeComment") val changeComment: Boolean? = null,
    @SerializedName("ChangeBrariTix") val changeBrariTix: Boolean? = null,
    @SerializedName("ChangeTariff") private val changeTariff: Boolean? = null,
    @SerializedName("ChangeTime") private val changeTime: Boolean? = null,
    @SerializedName("ChangePayment") private val changePayment: Boolean? = null,
    @SerializedName("ChangeOptions") private val changeOptions: Boolean? = null,
    @SerializedName("ChangeExtraOption") private val changeExtraOption: Boolean? = null,
) : Parcelable {

    fun canChangeSource() = changeStartPoint
    fun canChangeDestination() = changeEndPoint
    fun canChangeAddresses() = changeRoutePoints
    fun canChangeTariff() = changeTariff
    fun canChangeTime() = changeTime
    fun canChangePayment() = changePayment
    fun canChangeOptions() = changeOptions
    fun canChangeExtraOption() = changeExtraOption

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes all eleven flags in constructor order; writeValue keeps null apart from false.
        listOf(addRoutePoint, changeStartPoint, changeEndPoint, changeRoutePoints, changeComment, changeBrariTix,
            changeTariff, changeTime, changePayment, changeOptions, changeExtraOption).forEach { parcel.writeValue(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllowedChangesResponse> {
            override fun createFromParcel(parcel: Parcel): AllowedChangesResponse {
                // Reads exactly eleven values in the written order; adding a flag means changing
                // the count, the write list and the indices below together.
                val flags = List(11) { parcel.readValue(Boolean::class.java.classLoader) as Boolean? }
                // The indices map by position onto the constructor parameters, so flags[6] becomes
                // changeTariff and flags[10] becomes changeExtraOption.
                return AllowedChangesResponse(flags[0], flags[1], flags[2], flags[3], flags[4], flags[5],
                    flags[6], flags[7], flags[8], flags[9], flags[10])
            }

            override fun newArray(size: Int) = arrayOfNulls<AllowedChangesResponse>(size)
        }
    }
}
