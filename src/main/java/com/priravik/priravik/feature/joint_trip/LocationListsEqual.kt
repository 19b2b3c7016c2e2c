/*
 * Compares two location lists pairwise, by latitude and longitude only. Lists of different sizes
 * are unequal, and two empty lists are equal.
 */
package com.priravik.priravik.feature.joint_trip

import android.location.Location

object LocationListsEqual : (List<Location>, List<Location>) -> Boolean {
    override fun invoke(firstList: List<Location>, secondList: List<Location>): Boolean {
        if (firstList.size != secondList.size) return false
        for (i in firstList.indices) {
            val a = firstList[i]
            // Sizes already match here, so the element is never null.
            val b = secondList.getOrNull(i)
            if (a.latitude != b?.latitude || a.longitude != b?.longitude) {
                return false
            }
        }
        return true
    }
}
