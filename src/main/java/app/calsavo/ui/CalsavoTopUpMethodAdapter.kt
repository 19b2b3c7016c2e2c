/*
 * Shows a list of top-up methods in a RecyclerView, one row per method with an icon and a name,
 * and reports a tapped row's method to an optional listener. Rows are inflated in
 * onCreateViewHolder, their child views are looked up once in ViewHolder, and onBindViewHolder
 * fills them by position.
 */
package app.calsavo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.struct.CalsavoTopUpMethod

class CalsavoTopUpMethodAdapter(
    private val items: List<CalsavoTopUpMethod>,
    private val listener: OnMethodClickListener?
) : RecyclerView.Adapter<CalsavoTopUpMethodAdapter.ViewHolder>() {

    interface OnMethodClickListener {
        fun onMethodSelected(method: CalsavoTopUpMethod)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_calsavo_top_up_method, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An out-of-range position binds nothing, so a recycled holder keeps its previous icon,
        // text and click handler.
        items.getOrNull(position)?.let { method ->
            holder.rootView.setOnClickListener {
                // With a null listener the row still takes clicks, but nothing happens.
                listener?.onMethodSelected(method)
            }
            // A method whose codeType is null falls back to the internet-banking drawable.
            holder.iconView.setImageResource(method.codeType?.iconRes ?: R.drawable.ic_calsavo_internet_banking)
            holder.textView.text = method.name
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation throw if the inflated layout lacks any of these ids.
         */
        val rootView = itemView.findViewById<View>(R.id.llRoot)!!
        val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)!!
        /**
         * The font is applied once per holder when it is created, not on every bind.
         */
        val textView = itemView.findViewById<TextView>(R.id.tvText)!!.also {
            FontManager.applyRegularTo(it)
        }
    }
}
