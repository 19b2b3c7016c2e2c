/*
 * A shimmer container that fills itself, or a given ViewGroup, with copies of a placeholder layout
 * chosen by an integer type constant.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.facebook.shimmer.ShimmerFrameLayout
import com.priravik.base.R

class ShimmerPriravikLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each call appends count inflated copies without removing earlier children, so calling it
     * twice doubles them. A count of zero or less adds nothing.
     */
    fun setupForType(type: Int, count: Int = 7, container: ViewGroup? = null) {
        // Shadows the parameter; a null container falls back to this layout.
        val container: ViewGroup = container ?: this
        when (type) {
            PLACEHOLDER_FAVORITE -> repeat(count) {
                inflate(this.context, R.layout.favorite_placeholder, container)
            }
            PLACEHOLDER_FEEDBACK -> repeat(count) {
                inflate(this.context, R.layout.feedback_placeholder, container)
            }
            PLACEHOLDER_CITY -> repeat(count) {
                inflate(this.context, R.layout.city_placeholder, container)
            }
            PLACEHOLDER_TARIFF -> repeat(count) {
                inflate(this.context, R.layout.tariff_category_placeholder, container)
            }
            PLACEHOLDER_TRIP -> repeat(count) {
                inflate(this.context, R.layout.trip_placeholder, container)
            }
            PLACEHOLDER_NOTIFICATION -> repeat(count) {
                inflate(this.context, R.layout.notification_placeholder, container)
            }
            PLACEHOLDER_JOINT_TRIP -> repeat(count) {
                inflate(this.context, R.layout.joint_trip_placeholder, container)
            }
            else -> {
                // unknown type — do nothing
            }
        }
    }

    /**
     * Type values 0 to 6 accepted by setupForType. Any other value adds no views.
     */
    companion object {
        const val PLACEHOLDER_FAVORITE = 0
        const val PLACEHOLDER_FEEDBACK = 1
        const val PLACEHOLDER_CITY = 2
        const val PLACEHOLDER_TARIFF = 3
        const val PLACEHOLDER_TRIP = 4
        const val PLACEHOLDER_NOTIFICATION = 5
        const val PLACEHOLDER_JOINT_TRIP = 6
    }
}
