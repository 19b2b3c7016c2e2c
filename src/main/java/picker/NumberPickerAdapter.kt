/*
 * Shows a list of strings as RecyclerView rows, and tapping a row's text smooth-scrolls
 * recyclerView to that row's position. createRange fills the list: it builds labels from a numeric
 * range, replaces items and redraws every row. A null items list shows as empty.
 */
package picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import app.ui3.FontManager
import java.math.BigDecimal

class NumberPickerAdapter(
    private val context: Context?,
    private var items: List<String>?,
    private val recyclerView: RecyclerView?
) : RecyclerView.Adapter<NumberPickerAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.number)
    }

    private fun scrollTo(index: Int, view: View) {
        recyclerView?.smoothScrollToPosition(index)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // getOrNull gives null when items is null or position is past its end, which leaves the
        // text empty.
        holder.textView.text = items?.getOrNull(position)
        holder.textView.setOnClickListener { scrollTo(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_number_picker, parent, false)
        val holder = ItemViewHolder(view)
        FontManager.applyRegularTo(holder.textView)
        return holder
    }

    override fun getItemCount(): Int = items?.size ?: 0

    // Fills the list with values from start to end in step increments; whole numbers are shown without a fraction.
    fun createRange(start: Double, end: Double, step: Double, value: Double): List<String>? {
        // Returns null and keeps the current items when the range is reversed or the step is zero.
        if (start > end || step == 0.0) return null
        val temp = mutableListOf<String>()
        // BigDecimal stepping avoids double drift: with start 0 and step 0.1 it reaches 0.3
        // exactly, so an end of 0.3 is included.
        var i = BigDecimal.valueOf(start)
        val last = BigDecimal.valueOf(end)
        val inc = BigDecimal.valueOf(step)
        while (i <= last) {
            val d = i.toDouble()
            // Only whole values have d % 1 == 0.0, so 2.0 shows as "2" while 2.5 stays "2.5".
            temp.add(if (d % 1 == 0.0) d.toInt().toString() else d.toString())
            i = i.add(inc)
        }
        items = temp
        notifyDataSetChanged()
        return temp
    }
}
