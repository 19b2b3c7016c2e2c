/*
 * Lists countries in a RecyclerView from items that wrap either a Country or a CountryInfo. Each
 * row gets a highlighted name, an optional international dialing prefix and a flag loaded from the
 * app's assets. Binding branches on the wrapped type to read the country code and phone formats,
 * and to choose which OnCountryClickListener method a click calls. updateData swaps in a new list
 * together with the query used for highlighting, and the companion filter builds such a list by
 * substring match, then prefix match. CountryItem's factories convert Country and CountryInfo
 * lists into items and back.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppUtils
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import java.io.InputStream
import java.util.ArrayList
import java.util.Locale

class CountryAdapter(
        countries: List<CountryItem>,
        private var showPhones: Boolean,
        private val callback: OnCountryClickListener
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private var countries: List<CountryItem> = countries
    /**
     * Null until the first updateData, so rows bound before that call highlightMatch with a null
     * query.
     */
    private var query: String? = null

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val countryInfo = countries[position]

        // A source of any other type makes the click do nothing.
        holder.itemView.setOnClickListener {
            countryInfo.source.let { source ->
                when (source) {
                    is Country -> {
                        callback.onCountryClick(source)
                    }
                    is CountryInfo -> {
                        callback.onCountryInfoClick(source)
                    }
                }
            }
        }
        holder.titleView?.apply {
            text = AppUtils.highlightMatch(countryInfo.label, query)
        }

        // Used only to pick the flag image; a null or empty code leaves the flag hidden.
        val code = when (countryInfo.source) {
            is Country -> {
                countryInfo.source.countryCode
            }
            is CountryInfo -> {
                countryInfo.source.code
            }
            else -> {
                null
            }
        }

        if (countryInfo.source is Country) {
            val countryPhoneInfo = countryInfo.source.info
            // For a Country, the details view shows only when phones are enabled and the country's
            // info has at least one phone format.
            val phoneFormats = if (countryPhoneInfo != null && showPhones) {
                countryPhoneInfo.phoneFormats?.takeIf { it.isNotEmpty() }
            } else {
                null
            }
            val detailsView = holder.detailsView
            if (phoneFormats != null && countryPhoneInfo != null) {
                if (detailsView != null) {
                    ViewUtils.show(detailsView)
                    val phoneFormat = phoneFormats.find { "international" == it.type }
                    // With no international format, or an empty prefix, the row still shows and
                    // reads just "+".
                    val prefix = phoneFormat?.prefix?.takeIf { it.isNotEmpty() } ?: ""
                    detailsView.text = "+$prefix"
                }
            } else {
                ViewUtils.hide(detailsView)
            }
        } else if (countryInfo.source is CountryInfo) {
            val detailsView = holder.detailsView
            // Unlike the Country branch, a CountryInfo shows details only when an international
            // format with a non-empty prefix exists; otherwise the details view is hidden.
            val phoneFormats = if (showPhones) {
                countryInfo.source.phoneFormats
            } else {
                null
            }
            val phoneFormat = phoneFormats?.find { "international" == it.type }
            val prefix = phoneFormat?.prefix
            if (phoneFormat != null && prefix.isNullOrEmpty().not()) {
                detailsView?.text = "+$prefix"
                ViewUtils.show(detailsView)
            } else {
                ViewUtils.hide(detailsView)
            }
        } else {
            // A source of neither type gets no details and goes straight to the flag check below.
            ViewUtils.hide(holder.detailsView)
        }

        var isFlagSet = false
        if (!code.isNullOrEmpty()) {
            var `is`: InputStream? = null
            try {
                val resources = holder.itemView.context.resources
                // Locale.US gives the same lowercase file name under every device locale: code
                // "TR" opens countries/tr.png even under a Turkish locale.
                `is` = resources.assets.open("countries/" + code.lowercase(Locale.US) + ".png")
                val value = TypedValue()
                // An empty TypedValue is passed, so the drawable is created without resource
                // density information.
                val drawable = Drawable.createFromResourceStream(resources, value, `is`, null)
                if (drawable != null) {
                    holder.flagView?.apply {
                        setImageDrawable(drawable)
                    }
                    ViewUtils.show(holder.flagView)
                    ViewUtils.show(holder.flagSpace)
                    // the flag only counts as shown together with its spacer
                    isFlagSet = holder.flagSpace != null
                }
            } catch (tr: Throwable) {
                // A missing asset or a failed decode is printed and leaves isFlagSet false, so the
                // flag views are hidden.
                tr.printStackTrace()
            } finally {
                // Closed in finally, so the asset stream is released whether or not decoding
                // succeeds.
                `is`?.close()
            }
        }
        // Also resets views recycled from a row that had a flag.
        if (!isFlagSet) {
            ViewUtils.hide(holder.flagView)
            ViewUtils.hide(holder.flagSpace)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false)
        return CountryViewHolder(view)
    }

    /**
     * Replaces the whole list and redraws every row. The query only affects highlighting, not
     * which items are shown.
     */
    fun updateData(items: List<CountryItem>, query: String) {
        countries = items
        this.query = query
        notifyDataSetChanged()
    }

    override fun getItemCount() = countries.size

    class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flagView: AppCompatImageView? = itemView.findViewById(R.id.flag)
        val flagSpace: View? = itemView.findViewById(R.id.flag_space)
        val titleView: TextView? = itemView.findViewById(R.id.title)
        val detailsView: TextView? = itemView.findViewById(R.id.details)
    }

    interface OnCountryClickListener {
        fun onCountryInfoClick(countryInfo: CountryInfo)

        fun onCountryClick(country: Country)
    }

    /**
     * source is typed Any, and binding recognises only Country and CountryInfo. label is the text
     * that is shown and that filter matches against.
     */
    class CountryItem(
            val source: Any,
            val label: String?
    ) {
        /**
         * Two items are equal when they are the same class with equal source and label, which lets
         * filter's linked set drop repeats. hashCode combines the same two fields so it stays
         * consistent with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as CountryItem

            if (source != other.source) return false
            if (label != other.label) return false

            return true
        }

        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + (label?.hashCode() ?: 0)
            return result
        }

        companion object {

            /**
             * A null list gives an empty mutable list, and each entry is labelled with its name.
             */
            fun fromCountryInfos(countries: List<CountryInfo>?): MutableList<CountryItem> {
                val countryItems = mutableListOf<CountryItem>()
                countries?.forEach {
                    countryItems.add(createFromCountryInfo(it))
                }
                return countryItems
            }
            fun fromCountries(countries: List<Country>?): MutableList<CountryItem> {
                val countryItems = mutableListOf<CountryItem>()
                countries?.forEach {
                    countryItems.add(createFromCountry(it))
                }
                return countryItems
            }

            /**
             * Keeps only items that wrap a Country, in order, and drops CountryInfo items.
             */
            fun toCountries(items: List<CountryItem>?): MutableList<Country> {
                val countries = mutableListOf<Country>()
                items?.forEach {
                    val source = it.source
                    if (source is Country) {
                        countries.add(source)
                    }
                }
                return countries
            }

            fun createFromCountryInfo(countryInfo: CountryInfo): CountryItem {
                return CountryItem(countryInfo, countryInfo.name)
            }

            fun createFromCountry(country: Country): CountryItem {
                return CountryItem(country, country.name)
            }
        }
    }

    companion object {

        /**
         * Null or empty input returns an empty list, and an item with a null label never matches.
         * Substring matches are added first, then prefix matches, and the linked set keeps each
         * item at its first position. An empty query matches every labelled item, in input order.
         */
        fun filter(countries: List<CountryItem>?, query: String): List<CountryItem> {
            if (countries.isNullOrEmpty()) {
                return mutableListOf<CountryItem>()
            }
            // Lowercases with the device locale, the same one used for the labels, so both sides
            // compare alike.
            val ucquery = query.lowercase(Locale.getDefault())

            val items = linkedSetOf<CountryItem>()
            for (countryInfo in countries) {
                val ucname = countryInfo.label?.lowercase(Locale.getDefault())
                if (ucname != null && ucname.contains(ucquery)) {
                    items.add(countryInfo)
                }
            }
            for (countryInfo in countries) {
                val ucname = countryInfo.label?.lowercase(Locale.getDefault())
                if (ucname != null && ucname.startsWith(ucquery)) {
                    items.add(countryInfo)
                }
            }

            return ArrayList(items)
        }
    }
}
