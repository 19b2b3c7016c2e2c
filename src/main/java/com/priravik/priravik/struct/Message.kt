/*
 * Models a message whose fields Gson fills and passes it through a Parcel. Each nullable number is
 * written as a flag int, 0 for null or 1 for present, and the value follows only when present. The
 * four strings are written directly, and MessageCreator must read the same sequence. The class is
 * open, so subclasses inherit this layout.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class Message(
    @SerializedName("ID")
    val id: Long? = 0,

    @SerializedName("NoteId")
    val noteId: Int? = 0,

    @SerializedName("User")
    val user: String? = null,

    @SerializedName("Date")
    val date: String? = null,

    @SerializedName("DriverName")
    val driverName: String? = null,

    @SerializedName("Text")
    val text: String? = null,

    @SerializedName("Type")
    val type: Int? = 0,

    @SerializedName("IsRead")
    val isRead: Int? = -1) : Parcelable {

    override fun describeContents() = 0

    /**
     * The layout is id, noteId, user, date, driverName, text, type, isRead. For example, id=7 with
     * noteId=null writes 1, 7L, 0 before the first string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (noteId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(noteId)
        }
        dest.writeString(user)
        dest.writeString(date)
        dest.writeString(driverName)
        dest.writeString(text)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        if (isRead == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isRead)
        }
    }

    class MessageCreator : Parcelable.Creator<Message> {
        override fun createFromParcel(`in`: Parcel): Message {
            // The flag is read first to decide whether a value follows. It is consumed even when
            // it is 0, which keeps every later read aligned with what was written.
            val id =if (`in`.readInt() == 0) null else {  `in`.readLong() }
            val noteId =if (`in`.readInt() == 0) null else {  `in`.readInt() }
            return Message(
                id,
                noteId,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt()==0) null else { `in`.readInt()},
                if (`in`.readInt()==0) null else { `in`.readInt()}
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Message>(size)
    }

    companion object {
        @JvmField
        val CREATOR = MessageCreator()
    }
}
