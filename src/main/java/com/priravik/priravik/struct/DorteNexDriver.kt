/*
 * Describes a driver as a name plus three optional nested parts (photo, rating and car plate),
 * which Gson fills from JSON and which travel through Android Parcels. Each nested class repeats
 * the outer pattern: writeToParcel writes the fields in declaration order, puts each nullable part
 * behind a 1/0 presence int, and the matching creator reads them back in that same order. The
 * outer writeToParcel hands each nested part to that part's own writeToParcel, and the outer
 * creator uses each nested CREATOR. Because of this, a change to one nested layout needs both of
 * that part's methods changed together.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.status.Plate

class DorteNexDriver(
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Photo")
    val photo: DorteNexDriverPhoto? = null,
    @SerializedName("Rating")
    val rating: DorteNexDriverRating? = null,
    @SerializedName("Auto")
    val auto: DorteNexDriverAuto? = null
) : Parcelable, Cloneable {

    /**
     * The copy gets fresh clones of photo, rating and auto instead of the same objects, while name
     * is passed as is because String is immutable.
     */
    public override fun clone(): DorteNexDriver {
        return DorteNexDriver(
            name = name,
            photo = photo?.clone(),
            rating = rating?.clone(),
            auto = auto?.clone()
        )
    }

    /**
     * 0 means the parceled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares field by field, so photo and rating count as equal when their contents match,
     * through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorteNexDriver) return false

        if (name != other.name) return false
        if (photo != other.photo) return false
        if (rating != other.rating) return false
        if (auto != other.auto) return false

        return true
    }

    /**
     * Combines the field hashes with the usual 31 multiplier, with a null part counting as 0, and
     * uses the same fields as equals so that equal drivers hash alike.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (auto?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DorteNexDriver(name=$name, photo=$photo, rating=$rating, auto=$auto)"
    }

    /**
     * Layout: the name string, then for each of photo, rating and auto either 0, or 1 followed by
     * that part's own payload. For example, a driver with rating value 4.5 and no photo or auto
     * writes the name, 0, 1, 1, 4.5, 0, because the rating adds its own presence int before the
     * double.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // run makes the Parcel the receiver, so inside let this is the Parcel while it is the
        // photo.
        out.run {
            photo?.let {
                this.writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run { writeInt(0) }
        }
        out.run {
            rating?.let {
                this.writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run { writeInt(0) }
        }
        out.run {
            auto?.let {
                this.writeInt(1)
                it.writeToParcel(this, flags)
            } ?: run { writeInt(0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorteNexDriver> = DorteNexDriverCreator()
    }

    class DorteNexDriverCreator : Parcelable.Creator<DorteNexDriver> {
        /**
         * Reads in the same order that writeToParcel writes. Each presence int decides whether the
         * next data belongs to a nested creator, so reading out of order would misalign every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel): DorteNexDriver {
            return DorteNexDriver(
                name = parcel.readString(),
                photo = run {
                    if (parcel.readInt() == 0) null
                    else DorteNexDriverPhoto.CREATOR.createFromParcel(parcel)
                },
                rating = run {
                    if (parcel.readInt() == 0) null
                    else DorteNexDriverRating.CREATOR.createFromParcel(parcel)
                },
                auto = run {
                    if (parcel.readInt() == 0) null
                    else DorteNexDriverAuto.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, so a size of 3 gives three
         * empty slots.
         */
        override fun newArray(size: Int): Array<DorteNexDriver?> {
            return arrayOfNulls(size)
        }
    }

    class DorteNexDriverPhoto(
        @SerializedName("Source")
        val source: String? = null,
        @SerializedName("Preview")
        val preview: String? = null
    ) : Parcelable, Cloneable {

        public override fun clone(): DorteNexDriverPhoto {
            return DorteNexDriverPhoto(
                source = source,
                preview = preview
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DorteNexDriverPhoto) return false

            if (source != other.source) return false
            if (preview != other.preview) return false

            return true
        }

        override fun hashCode(): Int {
            var result = source?.hashCode() ?: 0
            result = 31 * result + (preview?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DorteNexDriverPhoto(source=$source, preview=$preview)"
        }

        /**
         * Both strings are written directly, because writeString and readString carry null
         * themselves and need no presence int.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(source)
            out.writeString(preview)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DorteNexDriverPhoto> = DorteNexDriverPhotoCreator()
        }

        class DorteNexDriverPhotoCreator : Parcelable.Creator<DorteNexDriverPhoto> {
            override fun createFromParcel(parcel: Parcel): DorteNexDriverPhoto {
                return DorteNexDriverPhoto(
                    source = parcel.readString(),
                    preview = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DorteNexDriverPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }

    class DorteNexDriverRating(
        @SerializedName("Value")
        val value: Double? = null
    ) : Parcelable, Cloneable {

        public override fun clone(): DorteNexDriverRating {
            return DorteNexDriverRating(
                value = value
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DorteNexDriverRating) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DorteNexDriverRating(value=$value)"
        }

        /**
         * A null value writes only 0, and a present one writes 1 and then the double, so 4.5
         * becomes 1, 4.5.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            value?.let {
                out.writeInt(1)
                out.writeDouble(it)
            } ?: run { out.writeInt(0) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DorteNexDriverRating> = DorteNexDriverRatingCreator()
        }

        class DorteNexDriverRatingCreator : Parcelable.Creator<DorteNexDriverRating> {
            override fun createFromParcel(parcel: Parcel): DorteNexDriverRating {
                return DorteNexDriverRating(
                    value = run {
                        // The presence int is consumed before the choice is made, so a missing
                        // rating value leaves the read position just past that single int.
                        if (parcel.readInt() == 0) null
                        else parcel.readDouble()
                    }
                )
            }

            override fun newArray(size: Int): Array<DorteNexDriverRating?> {
                return arrayOfNulls(size)
            }
        }
    }

    class DorteNexDriverAuto(
        @SerializedName("PlateNumber")
        val plateNumber: Plate? = null
    ) : Parcelable, Cloneable {

        public override fun clone(): DorteNexDriverAuto {
            return DorteNexDriverAuto(
                plateNumber = plateNumber
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DorteNexDriverAuto) return false

            if (plateNumber != other.plateNumber) return false

            return true
        }

        override fun hashCode(): Int {
            return plateNumber?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DorteNexDriverAuto(plateNumber=$plateNumber)"
        }

        /**
         * Wraps the Plate's own payload behind a presence int; the Plate layout itself comes from
         * Plate.writeToParcel and is read back by Plate.CREATOR.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                plateNumber?.let {
                    this.writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: run { writeInt(0) }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DorteNexDriverAuto> = DorteNexDriverAutoCreator()
        }

        class DorteNexDriverAutoCreator : Parcelable.Creator<DorteNexDriverAuto> {
            override fun createFromParcel(parcel: Parcel): DorteNexDriverAuto {
                return DorteNexDriverAuto(
                    plateNumber = run {
                        if (parcel.readInt() == 0) null
                        else Plate.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<DorteNexDriverAuto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
