/*
 * Turns a deep-link Uri into booking fields by reading its query parameters, with one subclass per
 * link format: short keys, route keys, and address keys that can fall back to the current device
 * location. Callers read date, order, client, tariff and tag through the abstract accessors, which
 * return null when their key is absent or when the format has no such field. Every routePoints
 * implementation returns a list of exactly two entries, start then end, and puts null in any slot
 * it cannot build, so positions stay fixed. Nothing is cached: each call re-reads the Uri and
 * builds new RoutePointResponse objects.
 */
package app.caldalin.links

import android.content.Context
import android.location.Location
import android.net.Uri
import com.priravik.base.R
import com.priravik.priravik.struct.RoutePointResponse

sealed class DeeplinkData(deeplink: Uri) {
    /**
     * date returns the raw query string without parsing or checking its format.
     */
    abstract fun date(): String?
    abstract fun orderId(): String?
    abstract fun clientId(): String?
    abstract fun routePoints(): List<RoutePointResponse?>
    /**
     * tariffId uses toIntOrNull, so a non-numeric or out-of-range value yields null instead of
     * throwing.
     */
    abstract fun tariffId(): Int?
    abstract fun tag(): String?

    class ShortDeeplink(deeplink: Uri) : DeeplinkData(deeplink) {
        // In the short format, the start point uses af, with place pf falling back to p, meeting
        // point mp and coordinates lf. The end point uses at, with pt falling back to p, and
        // coordinates lt.
        val uri = deeplink
        override fun date() = uri.getQueryParameter("t")
        override fun orderId(): String? = null
        override fun clientId(): String? = null
        override fun routePoints(): List<RoutePointResponse?> {
            val out = mutableListOf<RoutePointResponse?>()
            // A start point exists only when af is non-empty; place or coordinates alone do not
            // create one, and the slot becomes null.
            if (!uri.getQueryParameter("af").isNullOrEmpty()) {
                out.add(
                    RoutePointResponse().apply {
                        type = 0
                        address = uri.getQueryParameter("af")
                        onAddressChanged()
                        // For example, with pf absent and p=42, placeId is 42. With pf=abc,
                        // placeId is null, and p is not consulted because pf is non-null.
                        placeId = (uri.getQueryParameter("pf") ?: uri.getQueryParameter("p"))?.toIntOrNull()
                        // Only the start point carries a meeting point; the end point leaves it
                        // unset.
                        meetingPoint = uri.getQueryParameter("mp")
                        runCatching {
                            // coordinates come as "longitude,latitude"
                            uri.getQueryParameter("lf")?.split(",")?.let {
                                longitude = it.firstOrNull()?.toDoubleOrNull()
                                latitude = it.lastOrNull()?.toDoubleOrNull()
                            }
                        }
                    }
                )
            } else {
                // The null placeholder keeps the end point at index 1 even when no start was
                // given.
                out.add(null)
            }
            if (!uri.getQueryParameter("at").isNullOrEmpty()) {
                out.add(
                    RoutePointResponse().apply {
                        type = 0
                        address = uri.getQueryParameter("at")
                        onAddressChanged()
                        // The end point shares the p fallback, so a single p value applies to both
                        // points when pf and pt are both absent.
                        placeId = (uri.getQueryParameter("pt") ?: uri.getQueryParameter("p"))?.toIntOrNull()
                        runCatching {
                            uri.getQueryParameter("lt")?.split(",")?.let {
                                longitude = it.firstOrNull()?.toDoubleOrNull()
                                latitude = it.lastOrNull()?.toDoubleOrNull()
                            }
                        }
                    }
                )
            } else {
                out.add(null)
            }
            return out
        }

        override fun tariffId(): Int? = uri.getQueryParameter("t")?.toIntOrNull()
        override fun tag() = uri.getQueryParameter("tg")
    }

