/*
 * Holds the fixed countries, cities, streets and tariffs the server answers from, plus the
 * distance and fare arithmetic over them. distanceKm uses the haversine formula on a 6371 km
 * sphere, and routeKm sums consecutive legs. fare is the base plus per-km times the route length,
 * raised to the tariff minimum and rounded; for example, 10 km of Economy gives 90 + 140 = 230.
 * along walks the legs to interpolate the point a fraction of the way along. An unknown tariff id
 * falls back to the first tariff.
 */
package com.priravik.stubserver

import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The server's own world: the countries and cities it serves, their streets and tariffs, and the
 * arithmetic of distances and fares.
 */
internal data class LatLon(val latitude: Double, val longitude: Double)

internal data class Tariff(
    val classId: Int,
    val code: String,
    val name: String,
    val baseFare: Double,
    val perKm: Double,
    val minFare: Double,
    /** Minutes a car of this class needs to reach the client. */
    val feedMinutes: Int
)

internal data class Street(val id: Int, val name: String, val location: LatLon, val houses: Int)

internal data class City(
    val id: Int,
    val name: String,
    val region: String,
    val center: LatLon,
    val datacenter: String,
    val streets: List<Street>
)

internal data class Country(
    val id: Int,
    val code: String,
    val mcc: String,
    val name: String,
    val locale: String,
    val currency: String,
    val currencySign: String,
    val phonePrefix: String,
    val phoneDigits: Int,
    val cities: List<City>
)

internal object Geography {
    val tariffs = listOf(
        Tariff(1, "ECONOMY", "Economy", baseFare = 90.0, perKm = 14.0, minFare = 120.0, feedMinutes = 6),
        Tariff(2, "COMFORT", "Comfort", baseFare = 130.0, perKm = 19.0, minFare = 180.0, feedMinutes = 8),
        Tariff(3, "MINIVAN", "Minivan", baseFare = 200.0, perKm = 25.0, minFare = 260.0, feedMinutes = 12)
    )

    /** The courier that takes a parcel from the first point to the last (the app orders it on its service form). */
    val courier = Tariff(4, "COURIER_NEW", "Courier", baseFare = 150.0, perKm = 12.0, minFare = 200.0, feedMinutes = 15)

    val countries = listOf(
        Country(
            1, "RU", "250", "Russia", "ru", "RUB", "₽", "7", 10,
            listOf(
                City(
                    1, "Kazan", "Tatarstan", LatLon(55.7961, 49.1064), "dc-volga",
                    listOf(
                        Street(101, "Bauman street", LatLon(55.7899, 49.1139), 80),
                        Street(102, "Pushkin street", LatLon(55.7935, 49.1268), 60),
                        Street(103, "Kremlin street", LatLon(55.7982, 49.1080), 40),
                        Street(104, "Victory avenue", LatLon(55.7580, 49.2160), 120)
                    )
                ),
                City(
                    2, "Samara", "Samara region", LatLon(53.1959, 50.1002), "dc-volga",
                    listOf(
                        Street(201, "Leningrad street", LatLon(53.1920, 50.0980), 90),
                        Street(202, "Moscow highway", LatLon(53.2300, 50.1900), 300)
                    )
                )
            )
        ),
        Country(
            2, "KZ", "401", "Kazakhstan", "kk", "KZT", "₸", "7", 10,
            listOf(
                City(
                    3, "Almaty", "Almaty region", LatLon(43.2389, 76.8897), "dc-south",
                    listOf(
                        Street(301, "Abay avenue", LatLon(43.2400, 76.9050), 150),
                        Street(302, "Dostyk avenue", LatLon(43.2330, 76.9570), 200)
                    )
                )
            )
        )
    )

    val cities: List<City> get() = countries.flatMap { it.cities }

    fun countryOf(city: City): Country = countries.first { city in it.cities }

    fun city(id: Int?): City? = cities.find { it.id == id }

    fun nearestCity(point: LatLon): City = cities.minByOrNull { distanceKm(it.center, point) }!!

    fun tariff(classId: Int?): Tariff = (tariffs + courier).find { it.classId == classId } ?: tariffs.first()

    /** Great-circle distance, in kilometres. */
    fun distanceKm(a: LatLon, b: LatLon): Double {
        val earthRadiusKm = 6371.0
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLon = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * earthRadiusKm * atan2(sqrt(h), sqrt(1 - h))
    }

    fun routeKm(route: List<LatLon>): Double = route.zipWithNext { a, b -> distanceKm(a, b) }.sum()

    /** The fare of a route, whole currency units, never below the tariff's minimum. */
    fun fare(tariff: Tariff, route: List<LatLon>): Long =
        maxOf(tariff.minFare, tariff.baseFare + tariff.perKm * routeKm(route)).roundToLong()

    /** The point a fraction of the way along the route. */
    fun along(route: List<LatLon>, fraction: Double): LatLon {
        if (route.size < 2) return route.first()
        var left = routeKm(route) * fraction.coerceIn(0.0, 1.0)
        for ((a, b) in route.zipWithNext()) {
            val leg = distanceKm(a, b)
            if (left <= leg && leg > 0) {
                val t = left / leg
                return LatLon(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t)
            }
            left -= leg
        }
        return route.last()
    }

    fun bearing(from: LatLon, to: LatLon): Double =
        (Math.toDegrees(atan2(to.longitude - from.longitude, to.latitude - from.latitude)) + 360) % 360

    /** A road through the points as the app reads it: "LINESTRING(lon lat, lon lat, ...)". */
    fun lineString(points: List<LatLon>): String =
        points.joinToString(", ", "LINESTRING(", ")") { "%.6f %.6f".format(Locale.US, it.longitude, it.latitude) }
}
