/*
 * Maps a vehicle category code to drawables for its category icon, list icon and map marker, and
 * tells whether a code counts as a car. Matching is exact and case-sensitive. In the two
 * when-based lookups, null or unknown codes fall back to car drawables.
 */
package app.model

import com.priravik.base.R

object VehicleIcons {

    @JvmStatic
    fun getIconRes(code: String?): Int {
        // E.g. "TRUCK" gives ic_cargo, while "truck" or null gives ic_car.
        return when (code) {
            "CAR" -> R.drawable.ic_car
            "TAXI" -> R.drawable.ic_taxi
            "MOTORCYCLE" -> R.drawable.ic_motorcycle
            "BUS" -> R.drawable.ic_bus
            "TRUCK" -> R.drawable.ic_cargo
            "TRIKE" -> R.drawable.ic_tricycle
            "YACHTS" -> R.drawable.ic_yacht
            "RICKSHAW" -> R.drawable.ic_tuktuk
            "SERVICE" -> R.drawable.ic_services
            "DELIVERY" -> R.drawable.ic_delivery
            "DAILY_ESSENTIAL" -> R.drawable.ic_essentials
            "FOOD_SHOP" -> R.drawable.ic_food_shop
            "SPECIAL" -> R.drawable.ic_equipment
            else -> R.drawable.ic_car
        }
    }

    @JvmStatic
    fun getListIconRes(code: String?): Int {
        // Only these three codes get the person icon, and every other code, null included, gets
        // the car icon.
        return if (code == "SERVICE" || code == "DAILY_ESSENTIAL" || code == "DELIVERY") {
            R.drawable.ic_directions_person_grey600_24dp
        } else {
            R.drawable.ic_directions_car_grey600_24dp
        }
    }

    @JvmStatic
    fun isCar(category: String?): Boolean {
        // Uses the same three codes as getListIconRes, so it is true for null, "FOOD_SHOP" and any
        // unknown string.
        return category != "SERVICE" && category != "DAILY_ESSENTIAL" && category != "DELIVERY"
    }

    @JvmStatic
    fun getMapIconRes(code: String?): Int {
        // Unlike getIconRes, SERVICE, DELIVERY and DAILY_ESSENTIAL share one person marker here,
        // and FOOD_SHOP reuses the motorcycle marker.
        return when (code) {
            "CAR" -> R.drawable.ic_near_car
            "TAXI" -> R.drawable.ic_taxi_on_map
            "MOTORCYCLE" -> R.drawable.ic_motorcycle_on_map
            "BUS" -> R.drawable.ic_bus_on_map
            "TRUCK" -> R.drawable.ic_truck_on_map
            "TRIKE" -> R.drawable.ic_tricycle_on_map
            "YACHTS" -> R.drawable.ic_yacht_on_map
            "RICKSHAW" -> R.drawable.ic_tuktuk_on_map
            "SERVICE" -> R.drawable.ic_person_on_map
            "DELIVERY" -> R.drawable.ic_person_on_map
            "DAILY_ESSENTIAL" -> R.drawable.ic_person_on_map
            "FOOD_SHOP" -> R.drawable.ic_motorcycle_on_map
            "SPECIAL" -> R.drawable.ic_special_on_map
            else -> R.drawable.ic_near_car
        }
    }
}
