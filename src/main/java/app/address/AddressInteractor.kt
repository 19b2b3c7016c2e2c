package app.address

/**
 * The meet points of an address (its city, street and house): loaded from the server, kept until
 * clear, and offered again from what was kept.
 */
interface AddressInteractor {

    /** The address's meet points from the server, kept for suggestions; null when none came. */
    suspend fun loadMeetPoints(cityId: Int?, streetId: Int?, houseNumber: String?): MutableList<String>?

    /** The meet points kept for the address; empty when none were loaded. */
    fun suggestions(cityId: Int?, streetId: Int?, houseNumber: String?): MutableList<String>

    fun clear()
}
