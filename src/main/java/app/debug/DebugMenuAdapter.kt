/*
 * Lists debug menu entries in a RecyclerView, each row showing an icon, a title, a subtitle and a
 * marker for entries already used. Tapping a row hands its item to the ItemClickListener given at
 * construction. Empty texts hide their views, so rows shrink to the content they have.
 */
package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R

class DebugMenuAdapter(private var items: List<DebugMenuItem>, private val callback: ItemClickListener): RecyclerView.Adapter<DebugMenuAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item != null) {
            // Holders are reused, so the listener is set again on every bind to point at the
            // current item.
            holder.rootContainer?.setOnClickListener { onItemClicked(item, it) }
            // usedCount is a function, so the marker reflects the count at bind time; a rebind is
            // needed to show a change.
            holder.usedMarker?.let { ViewUtils.setVisible(it, item.usedCount() != 0) }
            holder.iconView?.setImageResource(item.icon)
            holder.titleView?.text = item.title
            holder.subtitleView?.text = item.subtitle

            // Checked on every bind because a reused row may have had its title hidden for an
            // earlier item.
            if (holder.titleView?.text.isNullOrEmpty()) {
                ViewUtils.hide(holder.titleView)
            } else {
                ViewUtils.show(holder.titleView)
            }

            if (holder.subtitleView?.text.isNullOrEmpty()) {
                ViewUtils.hide(holder.subtitleView)
            } else {
                ViewUtils.show(holder.subtitleView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_debug_menu, parent, false)
        return ItemViewHolder(view)
    }

    private fun onItemClicked(item: DebugMenuItem, view: View) {
        callback.onItemClick(item)
    }

    interface ItemClickListener {
        fun onItemClick(item: DebugMenuItem)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootContainer: ViewGroup? = itemView.findViewById(R.id.llRootContainer)
        val usedMarker: View? = itemView.findViewById(R.id.vUsed)
        val iconView: ImageView? = itemView.findViewById(R.id.ivIcon)
        val titleView: TextView? = itemView.findViewById(R.id.tvTitle)
        val subtitleView: TextView? = itemView.findViewById(R.id.tvSubtitle)

        init {
            FontManager.applyRegularTo(titleView, subtitleView)
        }
    }

    /**
     * The id field is carried for the click listener; the adapter itself reads only icon, texts
     * and usedCount.
     */
    data class DebugMenuItem(val id: Int, val icon: Int, val title: String, val subtitle: String, val usedCount: () -> Int)
}
