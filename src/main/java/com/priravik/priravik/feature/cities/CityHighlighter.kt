/*
 * Builds each city list item from the city's name and region plus the matched text, ignoring the
 * country argument.
 */
package com.priravik.priravik.feature.cities

import app.ui.CityAdapter
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.Country

class CityHighlighter : CityAdapter.CityItemFactory {

    override fun createItem(country: Country, city: City, highlightedText: String): CityAdapter.CityItem {
        return CityAdapter.CityItem(city, city.name, city.region, highlightedText)
    }

}
