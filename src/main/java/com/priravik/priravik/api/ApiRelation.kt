package com.priravik.priravik.api

/**
 * What an ApiAction's request concerns; a failed TRIP request lets the trips cache drop the trip.
 */
enum class ApiRelation {
    TRIP,
    JOINT_TRIP
}
