/*
 * Lays out a horizontal list like LinearLayoutManager but resizes each child by its distance from
 * the centre after every layout and horizontal scroll. When scrolling comes to rest, it treats the
 * largest child as the picked one and hands it to the registered listener.
 */
package com.priravik.priravik.ui.widgets.number_picker

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PickerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    private var minScale = 0.4f
    private var focusZone = 0.9f
    private var listener: OnPickListener? = null
    private var alphaEnabled = true

    // Shrinks (and optionally fades) children the further they are from the horizontal center
    private fun applyScaleEffect() {
        val mid = width / 2.0f
        val stretch = mid * focusZone
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child?.let {
                val childMidView = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
                // Strength falls linearly from 1 at the centre, dropping by up to minScale at
                // stretch away. With width 1000, mid is 500 and stretch is 450, so a child centred
                // at 725 gets 1 - 0.4*225/450 = 0.8, and any child 450 or more away gets 0.6.
                val strength = minScale.unaryMinus() * kotlin.math.min(stretch, kotlin.math.abs(mid - childMidView)) / stretch + 1.0f
                it.scaleX = strength
                it.scaleY = strength
                if (alphaEnabled) {
                    it.alpha = strength
                }
            }
        }
    }


    fun setOnPickListener(listener: OnPickListener?) {
        this.listener = listener
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        applyScaleEffect()
    }

    override fun onScrollStateChanged(newState: Int) {
        super.onScrollStateChanged(newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            var middleView = 0
            var stretchScale = 0f
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // The strict comparison keeps the first of equally scaled children; with no
                // children, middleView stays 0 and getChildAt gives null.
                if (child != null && stretchScale < child.scaleY) {
                    stretchScale = child.scaleY
                    middleView = i
                }
            }
            listener?.onItemPicked(getChildAt(middleView))
        }
    }

    /**
     * In vertical orientation this reports no horizontal movement.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?) = if (orientation == RecyclerView.HORIZONTAL) {
        val shift = super.scrollHorizontallyBy(dx, recycler, state)
        applyScaleEffect()
        shift
    } else 0

    interface OnPickListener {
        fun onItemPicked(view: View?)
    }
}
