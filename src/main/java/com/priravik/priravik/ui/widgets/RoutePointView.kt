/*
 * A route-point button built from an inflated layout with an address icon, a rotating loader, a
 * title, a subtitle, a comment chip and two end icons. Styled XML attributes are applied once in
 * init, and public setters change the parts afterwards. Setters that change text or layout first
 * call the callback set by setPreLayoutChangesListener, so the owner can run code before the
 * change. Each title change posts a step that reads the laid-out line count and either shrinks the
 * title or restores its size. The end icons get larger touch areas after the first layout pass.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.priravik.base.R

import app.ui.binding.ViewRoutePointBinding
import extensions.getDrawableFromArray
import extensions.gone
import extensions.hide
import extensions.isVisible
import extensions.setVisible
import extensions.show
import extensions.topMargin
import app.ui3.FontManager
import app.ui2.AppUtils
import utils.dpToPx

class RoutePointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned first in init; every other member reads its child views from it.
     */
    private lateinit var binding: ViewRoutePointBinding

    /**
     * Defaults to a no-op. It is called before title, subtitle, comment and icon-bias changes, and
     * again inside the posted title fix.
     */
    private var preLayoutChangesCallback: () -> Unit = {}
    /**
     * Captured in pixels before any attribute is applied. The shrink is always computed from this
     * base, so repeated fixes do not compound: 20px becomes 16px every time, not 16px and then
     * 12.8px.
     */
    private var originalTextSize: Float? = null
    /**
     * Top margin from the layout XML. It is restored when the title wraps and set to 0 when the
     * title fits on one line.
     */
    private var originalTopMargin: Int = 0

    init {
        // inflate binding
        binding = ViewRoutePointBinding.inflate(LayoutInflater.from(context), this, true)

        // remember the title's initial text size
        originalTextSize = binding.tvButtonTitle.textSize
        // Falls back to 0 when the title's layout params carry no margins.
        originalTopMargin = (binding.tvButtonTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        // read styleable attributes
        if (attrs != null) {
            // Uses defStyleRes 0. The array must be recycled, which happens once every attribute
            // has been read.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RoutePointView, defStyleAttr, 0)

            // icon
            val iconDrawable: Drawable? = getDrawableFromArray(ta, context, R.styleable.RoutePointView_iconSrc)
            // An icon that is absent from the XML is removed from the layout rather than left as
            // an empty slot.
            if (iconDrawable != null) {
                binding.ivAddressIcon.setImageDrawable(iconDrawable)
                binding.ivAddressIcon.show()
            } else {
                binding.ivAddressIcon.gone()
            }

            // loader
            val loaderDrawable: Drawable? = getDrawableFromArray(ta, context, R.styleable.RoutePointView_iconLoaderSrc)
            if (loaderDrawable != null) {
                binding.addressLoader.setImageDrawable(loaderDrawable)
                binding.addressLoader.show()
            } else {
                binding.addressLoader.gone()
            }

            // tint
            val iconTint = ta.getColor(R.styleable.RoutePointView_iconTint, Color.BLACK)
            binding.ivAddressIcon.setColorFilter(iconTint)
            binding.addressLoader.setColorFilter(iconTint)

            // button background color
            val bgColor = ta.getColor(R.styleable.RoutePointView_buttonBackgroundColor, Color.WHITE)
            binding.pointButtonContent.setBackgroundColor(bgColor)

            // title text
            val titleText = ta.getString(R.styleable.RoutePointView_buttonTitleText)
            binding.tvButtonTitle.text = titleText
            // The fix is posted, so it runs after the maxLines value below has been set and reads
            // the line count under that limit.
            scheduleTitleLayoutFix()
            
            // title max lines
            val titleMaxLines = ta.getInteger(R.styleable.RoutePointView_buttonTitleMaxLines, 1)
            binding.tvButtonTitle.maxLines = titleMaxLines
            
            // subtitle
            val subtitleText = ta.getString(R.styleable.RoutePointView_buttonSubtitleText)
            // Unlike setButtonSubtitle, this does not change the subtitle's visibility when the
            // text is empty.
            binding.buttonSubtitle.text = subtitleText

            // end icons
            val endFirst: Drawable? = getDrawableFromArray(ta, context, R.styleable.RoutePointView_buttonEndFirstIconSrc)
            if (endFirst != null) {
                binding.ivButtonEndFirstIcon.setImageDrawable(endFirst)
                binding.ivButtonEndFirstIcon.show()
            } else {
                binding.ivButtonEndFirstIcon.gone()
            }
            val endFirstTint = ta.getColor(R.styleable.RoutePointView_buttonEndFirstIconTint, Color.BLACK)
            binding.ivButtonEndFirstIcon.setColorFilter(endFirstTint)

            val endSecond: Drawable? = getDrawableFromArray(ta, context, R.styleable.RoutePointView_buttonEndSecondIconSrc)
            if (endSecond != null) {
                binding.ivButtonEndSecondIcon.setImageDrawable(endSecond)
                binding.ivButtonEndSecondIcon.show()
            } else {
                binding.ivButtonEndSecondIcon.gone()
            }
            val endSecondTint = ta.getColor(R.styleable.RoutePointView_buttonEndSecondIconTint, Color.BLACK)
            binding.ivButtonEndSecondIcon.setColorFilter(endSecondTint)

            ta.recycle()
        }

        // ensure loader hidden by default
        binding.addressLoader.hide()

        // expand touch areas of the end icons via their parent views
        (binding.ivButtonEndFirstIcon.parent as? View)?.let { parent ->
            parent.post {
                expandFirstIconTouchArea(parent)
            }
        }
        (binding.ivButtonEndSecondIcon.parent as? View)?.let { parent ->
            parent.post {
                expandSecondIconTouchArea(parent)
            }
        }

        // Applied to both text views regardless of which attributes were present.
        FontManager.applyRegularTo(binding.tvButtonTitle, binding.buttonSubtitle)
    }

    // ----------------------- internal helpers -----------------------

    private fun scheduleTitleLayoutFix() {
        // Posted because lineCount is only meaningful after the title has been laid out.
        // runCatching drops any failure in the step.
        binding.tvButtonTitle.post {
            runCatching {
                // Fires before the margin or text size changes, so the owner sees the state from
                // before the change.
                preLayoutChangesCallback()
                val lineCount = binding.tvButtonTitle.lineCount
                // A wrapped title keeps the original top margin and shrinks to four fifths of the
                // original size; for example, 20px becomes 4 * (20 / 5) = 16px.
                if (lineCount > 1) {
                    binding.tvButtonTitle.topMargin = originalTopMargin
                    originalTextSize?.let { size ->
                        val textSize: Float = 4 * (size / 5)
                        binding.tvButtonTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    }
                } else {
                    binding.tvButtonTitle.topMargin = 0
                    originalTextSize?.let { size -> binding.tvButtonTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
                }
            }
        }
    }

    /**
     * Like the other dispatch helpers, this forwards the click only when a listener was given.
     * With null, the click is taken by the view but does nothing.
     */
    private fun dispatchCommentClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
    }

    private fun dispatchCloseIconClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
    }

    private fun dispatchButtonClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
    }

    private fun dispatchEndFirstIconClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
    }

    private fun dispatchEndSecondIconClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
    }

    /**
     * Grows the icon's hit rect by 16dp on every side and hands it to the parent as a
     * TouchDelegate. If dpToPx(16) is 32px, a 48x48px icon gets a 112x112px touch area.
     */
    private fun expandFirstIconTouchArea(parent: View) {
        runCatching {
            val rect = Rect()
            val touchAreaSize = binding.ivButtonEndFirstIcon.context.dpToPx(16)
            // getHitRect gives bounds in the parent's coordinates, which is the space
            // TouchDelegate expects.
            binding.ivButtonEndFirstIcon.getHitRect(rect)
            rect.top -= touchAreaSize
            rect.left -= touchAreaSize
            rect.right += touchAreaSize
            rect.bottom += touchAreaSize
            parent.touchDelegate = TouchDelegate(rect, binding.ivButtonEndFirstIcon)
        }
    }

    /**
     * Same expansion as for the first icon, applied to the second end icon.
     */
    private fun expandSecondIconTouchArea(parent: View) {
        runCatching {
            val rect = Rect()
            val touchAreaSize = binding.ivButtonEndSecondIcon.context.dpToPx(16)
            binding.ivButtonEndSecondIcon.getHitRect(rect)
            rect.top -= touchAreaSize
            rect.left -= touchAreaSize
            rect.right += touchAreaSize
            rect.bottom += touchAreaSize
            parent.touchDelegate = TouchDelegate(rect, binding.ivButtonEndSecondIcon)
        }
    }

    // ----------------------- public API -----------------------

    fun updateAddressIconScale(needShow: Boolean) {
        // Shows or hides the comment chip and moves the address icon vertically: bias 0.2 places
        // it nearer the top when the chip is shown, and 0.5 centres it otherwise.
        preLayoutChangesCallback()

        binding.cComment.setVisible(needShow)

        val lp = binding.ivAddressIcon.layoutParams
        val bias = if (needShow) 0.2f else 0.5f
        // The constraint set is rebuilt only when lp is a ConstraintLayout.LayoutParams and lp.verticalBias
        // differs from bias, so repeating the same flag does nothing.
        if (lp is ConstraintLayout.LayoutParams && lp.verticalBias != bias) {
            // Cloning copies the current constraints of rootLayout, so only the icon's vertical
            // bias changes when the set is applied back.
            ConstraintSet().let { constraintSet ->
                constraintSet.clone(binding.rootLayout)
                constraintSet.setVerticalBias(R.id.ivAddressIcon, bias)
                constraintSet.applyTo(binding.rootLayout)
            }
        }
    }

    /**
     * Returns the chip itself, so callers can change it outside these setters.
     */
    fun getCommentView(): Chip = binding.cComment

    fun clickButton() {
        // Goes through the listener installed by setButtonClickListener, if any.
        binding.pointButtonCard.performClick()
    }

    /**
     * Returns true only when the chip was visible and was clicked.
     */
    fun clickCommentIfVisible(): Boolean {
        if (binding.cComment.isVisible()) {
            binding.cComment.performClick()
            return true
        }
        return false
    }

    fun setCommentListeners(
        clickListener: OnClickListener?,
        closeIconClickListener: OnClickListener?
    ) {
        // Each call replaces both listeners that were set before.
        binding.cComment.setOnClickListener { v -> dispatchCommentClick(clickListener, v) }
        binding.cComment.setOnCloseIconClickListener { v -> dispatchCloseIconClick(closeIconClickListener, v) }
    }

    fun setCommentText(value: CharSequence?, isSecondaryColor: Boolean = false) {
        preLayoutChangesCallback()

        binding.cComment.text = value
        binding.cComment.run {
            // Secondary style has no close icon, uses the theme's secondary chip colour (falling
            // back to BlackColorTrans54) and 12dp end padding. Otherwise the chip gets a clear
            // icon, the accent colour (falling back to BlackColorTrans87) and 8dp end padding.
            if (isSecondaryColor) {
                closeIcon = null
                isCloseIconVisible = false
                setTextColor(
                    AppUtils.resolveThemeInt(
                        context,
                        R.attr.SecondaryChipColor,
                        ContextCompat.getColor(context, R.color.BlackColorTrans54)
                    )
                )
                setTextEndPadding(context.dpToPx(12).toFloat())
            } else {
                setCloseIconResource(R.drawable.icon_clear_black_24dp)
                isCloseIconVisible = true
                setTextColor(
                    AppUtils.resolveThemeInt(
                        context,
                        R.attr.AccentChipColor,
                        ContextCompat.getColor(context, R.color.BlackColorTrans87)
                    )
                )
                setTextEndPadding(context.dpToPx(8).toFloat())
            }
        }
    }

    fun setAddressIcon(icon: Drawable?) {
        binding.ivAddressIcon.setImageDrawable(icon)
    }

    fun setAddressIconResource(@DrawableRes iconResId: Int) {
        binding.ivAddressIcon.setImageResource(iconResId)
    }

    fun setAddressIconTint(@ColorInt color: Int) {
        binding.ivAddressIcon.setColorFilter(color)
        binding.addressLoader.setColorFilter(color)
    }

    fun setButtonClickListener(listener: OnClickListener?) {
        binding.pointButtonCard.setOnClickListener { v -> dispatchButtonClick(listener, v) }
    }

    fun setButtonEndFirstIconClickListener(listener: OnClickListener?) {
        // A null listener also disables the icon, and a disabled view does not deliver clicks.
        binding.ivButtonEndFirstIcon.isEnabled = (listener != null)
        binding.ivButtonEndFirstIcon.setOnClickListener { v -> dispatchEndFirstIconClick(listener, v) }
    }

    fun setButtonEndFirstIconResource(@DrawableRes iconResId: Int) {
        binding.ivButtonEndFirstIcon.setImageResource(iconResId)
    }

    fun setButtonEndSecondIconClickListener(listener: OnClickListener?) {
        binding.ivButtonEndSecondIcon.isEnabled = (listener != null)
        binding.ivButtonEndSecondIcon.setOnClickListener { v -> dispatchEndSecondIconClick(listener, v) }
    }

    fun setButtonEndSecondIconResource(@DrawableRes iconResId: Int) {
        binding.ivButtonEndSecondIcon.setImageResource(iconResId)
    }

    fun setButtonSubtitle(value: CharSequence?) {
        preLayoutChangesCallback()
        binding.buttonSubtitle.text = value
        // The subtitle is hidden when the value is null or empty.
        binding.buttonSubtitle.setVisible(!value.isNullOrEmpty())
    }

    fun setButtonTitle(value: CharSequence?) {
        preLayoutChangesCallback()
        binding.tvButtonTitle.text = value
        // The title is hidden when the value is empty; the posted fix below then resizes it from
        // its new line count.
        binding.tvButtonTitle.setVisible(!value.isNullOrEmpty())
        scheduleTitleLayoutFix()
    }

    fun setButtonTitleColor(@ColorInt color: Int) {
        binding.tvButtonTitle.setTextColor(color)
    }

    fun setPreLayoutChangesListener(callback: (() -> Unit)?) {
        // Null resets the callback to a no-op, so call sites never need a null check.
        preLayoutChangesCallback = callback ?: {}
    }

    fun setAddressLoading(loading: Boolean) {
        // While loading, the icon is hidden. The rotation starts only if the loader is not already
        // visible, so repeated true calls do not restart it.
        if (loading) {
            binding.ivAddressIcon.hide()
            if (!binding.addressLoader.isVisible()) {
                binding.addressLoader.clearAnimation()
                binding.addressLoader.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
                binding.addressLoader.show()
            }
        } else {
            // Stopping shows the icon again, hides the loader and clears its animation.
            binding.ivAddressIcon.show()
            binding.addressLoader.hide()
            binding.addressLoader.clearAnimation()
        }
    }

    fun setButtonEndFirstIconVisible(isVisible: Boolean) {
        binding.ivButtonEndFirstIcon.setVisible(isVisible)
    }

    fun setButtonEndSecondIconVisible(isVisible: Boolean) {
        binding.ivButtonEndSecondIcon.setVisible(isVisible)
    }

    /**
     * Disabling also hides the chip's icon, checked icon and close icon. Enabling makes the close
     * icon visible again, even if setCommentText in secondary style had removed it, so call order
     * matters.
     */
    fun setCommentEnabled(enabled: Boolean) {
        binding.cComment.isEnabled = enabled
        binding.cComment.isChipIconVisible = enabled
        binding.cComment.isCheckedIconVisible = enabled
        binding.cComment.isCloseIconVisible = enabled
    }
}
