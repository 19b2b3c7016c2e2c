/*
 * Shows a searchable list of cities in a RecyclerView, keeps the selected city at the top and
 * marks it with a label. The list is reordered whenever the items or the selected id change, and a
 * click hands the item's City to the OnCityClickListener. The companion search builds the item
 * list from countries in three passes: substring, prefix and similarity. It uses a CityItemFactory
 * to turn each match into a CityItem, and a linked set means the first pass to find an item fixes
 * its position.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppUtils
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.Country
import com.priravik.tools.StringExtension
import java.util.ArrayList
import java.util.LinkedList

class CityAdapter(
    items: List<CityItem>,
    private val callback: OnCityClickListener,
    private var selectedId: Int?
) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    /**
     * Held in display order, with the selected city, if any, at index 0. It is replaced as a whole
     * by setItems rather than changed in place.
     */
    private var items: List<CityItem>

    init {
        this.items = moveSelectedToTop(items.toMutableList())
        notifyDataSetChanged()
    }

    /**
     * Moves the first item whose City id equals selectedId to index 0 and leaves the others in
     * order. With a null selectedId or no match the list comes back unchanged. For example, ids
     * [4, 7, 9] with selectedId 9 become [9, 4, 7]. It works on the mutable copy its callers pass
     * in.
     */
    private fun moveSelectedToTop(items: MutableList<CityItem>): List<CityItem> {
        items.find {
            selectedId.let { id -> id != null && it.source.id == id }
        }?.let {
            items.remove(it)
            items.add(0, it)
        }
        return items
    }

    private fun onItemClick(item: CityItem, v: View) {
        callback.onCityClick(item.source)
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val item = items[position]

        // The listener captures this position's item, so it is set again on every bind of a
        // recycled holder.
        holder.itemView.setOnClickListener { v -> onItemClick(item, v) }

        holder.titleView?.apply {
            text = AppUtils.highlightMatch(item.title, item.highlightedText)
        }

        holder.subtitleView?.apply {
            text = item.subtitle
        }

        // Uses the same id test as moveSelectedToTop, so the label appears on the row that was
        // moved to the top.
        ViewUtils.setVisible(holder.currentCityLabel, selectedId.let { id -> id != null && item.source.id == id })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false)
        return CityViewHolder(view)
    }

    fun setSelectedId(selectedId: Int?) {
        // A new value re-sorts the current list. A selectedId of exactly 0 re-sorts even when it
        // is unchanged, and any other repeated value only redraws.
        if (this.selectedId != selectedId || (selectedId != null && selectedId == 0)) {
            this.selectedId = selectedId
            setItems(items)
        } else {
            notifyDataSetChanged()
        }
    }

    fun setItems(items: List<CityItem>) {
        this.items = moveSelectedToTop(items.toMutableList())
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    companion object {
        /**
         * Compares e2 to e1, so entries with larger values come first.
         */
        private fun compareByValueDesc(e1: Map.Entry<CityItem, Int>, e2: Map.Entry<CityItem, Int>): Int {
            return e2.value.compareTo(e1.value)
        }

        private fun sortByDistance(map: Map<CityItem, Int>): Collection<CityItem> {
            // Copies the map's entries into a list so they can be sorted. sortWith is stable, so
            // entries with equal values keep the HashMap's iteration order.
            val entries = LinkedList(map.entries)
            entries.sortWith(Comparator { e1, e2 -> compareByValueDesc(e1, e2) })

            val items = mutableListOf<CityItem>()
            entries.forEach {
                items.add(it.key)
            }
            return items
        }

        fun search(countries: List<Country>?, query: String, factory: CityItemFactory?): List<CityItem> {
            if (countries.isNullOrEmpty() || factory == null) {
                return mutableListOf()
            }
            // Only the matching uses the lowercased query; the factory still receives the query as
            // typed.
            val ucquery = query.lowercase()
            // A LinkedHashSet keeps insertion order and ignores an item equal to one already
            // added, so a city found by an earlier pass stays where that pass put it.
            val items = linkedSetOf<CityItem>()

            // Search contains
            for (country in countries) {
                for (city in country.cities) {
                    val ucname = city.name.lowercase()
                    if (ucname.contains(ucquery)) {
                        items.add(factory.createItem(country, city, query))
                    }
                }
            }
            // Search start matching
            for (country in countries) {
                for (city in country.cities) {
                    val ucname = city.name.lowercase()
                    if (ucname.startsWith(ucquery)) {
                        items.add(factory.createItem(country, city, query))
                    }
                }
            }

            // Search by similarity
            val list = hashMapOf<CityItem, Int>()
            for (country in countries) {
                for (city in country.cities) {
                    val ucname = city.name.lowercase()
                    // An exception from distance is printed and skips only that city.
                    try {
                        val distance = StringExtension.distance(
                            ucquery,
                            ucname
                        )
                        // Uses integer division. A 5-letter query allows distance 0 or 1 (5 / 2 =
                        // 2), and a 1-letter query matches nothing here.
                        if (distance < ucquery.length / 2) {
                            // The map is keyed by CityItem, so equal items overwrite each other's
                            // distance.
                            list[factory.createItem(country, city, query)] = distance
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            items.addAll(sortByDistance(list))

            return ArrayList(items)
        }
    }

    /**
     * titleView and subtitleView may be missing from the layout and are then skipped. The subtitle
     * is forced visible whenever it exists.
     */
    class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.title)
        val subtitleView: TextView? = itemView.findViewById(R.id.subtitle)
        val currentCityLabel: TextView = itemView.findViewById(R.id.currentCity_label)

        init {
            subtitleView?.apply {
                visibility = View.VISIBLE
            }

            FontManager.applyRegularTo(titleView, subtitleView, currentCityLabel)
        }
    }

    data class CityItem(val source: City, val title: String?, val subtitle: String?, val highlightedText: String)

    interface OnCityClickListener {
        fun onCityClick(city: City)
    }

    /**
     * Builds the displayed CityItem for a matched city. search calls it once per match in every
     * pass.
     */
    interface CityItemFactory {
        fun createItem(country: Country, city: City, query: String): CityItem
    }
}
