/*
 * A FrameLayout that builds one FloatingActionButton in code and hosts it as its child, passing
 * its own attributes and default style on to it. The icon is read from the fabIconSrc styled
 * attribute first, because the child is created right after and takes whatever icon was found.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.priravik.base.R
import extensions.parse

class SlidingFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var fab: FloatingActionButton? = null
    private var icon: Drawable? = null

    init {
        readIconAttributes(context, attrs, defStyleAttr)

        isClickable = true
        isFocusable = true
        ViewCompat.setLayoutDirection(this, 3)

        // Must run after readIconAttributes, since addFab applies whatever is in the icon field.
        addFab(context, attrs, defStyleAttr)
    }

    private fun addFab(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Created with the wrapper's attrs and defStyleAttr, so the same XML attributes reach the
        // button.
        val fabInflated = FloatingActionButton(context, attrs, defStyleAttr)
        fabInflated.id = ViewCompat.generateViewId()
        icon?.also { fabInflated.setImageDrawable(it) }
        addView(fabInflated)
        this.fab = fabInflated
    }

    private fun readIconAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SlidingFloatingActionButton, defStyleAttr, 0)
                .parse {
                    // A missing attribute yields resource id 0, which getDrawable rejects by
                    // throwing; runCatching turns that into a null icon, and then no drawable is
                    // set on the button.
                    icon = runCatching {
                        ContextCompat.getDrawable(context, getResourceId(R.styleable.SlidingFloatingActionButton_fabIconSrc, 0))
                    }.getOrNull()
                }
    }

}
