/*
 * A SectionCardView that inflates the buttonLayout resource once per section. It labels each copy
 * from the buttonTextFirst or buttonTextSecond attribute and reports taps to an
 * OnSectionClickListener with the section's index. One generated id is given to every button. The
 * section-based methods then find a button, or its android.R.id.text1 label, by searching only
 * within the chosen section.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import com.priravik.base.R
import extensions.parse
import app.ui3.FontManager
import listeners.DebouncedClickListener

open class TextAccentButton : SectionCardView {

    @LayoutRes private var buttonLayout: Int = 0
    private var firstText: String? = null
    private var secondText: String? = null

    private var listener: OnSectionClickListener? = null
    private var buttonId: Int? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        readAttributes(context, attrs)

        // One id is shared by all buttons; lookups stay unambiguous because each search is limited
        // to a single section.
        buttonId = ViewCompat.generateViewId()

        sections.forEachIndexed { position, viewGroup ->
            val button = runCatching { LayoutInflater.from(context).inflate(buttonLayout, this, false) }.getOrNull() ?: return@forEachIndexed
            buttonId?.let { button.id =  it }
            button.setOnClickListener(object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(v: View?) {
                    // Reads the listener field at click time, so setCallbacks may be called after
                    // construction.
                    listener?.onSectionClick(position)
                }

            })
            button.findViewById<TextView>(android.R.id.text1)?.also {
                // The label is made non-focusable and non-clickable so taps reach the button,
                // which owns the listener.
                it.isFocusable = false
                it.isClickable = false
                it.text = when(position) {
                    0 -> firstText
                    1 -> secondText
                    else -> null
                }
                FontManager.applyMediumTo(it)
            }
            (viewGroup as? ViewGroup)?.addView(button)
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.TextAccentButton, 0, 0)
                .parse {
                    buttonLayout = getResourceId(R.styleable.TextAccentButton_buttonLayout, 0)
                    firstText = getString(R.styleable.TextAccentButton_buttonTextFirst)
                    secondText = getString(R.styleable.TextAccentButton_buttonTextSecond)
                }
    }

    fun setCallbacks(listener: OnSectionClickListener?) {
        this.listener = listener
    }

    open fun clickSection(position: Int) {
        // Goes through performClick, so the same listener runs as for a real tap; a position with
        // no section does nothing.
        runCatching { buttonId?.let { sections.getOrNull(position)?.findViewById<View?>(it)?.performClick() } }
    }

    fun setSectionText(position: Int, text: CharSequence?) {
        runCatching {
            sections.getOrNull(position)?.findViewById<TextView>(android.R.id.text1)?.setText(text)
        }
    }

    fun setSectionChecked(position: Int, checked: Boolean) {
        setSectionVisible(position, checked, false)
    }

    interface OnSectionClickListener {
        fun onSectionClick(position: Int)
    }
}
