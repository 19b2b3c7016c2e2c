/*
 * Coordinator behavior that, while the layout checks dependencies, pushes any snackbar sibling's
 * bottom margin to a value given earlier through setBottomMargin.
 */
package com.priravik.priravik.feature.trip.other

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar

class TripActivitySnackbarBehavior : CoordinatorLayout.Behavior<View> {

    /**
     * Stays zero until set, and while it is zero or negative, layoutDependsOn leaves snackbar
     * margins untouched.
     */
    private var bottomMargin: Int = 0

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setBottomMargin(margin: Int) {
        bottomMargin = margin
    }

    // Moves a shown snackbar up by the configured bottom margin.
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            val params = dependency.layoutParams

            if (params is CoordinatorLayout.LayoutParams) {
                if (bottomMargin > 0) {
                    params.bottomMargin = bottomMargin
                    dependency.layoutParams = params
                }
            }
        }
        // Returned for every sibling, snackbar or not, so the child is treated as depending on all
        // of them.
        return true
    }
}
