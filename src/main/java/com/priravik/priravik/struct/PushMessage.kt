/*
 * Models a push message that can be built from a string map of push data, filled by Gson through
 * its serialized names, or rebuilt from a Parcel, and it travels between Android components as a
 * Parcelable. The payload fields come from the push data, while the delivery and display fields
 * are nullable, and their getters turn null into 0 or false. writeToParcel and PushMessageCreator
 * must keep the same field order, and each nullable non-string value is preceded by an int
 * presence flag. getAgeMillis measures age from the two stored delivery times.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.SpannableString
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.ui2.AppUtils

/**
 * Every argument defaults to null so the map constructor can call this() and fill the properties
 * itself; the init block copies the arguments into the properties.
 */
open class PushMessage(
        orderId: String? = null,
        messageId: String? = null,
        messageType: String? = null,
        messageText: String? = null,
        params: PushMsgParams? = null,
        isLocalDataInitialized: Boolean? = null,
        uuid: String? = null,
        sendingTimestamp: String? = null,
        deliveryTimestamp: Long? = null,
        deliveryRealtime: Long? = null,
        canShowInNotificationBar: Boolean? = null,
        isShown: Boolean? = null
) : Parcelable {

    @SerializedName("orderid")
    var orderId: String? = null
        private set

    @SerializedName("messageid")
    var messageId: String? = null
        private set

    @SerializedName("messagetype")
    var messageType: String? = null
        private set

    /**
     * Kept private, so it is read only by toString, equals, hashCode, formattedMessage and the
     * parcel code, and it changes only through setMessageText.
     */
    @SerializedName("message")
    private var messageText: String? = null

    @SerializedName("params")
    var params: PushMsgParams? = null

    @SerializedName("isLocalDataInitialized")
    private var isLocalDataInitialized: Boolean? = null

    /**
     * An unset flag reads as false.
     */
    fun isLocalDataInitialized(): Boolean {
        return isLocalDataInitialized ?: false
    }

    fun setLocalDataInitialized(initialized: Boolean) {
        isLocalDataInitialized = initialized
    }

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("sendingTimestamp")
    private var sendingTimestamp: String? = null
    /**
     * Parses orderId as a Long, giving 0 when it is null, non-numeric (for example "A12") or out
     * of range, because every Throwable from the parse is swallowed.
     */
    val orderIdNumber: Long
        get() {
            var result: Long = 0
            try {
                if (orderId != null) {
                    result = orderId!!.toLong()
                }
            } catch (e: Throwable) {
            }

            return result
        }

    /**
     * Matching is case-sensitive, so "CLI_ORD" gives 2, "CLI_SALDO" gives 4, and "cli_ord", any
     * unknown type or null all fall through to 3.
     */
    val messageTypeCode: Int
        get() =
            when (messageType) {
                null -> 3
                "LOGIN", "ORDER_REVIEW", "CLI_CHAT" -> 1
                "CLI_ORD" -> 2
                "CLI_SALDO" -> 4
                else -> 3
            }

    val isParamsTypeOne: Boolean
        get() = params?.inbox == 1

    /**
     * True for any non-null inbox other than 0, so inbox 2 passes here but fails isParamsTypeOne,
     * which needs exactly 1.
     */
    val isParamsTypeNotZero: Boolean
        get() = params?.inbox != null && params?.inbox != 0

    /**
     * True only when light is exactly 1; null or any other value gives false.
     */
    val isParamsFlagSet: Boolean
        get() = params?.light != null && params?.light == 1

    // Delivery time in Realtime at what message was delivered to the device
    @SerializedName("deliveryRealtime")
    private var deliveryRealtime: Long? = null

    /**
     * Returns 0 when unset, so getAgeMillis then measures the age from boot.
     */
    fun getDeliveryRealtime(): Long {
        return deliveryRealtime ?: 0
    }

    fun setDeliveryRealtime(realtime: Long) {
        deliveryRealtime = realtime
    }

    // Delivery time in actual time at what message was delivered to the device
    @SerializedName("deliveryTimestamp")
    private var deliveryTimestamp: Long? = null

    fun getDeliveryTimestamp(): Long {
        return deliveryTimestamp ?: 0
    }

    fun setDeliveryTimestamp(timestamp: Long) {
        deliveryTimestamp = timestamp
    }

    /**
     * Whether the message can be shown in the notification bar
     */
    @SerializedName("canShowInNotificationBar")
    private var canShowInNotificationBar: Boolean? = null

    fun isCanShowInNotificationBar(): Boolean {
        return canShowInNotificationBar ?: false
    }

    fun setCanShowInNotificationBar(canShow: Boolean) {
        canShowInNotificationBar = canShow
    }

    @SerializedName("isShown")
    private var isShown: Boolean? = null

    fun isShown(): Boolean {
        return isShown ?: false
    }

    fun setShown(shown: Boolean) {
        isShown = shown
    }

    /**
     * The init block runs after the property initializers have set every field to null, so these
     * assignments decide the final values.
     */
    init {
        this.orderId = orderId
        this.messageId = messageId
        this.messageType = messageType
        this.messageText = messageText
        this.params = params
        this.isLocalDataInitialized = isLocalDataInitialized
        this.uuid = uuid
        this.sendingTimestamp = sendingTimestamp
        this.deliveryTimestamp = deliveryTimestamp
        this.deliveryRealtime = deliveryRealtime
        this.canShowInNotificationBar = canShowInNotificationBar
        this.isShown = isShown
    }

    /**
     * The sending time is read from the "timestamp" key, not "sendingTimestamp". The delivery,
     * display and local-data fields stay null until their setters are called.
     */
    constructor(data: Map<String, String>) : this() {
        this.orderId = data["orderid"]
        this.messageId = data["messageid"]
        this.messageType = data["messagetype"]
        this.messageText = data["message"]

        var params: PushMsgParams? = null
        val paramsJson = data["params"]
        // A missing or empty params string is skipped, and malformed JSON is caught, so params
        // stays null instead of the whole construction failing.
        try {
            if (paramsJson != null && paramsJson.isNotEmpty()) {
                // The TypeToken subclass hands Gson the PushMsgParams type to build.
                val type = PushMsgParamsTypeToken().type
                params = Gson().fromJson(paramsJson, type)
            }
        } catch (ignored: Throwable) {}
        this.params = params

        this.sendingTimestamp = data["timestamp"]
    }

    fun setMessageText(messageText: String?) {
        this.messageText = messageText
    }

    override fun toString(): String
        = "$uuid $messageId $orderId $messageType $messageText $sendingTimestamp"

    /**
     * Returns null for null or empty text; otherwise AppUtils.applyBoldMarkers turns the text into
     * a SpannableString.
     */
    val formattedMessage: SpannableString?
        get() {
            if (messageText.isNullOrEmpty()) {
                return null
            }
            return AppUtils.applyBoldMarkers(messageText!!)
        }

    /* Parcelable interface */

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order here must match the read order in PushMessageCreator.createFromParcel
        // exactly, or every later field is read from the wrong place.
        out.writeString(orderId)
        out.writeString(messageId)
        out.writeString(messageType)
        out.writeString(messageText)
        // A presence int of 0 or 1 goes before each nullable non-string value; for example, a
        // deliveryTimestamp of 5000 writes 1 and then 5000L, while null writes only 0.
        if (params == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            params!!.writeToParcel(out, flags)
        }
        // A non-null Boolean takes two ints: the presence flag 1, then 1 for true or 0 for false.
        if (isLocalDataInitialized == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isLocalDataInitialized!!) 1 else 0)
        }
        out.writeString(uuid)
        out.writeString(sendingTimestamp)
        if (deliveryTimestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(deliveryTimestamp!!)
        }
        if (deliveryRealtime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(deliveryRealtime!!)
        }
        if (canShowInNotificationBar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (canShowInNotificationBar!!) 1 else 0)
        }

        if (isShown == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isShown!!) 1 else 0)
        }
    }

    /**
     * Every field except isLocalDataInitialized is compared, and hashCode leaves out the same
     * field, so equal messages always hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushMessage

        if (orderId != other.orderId) return false
        if (messageId != other.messageId) return false
        if (messageType != other.messageType) return false
        if (messageText != other.messageText) return false
        if (params != other.params) return false
        if (uuid != other.uuid) return false
        if (sendingTimestamp != other.sendingTimestamp) return false
        if (deliveryTimestamp != other.deliveryTimestamp) return false
        if (deliveryRealtime != other.deliveryRealtime) return false
        if (canShowInNotificationBar != other.canShowInNotificationBar) return false
        if (isShown != other.isShown) return false

        return true
    }

    /**
     * Combines the field hashes with the usual multiplier of 31, counting null as 0.
     */
    override fun hashCode(): Int {
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (messageText?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (sendingTimestamp?.hashCode() ?: 0)
        result = 31 * result + (deliveryTimestamp?.hashCode() ?: 0)
        result = 31 * result + (deliveryRealtime?.hashCode() ?: 0)
        result = 31 * result + (canShowInNotificationBar?.hashCode() ?: 0)
        result = 31 * result + (isShown?.hashCode() ?: 0)
        return result
    }

    companion object {

	/**
	 * For example, a message delivered at realtime 10_000 and checked at 25_000 gives 15_000. A
	 * negative difference switches to the wall clock, a negative wall-clock difference gives 0,
	 * and a null message also gives 0.
	 */
	fun getAgeMillis(pushMessage: PushMessage?): Long {
        if (pushMessage != null) {
            var ageMillis = SystemClock.elapsedRealtime() - pushMessage.getDeliveryRealtime()
            // Negative when the device has rebooted since delivery;
            // fall back to the wall clock difference.
            if (ageMillis < 0) {
                ageMillis = System.currentTimeMillis() - pushMessage.getDeliveryTimestamp()
                if (ageMillis < 0) {
                    return 0
                }
            }
            return ageMillis
        }
        return 0
    }

        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = PushMessageCreator()

        /**
         * These labels can be read anywhere but can only be set inside this object.
         */
        object DeliveryStatus {
            var DELIVERED_TEXT = "Delivered"
                private set
            var EXPIRED_TEXT = "Expired"
                private set
        }
    }

    /**
     * Each readInt() == 0 reads the presence flag written by writeToParcel; when the flag is
     * nonzero, the value that follows is read.
     */
    class PushMessageCreator : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            return PushMessage(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PushMsgParams.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Creates an array of the given size with every slot set to null.
         */
        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
