/*
 * Holds one route point as the server sends it in JSON, read through the Gson names, and turns it
 * into display text, an XML fragment and a Parcel. The text helpers build on each other.
 * addressText prefers a non-empty fullAddress, and getAddress uses it only when cityId and the
 * given city are both set and differ. getTitle takes the first non-empty of placeName, name and
 * shortAddress before falling back to address, and getFullTitle joins the title and the plain
 * subtitle. writeToParcel and CREATOR share one field order, and clone relies on that pair to copy
 * fields through a Parcel.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * One point of a route as the server gives it: an address (street, house, place or template) with
 * its coordinates.
 */
class RoutePointResponse(
    @SerializedName("Type") var type: Int? = null,
    @SerializedName("Address") var address: String? = null,
    @SerializedName("ShortAddress") var shortAddress: String? = null,
    @SerializedName("StreetId") var streetId: Int? = null,
    @SerializedName("Street") var street: String? = null,
    @SerializedName("StreetType") var streetType: String? = null,
    @SerializedName("Home") var home: String? = null,
    @SerializedName("Office") var office: String? = null,
    @SerializedName("Bld") var bld: String? = null,
    @SerializedName("Sector") var sector: String? = null,
    @SerializedName("AddressId") var addressId: Int? = null,
    @SerializedName("AddressName") var addressName: String? = null,
    @SerializedName("PlaceId") var placeId: Int? = null,
    @SerializedName("PlaceName") var placeName: String? = null,
    @SerializedName("MeetingPoint") var meetingPoint: String? = null,
    @SerializedName("Comment") var comment: String? = null,
    @SerializedName("Template") var template: String? = null,
    @SerializedName("Priority") var priority: Int? = null,
    @SerializedName("AddressType") var addressType: AddressType? = null,
    @SerializedName("RoutePointId") var routePointId: String? = null,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("FullAddress") var fullAddress: String? = null,
    @SerializedName("CityId") var cityId: Int? = null,
    @SerializedName("FavoriteId") var favoriteId: String? = null,
    @SerializedName("Color") var color: String? = null,
    @SerializedName("Lat") var latitude: Double? = null,
    @SerializedName("Lon") var longitude: Double? = null,
    @SerializedName("HistoryId") var historyId: Long = 0L,
) : ServiceRoutePoint(), Cloneable {

    // The parcel stores a constant by its name, and a name that matches no constant reads back as
    // a null addressType.
    enum class AddressType {
        Street, FullAddress, RuralPoi, UrbanPoi, City, Village
    }

    /** The house of a street address. */
    val house: String?
        get() = home

    /** Short names that struct.query.RoutePoint.Factory reads. */
    fun r() = streetId
    fun q() = house
    fun g() = addressId
    fun i() = addressName
    fun l() = placeId
    fun s() = latitude
    fun u() = longitude
    fun m() = comment

    /** A new address text makes the parsed parts of the old one stale. */
    fun onAddressChanged() {
        // Clears only the parts parsed from the old text; address, fullAddress, place, name,
        // coordinates and routePointId stay, so toXml afterwards writes just RoutePointId among
        // its tags.
        shortAddress = null
        streetId = null
        street = null
        streetType = null
        home = null
        office = null
        bld = null
        sector = null
        addressId = null
        addressName = null
    }

    /** A point read from outside (an intent's JSON) may give only its address: that stands for the full one. */
    fun prepare() {
        // An empty string counts as missing here; if address is null too, fullAddress becomes
        // null.
        if (fullAddress.isNullOrEmpty()) fullAddress = address
    }

    /** The same place: equal coordinates and address. */
    fun isSameAs(other: RoutePointResponse?): Boolean =
        other != null && latitude == other.latitude && longitude == other.longitude && address == other.address

    /** The address to show or send: the full address, else the address. */
    fun addressText(): String? = fullAddress?.takeIf { it.isNotEmpty() } ?: address

    /** The address; the full one when the point lies outside the given city. */
    fun getAddress(currentCityId: Int? = null): String? =
        if (cityId != null && currentCityId != null && cityId != currentCityId) addressText() else address

    /** The title and the address under it, in one line. */
    fun getFullTitle(): String? = listOfNotNull(getTitle(), getSubtitle(false)).joinToString(", ").ifEmpty { null }

    /** The line under the title in address lists. */
    fun getDescription(showDetailedInfo: Boolean): String? = getSubtitle(showDetailedInfo)

    /** The place name, else the short address, else the address. */
    fun getTitle(index: Int? = null): String? =
        placeName?.takeIf { it.isNotEmpty() } ?: name?.takeIf { it.isNotEmpty() } ?: shortAddress?.takeIf { it.isNotEmpty() } ?: address

    /** The full address under a place; with details, the meeting point or comment after it. */
    fun getSubtitle(showDetailedInfo: Boolean = true): String? {
        // The address goes under the title only for a named place; without placeName the title
        // itself already falls back to name, short address or address.
        val base = if (!placeName.isNullOrEmpty()) address else null
        // A non-null meetingPoint wins even when empty, so an empty meetingPoint hides the
        // comment, and the empty string is then dropped by the filter below.
        val detail = if (showDetailedInfo) meetingPoint ?: comment else null
        // Example: placeName "Airport", address "Main 1", comment "Gate 3" and no meetingPoint
        // give "Main 1, Gate 3"; with details off the result is "Main 1"; if nothing is left the
        // result is null.
        return listOfNotNull(base, detail).filter { it.isNotEmpty() }.joinToString(", ").ifEmpty { null }
    }

    /** The point as one <point> element of a route's intermediate points. */
    fun toXml(): String = StringBuilder("<point>").apply {
        // Tags come in this fixed order; null fields are left out, an empty string still yields an
        // empty element, and values are HTML-escaped.
        listOf(
            "ShortAddress" to shortAddress, "Street" to street, "StreetType" to streetType,
            "Home" to home, "Office" to office, "Bld" to bld, "Sector" to sector,
            "RoutePointId" to routePointId
        ).forEach { (tag, value) ->
            if (value != null) append('<').append(tag).append('>').append(TextUtils.htmlEncode(value)).append("</").append(tag).append('>')
        }
    }.append("</point>").toString()

    // The copy is made by writing this point to a Parcel and reading it back, so it carries
    // exactly the fields that writeToParcel and CREATOR handle.
    public override fun clone(): RoutePointResponse {
        val parcel = Parcel.obtain()
        return try {
            writeToParcel(parcel, 0)
            // Rewinds to the start, or the read would begin past the written data.
            parcel.setDataPosition(0)
            CREATOR.createFromParcel(parcel)
        } finally {
            // Returns the parcel to the pool even if writing or reading throws.
            parcel.recycle()
        }
    }

    override fun describeContents() = 0

    // The field order here must match createFromParcel step by step. Nullable numbers go through
    // writeValue so that null survives, and strings go through writeString.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(type)
        out.writeString(address)
        out.writeString(shortAddress)
        out.writeValue(streetId)
        out.writeString(street)
        out.writeString(streetType)
        out.writeString(home)
        out.writeString(office)
        out.writeString(bld)
        out.writeString(sector)
        out.writeValue(addressId)
        out.writeString(addressName)
        out.writeValue(placeId)
        out.writeString(placeName)
        out.writeString(meetingPoint)
        out.writeString(comment)
        out.writeString(template)
        out.writeValue(priority)
        // The enum is written as its name, or as null.
        out.writeString(addressType?.name)
        out.writeString(routePointId)
        out.writeString(name)
        out.writeString(fullAddress)
        out.writeValue(cityId)
        out.writeString(favoriteId)
        out.writeString(color)
        out.writeValue(latitude)
        out.writeValue(longitude)
        // historyId is never null, so it is written as a plain long.
        out.writeLong(historyId)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, where the Parcelable machinery looks it up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoutePointResponse> {
            override fun createFromParcel(p: Parcel): RoutePointResponse {
                // This is the class loader that readValue gets for the boxed numbers.
                val loader = RoutePointResponse::class.java.classLoader
                return RoutePointResponse(
                    type = p.readValue(loader) as Int?,
                    address = p.readString(),
                    shortAddress = p.readString(),
                    streetId = p.readValue(loader) as Int?,
                    street = p.readString(),
                    streetType = p.readString(),
                    home = p.readString(),
                    office = p.readString(),
                    bld = p.readString(),
                    sector = p.readString(),
                    addressId = p.readValue(loader) as Int?,
                    addressName = p.readString(),
                    placeId = p.readValue(loader) as Int?,
                    placeName = p.readString(),
                    meetingPoint = p.readString(),
                    comment = p.readString(),
                    template = p.readString(),
                    priority = p.readValue(loader) as Int?,
                    addressType = p.readString()?.let { name -> AddressType.values().firstOrNull { it.name == name } },
                    routePointId = p.readString(),
                    name = p.readString(),
                    fullAddress = p.readString(),
                    cityId = p.readValue(loader) as Int?,
                    favoriteId = p.readString(),
                    color = p.readString(),
                    latitude = p.readValue(loader) as Double?,
                    longitude = p.readValue(loader) as Double?,
                    historyId = p.readLong(),
                )
            }

            // Gives empty slots for the framework to fill when it reads arrays of points.
            override fun newArray(size: Int): Array<RoutePointResponse?> = arrayOfNulls(size)
        }
    }
}
