/*
 * Narrows a nullable option list to the entries whose showingPlace matches one screen key; a null
 * list yields null, not an empty list.
 */
package app.order2

import com.priravik.priravik.struct.Option

private fun filterOptions(options: List<Option>?, place: String) =
    options?.filter { it.showingPlace == place }?.toList()

fun List<Option>?.additionalScreenOptions() = filterOptions(this, "additional_screen")

fun List<Option>?.deliveryScreenOptions() = filterOptions(this, "delivery_screen")

fun List<Option>?.orderScreenOptions() = filterOptions(this, "order_screen")