    /**
     * In the route format, start and end are given as explicit coordinates with names. orderId and
     * clientId come from refOrderId and refOrgId, and tag is always null.
     */
    class RouteDeeplink(deeplink: Uri) : DeeplinkData(deeplink) {
        val uri = deeplink
        override fun date() = uri.getQueryParameter("date")
        override fun orderId() = uri.getQueryParameter("refOrderId")
        override fun clientId() = uri.getQueryParameter("refOrgId")

        override fun routePoints(): List<RoutePointResponse?> {
            val out = mutableListOf<RoutePointResponse?>()
            // Both the latitude and longitude keys must be non-empty to create a start point; an
            // address name on its own is not enough.
            if (!uri.getQueryParameter("startLatitude").isNullOrEmpty() && !uri.getQueryParameter("startLongitude").isNullOrEmpty()) {
                out.add(
                    RoutePointResponse().apply {
                        type = 0
                        address = uri.getQueryParameter("startAddressName")
                        onAddressChanged()
                        placeId = uri.getQueryParameter("startPlaceId")?.toIntOrNull()
                        placeName = uri.getQueryParameter("startPlaceName")
                        runCatching {
                            latitude = uri.getQueryParameter("startLatitude")?.toDouble()
                            longitude = uri.getQueryParameter("startLongitude")?.toDouble()
                        }
                    }
                )
            } else {
                out.add(null)
            }
            // The end point follows the same rules and always lands at index 1.
            if (!uri.getQueryParameter("endLatitude").isNullOrEmpty() && !uri.getQueryParameter("endLongitude").isNullOrEmpty()) {
                out.add(
                    RoutePointResponse().apply {
                        type = 0
                        address = uri.getQueryParameter("endAddressName")
                        onAddressChanged()
                        placeId = uri.getQueryParameter("endPlaceId")?.toIntOrNull()
                        placeName = uri.getQueryParameter("endPlaceName")
                        runCatching {
                            latitude = uri.getQueryParameter("endLatitude")?.toDouble()
                            longitude = uri.getQueryParameter("endLongitude")?.toDouble()
                        }
                    }
                )
            } else {
                out.add(null)
            }
            return out
        }

        override fun tariffId(): Int? = uri.getQueryParameter("tariff")?.toIntOrNull()
        override fun tag(): String? = null
    }

    /**
     * In the address format, pickup and dropoff each come either from the device location or from
     * detailed address fields. The context supplies the localized label, and location may be null.
     */
    class AddressDeeplink(deeplink: Uri, private val context: Context, private val location: Location?): DeeplinkData(deeplink) {
        val uri = deeplink
        /**
         * Returns null when no location is available, which leaves that route slot empty.
         */
        private fun buildCurrentLocationPoint(context: Context, location: Location?): RoutePointResponse? {
            if (location == null) return null
            return RoutePointResponse().apply {
                type = 0
                // The label comes from the my_location string resource, so the address text
                // follows the app's locale.
                address = context.getString(R.string.my_location)
                latitude = location.latitude
                longitude = location.longitude
            }
        }

