/*
 * Builds and shows a tooltip-style PopupWindow under an EditText, with an arrow pointing near the
 * end of the text typed so far. createPopup inflates the bubble, tints it, measures it offscreen,
 * then works out two numbers from the anchor's and the bubble's widths: the arrow's start-side
 * margin inside the bubble and the popup's horizontal offset. Left-to-right and right-to-left
 * anchors take mirrored branches. The caller owns the returned popup and must dismiss it.
 */
package com.priravik.priravik.ui.widgets

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.core.widget.TextViewCompat
import com.priravik.base.R
import app.ui3.FontManager
import utils.dpToPx
import kotlin.math.max

object PopupTextHelper {

    /**
     * Clamps margin into [minMargin, maxMargin] and writes it to the start side, which is
     * rightMargin in RTL; e.g. margin 3, min 10, max 170 gives 10. If minMargin exceeds maxMargin,
     * the first branch wins and minMargin is used.
     */
    private fun setClampedMargin(isRtl: Boolean, params: LinearLayout.LayoutParams, margin: Int, minMargin: Int, maxMargin: Int) {
        val clampedMargin = when {
            margin <= minMargin -> minMargin
            margin >= maxMargin -> maxMargin
            else -> margin
        }

        if (isRtl) {
            params.rightMargin = clampedMargin
        } else {
            params.leftMargin = clampedMargin
        }
    }


    private fun isRtl(view: View) = view.layoutDirection == View.LAYOUT_DIRECTION_RTL


    fun createPopup(anchor: EditText, message: String): PopupWindow {
        val context = anchor.context

        val color = ContextCompat.getColor(context, R.color.Accent)

        val contentView = LayoutInflater.from(context).inflate(R.layout.view_popup_text, null)
        val arrow = contentView.findViewById<ImageView>(R.id.arrow)
        arrow.setImageDrawable(TriangleDrawable(color))

        val text = contentView.findViewById<TextView>(R.id.text)
        // Caps the bubble at the anchor's width, so the bubble is never wider than the field.
        text.maxWidth = anchor.measuredWidth
        text.text = message

        // BlendModeColorFilter needs API 29; older devices fall back to the deprecated PorterDuff
        // call with the same SRC_IN tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            text.background?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            text.background?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        FontManager.applyRegularTo(text)
        // Measures with no size limits so the measuredWidth values used below exist before the
        // popup is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        val arrowLayoutParams = arrow.layoutParams as LinearLayout.LayoutParams

        val offset = 0
        // Width in pixels of the anchor's current text, drawn with its own paint; this is where
        // the arrow should point.
        val xOff = anchor.paint.measureText(anchor.text.toString()).toInt()
        // A text end inside [popupMinTextXOff, anchorMaxTextXOff] lets the bubble sit centred on
        // it without passing either edge of the anchor.
        val popupMinTextXOff = text.measuredWidth / 2
        val arrowXOff = arrow.measuredWidth / 2
        val anchorMaxTextXOff = anchor.measuredWidth - popupMinTextXOff
        val margin = dpToPx(context, 5)
        // Upper bound for the arrow margin, keeping the arrow plus one margin inside the bubble;
        // maxMargin2 below also takes off the compound drawables.
        val maxMargin = text.measuredWidth - margin - arrow.measuredWidth

        // Sums the bounds and drawable padding of every compound drawable, plus
        // compoundDrawablePadding; a null drawable adds 0, and any exception makes the whole sum
        // 0.
        val compoundDrawablesWidth = try {
            val compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(anchor)
            var totalDrawablesWidth = 0
            compoundDrawables.forEach {
                totalDrawablesWidth += it?.bounds?.width() ?: 0
                val rect = Rect()
                if (it?.getPadding(rect) == true) {
                    totalDrawablesWidth += rect.width()
                }
            }
            totalDrawablesWidth += anchor.compoundDrawablePadding
            totalDrawablesWidth
        } catch (e: Throwable) {
            0
        }

        val maxMargin2 = maxMargin - compoundDrawablesWidth

        // LTR example, taking dpToPx(context, 5) as 10: anchor 400, bubble 200, arrow 20, xOff 250
        // gives range 100..300, so the arrow margin is 100 - 10 = 90 and popupXOff is 250 - 90 -
        // 10 = 150. With xOff 40 the margin is 40 and the popup shifts to -10.
        val popupXOff = when {
            // Mirrors the LTR cases, measuring the arrow margin from the right, because
            // setClampedMargin writes rightMargin here.
            isRtl(anchor) -> {
                when {
                    // Both out-of-range cases pin the bubble to one edge of the anchor and move
                    // only the arrow.
                    xOff !in popupMinTextXOff..anchorMaxTextXOff -> {
                        when {
                            xOff < popupMinTextXOff -> {
                                setClampedMargin(isRtl(anchor), arrowLayoutParams, xOff + dpToPx(context, 5), margin, maxMargin2)
                                anchor.measuredWidth - text.measuredWidth + dpToPx(context, 10) + offset
                            }

                            else -> {
                                val delta = anchor.measuredWidth - anchorMaxTextXOff
                                val xOff1 = popupMinTextXOff + delta - (max(anchor.measuredWidth - xOff, 0)) - arrowXOff - dpToPx(context, 10)
                                setClampedMargin(isRtl(anchor), arrowLayoutParams, xOff1, margin, maxMargin2)
                                -dpToPx(context, 10) + offset
                            }
                        }
                    }

                    else -> {
                        val xOff1 = popupMinTextXOff - arrowXOff
                        setClampedMargin(isRtl(anchor), arrowLayoutParams, xOff1, margin, maxMargin2)
                        anchor.measuredWidth - xOff - xOff1 - dpToPx(context, 5) + offset
                    }
                }
            }

            else -> {
                when {
                    xOff in popupMinTextXOff..anchorMaxTextXOff -> {
                        val xOff1 = popupMinTextXOff - arrowXOff
                        setClampedMargin(isRtl(anchor), arrowLayoutParams, xOff1, margin, maxMargin2)
                        xOff - xOff1 - dpToPx(context, 5) + offset
                    }

                    xOff < popupMinTextXOff -> {
                        setClampedMargin(isRtl(anchor), arrowLayoutParams, xOff, margin, maxMargin2)
                        -dpToPx(context, 5) + offset
                    }

                    else -> {
                        val delta = anchor.measuredWidth - anchorMaxTextXOff
                        val xOff1 = popupMinTextXOff + delta - (max(anchor.measuredWidth - xOff, 0)) - arrowXOff - dpToPx(context, 10)
                        setClampedMargin(isRtl(anchor), arrowLayoutParams, xOff1, margin, maxMargin2)
                        anchor.measuredWidth - text.measuredWidth + dpToPx(context, 10) + offset
                    }
                }
            }
        }

        // Not focusable, so the EditText keeps focus and typing continues while the popup shows.
        val popup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

        PopupWindowCompat.showAsDropDown(
            popup,
            anchor,
            popupXOff, 0,
            Gravity.CENTER
        )

        return popup
    }
}
