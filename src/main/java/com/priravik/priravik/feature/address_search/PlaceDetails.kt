package com.priravik.priravik.feature.address_search

/** The city place the address search looks in: its id (-1 for none), name and description. */
data class PlaceDetails(
    var id: Int = -1,
    var name: String = "",
    var description: String = ""
)