        /**
         * Builds a point from split address fields. For example, with formatted_address and title
         * blank, street Main, street_number 5 and city Springfield, the address is "Main, 5,
         * Springfield". When every field is blank, the address is an empty string.
         */
        private fun buildAddressPoint(
            formatted_address: String?,
            title: String?,
            street: String?,
            street_number: String?,
            postal_code: String?,
            city: String?,
            country: String?,
            latitude: String?,
            longitude: String?
        ): RoutePointResponse? {
            return RoutePointResponse().apply {
                type = 0
                when {
                    // A non-blank formatted_address is used as is; the separate fields are
                    // consulted only when it is null or blank.
                    formatted_address.isNullOrEmpty() || formatted_address.isBlank() -> {
                        var str = ""
                        if (!title.isNullOrEmpty() && !title.isBlank()) {
                            str += title
                        }
                        if (!street.isNullOrEmpty() && !street.isBlank()) {
                            // A separator is added only after earlier text, so skipped fields
                            // never leave a leading or doubled comma.
                            if (!str.isBlank()) {
                                str += ", "
                            }
                            str += street
                        }
                        if (!street_number.isNullOrEmpty() && !street_number.isBlank()) {
                            if (!str.isBlank()) {
                                str += ", "
                            }
                            str += street_number
                        }
                        if (!postal_code.isNullOrEmpty() && !postal_code.isBlank()) {
                            if (!str.isBlank()) {
                                str += ", "
                            }
                            str += postal_code
                        }
                        if (!city.isNullOrEmpty() && !city.isBlank()) {
                            if (!str.isBlank()) {
                                str += ", "
                            }
                            str += city
                        }
                        if (!country.isNullOrEmpty() && !country.isBlank()) {
                            if (!str.isBlank()) {
                                str += ", "
                            }
                            str += country
                        }
                        address = str
                        onAddressChanged()
                    }
                    else -> {
                        address = formatted_address
                        onAddressChanged()
                    }
                }
                // Coordinates are optional, and blank values leave them unset. A non-numeric
                // value, however, returns null from the whole function, because return inside the
                // inline apply leaves buildAddressPoint, which drops the point even when its
                // address is valid.
                try {
                    if (!latitude.isNullOrEmpty() && !latitude.isBlank()) {
                        this.latitude = latitude.toDouble()
                    }
                    if (!longitude.isNullOrEmpty() && !longitude.isBlank()) {
                        this.longitude = longitude.toDouble()
                    }
                } catch (e: NumberFormatException) {
                    return null
                }
            }
        }

        override fun date() = uri.getQueryParameter("date")
        override fun orderId() = uri.getQueryParameter("product_id")
        override fun clientId() = uri.getQueryParameter("client_id")
        /**
         * For example, pickup=1 with a null location gives a null start slot, while an absent
         * pickup gives a point built from the pickup_ fields.
         */
        override fun routePoints(): List<RoutePointResponse?> {
            val out = mutableListOf<RoutePointResponse?>()
            when {
                // Any non-blank pickup value selects the current location, whatever its content;
                // only an absent or blank pickup reads the detailed fields.
                uri.getQueryParameter("pickup").isNullOrBlank() -> {
                    out.add(
                        buildAddressPoint(
                            uri.getQueryParameter("pickup_formatted_address"),
                            uri.getQueryParameter("pickup_title"),
                            uri.getQueryParameter("pickup_street"),
                            uri.getQueryParameter("pickup_street_number"),
                            uri.getQueryParameter("pickup_postal_code"),
                            uri.getQueryParameter("pickup_city"),
                            uri.getQueryParameter("pickup_country"),
                            uri.getQueryParameter("pickup_latitude"),
                            uri.getQueryParameter("pickup_longitude")
                        )
                    )
                }
                else -> {
                    out.add(buildCurrentLocationPoint(context, location))
                }
            }

            when {
                // Dropoff follows the same rule, so both slots can hold current-location points
                // built from the same location.
                uri.getQueryParameter("dropoff").isNullOrBlank() -> {
                    out.add(
                        buildAddressPoint(
                            uri.getQueryParameter("dropoff_formatted_address"),
                            uri.getQueryParameter("dropoff_title"),
                            uri.getQueryParameter("dropoff_street"),
                            uri.getQueryParameter("dropoff_street_number"),
                            uri.getQueryParameter("dropoff_postal_code"),
                            uri.getQueryParameter("dropoff_city"),
                            uri.getQueryParameter("dropoff_country"),
                            uri.getQueryParameter("dropoff_latitude"),
                            uri.getQueryParameter("dropoff_longitude")
                        )
                    )
                }
                else -> {
                    out.add(buildCurrentLocationPoint(context, location))
                }
            }
            return out
        }

        override fun tariffId(): Int? = uri.getQueryParameter("tariff")?.toIntOrNull()
        override fun tag(): String? = null
    }
}
