package com.priravik.priravik.ui.behavior

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

/**
 * Custom [CoordinatorLayout.Behavior] for the main header view that collapses on scroll
 * This behavior:
 * - Reduces the header height from initial value to [minHeight] based on scroll
 * - Handles non-touch scrolling once the header is fully expanded or collapsed
 * - Works only with [androidx.core.widget.NestedScrollView] as sibling
 *
 * @property minHeight Minimum height to shrink the header to (pixels)
 * @constructor Creates behavior instance
 */
class MenuHeaderBehavior(
    context: Context,
    val minHeight: Int
) : CoordinatorLayout.Behavior<ConstraintLayout>(context, null) {

    private var headerMeasured = false

    /** Original height of the header view */
    var initialHeight: Int = 0
        private set

    /** Current dynamic height during scroll */
    var currentHeight: Int = 0
        private set

    /**
     * Captures and stores the initial height of the header view
     *
     * It only captures the height once (when [headerMeasured] is false)
     * to maintain a consistent baseline for scroll calculations.
     *
     * @param child The header view whose height should be captured
     */
    private fun captureInitialHeight(child: ConstraintLayout) {
        // The height is taken once, on the first dependency change. Until then initialHeight is 0,
        // so any scroll clamps the header to minHeight.
        if (!headerMeasured) {
            initialHeight = child.height
            headerMeasured = true
        }
    }

    /**
     * Handles non-touch scroll events at the header's bounds
     *
     * Applies in two cases:
     * 1. When header is fully expanded (currentHeight == initialHeight) and dy is negative
     * 2. When header is fully collapsed (currentHeight == minHeight) and dy is positive
     *
     * @param dy Unconsumed vertical scroll delta in pixels
     * @param target The scrollable view that received the scroll event
     * @param type Type of scroll event (TYPE_TOUCH or TYPE_NON_TOUCH)
     */
    private fun updateNestedScroll(dy: Int, target: View, type: Int) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // These checks only hold at the exact bounds: fully expanded while moving up, or fully
            // collapsed while moving down.
            val menuExpanded = (dy < 0 && currentHeight == initialHeight)
            val menuCollapsed = (dy > 0 && currentHeight == minHeight)
            if (menuExpanded || menuCollapsed) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
            }
        }
    }

    /**
     * Declares dependency on NestedScrollView
     *
     * The header view will respond to layout changes and scroll events
     * from the NestedScrollView.
     *
     * @return true if dependency is a NestedScrollView instance
     */
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        dependency: View
    ): Boolean {
        return dependency is NestedScrollView
    }

    /**
     * Captures the initial height when the dependency changes
     *
     * @return Always true
     */
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        dependency: View
    ): Boolean {
        captureInitialHeight(child)
        return true
    }

    /**
     * Handles scroll events and updates header height accordingly
     *
     * This method:
     * 1. Calculates new height based on scroll position
     * 2. Keeps the height from going below minHeight
     * 3. Updates the child view's layout parameters
     * 4. Handles non-touch scrolling at the header's bounds
     *
     * The height calculation follows: initialHeight - scrollY
     * Where scrollY represents how far the content has been scrolled
     */
    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ConstraintLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )

        // The target must be a NestedScrollView. Any other nested scroll target throws
        // ClassCastException here.
        val menuHeight = (target as NestedScrollView).scrollY
        // For example, with initialHeight 300, scrollY 250 and minHeight 80, this gives 50, which
        // the block below raises to 80. A scrollY of 100 gives 200, which is kept.
        val calculatedHeight by lazy { initialHeight - menuHeight }
        // No upper clamp is applied, so the height never exceeds initialHeight only while scrollY
        // stays non-negative.
        currentHeight = when {
            calculatedHeight < minHeight -> minHeight
            else -> calculatedHeight
        }

        (child.layoutParams as CoordinatorLayout.LayoutParams).apply {
            height = currentHeight
            // Assigning the params back makes the new height take effect.
            child.layoutParams = this
        }

        // Bound handling runs after the height update, so it sees the freshly clamped
        // currentHeight.
        updateNestedScroll(dyUnconsumed, target, type)
    }

    /**
     * Configures nested scrolling behavior
     *
     * Only allows vertical scrolling (ViewCompat.SCROLL_AXIS_VERTICAL)
     * Ignores horizontal scrolling attempts.
     *
     * @param axes The scroll axes that components are requesting to start
     * @return true if vertical scrolling should be handled
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ConstraintLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // This is an exact equality check and not a bit test. A request that combines vertical and
        // horizontal axes is declined.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
