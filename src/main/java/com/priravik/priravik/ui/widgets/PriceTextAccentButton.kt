/*
 * A two-section accent button whose left section is replaced by a price layout, inflated from the
 * priceLayout attribute, and whose right section shows priceButtonText. Clicks on the price view
 * call Callbacks.onSecondary and clicks on section 1 call onPrimary; clickSection maps index 0 and
 * any other index the same way. The compact flag is stored so setLoadingState can reapply padding
 * and the info image after switching between loader and title. readAttributes must run first in
 * init, because the inflation uses the layout id it reads.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.priravik.base.R
import extensions.hide
import extensions.isVisible
import extensions.show
import app.ui3.FontManager
import utils.dpToPx
import utils.useTypedArray

open class PriceTextAccentButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?): TextAccentButton(context, attrs) {

    @LayoutRes
    private var layoutResId = 0
    private var priceButtonText: String? = null

    interface Callbacks {
        fun onSecondary()
        fun onPrimary()
    }

    private var compact = false
    /**
     * Set only through setCallbacks; while it is null, every click does nothing.
     */
    private var callbacks: Callbacks? = null
        @Suppress("PrivatePropertyName")
        private set

    // Price button
    private var priceTitleView: TextView? = null
    private var priceSubtitleView: TextView? = null

    private var loaderView: View? = null

    private var holidayImageView: ImageView? = null
    private var priceInfoImageView: ImageView? = null

    fun isLoaderVisible() = loaderView.isVisible()

    init {
        readAttributes(context, attrs)

        // Both sections must exist; otherwise nothing is inflated and all price view fields stay
        // null.
        val leftSection = sections.getOrNull(0)
        val rightSection = sections.getOrNull(1)

        if (leftSection != null && rightSection != null) {
            setSectionText(1, priceButtonText)

            // LISTENERS
            setCallbacks(object : TextAccentButton.OnSectionClickListener {
                // Only the right section is handled here; the left one is covered by the price
                // view's own click listener.
                override fun onSectionClick(index: Int) {
                    if (index == 1) {
                        callbacks?.onPrimary()
                    }
                }
            })

            // INFLATE CONTENTS INSIDE LEFT BUTTON
            (leftSection as? ViewGroup)?.apply {
                // Existing children are removed before inflation, so if inflation fails the left
                // section is left empty.
                removeAllViews()
            }

            // Inflated against this for its layout params but not attached; a zero or invalid
            // layoutResId makes inflate throw, which yields null.
            val priceInflatedView: View? = try{
                LayoutInflater.from(context).inflate(layoutResId, this, false)
            } catch (e: Throwable) {
                null
            }
            if (priceInflatedView != null) {
                priceTitleView = priceInflatedView.findViewById(R.id.tvPriceTitle)
                priceSubtitleView = priceInflatedView.findViewById(R.id.tvPriceSubtitle)
                priceSubtitleView?.apply {
                    // The subtitle text is drawn struck through.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                FontManager.applyTypefaceRecursively(
                    priceTitleView,
                    priceSubtitleView
                )

                loaderView = priceInflatedView.findViewById(R.id.vLoader)

                holidayImageView = priceInflatedView.findViewById(R.id.ivHolidayImage)
                priceInfoImageView = priceInflatedView.findViewById(R.id.ivPriceInfoImage)

                // The info image takes the title's text colour, multiplied into its pixels.
                priceTitleView?.currentTextColor?.let { color ->
                    priceInfoImageView?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }

                priceInflatedView.apply {
                    isClickable = true
                    isFocusable = true
                    setOnClickListener { onPriceClicked() }
                }

                // ADD CONTENTS INSIDE LEFT BUTTON
                (leftSection as? ViewGroup)?.apply {
                    addView(priceInflatedView)
                }
            }
        }
    }

    private fun onPriceClicked() {
        callbacks?.onSecondary()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attrsArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PriceTextAccentButton, 0, 0)

        useTypedArray(attrsArray) {
            layoutResId = getResourceId(R.styleable.PriceTextAccentButton_priceLayout, 0)
            priceButtonText = getString(R.styleable.PriceTextAccentButton_priceButtonText)
        }
    }

    fun isTitleVisible() = priceTitleView.isVisible()

    fun setLoading(loading: Boolean) {
        // Passes the flag straight to the base class for section 0, the price section; it does not
        // switch the loader views.
        setSectionVisible(0, loading, false)
    }

    /**
     * Sets / removes padding and shows / hides price info image
     */
    fun setCompactMode(compactMode: Boolean) {
        this.compact = compactMode

        // While the loader is visible the non-compact look is forced, but compact keeps the
        // requested value for later.
        if (!isLoaderVisible()) {
            if (compactMode) {
                val paddingPx = dpToPx(context, 20)

                priceTitleView?.setPadding(paddingPx, 0, paddingPx, 0)
                priceSubtitleView?.setPadding(paddingPx, 0, paddingPx, 0)

                // Sizes the info image to the title's text size in pixels so it matches the title
                // line; for example, a 48 px text size gives a 48 px tall image.
                priceInfoImageView?.layoutParams?.apply {
                    (priceTitleView)?.let { title ->
                        height = title.textSize.toInt()
                    }
                }
                priceInfoImageView?.show()
            } else {
                priceInfoImageView?.hide()
                priceTitleView?.setPadding(0, 0, 0, 0)
                priceSubtitleView?.setPadding(0, 0, 0, 0)
            }
        } else {
            priceInfoImageView?.hide()
            priceTitleView?.setPadding(0, 0, 0, 0)
            priceSubtitleView?.setPadding(0, 0, 0, 0)
        }
    }

    fun setLoadingState(loading: Boolean) {
        if (loading) {
            priceTitleView.hide()
            priceSubtitleView.hide()
            loaderView.show()
        } else {
            loaderView.hide()
            priceTitleView.show()
            // The subtitle reappears only if it holds text, so an empty subtitle stays hidden
            // after loading.
            if (priceSubtitleView?.text?.isNotEmpty() == true) {
                priceSubtitleView.show()
            }
        }

        // Reapplies compact mode because loader visibility just changed and setCompactMode depends
        // on it.
        setCompactMode(compact)
    }

    @Suppress("unused")
    var priceSubtitleText: CharSequence?
        get() = priceSubtitleView?.text
        set(value) {
            priceSubtitleView?.text = value
            // Null or empty text hides the subtitle view.
            if (value.isNullOrEmpty()) {
                priceSubtitleView.hide()
            } else {
                priceSubtitleView.show()
            }
        }

    var priceTitleText: CharSequence?
        get() = priceTitleView?.text
        set(value) {
            priceTitleView?.text = value
            if (value.isNullOrEmpty()) {
                priceTitleView.hide()
            } else {
                priceTitleView.show()
            }
        }

    fun setCallbacks(callbacks: Callbacks?) {
        this.callbacks = callbacks
    }

    /**
     * Null hides the holiday image instead of clearing its drawable.
     */
    fun setHolidayImage(bitmapDrawable: BitmapDrawable?) {
        if (bitmapDrawable != null) {
            holidayImageView?.setImageDrawable(bitmapDrawable)
            holidayImageView?.show()
        } else {
            holidayImageView?.hide()
        }
    }

    override fun clickSection(index: Int) {
        try {
            // Index 0 triggers onSecondary and every other index triggers onPrimary, unlike the
            // section listener set in init, which reacts only to index 1.
            if (index == 0) {
                callbacks?.onSecondary()
            } else {
                callbacks?.onPrimary()
            }
        } catch (e: Throwable) {
        }
    }
}
