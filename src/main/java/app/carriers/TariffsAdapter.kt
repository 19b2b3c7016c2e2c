/*
 * Backs a RecyclerView of tariffs flattened from categories. Two separate states drive each row.
 * selectedIds is the set of checked class ids, edited by onItemClick and read by the caller.
 * selectedPosition is the one row drawn with the selector background, moved by
 * setSelectedTariffId. Row taps and info taps go back through Callbacks. Listeners are set once
 * per holder and look up the tariff by its adapter position at click time.
 */
package app.carriers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.TariffCategory
import app.ui3.FontManager
import clicks.DebouncedClickListener
import com.priravik.base.R
import com.priravik.priravik.struct.Tariff
import com.priravik.tools.ViewExtension

/**
 * The tariffs of the given categories, each with a check; the checked ids are kept here and the
 * card the list settles on is marked as the selected one.
 */
class TariffsAdapter(private val context: Context, private val callbacks: Callbacks) :
    RecyclerView.Adapter<TariffsAdapter.TariffViewHolder>() {

    interface Callbacks {
        fun onTariffChecked(checked: Boolean, item: Tariff)
        fun onTariffDescriptionClick(item: Tariff)
        fun onItemSelected(adapterPosition: Int)
    }

    private var tariffs: List<Tariff> = emptyList()
    private var selectedPosition = RecyclerView.NO_POSITION

    var selectedIds: Set<Int>? = null
        private set

    fun setData(categories: List<TariffCategory>, selectedIds: Set<Int>?) {
        // Categories are concatenated in order, and a null tariff list counts as empty.
        // selectedPosition is left as it was, so the same index stays marked over the new data.
        tariffs = categories.flatMap { it.tariffs.orEmpty() }
        this.selectedIds = selectedIds
        notifyDataSetChanged()
    }

    /** Marks the card at this position; a position outside the list is ignored. */
    fun setSelectedTariffId(position: Int) {
        // Reselecting the marked position returns early, so onItemSelected fires only on a change.
        // Example: with 2 marked, a call with 5 rebinds rows 2 and 5 and reports 5.
        if (position !in tariffs.indices || position == selectedPosition) {
            return
        }
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous)
        }
        notifyItemChanged(position)
        callbacks.onItemSelected(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tariff, parent, false)
        val holder = TariffViewHolder(view)
        holder.infoView.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(v: View?) {
                // getOrNull skips clicks that arrive while the holder has no position
                // (NO_POSITION, -1).
                tariffs.getOrNull(holder.adapterPosition)?.let { callbacks.onTariffDescriptionClick(it) }
            }
        })
        view.setOnClickListener { onItemClick(holder) }
        return holder
    }

    /** A tap toggles the tariff's check; the last checked tariff stays checked. */
    private fun onItemClick(holder: TariffViewHolder) {
        val item = tariffs.getOrNull(holder.adapterPosition) ?: return
        val ids = selectedIds.orEmpty()
        val checked = !ids.contains(item.classId)
        // Example: with ids {3}, tapping tariff 3 returns here with nothing changed. With {3, 7},
        // tapping 7 leaves {3} and reports onTariffChecked(false, 7). A null set counts as empty,
        // so the first tap adds its id.
        if (!checked && ids.size <= 1) {
            return
        }
        // A new set is built each time, so a set the caller read earlier does not change
        // underneath it.
        selectedIds = if (checked) ids + item.classId else ids - item.classId
        notifyItemChanged(holder.adapterPosition)
        callbacks.onTariffChecked(checked, item)
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        val item = tariffs[position]
        holder.titleView.text = item.name
        holder.subtitleView.text = item.description
        holder.priceView.text = item.minPriceString
        // When selectedIds is null, every row shows unchecked.
        holder.checkBox.isChecked = selectedIds?.contains(item.classId) == true
        // A null drawable clears the background, so a recycled view that was once marked loses the
        // selector.
        ViewExtension.setBackground(holder.itemView,
            if (position == selectedPosition) ContextCompat.getDrawable(context, R.drawable.selector) else null)
    }

    override fun getItemCount(): Int = tariffs.size

    class TariffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tariff_title)
        val subtitleView: TextView = itemView.findViewById(R.id.tariff_subtitle)
        val infoView: View = itemView.findViewById(R.id.tariff_info)
        val checkBox: CheckBox = itemView.findViewById(R.id.tariff_checked)
        val priceView: TextView = itemView.findViewById(R.id.tariff_price)

        init {
            // The row is what takes the tap; the check only shows the state.
            checkBox.isClickable = false
            FontManager.applyRegularTo(titleView, subtitleView, priceView)
        }
    }
}
