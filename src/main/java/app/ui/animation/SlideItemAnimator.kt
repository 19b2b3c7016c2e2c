/*
 * Slides RecyclerView items sideways. An added item starts one root-view width to the right and
 * moves to zero offset. A removed item moves right by that width. Both animations use the
 * interpolator passed in, along with the base class's durations and per-holder delays.
 */
package app.ui.animation

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class SlideItemAnimator(interpolator: Interpolator) : BaseItemAnimator() {

    init {
        // Sets the base class property that both animations read.
        this.interpolator = interpolator
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animate = holder.itemView.animate()
        animate.translationX(0f)
                .setDuration(addDuration)
                .setInterpolator(interpolator)
                .setListener(DefaultAddAnimatorListener(holder))
                .setStartDelay(getAddDelay(holder))
                .start()

    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animate = holder.itemView.animate()
        // The offset equals the root view width, so an item starting at or right of the root's
        // left edge ends past its right edge.
        animate.translationX(holder.itemView.rootView.width.toFloat())
                .setDuration(removeDuration)
                .setInterpolator(interpolator)
                .setListener(DefaultRemoveAnimatorListener(holder))
                .setStartDelay(getRemoveDelay(holder))
                .start()

    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // Runs before animateAddImpl and places the item one root width to the right, so the add
        // animation slides it in from there.
        holder.itemView.translationX = holder.itemView.rootView.width.toFloat()
    }
}
