/*
 * Maps trip kinds to integer codes, with -1 marking an unknown type.
 */
package com.priravik.priravik.struct

enum class TripType(val value: Int) {
    UNKNOWN(-1),
    COMMON_TRIP(0),
    SHORT_JOINT_TRIP(1)
}
