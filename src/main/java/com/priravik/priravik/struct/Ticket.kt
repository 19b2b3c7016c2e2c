/*
 * Holds one ticket record read from JSON by Gson, compares tickets by all twelve fields, and
 * passes them between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step. Each nullable number goes out as a 0/1 presence
 * flag, followed by the value only when the flag is 1. Strings are written directly. Reading takes
 * values in the same order as the primary constructor's parameter list. The KeyValue constructor
 * builds a ticket that carries only its note type.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * With no arguments every property takes its default: baseId, baseIdTarget, groupIdTarget and
 * noteTypeId are 0, newMessagesExist is -1, and the rest are null.
 */
class Ticket(

    @SerializedName("ID")
    var id: Long? = null,

    @SerializedName("v")
    private var baseId: Int? = 0,

    @SerializedName("Status")
    private var status: String? = null,

    @SerializedName("Date")
    var datetime: String? = null,

    @SerializedName("BaseIdTarget")
    private var baseIdTarget: Int? = 0,

    @SerializedName("GroupIdTarget")
    private var groupIdTarget: Int? = 0,

    @SerializedName("Phone")
    private var phone: String? = null,

    @SerializedName("NoteTypeId")
    var noteTypeId: Int? = 0,

    @SerializedName("NoteType")
    var noteType: String? = null,

    @SerializedName("SendTicket")
    var text: String? = null,

    @SerializedName("Answers")
    private var answers: String? = null,

    @SerializedName("NewMessagesExist")
    var newMessagesExist: Int? = -1
) : Parcelable {

    /**
     * Only the exact string "CLOSED" counts; a null status or any other casing gives false, with
     * no null check needed because the literal is on the left.
     */
    val isClosed: Boolean
        get() = "CLOSED" == status

    /**
     * Starts from the all-default ticket, then fills the two note-type fields from the pair; for
     * example, key "5" with value "Fare" gives noteTypeId 5 and noteType "Fare". A null argument
     * leaves every default in place.
     */
    constructor(value: KeyValue?) : this() {
        if (value != null) {
            // A missing or non-numeric key leaves noteTypeId unchanged
            runCatching {
                noteTypeId = value.key!!.toInt()
            }
            noteType = value.value
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, baseId, status, datetime, baseIdTarget, groupIdTarget, phone,
     * noteTypeId, noteType, text, answers, newMessagesExist. For example, id 42 writes int 1 then
     * long 42, while a null id writes only int 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        if (baseId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(baseId!!)
        }
        dest.writeString(status)
        dest.writeString(datetime)
        if (baseIdTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(baseIdTarget!!)
        }
        if (groupIdTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupIdTarget!!)
        }
        dest.writeString(phone)
        if (noteTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(noteTypeId!!)
        }
        dest.writeString(noteType)
        dest.writeString(text)
        dest.writeString(answers)
        if (newMessagesExist == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(newMessagesExist!!)
        }
    }

    /**
     * Compares every property, private ones included, so two tickets with the same id but a
     * different status are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ticket) return false

        if (id != other.id) return false
        if (baseId != other.baseId) return false
        if (status != other.status) return false
        if (datetime != other.datetime) return false
        if (baseIdTarget != other.baseIdTarget) return false
        if (groupIdTarget != other.groupIdTarget) return false
        if (phone != other.phone) return false
        if (noteTypeId != other.noteTypeId) return false
        if (noteType != other.noteType) return false
        if (text != other.text) return false
        if (answers != other.answers) return false
        if (newMessagesExist != other.newMessagesExist) return false

        return true
    }

    /**
     * Combines the same twelve fields as equals with the multiplier 31, with null counting as 0,
     * so equal tickets always hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (baseId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (datetime?.hashCode() ?: 0)
        result = 31 * result + (baseIdTarget?.hashCode() ?: 0)
        result = 31 * result + (groupIdTarget?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (noteTypeId?.hashCode() ?: 0)
        result = 31 * result + (noteType?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (answers?.hashCode() ?: 0)
        result = 31 * result + (newMessagesExist?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including phone and answers; datetime appears under the label "date".
     */
    override fun toString(): String {
        return "Ticket(id=$id, baseId=$baseId, status=$status, date=$datetime, baseIdTarget=$baseIdTarget, " +
                "groupIdTarget=$groupIdTarget, phone=$phone, noteTypeId=$noteTypeId, noteType=$noteType, " +
                "text=$text, answers=$answers, newMessagesExist=$newMessagesExist)"
    }

    companion object CREATOR : Parcelable.Creator<Ticket> {
        override fun createFromParcel(parcel: Parcel): Ticket {
            // The arguments are positional, and each inline flag read decides whether the next
            // value is consumed. A field added to writeToParcel must be added here at the same
            // position, or every later value is read from the wrong bytes.
            return Ticket(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Gives the framework an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Ticket?> {
            return arrayOfNulls(size)
        }
    }

}
