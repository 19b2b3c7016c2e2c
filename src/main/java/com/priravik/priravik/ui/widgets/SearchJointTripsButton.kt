/*
 * A frame button whose end area shows an icon, a loader or a count badge. updateTripsCount decides
 * which of the three is visible. A click on the end icon is forwarded to the root view, so the
 * icon and the body reach the same listener. After the first layout, the icon's touch area is
 * enlarged.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout

import com.priravik.base.R

import app.ui.binding.ViewSearchJointTripsButtonBinding
import extensions.isVisible
import extensions.setVisible
import app.ui3.FontManager
import app.ui2.AppUtils
import utils.dpToPx

class SearchJointTripsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last count passed to updateTripsCount, the only place that writes it.
     */
    var tripsCount: Int = 0
        private set

    private lateinit var binding: ViewSearchJointTripsButtonBinding

    init {
        binding = ViewSearchJointTripsButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // The icon's own clicks are rerouted through clickInnerButton instead of going to a
        // separate listener.
        binding.ivEndIcon.setOnClickListener { v -> clickInnerButton(v) }

        // Expand touch area for end icon via parent view
        (binding.ivEndIcon.parent as? View)?.let { parent ->
            parent.post {
                expandEndIconTouchArea(parent)
            }
        }

        FontManager.applyRegularTo(binding.endText)
    }

    // --- internal helpers ---------------------------------------------------------------------------------
    private fun clickInnerButton(v: View) {
        // Triggers the listener set by setButtonClickListener, which receives binding.rootView
        // rather than the icon.
        binding.rootView.performClick()
    }

    /**
     * Posted from init so the hit rect reflects layout; it grows the icon's touch area by 16dp on
     * each side.
     */
    private fun expandEndIconTouchArea(parent: View) {
        binding.ivEndIcon.apply {
            runCatching {
                val touchAreaSize = context.dpToPx(16)
                val rect = Rect()
                getHitRect(rect)
                rect.top -= touchAreaSize
                rect.left -= touchAreaSize
                rect.right += touchAreaSize
                rect.bottom += touchAreaSize
                parent.touchDelegate = TouchDelegate(rect, binding.ivEndIcon)
            }
        }
    }

    private fun dispatchButtonClick(listener: OnClickListener?, v: View) {
        listener?.onClick(v)
    }
    // -----------------------------------------------------------------------------------------------------

    fun isActionVisible(): Boolean = binding.endLoader.isVisible()

    /**
     * A count above 1 shows a badge with the number and ignores loading; for example, 3 shows a
     * badge "3". For 0 or 1, loading picks between the loader and the icon.
     */
    fun updateTripsCount(count: Int, loading: Boolean) {
        tripsCount = count
        if (count > 1) {
            AppUtils.showBadge(context,
                R.drawable.badge_active_bg, binding.endBadgeContainer, count.toString()) { lp ->
                lp?.let {
                    // Maps the badge's params to centred FrameLayout params with no margins; null
                    // params stay null.
                    FrameLayout.LayoutParams(it.width, it.height).apply {
                        gravity = Gravity.CENTER
                        leftMargin = 0
                        topMargin = 0
                        rightMargin = 0
                        bottomMargin = 0
                    }
                }
            }
            binding.ivEndIcon.setVisible(false)
            binding.endBadgeContainer.setVisible(true)
            binding.endLoader.setVisible(false)
        }
        else {
            binding.ivEndIcon.setVisible(!loading)
            binding.endBadgeContainer.setVisible(false)
            binding.endLoader.setVisible(loading)
        }
    }

    fun setButtonClickListener(listener: OnClickListener?) {
        binding.rootView.setOnClickListener { v ->
            dispatchButtonClick(listener, v)
        }
    }
}
