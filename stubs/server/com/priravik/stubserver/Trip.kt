package com.priravik.stubserver

/**
 * An order the server holds. Its status follows from the clock: the search lasts one step (or
 * ends when the client takes an offer), the driver drives to the pickup for a step, waits a step
 * (DRIVER_WAIT until the client says he is coming out, then WAIT_CLIENT), and drives the route for
 * a step; then the trip is closed.
 */
internal class Trip(
    val id: Long,
    val phone: String,
    val guid: String?,
    val city: City,
    var tariff: Tariff,
    var route: List<LatLon>,
    var addresses: List<String>,
    var price: Long,
    val createdAt: Long,
    val bargain: Boolean,
    var comment: String?,
    var paymentType: String?,
    var account: Int?
) {
    var searchStartedAt = createdAt
    var driverAssignedAt: Long? = null
    var canceledAt: Long? = null
    var cancelReason: String? = null
    var clientOut = false
    var paid = false
    var deleted = false
    var review: String? = null
    var options: String? = null
    /** The carrier the order was placed or last saved with (calculate-for-carriers' key), if one was chosen. */
    var carrier: Int? = null
    var delivery: String? = null
    var meetPoints: List<String?> = emptyList()
    val chat = mutableListOf<ChatLine>()
    val declinedOffers = mutableSetOf<String>()
    var offerSent = false
    /** The SIP call on which the driver rings the client's line, once asked for. */
    var sipCall: Int? = null

    /** Where the driver sets out from: a little north-east of the pickup. */
    val driverStart = LatLon(route.first().latitude + 0.01, route.first().longitude + 0.01)
    val driverName = DRIVERS[(id % DRIVERS.size).toInt()]
    val carNumber = "A%03dMC".format(id % 1000)
    val driverPhone = "+7900%07d".format(id % 10_000_000)

    fun assignedAt(step: Long): Long = driverAssignedAt ?: (searchStartedAt + step)

    fun statusCode(now: Long, step: Long): String {
        if (canceledAt != null) return "CLOSED_CANCEL"
        val assigned = assignedAt(step)
        return when {
            now < assigned -> "ENTERED"
            now < assigned + step -> "DRIVER_SET"
            now < assigned + 2 * step -> if (clientOut) "WAIT_CLIENT" else "DRIVER_WAIT"
            now < assigned + 3 * step -> "DOING"
            else -> "CLOSED_OK"
        }
    }

    fun closed(now: Long, step: Long) = statusCode(now, step).startsWith("CLOSED")

    /** Null while no driver is on the way. */
    fun driverPosition(now: Long, step: Long): LatLon? {
        val assigned = assignedAt(step)
        return when (statusCode(now, step)) {
            "DRIVER_SET" -> Geography.along(listOf(driverStart, route.first()), (now - assigned).toDouble() / step)
            "DRIVER_WAIT", "WAIT_CLIENT" -> route.first()
            "DOING" -> Geography.along(route, (now - assigned - 2 * step).toDouble() / step)
            "CLOSED_OK" -> route.last()
            else -> null
        }
    }

    /** The driver's road to the pickup from where he is, while he is on the way; else null. */
    fun roadToStart(now: Long, step: Long): List<LatLon>? =
        driverPosition(now, step)?.takeIf { statusCode(now, step) == "DRIVER_SET" }?.let { listOf(it, route.first()) }

    /** The offer a driver makes while the bargained order is searched: a little over its price. */
    fun offerId() = "$id-${declinedOffers.size + 1}"

    fun offerPrice() = price + price / 10

    private companion object {
        val DRIVERS = listOf("Ivan", "Marat", "Aidar", "Sergey", "Rustam")
    }
}

internal data class ChatLine(val id: Long, val fromClient: Boolean, val text: String, val time: Long, var read: Boolean)
