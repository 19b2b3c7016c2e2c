/*
 * Describes a shared trip shown as a typed list item. Gson fills the serialized fields, while
 * tripExternalOptions and dorteNexInfo are set separately and never parcelled. buildStatusText
 * turns the status into display text: for DRIVER_SET it uses the options' timestamp and minute
 * limit, and it draws a plate when the driver's car has a plate number. clone copies each nested
 * object through its own clone and carries the transient fields over by reference. The Parcel
 * methods write and read every nullable non-string field behind a 0/1 flag in one fixed order.
 */
package com.priravik.priravik.struct

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.status.Plate
import com.priravik.tools.StringExtension
import app.model.AlertLevels
import app.model.BaseTypedItem
import app.ui2.AppUtils

data class ShortDorteNex(
        @SerializedName("Id")
        val id: Long? = null,
        @SerializedName("Date")
        val date: String? = null,
        @SerializedName("StatusCode")
        override var statusCode: String? = null,
        @SerializedName("StatusShort")
        val statusShort: String? = null,
        @SerializedName("WaitingDeadline")
        private val waitingDeadline: Long? = null,
        @SerializedName("Points")
        val points: List<DorteNexPoint>? = null,
        @SerializedName("Details")
        val details: DorteNexInfoDetails? = null,
        @SerializedName("ClientInfoShort")
        private val clientInfo: DorteNexClientInfo? = null,
        @SerializedName("DateCreateTimeStamp")
        private val dateCreateTimeStamp: Long? = null,
        @SerializedName("PriceDetails")
        val priceDetails: DorteNexPriceDetails? = null,
        @SerializedName("Driver")
        val driver: DorteNexDriver? = null
) : BaseTypedItem(TripType.SHORT_JOINT_TRIP), Parcelable, Cloneable {

    /**
     * Marked transient, so Gson's default settings skip it and writeToParcel leaves it out, which
     * means a trip rebuilt from a Parcel has it null until it is set again.
     */
    @Transient
    var tripExternalOptions: TripExternalOptions? = null
    @Transient
    var dorteNexInfo: DorteNexInfo? = null

    fun buildStatusText(context: Context? = null, carTypeIcon: Bitmap? = null): SpannableString {
        val statusText = if (statusCode == "DRIVER_SET") {
            val currentTime = tripExternalOptions?.effectiveTimestamp ?: 0L
            // waitingDeadline is multiplied by 1000 and compared with the current time, so a
            // deadline of 1000 with a current time of 900000 gives 100000.
            val tripTimeStamp = (waitingDeadline ?: 0L) * 1000 - currentTime
            details?.status?.let {
                // When no effective timestamp is known (0), 0 is passed instead of the difference,
                // and a missing minute limit becomes 0; a null details status skips this and
                // leaves statusText null.
                AlertLevels.pickWaitMessage(it, if (currentTime != 0L) tripTimeStamp else 0L, tripExternalOptions?.minutesLimitForDriverSet ?: 0)
            }
        } else {
            details?.status
        }
        var text: SpannableString? = null
        // The plate drawing is used only when the driver's car has a plate number; otherwise text
        // stays null and the HTML fallback below is returned.
        driver?.auto?.plateNumber?.let {
            text = SpannableString.valueOf(AppUtils
                    .buildPlateText(context, statusText ?: "", carTypeIcon, Plate(it.pictureUrl, it.paintingPieces)))
        }
        // A null status text becomes an empty string in both branches, so the result is never
        // null.
        return text ?: SpannableString.valueOf(StringExtension.fromHtml(statusText ?: ""))
    }

    override fun getStartTime(): Long = dateCreateTimeStamp ?: 0

    /**
     * Returns the id, or -1 when the id is null, and clone passes this value as the copy's id, so
     * a copied trip with no id gets -1.
     */
    override fun getEndTime(): Long = id ?: -1

    override fun getTitle(): String? = statusCode

    override val timestamp: Long get() = waitingDeadline ?: 0

    /**
     * True only for CLOSED_OK and CLOSED_CANCEL; every other code, and null, gives false.
     */
    override fun isActive(): Boolean = statusCode == "CLOSED_OK" || statusCode == "CLOSED_CANCEL"

    /**
     * Cancelable only while the status is DRIVER_WAIT or DRIVER_WAIT_ARE.
     */
    override fun isCancelable(): Boolean = statusCode in listOf("DRIVER_WAIT", "DRIVER_WAIT_ARE")

    fun setStatus(status: String?) {
        statusCode = status
    }

    public override fun clone(): ShortDorteNex {
        // The points are cloned so the copy does not share the original points list.
        val newPoints = points?.map { it.clone() }
        val trip = ShortDorteNex(
                id = getEndTime(),
                date = date,
                statusCode = statusCode,
                statusShort = statusShort,
                waitingDeadline = waitingDeadline,
                points = newPoints,
                details = details?.clone(),
                clientInfo = clientInfo?.clone(),
                dateCreateTimeStamp = dateCreateTimeStamp,
                priceDetails = priceDetails?.clone(),
                driver = driver?.clone()
        )
        // These fields are copied by reference, so the copy and the original share the same
        // options and info objects.
        trip.tripExternalOptions = tripExternalOptions
        trip.dorteNexInfo = dorteNexInfo
        return trip
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(date)
        parcel.writeString(statusCode)
        parcel.writeString(statusShort)
        if (waitingDeadline == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(waitingDeadline)
        }
        // The list is written as flag, size, then each point in order, and createFromParcel reads
        // the size first to know how many points to rebuild.
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(points.size)
            points.forEach { it.writeToParcel(parcel, flags) }
        }
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            details.writeToParcel(parcel, flags)
        }
        if (clientInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            clientInfo.writeToParcel(parcel, flags)
        }
        if (dateCreateTimeStamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dateCreateTimeStamp)
        }
        if (priceDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceDetails.writeToParcel(parcel, flags)
        }
        if (driver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driver.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShortDorteNex> {
        override fun createFromParcel(parcel: Parcel): ShortDorteNex {
            // Arguments are evaluated left to right, so the reads follow the write order field by
            // field, and each value read depends on the flag read just before it.
            return ShortDorteNex(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else {
                        val pointsItemCount = parcel.readInt()
                        // Without a limit, generateSequence would call the lambda endlessly; take
                        // stops it at exactly the written count, and a count of 0 gives an empty
                        // list rather than null.
                        generateSequence { DorteNexPoint.CREATOR.createFromParcel(parcel) }
                                .take(pointsItemCount).toMutableList()
                    },
                    if (parcel.readInt() == 0) null else DorteNexInfoDetails.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else DorteNexClientInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else DorteNexPriceDetails.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else DorteNexDriver.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ShortDorteNex?> {
            return arrayOfNulls(size)
        }
    }
}
