/*
 * Holds a share-promo payload that Gson fills from the capitalised JSON keys, and lets it travel
 * through an Android Parcel. The outer object writes its fields in declaration order. The nullable
 * Int and the nested SharePromo each get a 0/1 presence flag, while writeString stores null
 * strings by itself. The nested SharePromo is read back by its own CREATOR, which the outer
 * CREATOR calls only after reading a non-zero flag.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SharePromoResponseEx(
        @SerializedName("ButtonTitle")
        private val buttonTitle: String?,
        @SerializedName("ButtonUrl")
        val buttonUrl: String?,
        @SerializedName("Description")
        val description: String?,
        @SerializedName("Id")
        val id: Int?,
        @SerializedName("Name")
        val name: String?,
        @SerializedName("Picture")
        val picture: String?,
        @SerializedName("PicturePreview")
        val picturePreview: String?,
        @SerializedName("SharePromo")
        val sharePromo: SharePromo?
) : Parcelable {

    data class SharePromo(
            @SerializedName("ShareButtonText")
            val shareButtonText: String?,
            @SerializedName("ShareText")
            val shareText: String?,
            @SerializedName("ShareUrl")
            private val shareUrl: String?
    ) : Parcelable {
        /**
         * Writes the three strings in constructor order, and createFromParcel reads them back by
         * position, so reordering either side swaps the values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(shareButtonText)
            parcel.writeString(shareText)
            parcel.writeString(shareUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SharePromo> {
            override fun createFromParcel(parcel: Parcel): SharePromo {
                // Kotlin evaluates arguments left to right, so the three readString calls fill
                // shareButtonText, shareText and shareUrl in that order.
                return SharePromo(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SharePromo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonTitle)
        parcel.writeString(buttonUrl)
        parcel.writeString(description)
        // A null id writes only the flag 0, while an id of 42 writes 1 and then 42, two ints.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(picture)
        parcel.writeString(picturePreview)
        // SharePromo.writeToParcel writes no flag of its own, so this outer flag is the only
        // record of whether a promo was present.
        if (sharePromo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sharePromo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SharePromoResponseEx> {
        override fun createFromParcel(parcel: Parcel): SharePromoResponseEx {
            // Reads must mirror writeToParcel exactly: each flag is consumed before its value, and
            // a 0 flag skips the value read so the stream stays aligned for the next field.
            return SharePromoResponseEx(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) SharePromo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SharePromoResponseEx?> {
            return arrayOfNulls(size)
        }
    }
}
