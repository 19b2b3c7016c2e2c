/*
 * A map marker widget: an inflated layout holding a pin, a label, an inner circle, a line, a point
 * and a shadow, styled once from XML attributes. lift() slides markerContainer back to rest, then
 * raises it by the line's measured height, then bobs it up and down; drop() stops the bobbing and
 * slides it back to rest. Every translation frame calls updateScales(), so the point and shadow
 * fade and the shadow grows with height. The inner circle's pulse animator also acts as a gate:
 * scheduleAction() either runs a label/circle step at once or parks it in pendingAction until the
 * pulse cancels itself. A cancelled ValueAnimator still reports its end, so each chained step
 * checks visible again before acting.
 */
package com.priravik.priravik.ui.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.priravik.base.R
import app.ui.binding.ViewMapMarkerBinding
import extensions.getDrawableFromArray
import extensions.gone
import app.ui3.FontManager
import kotlin.math.abs
import kotlin.math.max
import app.ui2.AnimatorListenerAdapter2
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * All attribute styling happens once in init and the attributes are never read again, so at
 * runtime the marker changes only through setTariffInfo(), lift() and drop().
 */
class MapMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {
    /**
     * Inflated with this view as parent and attached, so the binding's views are children of this
     * FrameLayout.
     */
    private val binding: ViewMapMarkerBinding

    /**
     * The requested state: true after lift() and false after drop(). Animation callbacks read it
     * to discard steps that belong to the other state.
     */
    private var visible: Boolean = false
    /**
     * While true, the pulse keeps running. scheduleAction() sets it to false, and the pulse's next
     * update frame then cancels the pulse, which is what releases pendingAction.
     */
    private var pendingHide: Boolean = false
    /**
     * Held here until onHideFinished() copies it into the label.
     */
    private var tariffInfo: CharSequence? = null
    /**
     * The bobbing animator, or null when the marker is not bobbing. It is paused and resumed with
     * window attachment.
     */
    private var moveAnimator: ValueAnimator? = null
    /**
     * The one slide in progress, either up or back to rest. Starting a new slide cancels the old
     * one, so only one slide drives translationY at a time.
     */
    private var slideAnimator: ValueAnimator? = null
    private val pulseAnimator: ValueAnimator
    /**
     * Run at most once, from the pulse's cancel callback, and then cleared.
     */
    private var pendingAction: Runnable? = null

