/*
 * Shows tariff category rows, each with an icon, a title, an optional subtitle and a background
 * that marks the selected category. setTariffs replaces the rows and can dim and disable all of
 * them. setSelection records the chosen tariff and carrier. Both trigger a full rebind. Taps go
 * through a debounced listener and are passed on as the tariff at the tapped position.
 */
package app.carriers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import app.view.DebouncedClickListener
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff
import com.priravik.tools.ViewExtension

class TariffCategoriesAdapter(private val callback: OnTariffCategorySelectedListener) :
    RecyclerView.Adapter<TariffCategoriesAdapter.TariffCategoryViewHolder>() {

    private val tariffs: MutableList<Tariff> = ArrayList()
    private var selectedTariff: Tariff? = null
    private var selectedCarrier: Carrier? = null
    /**
     * When false, every row is dimmed to 40% opacity and disabled, so it stops responding to taps.
     */
    private var enabled = true

    companion object {}

    override fun onBindViewHolder(holder: TariffCategoryViewHolder, position: Int) {
        val tariff = tariffs[position]

        if (enabled) {
            holder.itemView.alpha = 1f
            holder.itemView.isEnabled = true
        } else {
            holder.itemView.alpha = 0.4f
            holder.itemView.isEnabled = false
        }

        holder.titleView.text = tariff.name
        holder.iconView.setImageResource(tariff.getIconRes())
        // The carrier name appears only on the row equal to selectedTariff, and only once a
        // carrier is set. Other rows clear and hide the subtitle, so recycled views carry no stale
        // text.
        if (selectedCarrier != null && selectedTariff == tariff) {
            holder.subtitleView.text = selectedCarrier?.name
            ViewUtils.show(holder.subtitleView)
        } else {
            holder.subtitleView.text = ""
            ViewUtils.hide(holder.subtitleView)
        }
        // The background follows the view type, which matches by classId rather than by equality.
        // So every row sharing the selected tariff's classId gets the selected background, even
        // though only one row shows the carrier name.
        when (getItemViewType(position)) {
            0 -> ViewExtension.setBackground(
                holder.itemView,
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.tariff_category_selected)
            )
            1 -> ViewExtension.setBackground(
                holder.itemView,
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.tariff_category_default)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffCategoryViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_tariff_category, parent, false)
        val holder = TariffCategoryViewHolder(view)
        // The row is resolved from adapterPosition at tap time. A tap on a row with no position is
        // dropped.
        holder.itemView.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(view: View) {
                val position = holder.adapterPosition

                if (position != RecyclerView.NO_POSITION) {
                    callback.onTariffSelected(tariffs[position])
                }
            }
        })
        return holder
    }

    fun setSelection(tariff: Tariff?, carrier: Carrier?) {
        selectedTariff = tariff
        selectedCarrier = carrier
        notifyDataSetChanged()
    }

    fun setTariffs(tariffs: List<Tariff>, enabled: Boolean = true) {
        this.tariffs.clear()
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not affect the rows.
        this.tariffs.addAll(tariffs)
        this.enabled = enabled
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        // Uses equals, so the result is -1 when nothing is selected or the selected tariff is not
        // in the list.
        return tariffs.indexOf(selectedTariff)
    }

    override fun getItemCount(): Int {
        return tariffs.size
    }

    // 0 marks the selected tariff category, 1 any other
    override fun getItemViewType(position: Int): Int {
        // An out-of-range position gives 1. With a selected classId of 3, every row of classId 3
        // returns 0. With no selection, every row returns 1.
        if (position >= 0 && position < tariffs.size) {
            val tariff = tariffs[position]
            if (selectedTariff != null && tariff.classId == selectedTariff?.classId) {
                return 0
            }
        }
        return 1
    }

    class TariffCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.category_icon)
        val titleView: TextView = itemView.findViewById(R.id.category_title)
        val subtitleView: TextView = itemView.findViewById(R.id.category_subtitle)

        init {
            FontManager.applyMediumTo(titleView)
            FontManager.applyRegularTo(subtitleView)
        }
    }

    interface OnTariffCategorySelectedListener {
        fun onTariffSelected(tariff: Tariff?)
    }
}
