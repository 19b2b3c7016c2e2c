/*
 * Holds one trip as Gson decodes it from the JSON keys named in the annotations, answers status
 * questions from the raw status code and the client's acceptance, and moves between Android
 * components as a Parcelable. writeToParcel and DorteNexInfoCreator.createFromParcel must agree
 * field by field. Each nullable number, boolean, nested object and list is preceded by an int
 * flag, 0 for null and 1 for present, and nested types write and read their own parts in between.
 * A caller may attach TripExternalOptions with setExternalOptions before calling getDetailsText.
 * Those options are transient, so JSON, parceling, equals, hashCode and toString all leave them
 * out.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import extensions.unboxBoolean
import app.model.AlertLevels
import java.util.ArrayList

class DorteNexInfo(
    @SerializedName("Id")
    val id: Long? = null,
    @SerializedName("StatusCode")
    private val statusCode: String? = null,

    @SerializedName("WaitingDeadline")
    private val waitingDeadline: Long? = null,
    @SerializedName("Route")
    val route: DorteNexRoute? = null,
    @SerializedName(value = "PriceDetails", alternate = ["PriceBySeat"])
    val priceDetails: DorteNexPriceDetails? = null,
    @SerializedName("Driver")
    val driver: DorteNexDriver? = null,
    @SerializedName("FreeSeats")
    val freeSeats: Int? = null,
    @SerializedName("ClientInfoDetails")
    val clientInfo: DorteNexClientInfo? = null,
    @SerializedName("Details")
    val details: DorteNexInfoDetails? = null,
    @SerializedName("AllowChatToDriver")
    val allowChatToDriver: Boolean? = null,
    @SerializedName("AllowCallToDriver")
    val allowCallToDriver: Boolean? = null,
    @SerializedName("ProfileRequiredFields")
    var profileRequiredFields: ArrayList<RequiredProfileField>? = null,

    @SerializedName("CanEnter")
    private var canEnter: Boolean? = null
) : SuccessMessageResponse() {

    /**
     * The status checks compare exact, case-sensitive codes and return false when statusCode is
     * null.
     */
    fun isDoing(): Boolean = statusCode?.equals("DOING") == true
    fun isClientAccepted(): Boolean = clientInfo?.status == AcceptanceStatus.ACCEPTED.value
    /**
     * Needs two things: the code must be DRIVER_SET or DRIVER_SET_PRE, and the client's own status
     * must be ACCEPTED. A null clientInfo counts as not accepted.
     */
    fun isDriverAccepted(): Boolean =
        (statusCode?.equals("DRIVER_SET") == true || statusCode?.equals("DRIVER_SET_PRE") == true)
                && (clientInfo?.status == AcceptanceStatus.ACCEPTED.value)
    /**
     * True for either of the two CLOSED codes, so a cancelled trip counts as closed just like a
     * finished one.
     */
    fun isClosed(): Boolean = statusCode?.equals("CLOSED_OK") == true || statusCode?.equals("CLOSED_CANCEL") == true

    /**
     * Because this is transient, it survives neither Gson nor parceling, and after
     * createFromParcel it stays null until it is set again.
     */
    @Transient
    private var externalOptions: TripExternalOptions? = null

    fun setExternalOptions(externalOptions: TripExternalOptions?) {
        this.externalOptions = externalOptions
    }

    /**
     * Only under DRIVER_SET is the raw details status passed through AlertLevels.pickWaitMessage,
     * together with the time left and the minute limit from the options. Every other code returns
     * details.status unchanged, and null details give null in both branches.
     */
    fun getDetailsText(): String? {
        return if ("DRIVER_SET" == statusCode) {
            // Missing options give both a timestamp and a minute limit of 0, and a missing
            // deadline counts as 0. The deadline is scaled by 1000 to the timestamp's unit, so a
            // deadline of 1000 and a timestamp of 940000 leave 60000.
            val currentTime = externalOptions?.effectiveTimestamp ?: 0L
            val deadline = waitingDeadline ?: 0L
            details?.status?.let { status ->
                // time left until the waiting deadline, 0 when no timestamp is known
                val timeLeft = if (currentTime != 0L) deadline * 1000 - currentTime else 0L
                AlertLevels.pickWaitMessage(status, timeLeft, externalOptions?.minutesLimitForDriverSet ?: 0)
            }
        } else details?.status
    }
    fun isEnterAllowed() = canEnter.unboxBoolean()

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For each flagged field it
     * reads the int flag first and reads the value only when the flag is non-zero.
     */
    class DorteNexInfoCreator : Parcelable.Creator<DorteNexInfo> {
        override fun createFromParcel(parcel: Parcel): DorteNexInfo {
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val statusCode = parcel.readString()
            val waitingDeadline = if (parcel.readInt() == 0) null else parcel.readLong()
            val route = if (parcel.readInt() == 0) null else DorteNexRoute.CREATOR.createFromParcel(parcel)
            val priceDetails = if (parcel.readInt() == 0) null else DorteNexPriceDetails.CREATOR.createFromParcel(parcel)
            val driver = if (parcel.readInt() == 0) null else DorteNexDriver.CREATOR.createFromParcel(parcel)
            val freeSeats = if (parcel.readInt() == 0) null else parcel.readInt()
            val clientInfo = if (parcel.readInt() == 0) null else DorteNexClientInfo.CREATOR.createFromParcel(parcel)
            val details = if (parcel.readInt() == 0) null else DorteNexInfoDetails.CREATOR.createFromParcel(parcel)
            // Each boolean takes two ints: the presence flag, then 1 for true or 0 for false.
            val allowChatToDriver = if (parcel.readInt() == 0) null else if (parcel.readInt() != 0) true else false
            val allowCallToDriver = if (parcel.readInt() == 0) null else if (parcel.readInt() != 0) true else false
            val profileRequiredFields: ArrayList<RequiredProfileField>?
            if (parcel.readInt() == 0) {
                profileRequiredFields = null
            } else {
                // The list is stored as a flag, a count and then that many elements, each read by
                // RequiredProfileField.CREATOR. A count of 0 gives an empty list, not null.
                val requiredFieldsSize = parcel.readInt()
                profileRequiredFields = ArrayList(requiredFieldsSize)
                for (i in 0 until requiredFieldsSize)
                    profileRequiredFields.add(RequiredProfileField.CREATOR.createFromParcel(parcel))
            }
            val canEnter = if (parcel.readInt() == 0) null else if (parcel.readInt() != 0) true else false

            return DorteNexInfo(id, statusCode, waitingDeadline, route, priceDetails, driver, freeSeats, clientInfo, details, allowChatToDriver, allowCallToDriver, profileRequiredFields, canEnter)
        }

        override fun newArray(size: Int): Array<DorteNexInfo?> = arrayOfNulls(size)
    }

    /**
     * Any field added or reordered here must be changed the same way in DorteNexInfoCreator, or
     * every later read shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // id is flagged because writeLong cannot take a null Long.
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(id)
        }
        // statusCode has no flag, because writeString stores null itself and readString returns
        // it.
        out.writeString(statusCode)
        if (waitingDeadline == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(waitingDeadline)
        }
        // Each nested object writes its own fields right after its flag, so its layout becomes
        // part of this one.
        if (route == null) out.writeInt(0) else {
            out.writeInt(1)
            route.writeToParcel(out, flags)
        }
        if (priceDetails == null) out.writeInt(0) else {
            out.writeInt(1)
            priceDetails.writeToParcel(out, flags)
        }
        if (driver == null) out.writeInt(0) else {
            out.writeInt(1)
            driver.writeToParcel(out, flags)
        }
        if (freeSeats == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(freeSeats)
        }
        if (clientInfo == null) out.writeInt(0) else {
            out.writeInt(1)
            clientInfo.writeToParcel(out, flags)
        }
        if (details == null) out.writeInt(0) else {
            out.writeInt(1)
            details.writeToParcel(out, flags)
        }
        if (allowChatToDriver == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (allowChatToDriver) 1 else 0)
        }
        if (allowCallToDriver == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (allowCallToDriver) 1 else 0)
        }
        if (profileRequiredFields == null) out.writeInt(0) else {
            out.writeInt(1)
            // The field is a var, so the compiler cannot carry the null check into this branch;
            // the safe calls are there only for that reason.
            out.writeInt(profileRequiredFields?.size ?: 0)
            profileRequiredFields?.forEach { it.writeToParcel(out, flags) }
        }
        if (canEnter == null) out.writeInt(0) else {
            out.writeInt(1)
            // canEnter is also a var, which is why it is compared with == true instead of being
            // smart-cast.
            out.writeInt(if (canEnter == true) 1 else 0)
        }
    }

    /**
     * Compares the thirteen constructor fields; the list is compared element by element through
     * ArrayList.equals, and externalOptions is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorteNexInfo) return false

        if (id != other.id) return false
        if (statusCode != other.statusCode) return false
        if (waitingDeadline != other.waitingDeadline) return false
        if (route != other.route) return false
        if (priceDetails != other.priceDetails) return false
        if (driver != other.driver) return false
        if (freeSeats != other.freeSeats) return false
        if (clientInfo != other.clientInfo) return false
        if (details != other.details) return false
        if (allowChatToDriver != other.allowChatToDriver) return false
        if (allowCallToDriver != other.allowCallToDriver) return false
        if (profileRequiredFields != other.profileRequiredFields) return false
        if (canEnter != other.canEnter) return false

        return true
    }

    /**
     * Folds the same thirteen fields in the same order with multiplier 31, counting nulls as 0, so
     * objects that are equal under equals hash alike. Reassigning profileRequiredFields changes
     * the result.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (waitingDeadline?.hashCode() ?: 0)
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (priceDetails?.hashCode() ?: 0)
        result = 31 * result + (driver?.hashCode() ?: 0)
        result = 31 * result + (freeSeats?.hashCode() ?: 0)
        result = 31 * result + (clientInfo?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (allowChatToDriver?.hashCode() ?: 0)
        result = 31 * result + (allowCallToDriver?.hashCode() ?: 0)
        result = 31 * result + (profileRequiredFields?.hashCode() ?: 0)
        result = 31 * result + (canEnter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DorteNexInfo(id=$id, statusCode=$statusCode, waitingDeadline=$waitingDeadline, route=$route, priceDetails=$priceDetails, driver=$driver, freeSeats=$freeSeats, clientInfo=$clientInfo, details=$details, allowChatToDriver=$allowChatToDriver, allowCallToDriver=$allowCallToDriver, profileRequiredFields=$profileRequiredFields, canEnter=$canEnter)"
    }

    /**
     * Android finds the creator through this static CREATOR field, and JvmField exposes it as a
     * plain Java field instead of through the companion.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorteNexInfo> = DorteNexInfoCreator()
    }
}