    init {
        binding = ViewMapMarkerBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            // Every attribute is read between here and recycle(). After recycle() the array must
            // not be touched.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapMarkerView, defStyleAttrs, 0)

            // A missing drawable hides that part rather than leaving an empty view.
            typedArray.getDrawableFromArray(context, R.styleable.MapMarkerView_markerSrc)
                ?.run { binding.markerIcon.setImageDrawable(this) } ?: binding.markerIcon.gone()
            // -1 means the attribute is not set, and the size from the layout XML stays.
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_markerWidth, -1)
                .takeIf { it != -1 }
                ?.let { binding.markerIcon.layoutParams.width = it }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_markerHeight, -1)
                .takeIf { it != -1 }
                ?.let { binding.markerIcon.layoutParams.height = it }

            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_markerTextSize, -1)
                .takeIf { it != -1 }
                ?.let { binding.tariffInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
            // Colors use -2 as the not-set value, since -1 is opaque white (0xFFFFFFFF). A color
            // of exactly -2 is ignored.
            typedArray.getColor(R.styleable.MapMarkerView_markerTextColor, -2)
                .takeIf { it != -2 }
                ?.let { binding.tariffInfoText.setTextColor(it) }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_markerTextTopMargin, -1)
                .takeIf { it != -1 }
                ?.let { (binding.tariffInfoText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = it }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_markerTextWidth, -1)
                .takeIf { it != -1 }
                ?.let { binding.tariffInfoText.layoutParams.width = it }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_markerTextHeight, -1)
                .takeIf { it != -1 }
                ?.let { binding.tariffInfoText.layoutParams.height = it }

            typedArray.getDrawableFromArray(context, R.styleable.MapMarkerView_circleSrc)
                ?.run { binding.innerCircleIcon.setImageDrawable(this) } ?: binding.innerCircleIcon.gone()
            typedArray.getColor(R.styleable.MapMarkerView_circleTint, -2)
                .takeIf { it != -2 }
                ?.let { binding.innerCircleIcon.setColorFilter(it) }
            // Width and height are set together, so the circle stays square. The pulse range and
            // onHideFinished() take the circle's size from its width alone.
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_circleSize, -1)
                .takeIf { it != -1 }
                ?.let {
                    binding.innerCircleIcon.layoutParams.width = it
                    binding.innerCircleIcon.layoutParams.height = it
                }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_circleTopMargin, -1)
                .takeIf { it != -1 }
                ?.let { (binding.innerCircleIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = it }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_circleBottomMargin, -1)
                .takeIf { it != -1 }
                ?.let { (binding.innerCircleIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = it }

            typedArray.getDrawableFromArray(context, R.styleable.MapMarkerView_lineSrc)
                ?.run { binding.lineView.background = this } ?: binding.lineView.gone()
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_lineWidth, -1)
                .takeIf { it != -1 }
                ?.let { binding.lineView.layoutParams.width = it }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_lineHeight, -1)
                .takeIf { it != -1 }
                ?.let { binding.lineView.layoutParams.height = it }
            // Here the default is 0, so a zero and an unset value both leave the line
            // untranslated.
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_lineTranslateY, 0)
                .takeIf { it != 0 }
                ?.let { binding.lineView.translationY = it.toFloat() }

            typedArray.getDrawableFromArray(context, R.styleable.MapMarkerView_pointSrc)
                ?.run { binding.pointView.background = this } ?: binding.pointView.gone()
            // Must come after pointSrc is applied. It only tints when the background's current
            // drawable is a GradientDrawable.
            typedArray.getColor(R.styleable.MapMarkerView_pointTint, -2)
                .takeIf { it != -2 }
                ?.let {
                    (binding.pointView.background?.current as? GradientDrawable)?.setColor(it)
                }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_pointWidth, -1)
                .takeIf { it != -1 }
                ?.let { binding.pointView.layoutParams.width = it }
            typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_pointHeight, -1)
                .takeIf { it != -1 }
                ?.let { binding.pointView.layoutParams.height = it }

            // The shadow needs a color plus both dimensions, or it is hidden. The bitmap is a
            // circle as wide as the larger side, stretched to the view: 24×12 px draws a 24 px
            // circle squashed into a 24×12 ellipse.
            typedArray.getColor(R.styleable.MapMarkerView_shadowColor, -2)
                .takeIf { it != -2 }
                ?.let { shadowColor ->
                    val shadowWidth = typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_shadowWidth, -1)
                    val shadowHeight = typedArray.getDimensionPixelSize(R.styleable.MapMarkerView_shadowHeight, -1)
                    if (shadowWidth != -1 && shadowHeight != -1) {
                        binding.shadowView.layoutParams.width = shadowWidth
                        binding.shadowView.layoutParams.height = shadowHeight
                        binding.shadowView.background =
                            BitmapDrawable(resources, createCircleBitmap(max(shadowWidth, shadowHeight), shadowColor))
                    } else binding.shadowView.gone()
                } ?: binding.shadowView.gone()

            // Returns the array to the framework. No reads may follow.
            typedArray.recycle()
        }

        // Pulses the inner circle while the marker is lifted
        pulseAnimator = ValueAnimator.ofFloat(
            1f,
            binding.markerIcon.layoutParams.width / binding.innerCircleIcon.layoutParams.width / 2f + 0.5f
        )
        // The end scale above uses integer division of the two widths before /2f. A marker of 48
        // and a circle of 16 give 48/16 = 3, then 3/2f + 0.5 = 2.0, so the circle pulses between
        // 1× and 2×. The pulse waits 2.3 s, then takes 2 s each way, reversing forever.
        pulseAnimator.startDelay = 2300
        pulseAnimator.duration = 2000
        pulseAnimator.repeatCount = ValueAnimator.INFINITE
        pulseAnimator.repeatMode = ValueAnimator.REVERSE
        pulseAnimator.interpolator = AccelerateDecelerateInterpolator()
        // Values that are not Float, not positive or NaN are skipped, so the circle never gets a
        // zero or invalid scale.
        pulseAnimator.addUpdateListener { animation ->
            animation.animatedValue
                .takeIf { it is Float }
                ?.let { it as Float }
                ?.takeIf { it > 0 && !it.isNaN() }
                ?.let {
                    binding.innerCircleIcon.scaleX = it
                    binding.innerCircleIcon.scaleY = it
                }
            // Cancelling from inside the update frame fires onAnimationCancel below. That is the
            // only place pendingAction runs.
            if (pendingHide.not()) pulseAnimator.cancel()
        }

        pulseAnimator.addListener(object : AnimatorListenerAdapter2() {
            override fun onAnimationCancel(animation: Animator) {
                // Cleared after running, so a parked action never runs twice.
                pendingAction?.run()
                pendingAction = null
            }
        })

        FontManager.applyRegularTo(binding.tariffInfoText)
    }

    // Draws a filled circle of the given color, or returns null if that fails
    private fun createCircleBitmap(size: Int, color: Int): Bitmap? {
        return runCatching {
            // A size of 0 makes createBitmap throw, and runCatching turns that into null. The
            // shadow then gets a BitmapDrawable with no bitmap.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.isDither = true
                paint.isFilterBitmap = true

                paint.style = Paint.Style.FILL
                paint.color = Color.TRANSPARENT
                canvas.drawPaint(paint)
                canvas.drawBitmap(bitmap, 0f, 0f, paint)

                paint.color = color
                // Centred, with radius size/2, the circle touches all four edges. Anti-aliasing
                // smooths its rim.
                canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
            }
        }.getOrNull()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // resume() does nothing on an animator that is not paused, so resuming here is harmless
        // when nothing was running.
        moveAnimator?.resume()
        pulseAnimator.resume()
    }

    override fun onDetachedFromWindow() {
        // Paused rather than cancelled, so after reattaching the bobbing and pulse continue from
        // where they stopped.
        moveAnimator?.pause()
        pulseAnimator.pause()
        super.onDetachedFromWindow()
    }

    /**
     * The label only shows this text after the next drop() completes.
     */
    fun setTariffInfo(text: CharSequence?) {
        tariffInfo = text
    }

    fun lift() {
        // Repeated lift() calls are no-ops until drop().
        if (visible) return
        visible = true

        // The slide to rest is followed by the lift, then the bobbing. Each step checks visible
        // because a later drop() can cancel the slide and fire its end callback.
        slideToRest { onShowSlideDone() }
        // When the pulse is not running, resetLabelAndCircle() runs here at once and hides the
        // label.
        scheduleAction { resetLabelAndCircle() }
        // Runs after scheduleAction() and sets pendingHide back to true, so this lift does not
        // cancel the pulse. It also clears any pendingAction that was just parked.
        startPulse()
    }

    fun drop() {
        if (visible.not()) return
        // Cleared before the cancels below, so callbacks they fire (such as a cancelled slideUp's
        // startMovingIfVisible) see the dropped state and return.
        visible = false

        // The bobbing is stopped first so its frames don't fight the slide back to rest.
        cancelMoving()
        slideToRest(null)
        // onHideFinished() runs now if the pulse is idle. Otherwise it runs once the pulse's next
        // frame cancels it.
        scheduleAction { onHideFinished() }
    }

    private fun startPulse() {
        pendingHide = true
        pendingAction = null
        // Not restarted if already running, so the scale continues without a jump.
        if (pulseAnimator.isRunning.not()) pulseAnimator.start()
    }

    // Runs the action now, or once the pulse animation has been cancelled
    private fun scheduleAction(action: Runnable?) {
        // isRunning stays false during the pulse's 2.3 s start delay, so in that window the action
        // runs at once. The delayed pulse then cancels itself on its first frame, because
        // pendingHide is false.
        if (pulseAnimator.isRunning) {
            pendingAction = action
        } else {
            pendingAction = null
            action?.run()
        }
        // Set in both branches, so a running pulse stops on its next frame.
        pendingHide = false
    }

    private fun slideToRest(onDone: Runnable?) {
        // Cancelling also triggers the old slide's end callback, which runs that slide's onDone.
        slideAnimator?.cancel()
        // When the marker is already at rest, onDone runs synchronously and no animator is
        // created.
        if (binding.markerContainer.translationY != 0f) {
            slideAnimator = ValueAnimator.ofFloat(
                binding.markerContainer.translationY,
                0f
            ).apply {
                duration = 300
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener { applyRestTranslation(this@MapMarkerView, it) }
                // Both end overloads clear the field and run onDone, so the next slide can tell no
                // animation is active.
                addListener(object : AnimatorListenerAdapter2() {
                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        slideAnimator = null
                        onDone?.run()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        slideAnimator = null
                        onDone?.run()
                    }
                })
            }
            slideAnimator?.start()
        } else {
            slideAnimator = null
            onDone?.run()
        }
    }

    private fun slideUp(onDone: Runnable?) {
        slideAnimator?.cancel()
        // Negative translationY moves the marker up. Until lineView is measured the distance is 0,
        // so the marker counts as already raised and onDone runs at once.
        if (binding.markerContainer.translationY != markerMovingDistance * -1f) {
            slideAnimator = ValueAnimator.ofFloat(
                binding.markerContainer.translationY,
                markerMovingDistance * -1f
            ).apply {
                duration = 300
                interpolator = LinearOutSlowInInterpolator()
                addUpdateListener { applyUpwardTranslation(this@MapMarkerView, it) }
                addListener(object : AnimatorListenerAdapter2() {
                    override fun onAnimationEnd(animation: Animator) {
                        slideAnimator = null
                        onDone?.run()
                    }

                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        slideAnimator = null
                        onDone?.run()
                    }
                })
            }
            slideAnimator?.start()
        } else {
            slideAnimator = null
            onDone?.run()
        }
    }

    private fun startMoving() {
        cancelMoving()

        val moveDistance = markerMovingDistance / 2

        // Starts from the current translationY, which after slideUp ends is the fully raised
        // position.
        moveAnimator = ValueAnimator.ofFloat(
            binding.markerContainer.translationY,
            binding.markerContainer.translationY + moveDistance
        ).apply {
            duration = 2000
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { animation ->
                animation.animatedValue
                    .takeIf { it is Float }
                    ?.let { it as Float }
                    ?.let {
                        binding.markerContainer.translationY = it
                        // Every bobbing frame also refreshes the point and shadow.
                        updateScales()
                    }
            }
            start()
        }
    }

    private fun cancelMoving() {
        moveAnimator?.cancel()
        // Nulled so onAttachedToWindow() does not resume a cancelled animator.
        moveAnimator = null
    }

    // Fades and grows the point and shadow the higher the marker is lifted
    private fun updateScales() {
        // The ratio is 0 at rest and 1 when raised by the full line height.
        val move = abs(binding.markerContainer.translationY) / markerMovingDistance

        // At a move of 1 the point fades to its 0.3 floor and the shadow to 0.2. At 0.5 both are
        // 0.5.
        val alpha = max(1f - move, 0.3f)
        binding.pointView.alpha = alpha

        val alpha2 = max(1f - move, 0.2f)
        binding.shadowView.alpha = alpha2

        // The division here is all integer: marker 48 and shadow 16 give 48/16/2 = 1, plus 1f = 2.
        // The shadow is then 3× at a move of 1 and 2× at 0.5, never below 1×.
        val scale2 = max(
            ((binding.markerIcon.layoutParams.width /
                    binding.shadowView.layoutParams.width / 2 + 1f) * move + 1f),
            1f
        )
        binding.shadowView.scaleX = scale2
        binding.shadowView.scaleY = scale2
    }

    private val markerMovingDistance: Float
        get() {
            // Read on every access, so it is 0 before the first measure pass and follows later
            // layout changes.
            return binding.lineView.measuredHeight.toFloat()
        }

    /**
     * These extension functions sit inside the class body, so they can reach its private members.
     * The two frame handlers take the view as a parameter instead.
     */
    companion object {
        private fun MapMarkerView.onHideFinished() {
            // Discarded if lift() came in after the drop() that scheduled it.
            if (visible) return

            binding.tariffInfoText.text = tariffInfo

            binding.tariffInfoText.animate().cancel()
            // Cancelling first lets the new animation start from the label's current scale and
            // alpha.
            binding.tariffInfoText.animate()
                .scaleX(1f).scaleY(1f)
                .alpha(1f)
                .setDuration(300)
                .start()

            binding.innerCircleIcon.animate().cancel()
            // With non-empty text, the circle grows to the width ratio (48/16 = 3, integer
            // division) while fading out over 600 ms. With null or empty text it returns to 1× and
            // full opacity. let yields Unit, so the elvis branch runs only for null or empty text.
            binding.tariffInfoText.text
                .takeIf { it != null }
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    val scale = (binding.markerIcon.layoutParams.width /
                            binding.innerCircleIcon.layoutParams.width).toFloat()
                    binding.innerCircleIcon.animate()
                        .scaleX(scale).scaleY(scale)
                        .alpha(0f)
                        .setDuration(600)
                        .start()
                } ?: binding.innerCircleIcon.animate()
                .scaleX(1f).scaleY(1f)
                .alpha(1f)
                .setDuration(300)
                .start()
        }

        /**
         * The second step of lift(): after the slide to rest, raise the marker, then start
         * bobbing.
         */
        private fun MapMarkerView.onShowSlideDone() {
            if (visible.not()) return
            slideUp { startMovingIfVisible() }
        }

        /**
         * The third step of lift(), reached after slideUp ends, including an end caused by cancel.
         */
        private fun MapMarkerView.startMovingIfVisible() {
            if (visible.not()) return
            startMoving()
        }

        /**
         * Undoes onHideFinished(): the label shrinks and fades to nothing, and the circle returns
         * to 1× and full opacity.
         */
        private fun MapMarkerView.resetLabelAndCircle() {
            if (visible.not()) return

            binding.tariffInfoText.animate().cancel()
            binding.tariffInfoText.animate()
                .scaleX(0f).scaleY(0f)
                .alpha(0f)
                .setDuration(300)
                .start()

            binding.innerCircleIcon.animate().cancel()
            binding.innerCircleIcon.animate()
                .scaleX(1f).scaleY(1f)
                .alpha(1f)
                .setDuration(300)
                .start()
        }

        /**
         * Frame handler for slideUp(). It has the same body as applyRestTranslation: set the
         * offset, then rescale the point and shadow.
         */
        private fun applyUpwardTranslation(view: MapMarkerView, animation: ValueAnimator) {
            animation.animatedValue
                .takeIf { it is Float }
                ?.let { it as Float }
                ?.let {
                    view.binding.markerContainer.translationY = it
                    view.updateScales()
                }
        }

        /**
         * Frame handler for slideToRest(), which moves the marker back to 0 and rescales on each
         * frame.
         */
        private fun applyRestTranslation(view: MapMarkerView, animation: ValueAnimator) {
            animation.animatedValue
                .takeIf { it is Float }
                ?.let { it as Float }
                ?.let {
                    view.binding.markerContainer.translationY = it
                    view.updateScales()
                }
        }
    }
}
