/*
 * Feeds a wheel widget the consecutive integers from minValue to maxValue inclusive. getItem fills
 * each row of the time_number layout with its number, applying the regular font on every call.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui3.FontManager
import com.priravik.base.R
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter

class RangeWheelAdapter(
    context: Context?,
    private var minValue: Int,
    private var maxValue: Int
) : AbstractWheelTextAdapter(context, R.layout.time_number) {

    /**
     * Changing the range does not notify the wheel; callers then call notifyDataInvalidatedEvent,
     * which is made public for that.
     */
    fun setRange(minValue: Int, maxValue: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
    }

    /**
     * Returns empty text because getItem writes the number into the view itself.
     */
    override fun getItemText(index: Int): CharSequence {
        return ""
    }

    override fun getItemsCount(): Int {
        // Example: a range of 5 to 9 gives 9 - 5 + 1 = 5 items.
        return maxValue - minValue + 1
    }

    override fun getItem(index: Int, cachedView: View?, parent: ViewGroup): View {
        val view = super.getItem(index, cachedView, parent)
        val textView = view.findViewById<View>(R.id.text) as TextView
        FontManager.applyRegularFont(textView)

        val number = minValue + index
        textView.text = String.format("%d", number)
        return view
    }

    public override fun notifyDataInvalidatedEvent() {
        super.notifyDataInvalidatedEvent()
    }
}
