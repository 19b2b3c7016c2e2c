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
        val mid = p0() / 2.0f
        val stretch = mid * focusZone
        val childCount = K()
        for (i in 0 until childCount) {
            val child = this.J(i)
            child?.let {
                val childMidView = (R(child) + U(child)) / 2.0f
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

    override fun Y0(recycler: RecyclerView.w_2?, state: RecyclerView.a0_2?) {
        super.Y0(recycler, state)
        applyScaleEffect()
    }

    override fun f1(newState: Int) {
        super.f1(newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            var middleView = 0
            var stretchScale = 0f
            val childCount = K()
            for (i in 0 until childCount) {
                val child = J(i)
                if (child != null && stretchScale < child.scaleY) {
                    stretchScale = child.scaleY
                    middleView = i
                }
            }
            listener?.onItemPicked(J(middleView))
        }
    }

    override fun x1(dx: Int, recycler: RecyclerView.w_2?, state: RecyclerView.a0_2?) = if (o2() == RecyclerView.HORIZONTAL) {
        val shift = super.x1(dx, recycler, state)
        applyScaleEffect()
        shift
    } else 0

    interface OnPickListener {
        fun onItemPicked(view: View?)
    }
}
