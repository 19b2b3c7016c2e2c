/*
 * Wraps a FloatingActionButton and an indeterminate ProgressBar in one FrameLayout, with the
 * spinner stacked over the button so it can surround it while work runs. Attributes are read into
 * fields before the child views are built, because building uses them. Clicks go through a stored
 * listener rather than the frame's own: the FAB's click and callOnClick both invoke it.
 * setProgressVisible, setButtonColor and setIconResource then act on the children that were built.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import colors.ColorTools
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.priravik.base.R
import extensions.setVisible
import utils.dpToPx
import utils.parse

class LoadingFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var floatingActionButton: FloatingActionButton

    private lateinit var progressBar: ProgressBar

    private var iconDrawable: Drawable? = null
    private var backgroundTint: Int = Color.WHITE
    private var progressColor: Int = Color.WHITE

    private var onClickListener: OnClickListener? = null

    init {
        readAttributes(context, attrs, defStyleAttr)
        isClickable = true
        isFocusable = true

        ViewCompat.setImportantForAccessibility(this, 3)

        buildChildViews(context)
    }

    private fun buildChildViews(context: Context) {
        val fab = FloatingActionButton(ContextThemeWrapper(context, R.style.action_panel_fab_style), null, 0)
        // The 6dp margin insets the button inside the full-size spinner, which leaves a band
        // around the button for the spinner.
        fab.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            val m = context.dpToPx(6)
            setMargins(m, m, m, m)
        }
        fab.customSize = context.dpToPx(56)
        // Copies the description that the View constructor already applied, since the overridden
        // setContentDescription couldn't forward it then because the FAB didn't exist yet.
        fab.contentDescription = contentDescription
        fab.backgroundTintList = ColorStateList.valueOf(backgroundTint)
        iconDrawable?.let { fab.setImageDrawable(it) }

        // The listener receives the FAB, not this layout, as the clicked view.
        fab.setOnClickListener { v ->
            onClickListener?.onClick(v)
        }
        floatingActionButton = fab

        val pb = ProgressBar(context)
        pb.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        pb.isIndeterminate = true

        pb.indeterminateDrawable = PriravikProgressBar.CircularLoaderDrawable(progressColor, ColorTools.withAlpha(progressColor, 26),
                context.dpToPx(4))
        progressBar = pb

        addView(floatingActionButton, 0)
        addView(progressBar, 1)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingFloatingActionButton, defStyleAttr, 0).also { a ->
            a.parse {
                iconDrawable = runCatching {
                    // An unset fabSrc gives resource id 0, and the failed lookup becomes null,
                    // which leaves the FAB without an icon.
                    ContextCompat.getDrawable(context, a.getResourceId(R.styleable.LoadingFloatingActionButton_fabSrc, 0))
                }.getOrNull()
                backgroundTint = a.getColor(R.styleable.LoadingFloatingActionButton_fabBackgroundTint, Color.WHITE)
                progressColor = a.getColor(R.styleable.LoadingFloatingActionButton_fabProgressColor, Color.WHITE)
            }
        }
    }

    /**
     * Invokes the stored listener with this layout and reports whether one was set.
     */
    override fun callOnClick(): Boolean {
        onClickListener?.onClick(this)
        return onClickListener != null
    }

    fun setProgressVisible(visible: Boolean) {
        progressBar.setVisible(visible)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Raising the spinner's Z keeps it drawn above the elevated FAB.
        progressBar.translationZ = context.dpToPx(6).toFloat()
    }

    fun setButtonColor(newColor: Int) {
        this.backgroundTint = newColor
        ViewCompat.setBackgroundTintList(floatingActionButton, ColorStateList.valueOf(backgroundTint))
    }

    override fun setContentDescription(description: CharSequence) {
        super.setContentDescription(description)
        // During the superclass constructor this override runs before the FAB field is assigned,
        // which is why the check is needed.
        if (::floatingActionButton.isInitialized) floatingActionButton.setContentDescription(description)
    }

    fun setIconResource(@DrawableRes icon: Int) {
        // An unknown resource id clears the icon instead of throwing.
        floatingActionButton.setImageDrawable(runCatching { ContextCompat.getDrawable(context, icon) }.getOrNull())
    }

    /**
     * Only stores the listener, so the frame itself never gets one and taps reach the listener
     * only through the FAB.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
    }
}
