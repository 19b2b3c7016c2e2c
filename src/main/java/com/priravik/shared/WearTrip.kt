package com.priravik.shared

import java.util.Locale

/**
 * One trip as the watch shows it: its order id, status text, the car plate (an image and its
 * number), the route's addresses, the price text, what the watch may do with it, and the phone's
 * locale. Sent to the watch as JSON.
 */
data class WearTrip(
    val id: Long,
    val text: String,
    val plate: Pair<ByteArray?, String?>,
    val addresses: List<String>,
    val price: String,
    val features: List<WearTripFeature>,
    val locale: Locale
)
