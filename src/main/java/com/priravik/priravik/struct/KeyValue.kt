/*
 * Generic string key and value pair that Gson accepts under several spellings of each name, and
 * that can be parceled, compared and hashed. The class is open, so subclasses inherit the
 * two-string parcel layout.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class KeyValue(

    @SerializedName(value = "key", alternate = ["k", "Key"])
    var key: String? = null,

    @SerializedName(value = "value", alternate = ["v", "Value"])
    var value: String? = null
) : Parcelable {

    /**
     * Shows only the value; String.format renders a null value as the text null.
     */
    override fun toString(): String {
        return String.format("%s", value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain KeyValue, even
        // with the same key and value.
        if (javaClass != other?.javaClass) return false

        other as KeyValue

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0; for example, key null and value null give 31 * 0 + 0 = 0.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(
        key = parcel.readString(),
        value = parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<KeyValue> {

        override fun createFromParcel(parcel: Parcel): KeyValue {
            return KeyValue(parcel)
        }

        override fun newArray(size: Int): Array<KeyValue?> {
            return arrayOfNulls(size)
        }
    }

}
