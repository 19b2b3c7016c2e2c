/*
 * Describes one point of a route as Gson reads it: the text shown for it, an icon type, a nested
 * BrariTixMeta and int flags where 1 means yes. The computed properties turn those ints and
 * strings into booleans or a drawable id, so callers need not compare raw values. writeToParcel
 * and createFromParcel must keep the same field order. Strings go through writeString and
 * readString, which carry null themselves, while the two nullable non-string fields, brariTixMeta
 * and visibleForCreate, are each preceded by a 0/1 marker.
 */
package com.priravik.priravik.struct.route_meta

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.priravik.base.R

data class PointMeta(
    var value: String? = null,

    @SerializedName("AddressesList")
    var addressesList: Boolean = false,

    @SerializedName("Title")
    var title: String? = null,

    @SerializedName("Subtitle")
    var subtitle: String? = null,

    @SerializedName("MeetHint")
    var meetHint: String? = null,

    @SerializedName("GeoPoint")
    var geoPoint: Int = 0,

    @SerializedName("Required")
    var required: Int = 0,

    @SerializedName("IconType")
    var iconType: String? = null,

    @SerializedName("Type")
    var type: String? = null,

    @SerializedName("Removable")
    var removable: Int = 0,

    @SerializedName("BrariTix")
    var brariTixMeta: BrariTixMeta? = null,

    @SerializedName("PoiCategory")
    var poiCategory: String? = null,

    @SerializedName("VisibleForCreate")
    var visibleForCreate: Boolean? = null
) : Parcelable, Cloneable {
    /**
     * brariTixMeta is cloned as well, so changing the copy's meet flags leaves the original
     * unchanged. The other fields are immutable strings or primitives, so sharing them is
     * harmless.
     */
    public override fun clone(): PointMeta {
        val clone = PointMeta()

        clone.value = this.value
        clone.addressesList = this.addressesList
        clone.title = this.title
        clone.subtitle = this.subtitle
        clone.meetHint = this.meetHint
        clone.geoPoint = this.geoPoint
        clone.required = this.required
        clone.iconType = this.iconType
        clone.type = this.type
        clone.removable = this.removable
        clone.brariTixMeta = this.brariTixMeta?.clone()
        clone.poiCategory = this.poiCategory
        clone.visibleForCreate = this.visibleForCreate

        return clone
    }

    // Icon resource for the point's icon type, or null when the type has no icon
    val iconDrawable: Int?
        get() = when(iconType) {
            "bring_and_purchase" -> R.drawable.ic_shopping_24dp
            "courier" -> R.drawable.ic_cargo_24dp
            "marketplace" -> R.drawable.ic_food_n_shop
            else -> null
        }

    val hasMeetHint: Boolean
        get() {
            // The value is copied to a local because a var property cannot be smart-cast to
            // non-null; blank text such as "  " counts as no hint, just like null.
            val meetHint = this.meetHint
            return !(meetHint == null || meetHint.isBlank())
        }

    /**
     * Only exactly 1 counts as true here and in isRemovable and isRequired; 2 or -1 give false,
     * unlike the nonzero test the parcel reader uses for Boolean fields.
     */
    val isGeoPoint: Boolean
        get() = this.geoPoint == 1

    val isRemovable: Boolean
        get() = this.removable == 1

    val isRequired: Boolean
        get() = this.required == 1

    // Only an explicit false hides the point; null counts as visible
    val isHiddenForCreate: Boolean
        get() = !(this.visibleForCreate ?: true)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(value)
            writeInt(if (addressesList) 1 else 0)
            writeString(title)
            writeString(subtitle)
            writeString(meetHint)
            // geoPoint, required and removable are written as raw ints, not normalized, so values
            // other than 0 and 1 survive a round trip unchanged.
            writeInt(geoPoint)
            writeInt(required)
            writeString(iconType)
            writeString(type)
            writeInt(removable)

            if (brariTixMeta == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested meta writes its three ints straight into this same parcel right after
                // the marker, so createFromParcel must hand the same parcel to
                // BrariTixMeta.CREATOR at exactly this position.
                brariTixMeta!!.writeToParcel(parcel, flags)
            }

            writeString(poiCategory)

            if (visibleForCreate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A present value takes two ints, marker 1 and then 1 or 0, while null takes only
                // the marker 0; for example false writes 1,0, true writes 1,1 and null writes 0.
                writeInt(if (visibleForCreate!!) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PointMeta> {
        override fun createFromParcel(parcel: Parcel): PointMeta {
            return with(parcel) {
                // brariTixMeta and visibleForCreate read their marker first. They read further
                // ints only when the marker is nonzero, mirroring writeToParcel.
                PointMeta(
                    value = readString(),
                    addressesList = readInt() != 0,
                    title = readString(),
                    subtitle = readString(),
                    meetHint = readString(),
                    geoPoint = readInt(),
                    required = readInt(),
                    iconType = readString(),
                    type = readString(),
                    removable = readInt(),
                    brariTixMeta = if (readInt() == 0) null else BrariTixMeta.CREATOR.createFromParcel(this),
                    poiCategory = readString(),
                    visibleForCreate = if (readInt() != 0) readInt() != 0 else null
                )
            }
        }

        override fun newArray(size: Int): Array<PointMeta?> {
            return arrayOfNulls(size)
        }
    }
}
