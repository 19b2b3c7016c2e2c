/*
 * A compound button built from an inflated ActionButtonBinding: it shows an optional icon, a text
 * and a numeric badge, and forwards clicks to the binding's root view. Icon, text and count are
 * write-only properties whose setters update the binding, and XML attributes are fed through those
 * same setters in init. The binding is created in its property initializer, which runs before
 * init, so the setters already have views to update.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.priravik.base.R
import app.ui.binding.ActionButtonBinding
import extensions.getDrawableFromArray
import extensions.hide
import extensions.show
import app.ui3.FontManager
import app.ui2.AppUtils

class OrderActionButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs){

    private val binding = ActionButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Clicks go to binding.root, because setOnClickListener below registers the listener there
     * rather than on this FrameLayout.
     */
    override fun callOnClick(): Boolean {
        return binding.root.callOnClick()
    }

    var count: Int
        set(value) {
            // Zero or a negative value hides the badge; for example, 3 shows a badge reading "3"
            // on badge_active_bg, laid out by LayoutParamsMapper.
            if (value <= 0) {
                AppUtils.hideBadge(binding.badgeContainer)
                binding.badgeContainer.hide()
            } else {
                AppUtils.showBadge(context, R.drawable.badge_active_bg, binding.badgeContainer, value.toString(), LayoutParamsMapper)
                binding.badgeContainer.show()

                // Posted so the relayout happens after the badge change has been processed, not
                // during this setter.
                binding.badgeContainer.post {
                    try {
                        binding.badgeContainer.requestLayout()
                    } catch (e: Throwable) { }
                }
            }
        }
        /**
         * Reading throws UnsupportedOperationException; the same holds for icon and text.
         */
        @Suppress("unused") get() {
            throw UnsupportedOperationException()
        }

    var icon: Drawable?
        set(value) {
            // Null hides the icon view instead of clearing its drawable.
            if (value == null) {
                binding.icon.hide()
            } else {
                binding.icon.setImageDrawable(value)
                binding.icon.show()
            }
        }
        @Suppress("unused") get() {
            throw UnsupportedOperationException()
        }

    fun setIconResource(iconRes: Int) {
        binding.icon.setImageResource(iconRes)
        binding.icon.show()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setIconTint(@ColorInt iconTintColor: Int) {
        binding.icon.setColorFilter(iconTintColor)
    }

    var text: CharSequence?
        set(value) {
            binding.text.text = value
        }
        @Suppress("unused") get() {
            throw UnsupportedOperationException()
        }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener(listener)
    }

    // After the properties, whose setters it runs.
    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.OrderActionButtonView, defStyleAttrs, 0)
            icon = getDrawableFromArray(array, context, R.styleable.OrderActionButtonView_oab_iconSrc)
            setIconTint(array.getColor(R.styleable.OrderActionButtonView_oab_iconTint, 0))
            text = array.getString(R.styleable.OrderActionButtonView_oab_buttonText)
            count = array.getInteger(R.styleable.OrderActionButtonView_oab_buttonCount, 0)
            array.recycle()
        }
        FontManager.applyRegularTo(binding.text)
    }
}
