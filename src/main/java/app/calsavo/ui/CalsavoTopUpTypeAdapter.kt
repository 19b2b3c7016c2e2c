/*
 * Lists top-up method types by name in a RecyclerView and passes the tapped type to an optional
 * listener. Each bound row's card gets a click handler that captures that row's item.
 */
package app.calsavo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.struct.CalsavoTopUpMethodType

class CalsavoTopUpTypeAdapter(
    private val types: List<CalsavoTopUpMethodType>,
    private val listener: OnTypeClickListener?
) : RecyclerView.Adapter<CalsavoTopUpTypeAdapter.TypeViewHolder>() {

    /**
     * Callback for a tapped row; it receives the item that was bound to that row.
     */
    interface OnTypeClickListener {
        fun onTypeSelected(type: CalsavoTopUpMethodType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calsavo_top_up_type, parent, false)

        return TypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        // The click handler is replaced on every bind, so a reused holder reports its current
        // item. With a null listener, taps do nothing.
        types.getOrNull(position)?.let { item ->
            holder.rootView.setOnClickListener { listener?.onTypeSelected(item) }
            holder.nameView.text = item.name
        }
    }

    override fun getItemCount(): Int = types.size

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rootView: View = itemView.findViewById(R.id.cvRoot)
        val nameView: TextView = itemView.findViewById(R.id.tvName)

        init {
            FontManager.applyRegularTo(nameView)
        }

    }

}
