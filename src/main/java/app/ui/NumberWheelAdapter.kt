/*
 * Supplies text views for a wheel picker from a string array, with the number of rows set
 * separately from the array. Each item view gets the regular font and its string. Every view is
 * given one minimum width, measured once from the widest string, so the wheel does not change
 * width while scrolling.
 */
package app.ui

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui3.FontManager
import com.priravik.base.R
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter
import kotlin.math.ceil

class NumberWheelAdapter(context: Context?, private val items: Array<String?>?, private var itemCount: Int)
    : AbstractWheelTextAdapter(context, R.layout.time_number) {

    private var minItemWidth = -1f

    private fun measureMaxTextWidth(ss: Array<String?>?, paint: Paint): Float {
        var maxWidth = 0f
        if (items != null) {
            for (s in ss ?: arrayOf()) {
                if (maxWidth < paint.measureText(s)) {
                    maxWidth = paint.measureText(s)
                }
            }
        }
        return maxWidth
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    /**
     * Text is set directly in getItem, so the base class gets an empty string.
     */
    override fun getItemText(index: Int): CharSequence? = ""

    override fun getItem(index: Int, convertView: View?, parent: ViewGroup): View? {
        val view = super.getItem(index, convertView, parent)

        view.findViewById<TextView>(R.id.text).apply {
            FontManager.applyRegularTo(this)
            text = items?.get(index)

            // -1 marks the width as not yet measured; it is computed on the first view built and
            // then reused. For example, a widest text of 37.2 px becomes 38, or the TextView's own
            // minimum width of 40 if that is larger.
            if (minItemWidth == -1f) {
                minItemWidth = ceil(measureMaxTextWidth(items, this.paint))
                if (minItemWidth < minimumWidth) {
                    minItemWidth = minimumWidth.toFloat()
                }
            }

            // Stays 0 when there is nothing to measure and the layout sets no minimum, and then
            // the view's width is left untouched.
            if (minItemWidth > 0) {
                minimumWidth = minItemWidth.toInt()
            }
        }

        return view
    }

    override fun getItemsCount() = itemCount

    /**
     * Makes the base class's refresh callable from outside; setItemCount only stores the count and
     * does not notify.
     */
    public override fun notifyDataInvalidatedEvent() = super.notifyDataInvalidatedEvent()
}
