/*
 * Describes a profile field the user is required to fill, with its kind as a FieldType enum and
 * its name, place of check and filling degree as strings. Gson maps the capitalized JSON keys, and
 * FieldType's annotations accept two spellings of each kind. The Parcel form is a 0/1 flag for the
 * type, followed by the enum constant name when present, then the three strings.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequiredProfileField (
        @SerializedName("Type")
        var type: FieldType? = null,
        @SerializedName("Name")
        var name: String? = null,
        @SerializedName("PlaceOfCheck")
        var placeOfCheck: String? = null,
        @SerializedName("FillingDegree")
        var fillingDegree: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An is check rather than a class comparison, so any RequiredProfileField instance
        // qualifies.
        if (other !is RequiredProfileField) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (placeOfCheck != other.placeOfCheck) return false
        if (fillingDegree != other.fillingDegree) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (placeOfCheck?.hashCode() ?: 0)
        result = 31 * result + (fillingDegree?.hashCode() ?: 0)
        return result
    }

    class RequiredProfileFieldCreator : Parcelable.Creator<RequiredProfileField> {
        override fun createFromParcel(`in`: Parcel): RequiredProfileField {
            // Kotlin evaluates arguments left to right, so the type flag and enum name are
            // consumed before the three strings, matching the write order. valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            return RequiredProfileField(
                    `in`.readInt()
                            .takeIf { it != 0 }
                            ?.run { FieldType.valueOf(`in`.readString()) },
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<RequiredProfileField?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String = "RequiredProfileField(type=$type, name=$name, placeOfCheck=$placeOfCheck, fillingDegree=$fillingDegree)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant's declared name, such as "IDENTITY_CARD" rather than the JSON
        // spelling "IdentityCard", because valueOf on the reading side matches declared names.
        type.also { type ->
            if (type == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(type.name)
            }
        }
        out.writeString(name)
        out.writeString(placeOfCheck)
        out.writeString(fillingDegree)
    }

    /**
     * Gson reads either the value or the alternate spelling and writes the value. For example,
     * "identityCard" and "IdentityCard" both parse to IDENTITY_CARD, which serializes back as
     * "IdentityCard".
     */
    enum class FieldType {
        @SerializedName(value = "Phone", alternate = ["phone"])
        PHONE,
        @SerializedName(value = "Name", alternate = ["name"])
        NAME,
        @SerializedName(value = "Surname", alternate = ["surname"])
        SURNAME,
        @SerializedName(value = "Patronymic", alternate = ["patronymic"])
        PATRONYMIC,
        @SerializedName(value = "Gender", alternate = ["gender"])
        GENDER,
        @SerializedName(value = "IdentityCard", alternate = ["identityCard"])
        IDENTITY_CARD,
        @SerializedName(value = "Birth", alternate = ["birth"])
        BIRTH,
        @SerializedName(value = "Email", alternate = ["email"])
        EMAIL,
        @SerializedName(value = "EmailSubscription", alternate = ["emailSubscription"])
        EMAIL_SUBSCRIPTION
    }

    companion object {
        /**
         * Typed as a non-null creator, unlike the Creator types in the other struct classes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequiredProfileField> = RequiredProfileFieldCreator()
    }
}
