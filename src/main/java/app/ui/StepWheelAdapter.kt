/*
 * Feeds a wheel widget values spaced by step, shown as zero-padded two-digit numbers. The bounds
 * are stored in step units, and each row's value is (firstValue + index) * step. After setRange or
 * setRangeFromCalendar, callers call notifyDataInvalidatedEvent, which is made public.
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

class StepWheelAdapter(
    context: Context,
    firstValue: Int,
    lastValue: Int,
    private val step: Int
) : AbstractWheelTextAdapter(context, R.layout.time_number) {

    /**
     * Kept in step units, not raw values, so readers must multiply by step to get the shown
     * number.
     */
    var firstValue: Int = 0
        private set
    private var lastValue: Int = 0

    init {
        setRange(firstValue, lastValue)
    }

    fun setRange(firstValue: Int, lastValue: Int) {
        // Integer division rounds down. Example: with step 5, setRange(7, 55) stores 1 and 11,
        // giving 11 rows from "05" to "55". A step of 0 throws ArithmeticException.
        this.firstValue = firstValue / step
        this.lastValue = lastValue / step
    }

    fun setRangeFromCalendar(calendar: Calendar, lastValue: Int) {
        // The calendar's current minute becomes the lower bound, rounded down to a multiple of
        // step.
        setRange(calendar.get(Calendar.MINUTE), lastValue)
    }

    public override fun getItemText(index: Int): CharSequence {
        // %02d pads to two digits, so 0 shows as "00". String.format uses the default locale.
        return String.format("%02d", (firstValue + index) * step)
    }

    override fun getItemsCount(): Int {
        return lastValue - firstValue + 1
    }

    override fun getItem(index: Int, cachedView: View?, parent: ViewGroup): View {
        val view = super.getItem(index, cachedView, parent)
        val textView = view.findViewById<View>(R.id.text) as TextView
        FontManager.applyRegularFont(textView)
        textView.text = getItemText(index)
        return view
    }

    public override fun notifyDataInvalidatedEvent() {
        super.notifyDataInvalidatedEvent()
    }
}
