/*
 * Draws a row of rounded bars, one per step, with the bar at currentStepIndex in activeStepColor
 * and the others in a faded version of it. Bar size and spacing come from styled attributes in
 * init. createSteps turns them into rectangles whenever stepCount changes, onMeasure sizes the
 * view to fit them, and onDraw paints them offset by the padding.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withTranslation
import colors.withAlpha
import com.priravik.base.R

class StepIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val paint: Paint
    private var stepWidth: Float
    private var stepHeight: Float
    private var stepsSpacing: Float
    private var activeStepColor: Int
    /**
     * Rectangles in local coordinates starting at 0,0; padding is added only when drawing.
     */
    private var steps: List<RectF> = listOf()

    /**
     * In the layout editor three steps are shown, so the preview is not empty.
     */
    var stepCount = if (isInEditMode) 3 else 0
    set(value) {
        if (field == value) return
        field = value
        steps = createSteps(value)
        // Moves the active step back to the first whenever the count changes.
        currentStepIndex = 0
        // The width follows the count, so the view is measured and drawn again.
        requestLayout()
        invalidate()
    }

    var currentStepIndex: Int = if (isInEditMode) 1 else 0
    set(value) {
        if (field == value) return
        // The index must address an existing step, so it has to lie in 0 until stepCount.
        require(0 <= value && value < stepCount)
        field = value
        invalidate()
    }

    init {
        paint = Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.FILL
        }
        if (attrs != null) {
            with (context.obtainStyledAttributes(attrs, R.styleable.StepIndicator)) {
                // getDimension returns pixels, so the fallback values are pixel sizes rather than
                // dp.
                stepWidth = getDimension(R.styleable.StepIndicator_stepWidth, 45.0f)
                stepHeight = getDimension(R.styleable.StepIndicator_stepHeight, 9.0f)
                stepsSpacing = getDimension(R.styleable.StepIndicator_stepsSpacing, 18.0f)
                activeStepColor = getColor(R.styleable.StepIndicator_activeStepColor, 0xFF000000.toInt())
                recycle()
            }
        } else {
            stepWidth = 45.0f
            stepHeight = 9.0f
            stepsSpacing = 18.0f
            activeStepColor = 0xFF000000.toInt()
        }
        steps = createSteps(stepCount)
    }

    private fun createSteps(count: Int): List<RectF> {
        val result = mutableListOf<RectF>()
        for (i in 0 until count) {
            // Each step starts one width plus one spacing after the previous one: with width 45
            // and spacing 18, step 2 spans x 126 to 171.
            val x = i * stepWidth + i * stepsSpacing
            val y = 0.0f
            result.add(RectF(x, y, x + stepWidth, y + stepHeight))
        }
        return result
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) { return }
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        canvas.withTranslation(left, top) {
            for ((index, step) in steps.withIndex()) {
                paint.color = if (index == currentStepIndex) activeStepColor else activeStepColor.withAlpha(77)
                // Half the height rounds the ends fully, for example a radius of 4.5 for a 9 pixel
                // bar.
                val cornerRadius = step.height() / 2
                canvas.drawRoundRect(step, cornerRadius, cornerRadius, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's measure specs; with 3 steps, width 45, spacing 18 and no padding,
        // the width is 3*45 + 2*18 = 171.
        val width = paddingLeft + paddingRight + stepCount * stepWidth + (stepCount - 1) * stepsSpacing
        val height = paddingTop + paddingBottom + stepHeight
        setMeasuredDimension(width.toInt(), height.toInt())
    }
}
