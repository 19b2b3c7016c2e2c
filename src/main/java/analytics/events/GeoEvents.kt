/*
 * Declares the callbacks for location-permission changes and for the region and language pickers.
 */
package analytics.events

interface GeoEvents {
    fun trackGeoChange(isAllowed: Boolean)

    fun trackLanguageChange()

    fun trackRegionOpen()

    fun trackLanguageOpen()
}
