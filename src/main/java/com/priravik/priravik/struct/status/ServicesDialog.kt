/*
 * Describes a dialog with a code, button name, title, message, a list of options read from the
 * "Services" key, a dismiss message and an accent flag, filled by Gson and passed as a Parcelable.
 * writeToParcel and ServicesDialogCreator handle the fields in one fixed order, with the options
 * list framed by a presence flag and a count. A field added to one of them must be added at the
 * same place in the other. clone, equals, hashCode and toString each cover all seven fields.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.Option

class ServicesDialog(
    @SerializedName("DialogCode")
    var dialogCode: String? = null,
    @SerializedName("ButtonName")
    var buttonName: String? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("Services")
    var options: ArrayList<Option>? = null,
    @SerializedName("DismissMessage")
    var dismissMessage: String? = null,
    @SerializedName("IsAccent")
    var isAccent: Boolean = true
) : Parcelable, Cloneable {

    /**
     * The clone is shallow and gets the same options list instance, so changes made inside that
     * list show in both dialogs, while reassigning the property on one does not affect the other.
     */
    public override fun clone(): ServicesDialog {
        return ServicesDialog(
            dialogCode = dialogCode,
            buttonName = buttonName,
            title = title,
            message = message,
            options = options,
            dismissMessage = dismissMessage,
            isAccent = isAccent
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dialogCode)
        out.writeString(buttonName)
        out.writeString(title)
        out.writeString(message)
        // A 0 marks a null list; a 1 is followed by the size and then each option, so an empty
        // list is written as 1 then 0.
        if (options == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(options!!.size)
            options!!.forEach { it.writeToParcel(out, flags);  }
        }
        out.writeString(dismissMessage)
        // The boolean is stored as an int, 1 for true and 0 for false, and read back with != 0.
        out.writeInt(if (isAccent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Comparing runtime classes means a subclass instance never equals a ServicesDialog, even
        // when every field matches.
        if (javaClass != other?.javaClass)
            return false

        other as ServicesDialog

        if (dialogCode != other.dialogCode)
            return false
        if (buttonName != other.buttonName)
            return false
        if (title != other.title)
            return false
        if (message != other.message)
            return false
        if (options != other.options)
            return false
        if (dismissMessage != other.dismissMessage)
            return false
        if (isAccent != other.isAccent)
            return false

        return true

    }

    override fun hashCode(): Int {
        var result = dialogCode?.hashCode() ?: 0
        result = 31 * result + (buttonName?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + (dismissMessage?.hashCode() ?: 0)
        // Example: with every string and the list null and isAccent true, each step gives 0 and
        // the last gives 31*0+1 = 1.
        result = 31 * result + (if (isAccent) 1 else 0)
        return result
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ServicesDialog> = ServicesDialogCreator()
    }

    class ServicesDialogCreator : Parcelable.Creator<ServicesDialog> {
        override fun createFromParcel(parcel: Parcel): ServicesDialog {
            return ServicesDialog(
                dialogCode = parcel.readString(),
                buttonName = parcel.readString(),
                title = parcel.readString(),
                message = parcel.readString(),
                options = if (parcel.readInt() == 0) null
                else {
                    val len = parcel.readInt()
                    val res = java.util.ArrayList<Option>(len)
                    for (i in 0 until len)
                        res.add(Option.CREATOR.createFromParcel(parcel))
                    res
                },
                dismissMessage = parcel.readString(),
                isAccent = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServicesDialog?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "ServicesDialog(dialogCode=$dialogCode, buttonName=$buttonName, title=$title, message=$message, options=$options, dismissMessage=$dismissMessage, isAccent=$isAccent)"
    }


}
