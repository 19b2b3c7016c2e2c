/*
 * Base class for tariff list adapters. Subclasses turn tariff categories into a flat list of
 * BaseEntity rows in createItems, and the ids of selected tariffs are kept alongside. setData
 * replaces both but does not notify the RecyclerView, so callers or subclasses must trigger the
 * redraw. Taps on tariffs and changes to their check state go to TariffCallbacks.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.BaseEntity
import app.model.TariffCategory
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.struct.Tariff
import java.util.ArrayList
import java.util.LinkedHashSet

abstract class TariffAdapter(
    protected val context: Context,
    protected val callbacks: TariffCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as an empty ordered set, but setData sets it to null when given null ids, so readers
     * must handle null.
     */
    var selectedIds: MutableSet<Int>? = LinkedHashSet()

    protected var tariffs: List<BaseEntity> = ArrayList()
        private set

    override fun getItemCount(): Int {
        return tariffs.size
    }

    open fun setData(categories: List<TariffCategory>?, selectedIds: Collection<Int>?) {
        // A null result from createItems becomes an empty list, so getItemCount never has to deal
        // with null.
        this.tariffs = createItems(categories) ?: ArrayList()
        // The ids are copied into a new mutable set, so later edits here do not touch the caller's
        // collection.
        this.selectedIds = selectedIds?.toMutableSet()
    }

    abstract fun createItems(categories: List<TariffCategory>?): List<BaseEntity>?

    interface TariffCallbacks {
        fun onTariffSelected(tariff: Tariff)
        fun onTariffChecked(checked: Boolean, tariff: Tariff)
    }

    /**
     * Only the subtitle gets the regular font here; the title keeps the font from its layout
     * unless a subclass changes it.
     */
    open class TariffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tariff_title)
        val subtitleView: TextView = itemView.findViewById(R.id.tariff_subtitle)
        val infoView: View = itemView.findViewById(R.id.tariff_info)

        init {
            FontManager.applyRegularFont(subtitleView)
        }
    }
}
