/*
 * A CoordinatorLayout that lets chosen children be dragged vertically through a ViewDragHelper and
 * relays each drag event to one optional listener. Touches go from onInterceptTouchEvent and
 * onTouchEvent to the helper. The helper asks dragCallback whether a child may be captured and
 * where it may move, and the callback forwards capture, movement and release to the listener.
 * Children to restrict dragging to must be registered once they are direct children.
 */
package com.priravik.priravik.feature.photo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper

class DraggableCoordinatorLayout(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout(context, attrs) {

    /**
     * Every call comes from dragCallback while the helper processes touch events.
     */
    interface ViewDragListener {
        fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        )

        fun onViewDragStateChanged(view: View, state: Int)
        fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)
    }

    /**
     * A view added twice simply appears twice, which does not change the contains check.
     */
    private val allowedViews = arrayListOf<View>()

    private var viewDragListener: ViewDragListener? = null

    private val dragCallback = object : ViewDragHelper.Callback() {
        // Nonzero ranges let the helper treat the child as draggable when it checks touch slop.
        override fun getViewHorizontalDragRange(child: View) = child.width
        override fun getViewVerticalDragRange(child: View) = child.height
        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            viewDragListener?.onViewDragStateChanged(capturedChild, activePointerId)
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            viewDragListener?.onViewPositionChanged(changedView, left, top, dx, dy)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            viewDragListener?.onViewReleased(releasedChild, xvel, yvel)
        }

        override fun tryCaptureView(view: View, pointerId: Int) =
            view.visibility == VISIBLE && isViewAllowed(view)

        // Only vertical dragging is allowed
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = 0
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = top
    }

    /**
     * Property initializers run in declaration order, so dragCallback already exists when the
     * helper is created.
     */
    private val dragHelper = ViewDragHelper.create(this, dragCallback)

    fun setViewDragListener(viewDragListener: ViewDragListener) {
        this.viewDragListener = viewDragListener
    }

    /**
     * Only direct children are accepted; any other view throws IllegalArgumentException, so call
     * this after the view is attached here.
     */
    fun addAllowedView(child: View) {
        if (child.parent == this) {
            allowedViews.add(child)
        } else {
            throw IllegalArgumentException()
        }
    }

    // With no views registered, every child may be dragged
    private fun isViewAllowed(view: View): Boolean {
        return allowedViews.isEmpty() || allowedViews.contains(view)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once the helper starts a drag it takes the gesture; otherwise CoordinatorLayout
        // behaviors still get their chance to intercept.
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Errors from the drag helper are ignored
        runCatching {
            dragHelper.processTouchEvent(ev)
        }
        return super.onTouchEvent(ev)
    }
}
