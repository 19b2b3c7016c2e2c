/*
 * Shows a list of KeyValue items as single text rows and reports taps on them through
 * KeyValueCallback. The row whose key is "close" is shown in bold, and the others in the regular
 * font.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DebouncedClickListener
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.struct.KeyValue

open class KeyValueAdapter(private var items: List<KeyValue>?, private val callback: KeyValueCallback)
    : RecyclerView.Adapter<KeyValueAdapter.KeyValueViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder =
        KeyValueViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_key_value, parent, false
            )
        )

    override fun onBindViewHolder(holder: KeyValueViewHolder, position: Int) {
        // A null list gives zero rows through getItemCount, so binding is not reached in that
        // case.
        items?.get(position)?.let { item ->
            if ("close" == item.key) {
                FontManager.applyBoldFont(holder.textView)
            } else {
                FontManager.applyRegularFont(holder.textView)
            }
            holder.textView.text = item.value
            // A new listener is set on each bind so that it captures the item now bound to this
            // row. Taps reach the callback through onSingleClick of a DebouncedClickListener built
            // with 1000.
            holder.itemView.setOnClickListener(object : DebouncedClickListener(1000) {
                public override fun onSingleClick(v: View?) {
                    callback.onItemClick(item)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0

    }

    inner class KeyValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<View>(R.id.text) as TextView
    }

    interface KeyValueCallback {
        fun onItemClick(keyValue: KeyValue)
    }
}
