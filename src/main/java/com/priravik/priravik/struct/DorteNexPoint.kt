/*
 * Describes one place on a trip with display text, optional coordinates and a place id, decoded
 * from JSON and moved through parcels. writeToParcel and DorteNexPointCreator keep one layout:
 * three strings, then latitude, longitude and placeId each behind a presence int, then placeName.
 * getLocation turns the coordinates into an Android Location only when both are usable. clone,
 * equals, hashCode and toString all cover the same seven fields, including the private comment.
 */
package com.priravik.priravik.struct

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import map.MapUtils

class DorteNexPoint(
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Subtitle")
    val subtitle: String? = null,
    @SerializedName("Comment")
    private val comment: String? = null,
    @SerializedName("Latitude")
    val latitude: Double? = null,
    @SerializedName("Longitude")
    val longitude: Double? = null,
    @SerializedName("PlaceId")
    val placeId: Int? = null,
    @SerializedName("PlaceName")
    val placeName: String? = null
) : Parcelable, Cloneable {

    /**
     * A field-by-field copy. All seven fields are read-only numbers or strings, so the copy shares
     * nothing that could change.
     */
    public override fun clone(): DorteNexPoint {
        return DorteNexPoint(
            title, subtitle, comment, latitude, longitude, placeId, placeName
        )
    }

    class DorteNexPointCreator : Parcelable.Creator<DorteNexPoint> {
        /**
         * Reads in the layout writeToParcel writes. A presence int of 0 leaves that number null
         * and skips reading its value, while the strings are read directly because readString
         * returns null as written.
         */
        override fun createFromParcel(parcel: Parcel): DorteNexPoint {
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val comment = parcel.readString()
            val latitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            val longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            val placeId = if (parcel.readInt() == 0) null else parcel.readInt()
            val placeName = parcel.readString()

            return DorteNexPoint(title, subtitle, comment, latitude, longitude, placeId, placeName)
        }

        override fun newArray(size: Int): Array<DorteNexPoint?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(comment)
        // Any change to this order or these flags must be repeated in
        // DorteNexPointCreator.createFromParcel.
        if (latitude == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
        if (longitude == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
        if (placeId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(placeId)
        }
        out.writeString(placeName)
    }

    /**
     * Returns null when either coordinate is missing or exactly 0.0, so a point at latitude 0.0
     * and longitude 30.5 has no location. Otherwise MapUtils.createLocation builds it, with
     * longitude passed as the first argument and latitude as the second.
     */
    fun getLocation(): Location? {
        if (latitude == null || longitude == null || latitude == 0.0 || longitude == 0.0) return null
        return MapUtils.createLocation(longitude, latitude)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorteNexPoint) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (comment != other.comment) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (placeId != other.placeId) return false
        if (placeName != other.placeName) return false

        return true
    }

    /**
     * Combines the seven fields in the order equals checks them, using multiplier 31 and counting
     * null as 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (placeId?.hashCode() ?: 0)
        result = 31 * result + (placeName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DorteNexPoint(title=$title, subtitle=$subtitle, comment=$comment, latitude=$latitude, longitude=$longitude, placeId=$placeId, placeName=$placeName)"
    }

    /**
     * Android finds the creator through this static field, and JvmField exposes it as a plain Java
     * field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorteNexPoint> = DorteNexPointCreator()
    }
}
