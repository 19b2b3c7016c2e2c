/*
 * Shows a horizontal row of tappable, tinted images that works as a rating picker. Construction
 * reads the styled attributes, builds one image view per item, then applies the initial rating.
 * Tapping item i plays a scale bounce, sets rating to i and notifies the registered callback.
 * Setting rating recolours the children so the first rating items use the active color and the
 * rest the inactive one. Changing the item count rebuilds every child, so the selection and
 * enabled state have to be applied again afterwards.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui2.parse
import com.priravik.base.R

open class RatingView(context: Context, atr: AttributeSet?) : LinearLayout(context, atr) {

    /**
     * Number of image views to build; a count of zero from the attributes leaves the row empty.
     */
    private var itemsCount = 0

    private var itemsSelected = 0
    private var imageRes = 0
    private var imageSize = 0f
    private var inactiveColor : Int = 0
    private var activeColor : Int = 0
    private var spacing = 0f

    interface RatingCallback {
        fun onRatingChanged(rating: Int)
    }

    private var callbacks : RatingCallback? = null

    /**
     * Assigning a value only recolours the children; the callback fires from taps, not from this
     * setter.
     */
    var rating = 0
        set(v) {
            field = v
            updateSelection(v)
        }

    /**
     * Order matters: attributes must be read before items are built because size, image, colors
     * and spacing come from them, and rating is set last so updateSelection finds children to
     * tint.
     */
    init {
        readAttributes(context, atr)
        initView()
        rebuildItems(itemsCount)
        rating = itemsSelected
    }

    fun setCallbacks(callbacks: RatingCallback?) {
        this.callbacks = callbacks
    }

    private fun initView() {
        orientation = HORIZONTAL
    }

    private fun rebuildItems(count: Int) {
        removeAllViews()
        // i is 1-based, so tapping the third image sets rating to 3.
        for (i in 1..count) {
            val onClickListener =
                View.OnClickListener { v ->
                    if (!v.isEnabled) {
                        return@OnClickListener
                    }

                    v.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )

                    // Clicks stay blocked during the 250 ms grow and the 150 ms shrink and are
                    // restored in the final end action, so taps during the bounce are ignored.
                    v.isClickable = false
                    v.isFocusable = false

                    v.animate().cancel()
                    v.animate()
                        .scaleX(1.4f)
                        .scaleY(1.4f)
                        .setDuration(250)
                        .setInterpolator(DecelerateInterpolator())
                        .withEndAction {
                            v.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(150)
                                .setInterpolator(AccelerateDecelerateInterpolator())
                                .withEndAction {
                                    v.isClickable = true
                                    v.isFocusable = true
                                }
                                .start()
                        }
                        .start()
                    rating = i
                    callbacks?.onRatingChanged(rating)
                }
            val iv = AppCompatImageView(context)
            iv.isHapticFeedbackEnabled = true
            iv.isClickable = true
            iv.isFocusable = true
            iv.setOnClickListener(onClickListener)
            // Each item is a square of imageSize, and every item except the last gets spacing as a
            // right margin, e.g. 5 items with 8px spacing give four 8px gaps.
            iv.layoutParams = ViewGroup.MarginLayoutParams(imageSize.toInt(), imageSize.toInt()).also {
                it.setMargins(
                    0,
                    0,
                    if (i != count) spacing.toInt() else 0,
                    0
                )
            }
            iv.setImageResource(imageRes)
            // New items start inactive; the selection is applied separately by updateSelection.
            iv.setColorFilter(inactiveColor)
            addView(iv)
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RatingView, 0, 0)

        typedArray.parse(::parse)
    }

    /**
     * A missing color defaults to black, and a missing count, selection, size, image or spacing
     * defaults to zero.
     */
    private fun parse(typedArray: TypedArray) {
        itemsCount = typedArray.getInteger(R.styleable.RatingView_itemsCount, 0)
        itemsSelected = typedArray.getInteger(R.styleable.RatingView_itemsSelected, 0)
        imageRes = typedArray.getResourceId(R.styleable.RatingView_imageSrc, 0)
        imageSize = typedArray.getDimension(R.styleable.RatingView_imageSize, 0f)
        inactiveColor = typedArray.getColor(R.styleable.RatingView_imageInactiveColor, Color.BLACK)
        activeColor = typedArray.getColor(R.styleable.RatingView_imageActiveColor, Color.BLACK)
        spacing = typedArray.getDimension(R.styleable.RatingView_imageSpacing, 0f)
    }

    /**
     * Child index i is active when i < rating, so rating 3 tints children 0, 1 and 2 with
     * activeColor. Children that are not image views are skipped.
     */
    private fun updateSelection(rating: Int) {
        for (i in 0..childCount) {
            val child = getChildAt(i)
                    as? AppCompatImageView
                    ?: continue;

            child.setColorFilter(if (i < rating) activeColor else inactiveColor)
        }
    }

    /**
     * Passes the enabled flag to each image, because the click listeners check isEnabled and
     * ignore taps while it is false.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0..childCount) {
            val child = getChildAt(i)
                    as? AppCompatImageView
                    ?: continue;

            child.isEnabled = enabled
        }
    }

    /**
     * Rebuilt items come back inactive and enabled, so the current rating and enabled state are
     * applied again, in that order.
     */
    fun setItemsCount(count: Int) {
        rebuildItems(count)
        updateSelection(rating)
        setEnabled(isEnabled)
    }

}
