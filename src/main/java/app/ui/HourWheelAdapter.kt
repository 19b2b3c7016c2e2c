/*
 * Supplies a wheel picker with two-digit numbers running from minValue to maxValue inclusive,
 * where item index i shows minValue + i. When the range changes through setRange, the owner calls
 * the widened notifyDataInvalidatedEvent so that the wheel reads the items again.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui3.FontManager
import com.priravik.base.R
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter
import java.util.Calendar

class HourWheelAdapter(
    context: Context?,
    minValue: Int,
    maxValue: Int,
) : AbstractWheelTextAdapter(context, R.layout.time_number) {

    /**
     * Public to read so that the owner can turn a chosen index back into an hour.
     */
    var minValue: Int = 0
        private set
    private var maxValue: Int = 0

    init {
        setRange(minValue, maxValue)
    }

    fun setRange(minValue: Int, maxValue: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
    }

    fun setRange(calendar: Calendar, maxValue: Int) {
        // If the calendar reads 14:30 and maxValue is 23, the wheel shows 14 to 23, which is 10
        // items.
        setRange(calendar[Calendar.HOUR_OF_DAY], maxValue)
    }

    override fun getItem(index: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getItem(index, convertView, parent)
        val textView = view.findViewById<View>(R.id.text) as TextView
        FontManager.applyRegularTo(textView)
        textView.text = getItemText(index)
        return view
    }

    public override fun getItemText(index: Int): CharSequence {
        // For minValue 8 and index 1 this yields "09".
        return String.format("%02d", minValue + index)
    }

    override fun getItemsCount(): Int {
        // Both ends are included, so a range from 0 to 23 gives 24 items.
        return maxValue - minValue + 1
    }

    // Widened to public so the owner can invalidate the wheel data
    public override fun notifyDataInvalidatedEvent() {
        super.notifyDataInvalidatedEvent()
    }
}
