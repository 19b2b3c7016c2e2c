/*
 * Animates a view's height by writing each animated value into its layout params and requesting
 * layout. HeightAnimator builds the animators, and HeightAnimations wraps them, taking durations
 * as any Number. No animator is started here, so callers must call start() on the returned one.
 */
package app.ui2

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

object HeightAnimator {
    fun animateHeight(
        view: View,
        fromHeight: Int,
        toHeight: Int,
        duration: Long,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ): Animator = ValueAnimator.ofInt(fromHeight, toHeight).apply {
        setDuration(duration)
        addUpdateListener { valueAnimator ->
            runCatching {
                // If the view has no layout params or the write fails, that frame's update is
                // skipped instead of crashing the animation.
                view.layoutParams.height = valueAnimator.animatedValue as Int
                view.requestLayout()
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                onCancel?.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    fun animateMeasuredHeight(
        view: View,
        duration: Long,
        doLayoutChanges: () -> Unit,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ): Animator {
        // Width is pinned to the current measured width and height is left unspecified.
        // measuredHeight therefore becomes the content's natural height at that width, not its
        // current on-screen height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val startHeight = view.measuredHeight

        // The changes must run between the two measurements. For example, content measuring 120
        // before and 300 after animates from 120 to 300.
        doLayoutChanges.invoke()

        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        return animateHeight(view, startHeight, view.measuredHeight, duration, onStart, onEnd, onCancel)
    }

}

/** HeightAnimator under the name and parameter names its callers use; durations in ms. */
object HeightAnimations {
    /**
     * toLong truncates, so a duration of 250.9 becomes 250 ms.
     */
    fun animateHeight(
        view: View,
        oldHeight: Int,
        newHeight: Int,
        duration: Number,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ): Animator = HeightAnimator.animateHeight(view, oldHeight, newHeight, duration.toLong(), onStart, onEnd, onCancel)

    /**
     * Only onEnd is passed on; onStart and onCancel stay null.
     */
    fun showHeightAnimationDefaults(view: View, oldHeight: Int, newHeight: Int, duration: Number, onEnd: (() -> Unit)? = null): Animator =
        animateHeight(view, oldHeight, newHeight, duration, onEnd = onEnd)

    fun animateMeasuredHeight(
        view: View,
        duration: Number,
        action: () -> Unit,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ): Animator = HeightAnimator.animateMeasuredHeight(view, duration.toLong(), action, onStart, onEnd, onCancel)

    fun animateLayoutChangeDefaults(view: View, duration: Number, action: () -> Unit, onEnd: (() -> Unit)? = null): Animator =
        animateMeasuredHeight(view, duration, action, onEnd = onEnd)
}
