package com.priravik.stubserver

/**
 * A driver's ride from one city to another that clients join by the seat. Every route between two
 * cities has one a day at each departure hour; the server makes it when a search first reaches it.
 * Before the departure the driver is set and takes bookings, then the ride is on the way for as long
 * as the distance takes at the ride's speed, then it is closed.
 */
internal class JointTrip(val id: Long, val from: City, val to: City, val departure: Long) {
    val seats = SEATS
    /** Seats booked, by the client's phone. */
    val reserved = mutableMapOf<String, Int>()
    val km = Geography.distanceKm(from.center, to.center)
    val arrival = departure + (km / SPEED_KMH * 3_600_000).toLong()
    /** A seat's share of the economy fare of the whole way. */
    val seatPrice = Geography.fare(Geography.tariffs.first(), listOf(from.center, to.center)) / SEATS
    val driverName = DRIVERS[(id % DRIVERS.size).toInt()]
    val driverRating = 4.5 + (id % 5) / 10.0

    fun freeSeats() = seats - reserved.values.sum()

    fun statusCode(now: Long): String = when {
        now < departure -> "DRIVER_SET"
        now < arrival -> "DOING"
        else -> "CLOSED_OK"
    }

    /** The way from centre to centre, in a few points. */
    fun geometry(): List<LatLon> = (0..GEOMETRY_STEPS).map { Geography.along(listOf(from.center, to.center), it.toDouble() / GEOMETRY_STEPS) }

    companion object {
        const val SEATS = 4
        const val SPEED_KMH = 80.0
        private const val GEOMETRY_STEPS = 4
        /** The hours (UTC) at which each route's rides leave. */
        val DEPARTURE_HOURS = listOf(6, 12, 18)
        private val DRIVERS = listOf("Ildar", "Pavel", "Timur", "Oleg", "Damir")
    }
}
