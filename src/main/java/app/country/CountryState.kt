/*
 * Exposes read-only loading, selection, search and city-requirement flags plus the selected city.
 */
package app.country

import com.priravik.priravik.struct.City

interface CountryState {
    val isLoading: Boolean
    val hasSelection: Boolean
    val isSearchEnabled: Boolean
    val isCityRequired: Boolean
    val selectedCity: City?
}
