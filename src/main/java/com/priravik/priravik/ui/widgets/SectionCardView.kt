/*
 * A CardView base class that splits itself into a configurable number of equal-weight FrameLayout
 * sections, in a row or a column, with an optional divider layout between neighbours. The
 * constructor reads the styled attributes, then builds one LinearLayout holding sections and
 * dividers in alternating order; subclasses fill the sections through the protected list.
 * setSectionVisible shows or hides a section, either at once or by animating its layout weight and
 * alpha, and every path ends by calling updateDividers so each divider follows the section in
 * front of it. Disabling the view also blocks all touches to its children.
 */
package com.priravik.priravik.ui.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.priravik.base.R
import extensions.hide
import extensions.isVisible
import extensions.show
import app.ui2.AnimatorListenerAdapter2
import utils.parse

abstract class SectionCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Read from attributes before any other init work; sectionCount defaults to 1, and dividerRes
     * 0 means no divider can be inflated.
     */
    private var sectionCount: Int = 0
    private var dividerRes: Int = 0
    private var wrapContent: Boolean = false
    private var orientation: Orientation = Orientation.HORIZONTAL

    /**
     * Holds only the section frames, in order; updateDividers uses membership here to tell
     * sections from dividers in the container.
     */
    protected val sections: MutableList<View> = mutableListOf()

    /**
     * Mirrors isEnabled; see setEnabled.
     */
    private var touchEnabled = true

    private var container: LinearLayout? = null

    private enum class Orientation {
        HORIZONTAL, VERTICAL
    }


    /**
     * readAttributes must run first, since the orientation, count, divider and sizing flags below
     * come from it.
     */
    init {
        readAttributes(context, attrs)
        container = LinearLayout(context).apply {
            orientation = when (this@SectionCardView.orientation) {
                Orientation.HORIZONTAL -> LinearLayout.HORIZONTAL
                Orientation.VERTICAL -> LinearLayout.VERTICAL
            }

            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Each section has weight 100, so visible sections share the space equally; the size along
        // the main axis is 0 so only the weight counts, or WRAP_CONTENT when wrapContent is set,
        // which lets content size add to the weight share.
        for (i in 1..sectionCount) {
            val sectionRoot = FrameLayout(context)
            when (orientation) {
                Orientation.HORIZONTAL -> sectionRoot.layoutParams = LinearLayout.LayoutParams(if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else 0, ViewGroup.LayoutParams.MATCH_PARENT, 100f)
                Orientation.VERTICAL -> sectionRoot.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else 0, 100f)
            }
            sections.add(sectionRoot)
            container?.addView(sectionRoot)


            // A divider goes only between two sections, never after the last; if dividerRes can't
            // be inflated the exception becomes null and no divider is added.
            if (i < sectionCount) {
                val divider = try {
                    LayoutInflater.from(context).inflate(dividerRes, this, false)
                } catch (e: Throwable) {
                    null
                }

                if (divider != null) {
                    container?.addView(divider)
                }
            }
        }

        addView(container)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Orientation value 1 gives VERTICAL; any other value, including the missing-attribute
        // default 0, gives HORIZONTAL.
        context.theme.obtainStyledAttributes(attrs, R.styleable.SectionAccentButton, 0, 0).parse {

            sectionCount = getInt(R.styleable.SectionAccentButton_sectionCount, 1)
            orientation = when (getInt(R.styleable.SectionAccentButton_sectionOrientation, 0)) {
                1 -> Orientation.VERTICAL
                else -> Orientation.HORIZONTAL
            }
            dividerRes = getResourceId(R.styleable.SectionAccentButton_sectionDivider, 0)
            wrapContent = getBoolean(R.styleable.SectionAccentButton_sectionWrapContent, false)
        }
    }

    /**
     * When disabled, every touch event is reported as consumed here, so no child ever receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (!touchEnabled) true else super.dispatchTouchEvent(ev)
    }


    // The divider placed right after a section follows that section's visibility.
    protected fun updateDividers() {
        // For each section, the container child right after it is treated as its divider only if
        // it is not itself a section; after the last section getChildAt returns null and nothing
        // changes.
        sections.forEach { section ->
            if (section.isVisible()) {
                try {
                    if (container?.indexOfChild(section)?.inc()?.let { container?.getChildAt(it) }?.takeIf { it !in sections } != null) {
                        container?.indexOfChild(section)?.inc()?.let { container?.getChildAt(it) }?.show()
                    }
                } catch (e: Throwable) {
                }


            } else {
                try {
                    if (container?.indexOfChild(section)?.inc()?.let { container?.getChildAt(it) }?.takeIf { it !in sections } != null) {
                        container?.indexOfChild(section)?.inc()?.let { container?.getChildAt(it) }?.hide()
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }


    /**
     * An out-of-range index yields a null section through getOrNull, and every failure in this
     * method is caught and dropped. Requests matching the current visibility do nothing.
     */
    protected fun setSectionVisible(sectionIndex: Int, visible: Boolean, animated: Boolean) {
        try {
            val section = sections.getOrNull(sectionIndex)
            if (animated) {
                when {
                    // Animates weight from its current value to 100 over 200 ms, with alpha
                    // following the fraction; show runs on every frame so the section is visible
                    // from the first frame.
                    visible && !section.isVisible() -> {
                        ValueAnimator.ofFloat((section?.layoutParams as? LinearLayout.LayoutParams)?.weight
                                ?: 0f, 100f).apply {
                            duration = 200
                            addUpdateListener { anim ->
                                try {
                                    (anim.animatedValue as? Float)?.run {
                                        (section?.layoutParams as? LinearLayout.LayoutParams)?.weight = this
                                        section?.alpha = anim.animatedFraction
                                        section?.requestLayout()
                                        section.show()
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                            addListener(ShowSectionListener(section, this@SectionCardView))
                            start()
                        }
                    }

                    // Animates weight down to 0 with alpha fading out; the section is hidden only
                    // when the animation ends, in HideSectionListener.
                    !visible && section.isVisible() -> {
                        ValueAnimator.ofFloat((section?.layoutParams as? LinearLayout.LayoutParams)?.weight
                                ?: 0f, 0f).apply {
                            duration = 200
                            addUpdateListener { anim ->
                                try {
                                    (anim.animatedValue as? Float)?.run {
                                        (section?.layoutParams as? LinearLayout.LayoutParams)?.weight = this
                                        section?.alpha = 1f - anim.animatedFraction
                                        section?.requestLayout()
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                            addListener(HideSectionListener(section, this@SectionCardView))
                            start()
                        }
                    }
                }
            } else {
                when {
                    visible && !section.isVisible() -> {
                        (section?.layoutParams as? LinearLayout.LayoutParams)?.weight = 100f
                        section.show()
                        updateDividers()
                    }

                    !visible && section.isVisible() -> {
                        section.hide()
                        updateDividers()
                    }
                    else -> {
                    }
                }
            }
        } catch (err: Throwable) {
        }

    }


    /**
     * Keeps touchEnabled in step so dispatchTouchEvent blocks input while disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        touchEnabled = enabled
    }

    /**
     * Both onAnimationEnd overloads do the same thing, so the result does not depend on which one
     * the framework calls.
     */
    private class ShowSectionListener(private val view: View?, private val owner: SectionCardView) : AnimatorListenerAdapter2() {

        override fun onAnimationEnd(animation: Animator?) {
            view?.alpha = 1f
            owner.updateDividers()
        }

        override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
            view?.alpha = 1f
            owner.updateDividers()
        }
    }

    /**
     * Hides the section, then resets alpha to 1 so a later non-animated show is not left
     * transparent.
     */
    private class HideSectionListener(private val view: View?, private val owner: SectionCardView) : AnimatorListenerAdapter2() {

        override fun onAnimationEnd(animation: Animator?) {
            view.hide()
            view?.alpha = 1f
            owner.updateDividers()
        }

        override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
            view.hide()
            view?.alpha = 1f
            owner.updateDividers()
        }
    }

    companion object
}
