/*
 * Builds the marketplace web URL from the host in MarketPlaceMeta, appending user, address,
 * position, city, host and locale as query parameters. It returns null when no host is set.
 */
package app.model

import android.location.Location
import android.net.Uri
import app.ui2.LanguageHandler
import com.priravik.priravik.struct.MarketPlaceMeta

object MarketPlaceUrls {

    @JvmStatic
    fun buildMarketPlaceUrl(
        data: MarketPlaceMeta?,
        userId: Long?,
        userName: String?,
        addressName: String?,
        position: Location?,
        city: String?
    ): String? {
        val marketPlaceHost = data?.marketPlaceHost
        if (marketPlaceHost.isNullOrBlank()) {
            return null
        }

        // buildUpon keeps any path and query already in the host string, and the parameters go
        // after them.
        val uriBuilder = Uri.parse(marketPlaceHost).buildUpon()
        // The string template turns a null value into the text "null", e.g. userId=null, and the
        // same holds for lat and lon.
        uriBuilder.appendQueryParameter("userId", "$userId")
        uriBuilder.appendQueryParameter("userName", userName)
        uriBuilder.appendQueryParameter("addressName", addressName)
        uriBuilder.appendQueryParameter("lat", "${position?.latitude}")
        uriBuilder.appendQueryParameter("lon", "${position?.longitude}")
        uriBuilder.appendQueryParameter("city", city)
        uriBuilder.appendQueryParameter("host", data?.host)
        // serverCode is null when the language handler has no override info.
        uriBuilder.appendQueryParameter("locale", LanguageHandler.getInstance().overrideInfo?.serverCode)

        return uriBuilder.build().toString()
    }
}
